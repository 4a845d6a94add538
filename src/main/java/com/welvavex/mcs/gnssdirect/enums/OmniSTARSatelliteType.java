package com.welvavex.mcs.gnssdirect.enums;

/**
 * The OmniSTAR satellite selections.
 */
public enum OmniSTARSatelliteType
{
    /**
     * Chosen by the receiver.
     */
    AUTO(0),

    /**
     * Given by frequency and data rate.
     */
    CUSTOM(1);

    /**
     * Internal type id
     */
    private final int mTypeId;

    /**
     * Create satellite type.
     *
     * @param typeId The type id.
     */
    private OmniSTARSatelliteType(final int typeId)
    {
        mTypeId = typeId;
    }

    /**
     * Uses type id to find satellite type.
     *
     * @param typeId The int representing satellite type.
     *
     * @return The satellite type, or null when no constant has the id.
     */
    public static OmniSTARSatelliteType fromOmniSTARSatelliteTypeId(final int typeId)
    {
        for (OmniSTARSatelliteType type : OmniSTARSatelliteType.values())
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
            case AUTO:
                return "auto";
            case CUSTOM:
                return "custom";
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
