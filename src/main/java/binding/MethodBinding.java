/*
 * Holds a bound method's name, its parameters and whether it is required, and describes itself by
 * the method name.
 */
package binding;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final class MethodBinding implements Binding {
    private final String name;
    private final List<Parameter> parameters;
    private final boolean required;

    MethodBinding(String name, List<Parameter> parameters, boolean required) {
        this.name = name;
        // Copying first means later changes to the caller's list don't reach this binding, and the
        // wrapper stops changes through getParameters.
        this.parameters = Collections.unmodifiableList(new ArrayList(parameters));
        this.required = required;
    }

    public String getName() {
        return name;
    }

    public List<Parameter> getParameters() {
        return parameters;
    }

    @Override
    public String describe() {
        return "method '" + name + "'";
    }

    public boolean isRequired() {
        return required;
    }
}
