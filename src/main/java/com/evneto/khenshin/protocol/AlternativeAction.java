package com.evneto.khenshin.protocol;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Este tipo de datos permite agregar acciones alternativas que pueden ser
 * gatilladas desde el lado del Usuario.
 */
public class AlternativeAction {
	/**
	 * Keys here are capitalised ("Id", "Label", "Name"), unlike the lower-case keys of the other
	 * protocol types. A field's getter and setter must keep the same name.
	 */
	private String id;
	private String label;
	private String name;
	
	/**
	 * ID de la acción que se va a gatillar en la interfaz
	 * @return the id
	 */
	@JsonProperty("Id")
	public String getID() {
		return id;
	}
	
	/**
	 * Etiqueta a desplegar en caso de renderizar un botón o link
	 * @return the label
	 */
	@JsonProperty("Label")
	public String getLabel() {
		return label;
	}
	
	/**
	 * Nombre de la acción a ejecutar.
	 * @return the name
	 */
	@JsonProperty("Name")
	public String getName() {
		return name;
	}
	
	/**
	 * ID de la acción que se va a gatillar en la interfaz
	 * @param id the id to set
	 */
	@JsonProperty("Id")
	public void setID(String id) {
		this.id = id;
	}
	
	/**
	 * Etiqueta a desplegar en caso de renderizar un botón o link
	 * @param label the label to set
	 */
	@JsonProperty("Label")
	public void setLabel(String label) {
		this.label = label;
	}
	
	/**
	 * Nombre de la acción a ejecutar.
	 * @param name the name to set
	 */
	@JsonProperty("Name")
	public void setName(String name) {
		this.name = name;
	}	
}
