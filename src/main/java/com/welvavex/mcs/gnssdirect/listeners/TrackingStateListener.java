package com.welvavex.mcs.gnssdirect.listeners;

import com.welvavex.mcs.gnssdirect.dataobjects.TrackingState;

/**
 * Listener for tracking states.
 */
public interface TrackingStateListener
{
    /**
     * A tracking state was received.
     *
     * @param trackingState The tracking state.
     */
    void onTrackingStateReceived(TrackingState trackingState);
}
