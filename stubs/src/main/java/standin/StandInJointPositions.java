// Stands in for PolyScope's joint positions value: the six joint angles of a robot position.
package standin;

import com.ur.urcap.api.domain.value.jointposition.JointPosition;
import com.ur.urcap.api.domain.value.jointposition.JointPositions;
import com.ur.urcap.api.domain.value.simple.Angle;

/**
 * Each joint holds a fixed value, and getPosition ignores the unit it is asked for and returns the
 * radians given.
 */
public class StandInJointPositions implements JointPositions {
    private final JointPosition[] joints;

    public StandInJointPositions(double... radians) {
        joints = new JointPosition[radians.length];
        for (int i = 0; i < radians.length; i++) {
            final double angle = radians[i];
            joints[i] = new JointPosition() {
                public double getPosition(Angle.Unit unit) {
                    return angle;
                }
            };
        }
    }

    public JointPosition[] getAllJointPositions() {
        return joints.clone();
    }
}
