// Stands in for PolyScope's on-screen keyboard and keypads: an input dialog by the field, opened
// with the initial value. OK hands the typed value, parsed, to the callback; a value that is not of
// the input's type is refused, as the keypads take no such entry, and Cancel calls nothing.
package standin;

import com.ur.urcap.api.domain.userinteraction.keyboard.KeyboardInputCallback;
import com.ur.urcap.api.domain.userinteraction.keyboard.KeyboardInputFactory;
import com.ur.urcap.api.domain.userinteraction.keyboard.KeyboardNumberInput;
import com.ur.urcap.api.domain.userinteraction.keyboard.KeyboardTextInput;

import javax.swing.JOptionPane;
import javax.swing.JTextField;

public class StandInKeyboards implements KeyboardInputFactory {

    private abstract static class Input<T> {
        private final String kind;
        private T initialValue;

        Input(String kind) {
            this.kind = kind;
        }

        public void setInitialValue(T value) {
            initialValue = value;
        }

        public void show(JTextField textField, KeyboardInputCallback<T> callback) {
            String text = JOptionPane.showInputDialog(textField, "Enter " + kind + ":",
                    initialValue == null ? "" : initialValue.toString());
            if (text == null)
                return;
            T value;
            try {
                value = parse(text.trim());
            } catch (NumberFormatException e) {
                value = null;
            }
            if (value == null)
                JOptionPane.showMessageDialog(textField, "\"" + text + "\" is not " + kind + ".",
                        "Refused", JOptionPane.ERROR_MESSAGE);
            else
                callback.onOk(value);
        }

        /**
         * Null, or a NumberFormatException, refuses the text.
         */
        abstract T parse(String text);
    }

    private static class TextInput extends Input<String> implements KeyboardTextInput {
        TextInput() {
            super("a text");
        }

        String parse(String text) {
            return text;
        }
    }

    private abstract static class NumberInput<T> extends Input<T> implements KeyboardNumberInput<T> {
        NumberInput(String kind) {
            super(kind);
        }
    }

    public KeyboardTextInput createStringKeyboardInput() {
        return new TextInput();
    }

    public KeyboardNumberInput<Double> createDoubleKeypadInput() {
        return new NumberInput<Double>("a number") {
            Double parse(String text) {
                return Double.valueOf(text);
            }
        };
    }

    public KeyboardNumberInput<Integer> createIntegerKeypadInput() {
        return new NumberInput<Integer>("a whole number") {
            Integer parse(String text) {
                return Integer.valueOf(text);
            }
        };
    }
}
