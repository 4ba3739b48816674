/*
 * Enumerates the two robot types, CB and E_SERIES, for code that must branch on them.
 */
package no.privotra.urcap.common.enums;

public enum RobotType {
    CB,
    E_SERIES
}
