/*
 * Jackson-bound bean for one form field. Each property pairs a private field with a getter and a
 * setter that carry the same JSON name, so reading and writing use one key. No defaults or checks
 * are applied. A key missing from the JSON leaves its field null, and the getters hand back
 * whatever the setters stored.
 */
package com.evneto.khenshin.protocol;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One field of a FormRequest. Only the members its type uses are set. Numbers are boxed and
 * null when absent; defaultState and requiredState hold "on" or "off".
 */
public class FormItem {
    /**
     * Text members hold whatever string the JSON carried; none is trimmed or checked here.
     */
    private String bottomText;
    private String color;
    private DataTable dataTable;
    /**
     * Boxed Boolean flags have three states: true, false and null when the key is absent. Java
     * code that unboxes a null one throws NullPointerException.
     */
    private Boolean decimal;
    /**
     * Kept as raw strings, so a value other than "on" or "off" is stored as it came.
     */
    private String defaultState;
    private String defaultValue;
    private Boolean email;
    private GroupedOptions groupedOptions;
    private String hint;
    private String id;
    private String imageData;
    /**
     * String arrays are stored by reference and keep the JSON order; an empty JSON array gives an
     * empty array, not null.
     */
    private String[] items;
    private String label;
    private String[] labels;
    /**
     * Counts and limits are typed Double, so a JSON 6 arrives as 6.0. Code that needs a whole
     * count must convert it, and null means the limit was not sent.
     */
    private Double length;
    private Double maxLength;
    private Double maxValue;
    private Double minLength;
    private Double minValue;
    private Boolean number;
    /**
     * Structured members are nested Jackson objects, each parsed by its own class; null when their
     * key is missing.
     */
    private ListOption[] options;
    private Boolean otp;
    private String pattern;
    private String placeHolder;
    private String prefix;
    private String replacePattern;
    private String replaceValue;
    private String requiredState;
    private Boolean secure;
    private String title;
    private Double truncateTo;
    /**
     * Parsed through FormItemTypes.forValue, so an unknown type string makes the whole FormItem
     * fail to deserialize.
     */
    private FormItemTypes type;

    /**
     * Annotating each getter with the same name as its setter keeps the JSON key fixed even if a
     * Java method is renamed.
     */
    @JsonProperty("bottomText")
    public String getBottomText() { return bottomText; }
    @JsonProperty("color")
    public String getColor() { return color; }
    @JsonProperty("dataTable")
    public DataTable getDataTable() { return dataTable; }
    @JsonProperty("decimal")
    public Boolean getDecimal() { return decimal; }
    @JsonProperty("defaultState")
    public String getDefaultState() { return defaultState; }
    @JsonProperty("defaultValue")
    public String getDefaultValue() { return defaultValue; }
    @JsonProperty("email")
    public Boolean getEmail() { return email; }
    @JsonProperty("groupedOptions")
    public GroupedOptions getGroupedOptions() { return groupedOptions; }
    @JsonProperty("hint")
    public String getHint() { return hint; }
    @JsonProperty("id")
    public String getId() { return id; }
    @JsonProperty("imageData")
    public String getImageData() { return imageData; }
    @JsonProperty("items")
    public String[] getItems() { return items; }
    @JsonProperty("label")
    public String getLabel() { return label; }
    @JsonProperty("labels")
    public String[] getLabels() { return labels; }
    @JsonProperty("length")
    public Double getLength() { return length; }
    @JsonProperty("maxLength")
    public Double getMaxLength() { return maxLength; }
    @JsonProperty("maxValue")
    public Double getMaxValue() { return maxValue; }
    @JsonProperty("minLength")
    public Double getMinLength() { return minLength; }
    @JsonProperty("minValue")
    public Double getMinValue() { return minValue; }
    @JsonProperty("number")
    public Boolean getNumber() { return number; }
    @JsonProperty("options")
    public ListOption[] getOptions() { return options; }
    @JsonProperty("otp")
    public Boolean getOtp() { return otp; }
    @JsonProperty("pattern")
    public String getPattern() { return pattern; }
    @JsonProperty("placeHolder")
    public String getPlaceHolder() { return placeHolder; }
    @JsonProperty("prefix")
    public String getPrefix() { return prefix; }
    @JsonProperty("replacePattern")
    public String getReplacePattern() { return replacePattern; }
    @JsonProperty("replaceValue")
    public String getReplaceValue() { return replaceValue; }
    @JsonProperty("requiredState")
    public String getRequiredState() { return requiredState; }
    @JsonProperty("secure")
    public Boolean getSecure() { return secure; }
    @JsonProperty("title")
    public String getTitle() { return title; }
    @JsonProperty("truncateTo")
    public Double getTruncateTo() { return truncateTo; }
    @JsonProperty("type")
    public FormItemTypes getType() { return type; }

