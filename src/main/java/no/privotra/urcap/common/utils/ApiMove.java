/*
 * Wraps the URCap robot movement service so a caller can ask the operator to move the robot to a
 * given pose. The service is looked up once, in the constructor, from the installation API
 * provider. Each move request returns at once without waiting, and a failed move is only printed
 * to standard output.
 */
package no.privotra.urcap.common.utils;

import com.ur.urcap.api.contribution.installation.InstallationAPIProvider;
import com.ur.urcap.api.domain.userinteraction.robot.movement.MovementCompleteEvent;
import com.ur.urcap.api.domain.userinteraction.robot.movement.MovementErrorEvent;
import com.ur.urcap.api.domain.userinteraction.robot.movement.RobotMovement;
import com.ur.urcap.api.domain.userinteraction.robot.movement.RobotMovementCallback;
import com.ur.urcap.api.domain.value.Pose;

public class ApiMove {
    private final RobotMovement robotMovement;

    public ApiMove(InstallationAPIProvider apiProvider) {
        this.robotMovement = apiProvider
                .getUserInterfaceAPI()
                .getUserInteraction()
                .getRobotMovement();
    }

    public void move(Pose toPos) {
        // A null pose is ignored and no request is made.
        if (null != toPos) {
            robotMovement.requestUserToMoveRobot(toPos, new RobotMovementCallback() {
                @Override
                public void onComplete(MovementCompleteEvent movementCompleteEvent) {}

                @Override
                public void onError(MovementErrorEvent movementErrorEvent) {
                    System.out.println("Failed to move the robot. " + movementErrorEvent.getErrorType());
                }
            });
        }
    }
}
