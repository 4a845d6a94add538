package com.welvavex.mcs.gnssdirect.enums;

/**
 * The OmniSTAR service types.
 */
public enum OmniSTARServiceType
{
    /**
     * VBS.
     */
    VBS(0),

    /**
     * XP.
     */
    XP(1),

    /**
     * HP.
     */
    HP(2);

    /**
     * Internal type id
     */
    private final int mTypeId;

    /**
     * Create service type.
     *
     * @param typeId The type id.
     */
    private OmniSTARServiceType(final int typeId)
    {
        mTypeId = typeId;
    }

    /**
     * Uses type id to find service type.
     *
     * @param typeId The int representing service type.
     *
     * @return The service type, or null when no constant has the id.
     */
    public static OmniSTARServiceType fromOmniSTARServiceTypeId(final int typeId)
    {
        for (OmniSTARServiceType type : OmniSTARServiceType.values())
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
            case VBS:
                return "VBS";
            case XP:
                return "XP";
            case HP:
                return "HP";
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
