package com.welvavex.mcs.gnssdirect.dataobjects;

/**
 * Value type for a value on two axes.
 */
public final class Axis2D
{
    /* The x value */
    private final double mX;

    /* The y value */
    private final double mY;

    /**
     * Create a new instance of Axis2D.
     *
     * @param x The x value.
     * @param y The y value.
     */
    public Axis2D(final double x, final double y)
    {
        mX = x;
        mY = y;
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
}
