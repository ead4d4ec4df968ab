package com.evneto.khenshin.protocol;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * tagsOrder is one comma-separated string that gives the order of the tabs.
 */
public class GroupedOptions {
    private GroupedOption[] options;
    private String tagsOrder;

    @JsonProperty("options")
    public GroupedOption[] getOptions() { return options; }
    @JsonProperty("tagsOrder")
    public String getTagsOrder() { return tagsOrder; }

    @JsonProperty("options")
    public void setOptions(GroupedOption[] value) { this.options = value; }
    @JsonProperty("tagsOrder")
    public void setTagsOrder(String value) { this.tagsOrder = value; }
}
