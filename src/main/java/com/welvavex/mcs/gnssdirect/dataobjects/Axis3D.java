package com.welvavex.mcs.gnssdirect.dataobjects;

/**
 * Value type for a value on three axes.
 */
public final class Axis3D
{
    /* The x value */
    private final double mX;

    /* The y value */
    private final double mY;

    /* The z value */
    private final double mZ;

    /**
     * Create a new instance of Axis3D.
     *
     * @param x The x value.
     * @param y The y value.
     * @param z The z value.
     */
    public Axis3D(final double x, final double y, final double z)
    {
        mX = x;
        mY = y;
        mZ = z;
    }

    /**
     * @return The x value.
     */
    public double x()
    {
        return mX;
    }

    /**
     * @return The y value.
     */
    public double y()
    {
        return mY;
    }

    /**
     * @return The z value.
     */
    public double z()
    {
        return mZ;
    }
}
