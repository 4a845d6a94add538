package com.welvavex.mcs.gnssdirect.listeners;

import com.welvavex.mcs.gnssdirect.ReceiverConfigurationChanging;

/**
 * Listener for receiver configuration changes as they begin.
 */
public interface ReceiverConfigurationChangingListener
{
    /**
     * The receiver configuration is changing.
     *
     * @param changing The new configuration and its changes.
     */
    void onConfigurationChanging(ReceiverConfigurationChanging changing);
}
