package com.evneto.khenshin.protocol;

import com.fasterxml.jackson.annotation.JsonProperty;

public class DataTableCell {
	/**
	 * All six fields start null and none is required here. Colours are plain Strings, and their
	 * hexadecimal form is not checked.
	 */
	private String backgroundColor;
	private FontSize fontSize;
	/**
	 * fontWeight takes only BOLD or NORMAL; null means no value was set.
	 */
	private FontWeight fontWeight;
	private String foregroundColor;
	private String text;
	private String url;

	/**
	 * Indica, en formato hexadecimal, el color de fondo
	 * @return the backgroundColor
	 */
	@JsonProperty("backgroundColor")
	public String getBackgroundColor() {
		return backgroundColor;
	}

	/**
	 * Tamaño de la fuente
	 * @return the fontSize
	 */
	@JsonProperty("fontSize")
	public FontSize getFontSize() {
		return fontSize;
	}

	/**
	 * Se refiere a que la fuente debe ser en negrita.
	 * @return the fontWeight
	 */
	@JsonProperty("fontWeight")
	public FontWeight getFontWeight() {
		return fontWeight;
	}

	/**
	 * Indica, en formato hexadecimal, el color de la fuente
	 * @return the foregroundColor
	 */
	@JsonProperty("foregroundColor")
	public String getForegroundColor() {
		return foregroundColor;
	}

	/**
	 * Datos.
	 * @return the text
	 */
	@JsonProperty("text")
	public String getText() {
		return text;
	}

	/**
	 * Cuando se quiere que los datos sean un link.
	 * @return the url
	 */
	@JsonProperty("url")
	public String getURL() {
		return url;
	}

	/**
	 * Indica, en formato hexadecimal, el color de fondo
	 * @param backgroundColor the backgroundColor to set
	 */
	@JsonProperty("backgroundColor")
	public void setBackgroundColor(String backgroundColor) {
		this.backgroundColor = backgroundColor;
	}

	/**
	 * Tamaño de la fuente
	 * @param fontSize the fontSize to set
	 */
	@JsonProperty("fontSize")
	public void setFontSize(FontSize fontSize) {
		this.fontSize = fontSize;
	}

	/**
	 * Se refiere a que la fuente debe ser en negrita.
	 * @param fontWeight the fontWeight to set
	 */
	@JsonProperty("fontWeight")
	public void setFontWeight(FontWeight fontWeight) {
		this.fontWeight = fontWeight;
	}

	/**
	 * Indica, en formato hexadecimal, el color de la fuente
	 * @param foregroundColor the foregroundColor to set
	 */
	@JsonProperty("foregroundColor")
	public void setForegroundColor(String foregroundColor) {
		this.foregroundColor = foregroundColor;
	}

	/**
	 * Datos.
	 * @param text the text to set
	 */
	@JsonProperty("text")
	public void setText(String text) {
		this.text = text;
	}

	/**
	 * Cuando se quiere que los datos sean un link.
	 * @param url the url to set
	 */
	@JsonProperty("url")
	public void setURL(String url) {
		this.url = url;
	}

}
