package com.welvavex.mcs.gnssdirect.listeners;

import com.welvavex.mcs.gnssdirect.dataobjects.RTCStatusOmniSTAR;

/**
 * Listener for OmniSTAR statuses.
 */
public interface RTCStatusOmniSTARListener
{
    /**
     * An OmniSTAR status was received.
     *
     * @param status The status.
     */
    void onRTCStatusOmniSTARReceived(RTCStatusOmniSTAR status);
}
