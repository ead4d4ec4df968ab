package com.evneto.khenshin.protocol;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Este tipo de datos indica que se está pidiendo una autorización de algún tipo.
 */
public class AuthorizationRequest {
	/**
	 * All fields start null. A null authorizationType means unset, which differs from the explicit
	 * NONE value.
	 */
	private AuthorizationRequestType authorizationType;
	/**
	 * imageData is kept as a String and stays null when there is no image.
	 */
	private String imageData;
	/**
	 * message has no default, so readers must handle null.
	 */
	private String message;
	private MessageType type;
	
	/**
	 * Tipo de autorización solicitada:
	 * MOBILE quiere decir que se esta pidiendo una autorización mobile (entiéndanse envios de SMS, plataformas push).
	 * QR quiere decir que se está pidiendo un código QR.
	 * CUSTOM quiere decir que se va a presentar un tipo de autorización que no se puede sugerir.
	 * NONE quiere decir que no hay autorización involucrada.
	 * @return the authorizationType
	 */
	@JsonProperty("authorizationType")
	public AuthorizationRequestType getAuthorizationType() {
		return authorizationType;
	}
	
	/**
	 * Contiene los datos de la imagen, si los hubiera.
	 * @return the imageData
	 */
	@JsonProperty("imageData")
	public String getImageData() {
		return imageData;
	}
	
	/**
	 * Contiene el mensaje que debe ser presentado al usuario.
	 * @return the message
	 */
	@JsonProperty("message")
	public String getMessage() {
		return message;
	}
	
	/**
	 * type holds the MessageType tag, separate from authorizationType. getType and setType must
	 * keep the same "type" key.
	 */
	@JsonProperty("type")
	public MessageType getType() {
		return type;
	}
	
	/**
	 * Tipo de autorización solicitada:
	 * MOBILE quiere decir que se esta pidiendo una autorización mobile (entiéndanse envios de SMS, plataformas push).
	 * QR quiere decir que se está pidiendo un código QR.
	 * CUSTOM quiere decir que se va a presentar un tipo de autorización que no se puede sugerir.
	 * NONE quiere decir que no hay autorización involucrada.
	 * @param authorizationType the authorizationType to set
	 */
	@JsonProperty("authorizationType")
	public void setAuthorizationType(AuthorizationRequestType authorizationType) {
		this.authorizationType = authorizationType;
	}
	
	/**
	 * Contiene los datos de la imagen, si los hubiera.
	 * @param imageData The image data to set
	 */
	@JsonProperty("imageData")
	public void setImageData(String imageData) {
		this.imageData = imageData;
	}
	
	/**
	 * Contiene el mensaje que debe ser presentado al usuario.
	 * @param message The message to set
	 */
	@JsonProperty("message")
	public void setMessage(String message) {
		this.message = message;
	}
	
	@JsonProperty("type")
	public void setType(MessageType type) {
		this.type = type;
	}
}
