package com.welvavex.mcs.gnssdirect.dataobjects;

/**
 * Value type for SBAS Status.
 */
public final class RTCStatusSBAS
{
    /* The PRN of the SBAS satellite */
    private final int mPRN;

    /* True when the satellite is tracked */
    private final boolean mIsTracking;

    /**
     * Create a new instance of RTCStatusSBAS.
     *
     * @param prn The PRN of the SBAS satellite.
     * @param isTracking True when the satellite is tracked.
     */
    public RTCStatusSBAS(final int prn, final boolean isTracking)
    {
        mPRN = prn;
        mIsTracking = isTracking;
    }

    /**
     * @return The PRN of the SBAS satellite.
     */
    public int prn()
    {
        return mPRN;
    }

    /**
     * @return True when the satellite is tracked.
     */
    public boolean isTracking()
    {
        return mIsTracking;
    }
}
