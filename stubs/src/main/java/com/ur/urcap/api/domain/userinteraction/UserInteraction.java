// Stands in for PolyScope's URCap API (not served by any registry here): only the members that this
// project calls, written from its callers.
package com.ur.urcap.api.domain.userinteraction;

import com.ur.urcap.api.domain.userinteraction.keyboard.KeyboardInputFactory;
import com.ur.urcap.api.domain.userinteraction.robot.movement.RobotMovement;

public interface UserInteraction {
    KeyboardInputFactory getKeyboardInputFactory();

    void getUserDefinedRobotPosition(RobotPositionCallback callback);

    RobotMovement getRobotMovement();
}
