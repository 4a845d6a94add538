package com.welvavex.mcs.gnssdirect.enums;

/**
 * The RTC backup source types.
 */
public enum RTCBackupSourceType
{
    /**
     * No backup source.
     */
    NONE(0),

    /**
     * SBAS.
     */
    SBAS(1);

    /**
     * Internal type id
     */
    private final int mTypeId;

    /**
     * Create backup source type.
     *
     * @param typeId The type id.
     */
    private RTCBackupSourceType(final int typeId)
    {
        mTypeId = typeId;
    }

    /**
     * Uses type id to find backup source type.
     *
     * @param typeId The int representing backup source type.
     *
     * @return The backup source type, or null when no constant has the id.
     */
    public static RTCBackupSourceType fromRTCBackupSourceTypeId(final int typeId)
    {
        for (RTCBackupSourceType type : RTCBackupSourceType.values())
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
            case NONE:
                return "none";
            case SBAS:
                return "SBAS";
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
