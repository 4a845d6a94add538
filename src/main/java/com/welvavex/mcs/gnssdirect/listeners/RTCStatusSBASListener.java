package com.welvavex.mcs.gnssdirect.listeners;

import com.welvavex.mcs.gnssdirect.dataobjects.RTCStatusSBAS;

/**
 * Listener for SBAS statuses.
 */
public interface RTCStatusSBASListener
{
    /**
     * An SBAS status was received.
     *
     * @param status The status.
     */
    void onSBASStatusReceived(RTCStatusSBAS status);
}
