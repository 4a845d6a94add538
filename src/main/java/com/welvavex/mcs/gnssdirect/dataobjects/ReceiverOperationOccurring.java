package com.welvavex.mcs.gnssdirect.dataobjects;

/**
 * Value type for a receiver operation that is starting.
 */
public final class ReceiverOperationOccurring
{
    /* The operation */
    private final String mOperation;

    /**
     * Create a new instance of ReceiverOperationOccurring.
     *
     * @param operation The operation.
     */
    public ReceiverOperationOccurring(final String operation)
    {
        mOperation = operation;
    }

    /**
     * @return The operation.
     */
    public String operation()
    {
        return mOperation;
    }
}
