package com.valbemex.enums;

/**
 * The kind of fix that a location has.
 */
public enum GPSLockType {
    NO_FIX,
    FIX_2D,
    FIX_3D,
    DGPS,
    RTK_FLOAT,
    RTK_FIXED
}
