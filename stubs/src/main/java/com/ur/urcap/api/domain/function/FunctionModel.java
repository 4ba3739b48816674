// Stands in for PolyScope's URCap API (not served by any registry here): only the members that this
// project calls, written from its callers.
package com.ur.urcap.api.domain.function;

public interface FunctionModel {
    /**
     * Null when no function of that name was added.
     */
    Function getFunction(String name);

    Function addFunction(String name, String... argumentNames) throws FunctionException;
}
