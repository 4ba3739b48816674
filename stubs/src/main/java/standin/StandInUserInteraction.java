// Stands in for PolyScope's user interaction: its keyboards, its Move screen where the user sets a
// robot position (here typed into a dialog), and its screen that asks the user to move the robot
// to a pose (here a dialog; there is no robot to move).
package standin;

import com.ur.urcap.api.domain.userinteraction.RobotPositionCallback;
import com.ur.urcap.api.domain.userinteraction.UserInteraction;
import com.ur.urcap.api.domain.userinteraction.keyboard.KeyboardInputFactory;
import com.ur.urcap.api.domain.userinteraction.robot.movement.MovementCompleteEvent;
import com.ur.urcap.api.domain.userinteraction.robot.movement.MovementErrorEvent;
import com.ur.urcap.api.domain.userinteraction.robot.movement.RobotMovement;
import com.ur.urcap.api.domain.userinteraction.robot.movement.RobotMovementCallback;
import com.ur.urcap.api.domain.value.Pose;

import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class StandInUserInteraction implements UserInteraction, RobotMovement {
    private static final String[] POSITION_LABELS = {
        "x (m)", "y (m)", "z (m)", "rx (rad)", "ry (rad)", "rz (rad)",
        "Base (rad)", "Shoulder (rad)", "Elbow (rad)", "Wrist 1 (rad)", "Wrist 2 (rad)", "Wrist 3 (rad)"};

    private final KeyboardInputFactory keyboards = new StandInKeyboards();

    public KeyboardInputFactory getKeyboardInputFactory() {
        return keyboards;
    }

    public RobotMovement getRobotMovement() {
        return this;
    }

    /**
     * OK hands the typed pose and joint angles to the callback; Cancel, or a value that is not a
     * number, calls nothing.
     */
    public void getUserDefinedRobotPosition(RobotPositionCallback callback) {
        JPanel panel = new JPanel(new GridLayout(0, 2, 5, 5));
        JTextField[] fields = new JTextField[POSITION_LABELS.length];
        for (int i = 0; i < fields.length; i++) {
            fields[i] = new JTextField("0", 10);
            panel.add(new JLabel(POSITION_LABELS[i]));
            panel.add(fields[i]);
        }
        if (JOptionPane.showConfirmDialog(null, panel, "Robot position", JOptionPane.OK_CANCEL_OPTION) != JOptionPane.OK_OPTION)
            return;
        double[] v = new double[fields.length];
        try {
            for (int i = 0; i < fields.length; i++)
                v[i] = Double.parseDouble(fields[i].getText().trim());
        } catch (NumberFormatException e) {
            JOptionPane.showMessageDialog(null, "Each value must be a number.", "Refused", JOptionPane.ERROR_MESSAGE);
            return;
        }
        callback.onOk(new StandInPose(v[0], v[1], v[2], v[3], v[4], v[5]),
                new StandInJointPositions(v[6], v[7], v[8], v[9], v[10], v[11]));
    }

    /**
     * OK stands for the user holding the move button until the robot is there: the move is printed
     * and completes. Cancel ends it with an error that says the user cancelled.
     */
    public void requestUserToMoveRobot(Pose pose, RobotMovementCallback callback) {
        if (JOptionPane.showConfirmDialog(null, "Move the robot to " + pose + "?", "Move robot",
                JOptionPane.OK_CANCEL_OPTION) == JOptionPane.OK_OPTION) {
            System.out.println("Robot moved to " + pose);
            callback.onComplete(new MovementCompleteEvent() {});
        } else {
            callback.onError(new MovementErrorEvent() {
                public String getErrorType() {
                    return "USER_CANCELLED";
                }
            });
        }
    }
}
