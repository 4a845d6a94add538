package com.welvavex.mcs.gnssdirect.dataobjects;

/**
 * Value type for a receiver operation that the receiver denied.
 */
public final class ReceiverOperationDenied
{
    /**
     * Create a new instance of ReceiverOperationDenied.
     */
    public ReceiverOperationDenied()
    {
    }
}
