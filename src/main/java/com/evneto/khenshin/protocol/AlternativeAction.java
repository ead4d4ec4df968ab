package com.evneto.khenshin.protocol;

import na.w_2;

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
	@w_2("Id")
	public String getID() {
		return id;
	}
	
	/**
	 * Etiqueta a desplegar en caso de renderizar un botón o link
	 * @return the label
	 */
	@w_2("Label")
	public String getLabel() {
		return label;
	}
	
	/**
	 * Nombre de la acción a ejecutar.
	 * @return the name
	 */
	@w_2("Name")
	public String getName() {
		return name;
	}
	
	/**
	 * ID de la acción que se va a gatillar en la interfaz
	 * @param id the id to set
	 */
	@w_2("Id")
	public void setID(String id) {
		this.id = id;
	}
	
	/**
	 * Etiqueta a desplegar en caso de renderizar un botón o link
	 * @param label the label to set
	 */
	@w_2("Label")
	public void setLabel(String label) {
		this.label = label;
	}
	
	/**
	 * Nombre de la acción a ejecutar.
	 * @param name the name to set
	 */
	@w_2("Name")
	public void setName(String name) {
		this.name = name;
	}	
}
