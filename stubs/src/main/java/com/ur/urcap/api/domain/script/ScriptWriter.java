// Stands in for PolyScope's URCap API (not served by any registry here): only the members that this
// project calls, written from its callers.
package com.ur.urcap.api.domain.script;

public interface ScriptWriter {
    void appendLine(String line);

    void ifCondition(String expression);

    void elseCondition();

    void end();

    void writeChildren();
}
