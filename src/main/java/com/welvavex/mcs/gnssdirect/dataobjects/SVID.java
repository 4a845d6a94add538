package com.welvavex.mcs.gnssdirect.dataobjects;

/**
 * Value type for a satellite id.
 */
public final class SVID
{
    /* The satellite system id */
    private final int mSystem;

    /* The PRN within the system */
    private final int mPRN;

    /**
     * Create a new instance of SVID.
     *
     * @param system The satellite system id.
     * @param prn The PRN within the system.
     */
    public SVID(final int system, final int prn)
    {
        mSystem = system;
        mPRN = prn;
    }

    /**
     * @return The satellite system id.
     */
    public int system()
    {
        return mSystem;
    }

    /**
     * @return The PRN within the system.
     */
    public int prn()
    {
        return mPRN;
    }
}
