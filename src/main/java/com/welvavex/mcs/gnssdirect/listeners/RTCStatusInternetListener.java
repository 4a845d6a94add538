package com.welvavex.mcs.gnssdirect.listeners;

import com.welvavex.mcs.gnssdirect.dataobjects.RTCStatusInternet;

/**
 * Listener for internet source statuses.
 */
public interface RTCStatusInternetListener
{
    /**
     * An internet source status was received.
     *
     * @param status The status.
     */
    void onInternetStatusReceived(RTCStatusInternet status);
}
