package com.welvavex.mcs.gnssdirect;

import com.welvavex.mcs.gnssdirect.dataobjects.ReceiverConfiguration;

/**
 * The receiver configuration has changed: the configuration and what differs from the one before.
 */
public final class ReceiverConfigurationChanged {

    private final ReceiverConfiguration mConfiguration;
    private final ReceiverConfigurationChangeset mChangeset;

    ReceiverConfigurationChanged(final ReceiverConfiguration configuration, final ReceiverConfigurationChangeset changeset) {
        mConfiguration = configuration;
        mChangeset = changeset;
    }

    /** Returns the configuration. */
    public ReceiverConfiguration configuration() {
        return mConfiguration;
    }

    /** Returns the differences from the configuration before. */
    public ReceiverConfigurationChangeset changeset() {
        return mChangeset;
    }
}
