// Stands in for PolyScope's URCap API (not served by any registry here): only the members that this
// project calls, written from its callers.
package com.ur.urcap.api.domain.userinteraction.keyboard;

import javax.swing.JTextField;

public interface KeyboardTextInput {
    void setInitialValue(String value);

    void show(JTextField textField, KeyboardInputCallback<String> callback);
}
