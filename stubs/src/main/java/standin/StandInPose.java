// Stands in for PolyScope's pose value: x, y, z in m and rx, ry, rz in rad.
package standin;

import com.ur.urcap.api.domain.value.Pose;

public class StandInPose implements Pose {
    private final double[] values;

    public StandInPose(double x, double y, double z, double rx, double ry, double rz) {
        values = new double[] {x, y, z, rx, ry, rz};
    }

    /**
     * The URScript pose literal, such as p[0.1, 0.2, 0.3, 0.0, 3.14, 0.0].
     */
    @Override
    public String toString() {
        StringBuilder literal = new StringBuilder("p[");
        for (int i = 0; i < values.length; i++)
            literal.append(i == 0 ? "" : ", ").append(values[i]);
        return literal.append("]").toString();
    }
}
