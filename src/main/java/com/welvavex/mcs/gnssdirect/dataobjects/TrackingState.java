package com.welvavex.mcs.gnssdirect.dataobjects;

import java.util.List;

/**
 * Value type for the satellites being tracked.
 */
public final class TrackingState
{
    /* The tracked satellites */
    private final List<SVID> mSatellites;

    /**
     * Create a new instance of TrackingState.
     *
     * @param satellites The tracked satellites.
     */
    public TrackingState(final List<SVID> satellites)
    {
        mSatellites = satellites;
    }

    /**
     * @return The tracked satellites.
     */
    public List<SVID> satellites()
    {
        return mSatellites;
    }
}
