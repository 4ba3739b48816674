// Stands in for PolyScope's URCap API (not served by any registry here): only the members that this
// project calls, written from its callers.
package com.ur.urcap.api.domain.userinteraction.robot.movement;

public interface MovementErrorEvent {
    /**
     * Says why the move did not complete.
     */
    String getErrorType();
}
