package com.welvavex.mcs.gnssdirect.enums;

/**
 * The internet correction server types.
 */
public enum InternetServerType
{
    /**
     * No server.
     */
    NONE(0),

    /**
     * NTRIP caster.
     */
    NTRIP(1);

    /**
     * Internal type id
     */
    private final int mTypeId;

    /**
     * Create server type.
     *
     * @param typeId The type id.
     */
    private InternetServerType(final int typeId)
    {
        mTypeId = typeId;
    }

    /**
     * Uses type id to find server type.
     *
     * @param typeId The int representing server type.
     *
     * @return The server type, or null when no constant has the id.
     */
    public static InternetServerType fromInternetServerTypeId(final int typeId)
    {
        for (InternetServerType type : InternetServerType.values())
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
            case NTRIP:
                return "NTRIP";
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
