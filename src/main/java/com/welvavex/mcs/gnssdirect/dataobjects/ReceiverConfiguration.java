package com.welvavex.mcs.gnssdirect.dataobjects;

/**
 * Value type for the receiver configuration: its realtime (RTC source) settings and its
 * receiver settings.
 */
public final class ReceiverConfiguration
{
    /* The realtime settings */
    private final RTCSettings mRealtimeSettings;

    /* The receiver settings */
    private final ReceiverSettings mReceiverSettings;

    /**
     * Create a new instance of ReceiverConfiguration.
     *
     * @param realtimeSettings The realtime settings.
     * @param receiverSettings The receiver settings.
     */
    public ReceiverConfiguration(final RTCSettings realtimeSettings, final ReceiverSettings receiverSettings)
    {
        mRealtimeSettings = realtimeSettings;
        mReceiverSettings = receiverSettings;
    }

    /**
     * @return The realtime settings.
     */
    public RTCSettings realtimeSettings()
    {
        return mRealtimeSettings;
    }

    /**
     * @return The receiver settings.
     */
    public ReceiverSettings receiverSettings()
    {
        return mReceiverSettings;
    }

    /**
     * The settings of the receiver itself.
     */
    public static final class ReceiverSettings
    {
        /* The elevation mask in degrees */
        private final int mElevationMask;

        /* The position rate in Hz */
        private final int mPositionRate;

        /**
         * Create a new instance of ReceiverSettings.
         *
         * @param elevationMask The elevation mask in degrees.
         * @param positionRate The position rate in Hz.
         */
        public ReceiverSettings(final int elevationMask, final int positionRate)
        {
            mElevationMask = elevationMask;
            mPositionRate = positionRate;
        }

        /**
         * @return The elevation mask in degrees.
         */
        public int elevationMask()
        {
            return mElevationMask;
        }

        /**
         * @return The position rate in Hz.
         */
        public int positionRate()
        {
            return mPositionRate;
        }

        @Override
        public boolean equals(final Object obj)
        {
            if (obj == null || !this.getClass().equals(obj.getClass()))
            {
                return false;
            }

            final ReceiverSettings other = (ReceiverSettings) obj;

            return mElevationMask == other.mElevationMask && mPositionRate == other.mPositionRate;
        }

        @Override
        public int hashCode()
        {
            return 31 * mElevationMask + mPositionRate;
        }
    }
}
