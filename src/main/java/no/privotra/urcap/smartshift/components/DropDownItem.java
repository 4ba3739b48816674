package no.privotra.urcap.smartshift.components;

/**
 * An item of the tool dropdown. The dropdown shows its value.
 */
public class DropDownItem {

    private final String value;

    public DropDownItem(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return value;
    }
}
