package com.welvavex.mcs.gnssdirect.listeners;

import com.welvavex.mcs.gnssdirect.dataobjects.ReceiverOperationOccurring;

/**
 * Listener for receiver operations as they begin.
 */
public interface ReceiverOperationOccurringListener
{
    /**
     * A receiver operation is starting.
     *
     * @param operation The operation.
     */
    void onOperationOccurring(ReceiverOperationOccurring operation);
}
