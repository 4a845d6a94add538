package com.welvavex.mcs.gnssdirect.listeners;

import com.welvavex.mcs.gnssdirect.dataobjects.ReceiverDetails;

/**
 * Listener for connections to the receiver.
 */
public interface ConnectedListener
{
    /**
     * The receiver accepted the connect request.
     *
     * @param receiverDetails The details of the connected receiver.
     */
    void onConnected(ReceiverDetails receiverDetails);
}
