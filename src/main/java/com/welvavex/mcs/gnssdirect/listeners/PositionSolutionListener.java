package com.welvavex.mcs.gnssdirect.listeners;

import com.welvavex.mcs.gnssdirect.dataobjects.PositionSolution;

/**
 * Listener for position solutions.
 */
public interface PositionSolutionListener
{
    /**
     * A position solution was received.
     *
     * @param positionSolution The position solution.
     */
    void onPositionSolutionReceived(PositionSolution positionSolution);
}
