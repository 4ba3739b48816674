// Stands in for PolyScope's function model: the script functions that the installation offers to
// expressions, kept by name.
package standin;

import com.ur.urcap.api.domain.function.Function;
import com.ur.urcap.api.domain.function.FunctionException;
import com.ur.urcap.api.domain.function.FunctionModel;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Keeps functions by name in memory and refuses only a name already taken; toString of f with
 * arguments a and b gives f(a, b).
 */
public class StandInFunctionModel implements FunctionModel {
    private final Map<String, Function> functions = new HashMap<String, Function>();

    public Function getFunction(String name) {
        return functions.get(name);
    }

    public Function addFunction(final String name, final String... argumentNames) throws FunctionException {
        if (functions.containsKey(name))
            throw new FunctionException("A function named " + name + " exists already.");
        Function function = new Function() {
            @Override
            public String toString() {
                return name + Arrays.toString(argumentNames).replace('[', '(').replace(']', ')');
            }
        };
        functions.put(name, function);
        System.out.println("Function added: " + function);
        return function;
    }
}
