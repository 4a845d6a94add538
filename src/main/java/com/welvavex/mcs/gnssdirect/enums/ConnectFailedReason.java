package com.welvavex.mcs.gnssdirect.enums;

/**
 * Why the receiver refused a connect request.
 */
public enum ConnectFailedReason
{
    /**
     * Unknown reason.
     */
    UNKNOWN(0),

    /**
     * The authorization was not accepted.
     */
    NOT_AUTHORIZED(1);

    /**
     * Internal type id
     */
    private final int mTypeId;

    /**
     * Create reason.
     *
     * @param typeId The type id.
     */
    private ConnectFailedReason(final int typeId)
    {
        mTypeId = typeId;
    }

    /**
     * Uses type id to find reason.
     *
     * @param typeId The int representing reason.
     *
     * @return The reason, or null when no constant has the id.
     */
    public static ConnectFailedReason fromConnectFailedReasonId(final int typeId)
    {
        for (ConnectFailedReason type : ConnectFailedReason.values())
        {
            if (type.typeId() == typeId)
            {
                return type;
            }
        }

        return null;
    }

    /**
     * @return String representation of enum
     */
    public String toString()
    {
        switch (this)
        {
            case UNKNOWN:
                return "unknown";
            case NOT_AUTHORIZED:
                return "not authorized";
            default:
                throw new IllegalArgumentException();
        }
    }

    /**
     * The internal type id.
     *
     * @return internal type id.
     */
    public int typeId()
    {
        return mTypeId;
    }
}
