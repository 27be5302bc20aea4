package binding;

/**
 * Binds a field by name and type; the required flag decides whether BindingSet lists it among
 * required bindings.
 */
final class FieldBinding implements Binding {
    private final String name;
    private final types.Type type;
    private final boolean required;

    FieldBinding(String name, types.Type type, boolean required) {
        this.name = name;
        this.type = type;
        this.required = required;
    }

    public String getName() {
        return name;
    }

    public types.Type getType() {
        return type;
    }

    public types.RawType getRawType() {
        // A type that is neither a WrapperType nor a RawType makes this cast throw
        // ClassCastException.
        return type instanceof types.WrapperType ? ((types.WrapperType)type).rawType : (types.RawType)type;
    }

    @Override
    public String describe() {
        return "field '" + name + "'";
    }

    public boolean isRequired() {
        return required;
    }
}
