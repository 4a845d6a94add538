package com.welvavex.mcs.gnssdirect.dataobjects;

/**
 * Value type for the dilution of precision.
 */
public final class DOPInfo
{
    /* The position DOP */
    private final double mPDOP;

    /* The horizontal DOP */
    private final double mHDOP;

    /* The vertical DOP */
    private final double mVDOP;

    /**
     * Create a new instance of DOPInfo.
     *
     * @param pdop The position DOP.
     * @param hdop The horizontal DOP.
     * @param vdop The vertical DOP.
     */
    public DOPInfo(final double pdop, final double hdop, final double vdop)
    {
        mPDOP = pdop;
        mHDOP = hdop;
        mVDOP = vdop;
    }

    /**
     * @return The position DOP.
     */
    public double pdop()
    {
        return mPDOP;
    }

    /**
     * @return The horizontal DOP.
     */
    public double hdop()
    {
        return mHDOP;
    }

    /**
     * @return The vertical DOP.
     */
    public double vdop()
    {
        return mVDOP;
    }
}
