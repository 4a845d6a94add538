package com.welvavex.mcs.gnssdirect.enums;

/**
 * The errors of the internet source connection.
 */
public enum InternetConnectionError
{
    /**
     * No error.
     */
    NONE(0),

    /**
     * The server could not be reached.
     */
    SERVER_UNREACHABLE(1),

    /**
     * The server refused the credentials.
     */
    AUTHENTICATION_FAILED(2);

    /**
     * Internal type id
     */
    private final int mTypeId;

    /**
     * Create connection error.
     *
     * @param typeId The type id.
     */
    private InternetConnectionError(final int typeId)
    {
        mTypeId = typeId;
    }

    /**
     * Uses type id to find connection error.
     *
     * @param typeId The int representing connection error.
     *
     * @return The connection error, or null when no constant has the id.
     */
    public static InternetConnectionError fromInternetConnectionErrorId(final int typeId)
    {
        for (InternetConnectionError type : InternetConnectionError.values())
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
            case SERVER_UNREACHABLE:
                return "server unreachable";
            case AUTHENTICATION_FAILED:
                return "authentication failed";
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
