// Stands in for PolyScope's URCap API (not served by any registry here): only the members that this
// project calls, written from its callers.
package com.ur.urcap.api.domain.userinteraction.robot.movement;

public interface RobotMovementCallback {
    void onComplete(MovementCompleteEvent event);

    void onError(MovementErrorEvent event);
}
