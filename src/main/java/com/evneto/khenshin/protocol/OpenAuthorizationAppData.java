/*
 * Holds the per-platform details found under the "data" key of OpenAuthorizationApp; Jackson fills
 * "android" and "ios" through the annotated setters, and a missing key leaves its field null.
 */
package com.evneto.khenshin.protocol;

import com.fasterxml.jackson.annotation.JsonProperty;

public class OpenAuthorizationAppData {
    private AndroidAppDetails android;
    private IOSAppDetails ios;

    @JsonProperty("android")
    public AndroidAppDetails getAndroid() { return android; }
    @JsonProperty("ios")
    public IOSAppDetails getIos() { return ios; }

    @JsonProperty("android")
    public void setAndroid(AndroidAppDetails value) { this.android = value; }
    @JsonProperty("ios")
    public void setIos(IOSAppDetails value) { this.ios = value; }
}
