/*
 * Jackson bean for one option of a list item: three strings and a DataTable, each bound through a
 * getter and setter pair to the JSON key of the same name.
 */
package com.evneto.khenshin.protocol;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One option of a LIST item. name is shown, value is the answer sent back.
 */
public class ListOption {
    /**
     * A nested object that Jackson reads as a DataTable; when the key is missing from the JSON the
     * field stays null.
     */
    private DataTable dataTable;
    private String image;
    private String name;
    private String value;

    @JsonProperty("dataTable")
    public DataTable getDataTable() { return dataTable; }
    @JsonProperty("image")
    public String getImage() { return image; }
    @JsonProperty("name")
    public String getName() { return name; }
    @JsonProperty("value")
    public String getValue() { return value; }

    @JsonProperty("dataTable")
    public void setDataTable(DataTable value) { this.dataTable = value; }
    @JsonProperty("image")
    public void setImage(String value) { this.image = value; }
    @JsonProperty("name")
    public void setName(String value) { this.name = value; }
    @JsonProperty("value")
    public void setValue(String value) { this.value = value; }
}
