package com.welvavex.mcs.gnssdirect.listeners;

import com.welvavex.mcs.gnssdirect.ReceiverConfigurationChanged;

/**
 * Listener for receiver configuration changes once made.
 */
public interface ReceiverConfigurationChangedListener
{
    /**
     * The receiver configuration has changed.
     *
     * @param changed The configuration and its changes.
     */
    void onConfigurationChanged(ReceiverConfigurationChanged changed);
}
