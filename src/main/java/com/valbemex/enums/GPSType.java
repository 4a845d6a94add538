package com.valbemex.enums;

/**
 * The built-in location providers.
 */
public enum GPSType {
    android,
    google
}
