/*
 * Jackson bean holding one option's four strings, each read and written under the JSON key of the
 * same name; GroupedOptions carries an array of these together with the tab order.
 */
package com.evneto.khenshin.protocol;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One option of a GROUPED_LIST item, shown under the tab named by its tag.
 */
public class GroupedOption {
    private String image;
    private String name;
    /**
     * The tag only names a tab; the order of the tabs comes from GroupedOptions.tagsOrder, not
     * from this class.
     */
    private String tag;
    private String value;

    @JsonProperty("image")
    public String getImage() { return image; }
    @JsonProperty("name")
    public String getName() { return name; }
    @JsonProperty("tag")
    public String getTag() { return tag; }
    @JsonProperty("value")
    public String getValue() { return value; }

    @JsonProperty("image")
    public void setImage(String value) { this.image = value; }
    @JsonProperty("name")
    public void setName(String value) { this.name = value; }
    @JsonProperty("tag")
    public void setTag(String value) { this.tag = value; }
    @JsonProperty("value")
    public void setValue(String value) { this.value = value; }
}
