package com.welvavex.mcs.gnssdirect.dataobjects;

/**
 * Value type for the details of a connected receiver.
 */
public final class ReceiverDetails
{
    /* The receiver name */
    private final String mName;

    /* The serial number */
    private final String mSerialNumber;

    /* The firmware version */
    private final String mFirmwareVersion;

    /**
     * Create a new instance of ReceiverDetails.
     *
     * @param name The receiver name.
     * @param serialNumber The serial number.
     * @param firmwareVersion The firmware version.
     */
    public ReceiverDetails(final String name, final String serialNumber, final String firmwareVersion)
    {
        mName = name;
        mSerialNumber = serialNumber;
        mFirmwareVersion = firmwareVersion;
    }

    /**
     * @return The receiver name.
     */
    public String name()
    {
        return mName;
    }

    /**
     * @return The serial number.
     */
    public String serialNumber()
    {
        return mSerialNumber;
    }

    /**
     * @return The firmware version.
     */
    public String firmwareVersion()
    {
        return mFirmwareVersion;
    }
}
