package com.welvavex.mcs.gnssdirect.listeners;

import com.welvavex.mcs.gnssdirect.dataobjects.RTCStatus;

/**
 * Listener for RTC statuses.
 */
public interface RTCStatusListener
{
    /**
     * An RTC status was received.
     *
     * @param status The status.
     */
    void onRTCStatusReceived(RTCStatus status);
}
