package com.evneto.khenshin.protocol;

import na.w_2;

/**
 * Este tipo de datos solo indica que se pudo completar con éxito el cancelamiento de una operación
 */
public class CancelOperationComplete {

	/**
	 * Carries nothing but its type tag; the class adds no other data.
	 */
	private MessageType type;
	
	@w_2("type")
	public MessageType getType() {
		return type;
	}
	
	@w_2("type")
	public void setType(MessageType type) {
		this.type = type;
	}
	
	
}
