package com.welvavex.mcs.gnssdirect.listeners;

import com.welvavex.mcs.gnssdirect.enums.ConnectFailedReason;

/**
 * Listener for failed connect requests.
 */
public interface ConnectFailedListener
{
    /**
     * The receiver refused the connect request.
     *
     * @param reason Why it was refused.
     */
    void onConnectFailed(ConnectFailedReason reason);
}
