package com.welvavex.mcs.gnssdirect.listeners;

import com.welvavex.mcs.gnssdirect.dataobjects.RTXSubscriptionStatus;

/**
 * Listener for RTX subscription statuses.
 */
public interface RTXSubscriptionStatusListener
{
    /**
     * An RTX subscription status was received.
     *
     * @param status The status.
     */
    void onRTXSubscriptionStatusReceived(RTXSubscriptionStatus status);
}
