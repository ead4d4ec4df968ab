/*
 * Jackson bean for the reply to a geolocation request: three nullable Double values plus the
 * message type, each mapped by a paired getter and setter to the JSON key of the same name.
 */
package com.evneto.khenshin.protocol;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Latitude, longitude and accuracy are all null when no location could be had.
 */
public class GeolocationResponse {
    /**
     * Boxed Double rather than double, so the no-location case is written as null instead of zero.
     */
    private Double accuracy;
    private Double latitude;
    private Double longitude;
    private MessageType type;

    @JsonProperty("accuracy")
    public Double getAccuracy() { return accuracy; }
    @JsonProperty("latitude")
    public Double getLatitude() { return latitude; }
    @JsonProperty("longitude")
    public Double getLongitude() { return longitude; }
    @JsonProperty("type")
    public MessageType getType() { return type; }

    @JsonProperty("accuracy")
    public void setAccuracy(Double value) { this.accuracy = value; }
    @JsonProperty("latitude")
    public void setLatitude(Double value) { this.latitude = value; }
    @JsonProperty("longitude")
    public void setLongitude(Double value) { this.longitude = value; }
    @JsonProperty("type")
    public void setType(MessageType value) { this.type = value; }
}
