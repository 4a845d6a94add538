package com.welvavex.mcs.gnssdirect.internal;

/**
 * A request to install an option key in the receiver.
 */
public class InstallOptionRequest {
    private final String mOptionKey;

    public InstallOptionRequest(String optionKey) {
        mOptionKey = optionKey;
    }

    public String optionKey() {
        return mOptionKey;
    }
}
