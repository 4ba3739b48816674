// Stands in for PolyScope's URCap API (not served by any registry here): only the members that this
// project calls, written from its callers.
package com.ur.urcap.api.domain.value.jointposition;

public interface JointPositions {
    JointPosition[] getAllJointPositions();
}
