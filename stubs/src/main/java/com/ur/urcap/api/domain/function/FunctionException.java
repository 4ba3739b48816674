// Stands in for PolyScope's URCap API (not served by any registry here): only the members that this
// project calls, written from its callers.
package com.ur.urcap.api.domain.function;

public class FunctionException extends Exception {

    private static final long serialVersionUID = 1L;

    public FunctionException(String message) {
        super(message);
    }
}
