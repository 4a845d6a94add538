/*
 * Converts a decimal coordinate into the EXIF rational degrees/minutes/seconds string, and gives
 * the hemisphere letter separately, because convert drops the sign.
 */
package com.valbemex.utils;

public class GPS {

    /**
     * One shared builder is reused across calls; convert is synchronized so concurrent calls
     * cannot interleave their output.
     */
    private static StringBuilder sb = new StringBuilder(20);
    /**
     * Converts a coordinate to the EXIF rational
     * degrees/minutes/seconds notation, ignoring its sign.
     */
    public static final synchronized String convert(double coordinate) {
        coordinate = Math.abs(coordinate);
        int degrees = (int) coordinate;
        coordinate *= 60;
        coordinate -= (degrees * 60.0d);
        int minutes = (int) coordinate;
        coordinate *= 60;
        coordinate -= (minutes * 60.0d);
        // Seconds are kept to thousandths, so 12.5 becomes "12/1,30/1,0/1000," with a trailing
        // comma.
        int seconds = (int) (coordinate * 1000.0d);

        sb.setLength(0);
        sb.append(degrees);
        sb.append("/1,");
        sb.append(minutes);
        sb.append("/1,");
        sb.append(seconds);
        sb.append("/1000,");
        return (sb.toString());
    }

    public static String latitudeRef(double latitude) {
        return latitude < 0.0d ? "S" : "N";
    }

    public static String longitudeRef(double longitude) {
        return longitude < 0.0d ? "W" : "E";
    }


}
