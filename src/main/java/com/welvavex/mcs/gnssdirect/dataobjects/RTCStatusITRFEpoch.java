package com.welvavex.mcs.gnssdirect.dataobjects;

/**
 * Value type for the ITRF epoch of the corrections.
 */
public final class RTCStatusITRFEpoch
{
    /* The epoch as a decimal year */
    private final double mEpoch;

    /**
     * Create a new instance of RTCStatusITRFEpoch.
     *
     * @param epoch The epoch as a decimal year.
     */
    public RTCStatusITRFEpoch(final double epoch)
    {
        mEpoch = epoch;
    }

    /**
     * @return The epoch as a decimal year.
     */
    public double epoch()
    {
        return mEpoch;
    }
}
