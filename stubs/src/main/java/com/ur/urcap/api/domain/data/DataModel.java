// Stands in for PolyScope's URCap API (not served by any registry here): only the members that this
// project calls, written from its callers.
package com.ur.urcap.api.domain.data;

import com.ur.urcap.api.domain.value.Pose;
import com.ur.urcap.api.domain.value.jointposition.JointPositions;

/**
 * The node's stored values, by key. A get returns the default when the key holds no value of that
 * type.
 */
public interface DataModel {
    void set(String key, boolean value);

    boolean get(String key, boolean defaultValue);

    void set(String key, int value);

    int get(String key, int defaultValue);

    void set(String key, double value);

    double get(String key, double defaultValue);

    void set(String key, String value);

    String get(String key, String defaultValue);

    void set(String key, double[] value);

    double[] get(String key, double[] defaultValue);

    void set(String key, Pose value);

    Pose get(String key, Pose defaultValue);

    void set(String key, JointPositions value);

    JointPositions get(String key, JointPositions defaultValue);

    void remove(String key);
}