    /**
     * Setters store the given reference unchanged. A caller that later changes an array it passed
     * in also changes this item's contents.
     */
    @JsonProperty("bottomText")
    public void setBottomText(String value) { this.bottomText = value; }
    @JsonProperty("color")
    public void setColor(String value) { this.color = value; }
    @JsonProperty("dataTable")
    public void setDataTable(DataTable value) { this.dataTable = value; }
    @JsonProperty("decimal")
    public void setDecimal(Boolean value) { this.decimal = value; }
    @JsonProperty("defaultState")
    public void setDefaultState(String value) { this.defaultState = value; }
    @JsonProperty("defaultValue")
    public void setDefaultValue(String value) { this.defaultValue = value; }
    @JsonProperty("email")
    public void setEmail(Boolean value) { this.email = value; }
    @JsonProperty("groupedOptions")
    public void setGroupedOptions(GroupedOptions value) { this.groupedOptions = value; }
    @JsonProperty("hint")
    public void setHint(String value) { this.hint = value; }
    @JsonProperty("id")
    public void setId(String value) { this.id = value; }
    @JsonProperty("imageData")
    public void setImageData(String value) { this.imageData = value; }
    @JsonProperty("items")
    public void setItems(String[] value) { this.items = value; }
    @JsonProperty("label")
    public void setLabel(String value) { this.label = value; }
    @JsonProperty("labels")
    public void setLabels(String[] value) { this.labels = value; }
    @JsonProperty("length")
    public void setLength(Double value) { this.length = value; }
    @JsonProperty("maxLength")
    public void setMaxLength(Double value) { this.maxLength = value; }
    @JsonProperty("maxValue")
    public void setMaxValue(Double value) { this.maxValue = value; }
    @JsonProperty("minLength")
    public void setMinLength(Double value) { this.minLength = value; }
    @JsonProperty("minValue")
    public void setMinValue(Double value) { this.minValue = value; }
    @JsonProperty("number")
    public void setNumber(Boolean value) { this.number = value; }
    @JsonProperty("options")
    public void setOptions(ListOption[] value) { this.options = value; }
    @JsonProperty("otp")
    public void setOtp(Boolean value) { this.otp = value; }
    @JsonProperty("pattern")
    public void setPattern(String value) { this.pattern = value; }
    @JsonProperty("placeHolder")
    public void setPlaceHolder(String value) { this.placeHolder = value; }
    @JsonProperty("prefix")
    public void setPrefix(String value) { this.prefix = value; }
    @JsonProperty("replacePattern")
    public void setReplacePattern(String value) { this.replacePattern = value; }
    @JsonProperty("replaceValue")
    public void setReplaceValue(String value) { this.replaceValue = value; }
    @JsonProperty("requiredState")
    public void setRequiredState(String value) { this.requiredState = value; }
    @JsonProperty("secure")
    public void setSecure(Boolean value) { this.secure = value; }
    @JsonProperty("title")
    public void setTitle(String value) { this.title = value; }
    @JsonProperty("truncateTo")
    public void setTruncateTo(Double value) { this.truncateTo = value; }
    @JsonProperty("type")
    public void setType(FormItemTypes value) { this.type = value; }
}
