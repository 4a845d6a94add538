package com.welvavex.mcs.gnssdirect.dataobjects;

/**
 * Value type for the receiver's hardware status.
 */
public final class HardwareStatus
{
    /* The battery level in percent */
    private final int mBatteryLevel;

    /* True when on external power */
    private final boolean mExternalPower;

    /**
     * Create a new instance of HardwareStatus.
     *
     * @param batteryLevel The battery level in percent.
     * @param externalPower True when on external power.
     */
    public HardwareStatus(final int batteryLevel, final boolean externalPower)
    {
        mBatteryLevel = batteryLevel;
        mExternalPower = externalPower;
    }

    /**
     * @return The battery level in percent.
     */
    public int batteryLevel()
    {
        return mBatteryLevel;
    }

    /**
     * @return True when on external power.
     */
    public boolean externalPower()
    {
        return mExternalPower;
    }
}
