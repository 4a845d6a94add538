package com.welvavex.mcs.gnssdirect.listeners;

import com.welvavex.mcs.gnssdirect.dataobjects.HardwareStatus;

/**
 * Listener for hardware statuses.
 */
public interface HardwareStatusListener
{
    /**
     * A hardware status was received.
     *
     * @param hardwareStatus The hardware status.
     */
    void onHardwareStatusReceived(HardwareStatus hardwareStatus);
}
