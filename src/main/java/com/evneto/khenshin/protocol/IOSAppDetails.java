package com.evneto.khenshin.protocol;

/**
 * The client runs on Android, so it reads none of the iOS details.
 */
public class IOSAppDetails {
}
