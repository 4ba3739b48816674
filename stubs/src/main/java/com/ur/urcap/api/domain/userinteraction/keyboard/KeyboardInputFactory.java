// Stands in for PolyScope's URCap API (not served by any registry here): only the members that this
// project calls, written from its callers.
package com.ur.urcap.api.domain.userinteraction.keyboard;

public interface KeyboardInputFactory {
    KeyboardTextInput createStringKeyboardInput();

    KeyboardNumberInput<Double> createDoubleKeypadInput();

    KeyboardNumberInput<Integer> createIntegerKeypadInput();
}
