package com.evneto.khenshin.protocol;

import na.w_2;

/**
 * Holds separate Android and iOS details. Either may be null, since nothing here requires both to
 * be set.
 */
public class OpenAuthorizationAppData {
    private AndroidAppDetails android;
    private IOSAppDetails ios;

    @w_2("android")
    public AndroidAppDetails getAndroid() { return android; }
    @w_2("ios")
    public IOSAppDetails getIos() { return ios; }

    @w_2("android")
    public void setAndroid(AndroidAppDetails value) { this.android = value; }
    @w_2("ios")
    public void setIos(IOSAppDetails value) { this.ios = value; }
}
