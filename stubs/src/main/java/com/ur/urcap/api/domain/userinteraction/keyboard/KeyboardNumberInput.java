// Stands in for PolyScope's URCap API (not served by any registry here): only the members that this
// project calls, written from its callers.
package com.ur.urcap.api.domain.userinteraction.keyboard;

import javax.swing.JTextField;

public interface KeyboardNumberInput<T> {
    void setInitialValue(T value);

    void show(JTextField textField, KeyboardInputCallback<T> callback);
}
