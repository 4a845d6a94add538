package com.welvavex.mcs.gnssdirect.listeners;

import com.welvavex.mcs.gnssdirect.enums.DisconnectedReason;

/**
 * Listener for disconnections from the receiver.
 */
public interface DisconnectListener
{
    /**
     * The receiver was disconnected.
     *
     * @param reason Why it was disconnected.
     */
    void onDisconnect(DisconnectedReason reason);
}
