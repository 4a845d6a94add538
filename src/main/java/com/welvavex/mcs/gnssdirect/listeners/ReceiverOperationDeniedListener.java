package com.welvavex.mcs.gnssdirect.listeners;

import com.welvavex.mcs.gnssdirect.dataobjects.ReceiverOperationDenied;

/**
 * Listener for denied receiver operations.
 */
public interface ReceiverOperationDeniedListener
{
    /**
     * The receiver denied a requested operation.
     *
     * @param denied The denial.
     */
    void onOperationDenied(ReceiverOperationDenied denied);
}
