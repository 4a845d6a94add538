package com.welvavex.mcs.gnssdirect.dataobjects;

import com.welvavex.mcs.gnssdirect.dataobjects.Augmentation.RTXType;

/**
 * Value type for one RTX subscription.
 */
public final class RTXSubscription
{
    /* The RTX type */
    private final RTXType mRTXType;

    /* The expiry in milliseconds since 1970 */
    private final long mExpiry;

    /**
     * Create a new instance of RTXSubscription.
     *
     * @param rtxType The RTX type.
     * @param expiry The expiry in milliseconds since 1970.
     */
    public RTXSubscription(final RTXType rtxType, final long expiry)
    {
        mRTXType = rtxType;
        mExpiry = expiry;
    }

    /**
     * @return The RTX type.
     */
    public RTXType rtxType()
    {
        return mRTXType;
    }

    /**
     * @return The expiry in milliseconds since 1970.
     */
    public long expiry()
    {
        return mExpiry;
    }
}
