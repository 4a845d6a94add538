package com.valbemex.utils;

import java.util.Date;

/**
 * Common utility methods used by this application.
 */
public class Utilities {

    public static long getCurrentTimeInMilli() {
        return new Date().getTime();
    }

    /**
     * Maps null to the empty string, so String.valueOf on the result gives "" instead of "null".
     */
    public static Object avoidNull(Object value) {
        if (value == null) {
            return "";
        } else {
            return value;
        }
    }

    /**
     * Convert radians to degrees
     *
     * @param radians Angle measured in radians
     * @return Angle measured in degrees
     */
    public static double radiansToDegrees(final double radians) {
        // Example: Math.PI / 2 gives 90.0.
        return (radians / Math.PI) * 180;
    }


}
