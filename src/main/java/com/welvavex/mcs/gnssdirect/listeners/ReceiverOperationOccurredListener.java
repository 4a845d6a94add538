package com.welvavex.mcs.gnssdirect.listeners;

import com.welvavex.mcs.gnssdirect.dataobjects.ReceiverOperationOccurred;

/**
 * Listener for receiver operations once done.
 */
public interface ReceiverOperationOccurredListener
{
    /**
     * A receiver operation has finished.
     *
     * @param operation The operation.
     */
    void onOperationOccurred(ReceiverOperationOccurred operation);
}
