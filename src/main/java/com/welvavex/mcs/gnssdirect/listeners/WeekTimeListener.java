package com.welvavex.mcs.gnssdirect.listeners;

import com.welvavex.mcs.gnssdirect.dataobjects.WeekTime;

/**
 * Listener for week times.
 */
public interface WeekTimeListener
{
    /**
     * A week time was received.
     *
     * @param weekTime The week time.
     */
    void onWeekTimeReceived(WeekTime weekTime);
}
