// Stands in for PolyScope's data model of a node: its stored values by key, kept in memory.
package standin;

import com.ur.urcap.api.domain.data.DataModel;
import com.ur.urcap.api.domain.value.Pose;
import com.ur.urcap.api.domain.value.jointposition.JointPositions;

import java.util.HashMap;
import java.util.Map;

public class StandInDataModel implements DataModel {
    private final Map<String, Object> values = new HashMap<String, Object>();

    private <T> T read(String key, Class<T> type, T defaultValue) {
        Object value = values.get(key);
        return type.isInstance(value) ? type.cast(value) : defaultValue;
    }

    public void set(String key, boolean value) { values.put(key, value); }
    public boolean get(String key, boolean defaultValue) { return read(key, Boolean.class, defaultValue); }

    public void set(String key, int value) { values.put(key, value); }
    public int get(String key, int defaultValue) { return read(key, Integer.class, defaultValue); }

    public void set(String key, double value) { values.put(key, value); }
    public double get(String key, double defaultValue) { return read(key, Double.class, defaultValue); }

    public void set(String key, String value) { values.put(key, value); }
    public String get(String key, String defaultValue) { return read(key, String.class, defaultValue); }

    /**
     * Arrays are copied in and out, as a stored model does: changing one that was read changes
     * nothing until it is set again.
     */
    public void set(String key, double[] value) { values.put(key, value.clone()); }
    public double[] get(String key, double[] defaultValue) {
        double[] value = read(key, double[].class, null);
        return value == null ? defaultValue : value.clone();
    }

    public void set(String key, Pose value) { values.put(key, value); }
    public Pose get(String key, Pose defaultValue) { return read(key, Pose.class, defaultValue); }

    public void set(String key, JointPositions value) { values.put(key, value); }
    public JointPositions get(String key, JointPositions defaultValue) { return read(key, JointPositions.class, defaultValue); }

    public void remove(String key) { values.remove(key); }
}
