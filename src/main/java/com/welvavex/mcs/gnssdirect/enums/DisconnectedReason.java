package com.welvavex.mcs.gnssdirect.enums;

/**
 * Why the receiver was disconnected.
 */
public enum DisconnectedReason
{
    /**
     * Unknown reason.
     */
    UNKNOWN(0),

    /**
     * A disconnect was requested.
     */
    REQUESTED(1);

    /**
     * Internal type id
     */
    private final int mTypeId;

    /**
     * Create reason.
     *
     * @param typeId The type id.
     */
    private DisconnectedReason(final int typeId)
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
    public static DisconnectedReason fromDisconnectedReasonId(final int typeId)
    {
        for (DisconnectedReason type : DisconnectedReason.values())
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
            case REQUESTED:
                return "requested";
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
