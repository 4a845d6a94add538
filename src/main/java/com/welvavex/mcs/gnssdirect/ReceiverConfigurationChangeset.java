package com.welvavex.mcs.gnssdirect;

import com.welvavex.mcs.gnssdirect.dataobjects.ReceiverConfiguration;

/**
 * Changes between the last configuration settings received and the new settings received.
 */
public final class ReceiverConfigurationChangeset {

    /**
     * Equality depends only on the mask. Two changesets built from different configurations are
     * equal when the same sections differ.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            // same object
            return true;
        }
        if (obj == null) {
            // not same object.
            return false;
        }
        if (!getClass().equals(obj.getClass())) {
            // not same class.
            return false;
        }
        final ReceiverConfigurationChangeset other = (ReceiverConfigurationChangeset) obj;
        return other.mChangesetMask == mChangesetMask;
    }

    @Override
    public int hashCode() {
        // The mask itself serves as the hash, so it is always in 0..3.
        return mChangesetMask;
    }

    @Override
    public String toString() {
        // Mask 3 gives "differences: RECEIVER_SETTINGS REALTIME_SETTINGS", and mask 0 gives
        // "differences: none".
        StringBuilder buffer = new StringBuilder();
        buffer.append("differences:");
        for (Difference difference : Difference.values()) {
            if (difference.isSet(mChangesetMask)) {
                buffer.append(' ').append(difference);
            }
        }
        // No flag is set, so without this the text would end at "differences:".
        if (mChangesetMask == Difference.NONE_VALUE) {
            buffer.append(" none");
        }
        return buffer.toString();
    }

    /**
     * Each constant owns one bit of the changeset mask.
     */
    private enum Difference {
        RECEIVER_SETTINGS(0x0001),
        REALTIME_SETTINGS(0x0002);

        public static final int NONE_VALUE = 0x0000;
        /**
         * Combining both bits gives 0x0003.
         */
        public static final int ALL_VALUE = Difference.RECEIVER_SETTINGS.mask() |
                Difference.REALTIME_SETTINGS.mask();

        private final int mMask;

        /**
         * The argument is this constant's bit, kept as mMask.
         */
        Difference(final int mask) {
            mMask = mask;
        }

        public int mask() {
            return mMask;
        }

        /**
         * True only when every bit of this constant is set in mask. For these single-bit constants
         * that means mask & mMask != 0.
         */
        public boolean isSet(final int mask) {
            return (mask & mMask) == mMask;
        }
    }

    /** Mask for the possible value in {@link Difference} */
    private final int mChangesetMask;

    ReceiverConfigurationChangeset(final ReceiverConfiguration before, final ReceiverConfiguration after) {
        int diffMask = Difference.NONE_VALUE;

        // 2 means before is null and 1 means after is null, so 3 means both are null. Example: the
        // first ConfigurationChanging after connect() has before null, giving 2 and ALL_VALUE.
        int ndiffs = (before == null ? 2 : 0) | (after == null ? 1 : 0);
        if (ndiffs != 0) {
            switch (ndiffs) {
                case 1:
                case 2:
                    // null differs from non-null, so that's both.
                    diffMask = Difference.ALL_VALUE;
                    break;
                case 3:
                    // both null. Same.
                    break;
            }
        } else {
            boolean realtimeEqual;
            // A null section equals only another null section. Otherwise before's equals decides.
            if (before.realtimeSettings() == null) {
                realtimeEqual = (after.realtimeSettings() == null);
            } else {
                realtimeEqual = before.realtimeSettings().equals(after.realtimeSettings());
            }
            boolean receiverEqual;
            if (before.receiverSettings() == null) {
                receiverEqual = (after.receiverSettings() == null);
            } else {
                receiverEqual = before.receiverSettings().equals(after.receiverSettings());
            }

            // Each section that is not equal sets only its own bit. A change in both sections sets
            // 0x0003.
            if (!realtimeEqual) {
                diffMask |= Difference.REALTIME_SETTINGS.mask();
            }
            if (!receiverEqual) {
                diffMask |= Difference.RECEIVER_SETTINGS.mask();
            }
        }
        // The result always lies in 0..3 and never changes afterwards.
        mChangesetMask = diffMask;
    }

    /** Returns {@code true} if there are no differences in either realtime or receiver. */
    public boolean none() {
        // Also true when both configurations were null.
        return (mChangesetMask == Difference.NONE_VALUE);
    }

    /** Returns {@code true} if there are differences in the realtime settings. */
    public boolean realtime() {
        return Difference.REALTIME_SETTINGS.isSet(mChangesetMask);
    }

    /** Returns {@code true} if there are differences in the receiver settings. */
    public boolean receiver() {
        return Difference.RECEIVER_SETTINGS.isSet(mChangesetMask);
    }
}
