package com.welvavex.mcs.gnssdirect.dataobjects;

import com.welvavex.mcs.gnssdirect.enums.OmniSTARSatelliteType;
import com.welvavex.mcs.gnssdirect.enums.OmniSTARServiceType;

/**
 * Value type for OmniSTAR Status.
 */
public final class RTCStatusOmniSTAR
{
    /* The service type */
    private final OmniSTARServiceType mServiceType;

    /* The satellite type */
    private final OmniSTARSatelliteType mSatelliteType;

    /**
     * Create a new instance of RTCStatusOmniSTAR.
     *
     * @param serviceType The service type.
     * @param satelliteType The satellite type.
     */
    public RTCStatusOmniSTAR(final OmniSTARServiceType serviceType, final OmniSTARSatelliteType satelliteType)
    {
        mServiceType = serviceType;
        mSatelliteType = satelliteType;
    }

    /**
     * @return The service type.
     */
    public OmniSTARServiceType serviceType()
    {
        return mServiceType;
    }

    /**
     * @return The satellite type.
     */
    public OmniSTARSatelliteType satelliteType()
    {
        return mSatelliteType;
    }
}
