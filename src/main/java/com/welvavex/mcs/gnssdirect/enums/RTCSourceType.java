package com.welvavex.mcs.gnssdirect.enums;

/**
 * The RTC source types.
 */
public enum RTCSourceType
{
    /**
     * No source.
     */
    NONE(0),

    /**
     * SBAS.
     */
    SBAS(1),

    /**
     * Internet source.
     */
    INTERNET(2),

    /**
     * OmniSTAR.
     */
    OMNISTAR(3);

    /**
     * Internal type id
     */
    private final int mTypeId;

    /**
     * Create source type.
     *
     * @param typeId The type id.
     */
    private RTCSourceType(final int typeId)
    {
        mTypeId = typeId;
    }

    /**
     * Uses type id to find source type.
     *
     * @param typeId The int representing source type.
     *
     * @return The source type, or null when no constant has the id.
     */
    public static RTCSourceType fromRTCSourceTypeId(final int typeId)
    {
        for (RTCSourceType type : RTCSourceType.values())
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
            case INTERNET:
                return "internet";
            case OMNISTAR:
                return "OmniSTAR";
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
