// Stands in for PolyScope's URCap API (not served by any registry here): only the members that this
// project calls, written from its callers.
package com.ur.urcap.api.domain.value;

/**
 * A robot pose; its string form is the URScript pose literal.
 */
public interface Pose {
}
