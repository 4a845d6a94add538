package com.welvavex.mcs.gnssdirect.dataobjects;

/**
 * Value type for a heading.
 */
public final class Heading
{
    /* The heading in degrees from true north */
    private final double mDegrees;

    /**
     * Create a new instance of Heading.
     *
     * @param degrees The heading in degrees from true north.
     */
    public Heading(final double degrees)
    {
        mDegrees = degrees;
    }

    /**
     * @return The heading in degrees from true north.
     */
    public double degrees()
    {
        return mDegrees;
    }
}
