package com.evneto.khenshin.protocol;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Este tipo de datos solo indica que se pudo completar con éxito el cancelamiento de una operación
 */
public class CancelOperationComplete {

	/**
	 * Carries nothing but its type tag; the class adds no other data.
	 */
	private MessageType type;
	
	@JsonProperty("type")
	public MessageType getType() {
		return type;
	}
	
	@JsonProperty("type")
	public void setType(MessageType type) {
		this.type = type;
	}
	
	
}
