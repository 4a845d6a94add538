package com.welvavex.mcs.gnssdirect.dataobjects;

/**
 * Value type for a receiver operation that has finished.
 */
public final class ReceiverOperationOccurred
{
    /* The operation */
    private final String mOperation;

    /**
     * Create a new instance of ReceiverOperationOccurred.
     *
     * @param operation The operation.
     */
    public ReceiverOperationOccurred(final String operation)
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
