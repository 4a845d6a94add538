package com.welvavex.mcs.gnssdirect.listeners;

import com.welvavex.mcs.gnssdirect.dataobjects.RTCStatusITRFEpoch;

/**
 * Listener for ITRF epoch statuses.
 */
public interface RTCStatusITRFEpochListener
{
    /**
     * An ITRF epoch status was received.
     *
     * @param status The status.
     */
    void onITRFEpochStatusReceived(RTCStatusITRFEpoch status);
}
