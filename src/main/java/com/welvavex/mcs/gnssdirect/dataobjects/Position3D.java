package com.welvavex.mcs.gnssdirect.dataobjects;

/**
 * Value type for a position.
 */
public final class Position3D
{
    /* The latitude in degrees */
    private final double mLatitude;

    /* The longitude in degrees */
    private final double mLongitude;

    /* The altitude in meters */
    private final double mAltitude;

    /**
     * Create a new instance of Position3D.
     *
     * @param latitude The latitude in degrees.
     * @param longitude The longitude in degrees.
     * @param altitude The altitude in meters.
     */
    public Position3D(final double latitude, final double longitude, final double altitude)
    {
        mLatitude = latitude;
        mLongitude = longitude;
        mAltitude = altitude;
    }

    /**
     * @return The latitude in degrees.
     */
    public double latitude()
    {
        return mLatitude;
    }

    /**
     * @return The longitude in degrees.
     */
    public double longitude()
    {
        return mLongitude;
    }

    /**
     * @return The altitude in meters.
     */
    public double altitude()
    {
        return mAltitude;
    }
}
