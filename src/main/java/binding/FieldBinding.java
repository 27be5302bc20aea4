/*
 * Holds a bound field's name, its JavaPoet type and whether it is required, and describes itself
 * by the field name.
 */
package binding;

final class FieldBinding implements Binding {
    private final String name;
    private final com.squareup.javapoet.TypeName type;
    private final boolean required;

    FieldBinding(String name, com.squareup.javapoet.TypeName type, boolean required) {
        this.name = name;
        this.type = type;
        this.required = required;
    }

    public String getName() {
        return name;
    }

    public com.squareup.javapoet.TypeName getType() {
        return type;
    }

    /**
     * For a ParameterizedTypeName such as List<String> this returns the ClassName of List.
     */
    public com.squareup.javapoet.ClassName getRawType() {
        // A type that is neither a ParameterizedTypeName nor a ClassName makes this cast throw
        // ClassCastException.
        return type instanceof com.squareup.javapoet.ParameterizedTypeName ? ((com.squareup.javapoet.ParameterizedTypeName)type).rawType : (com.squareup.javapoet.ClassName)type;
    }

    @Override
    public String describe() {
        return "field '" + name + "'";
    }

    public boolean isRequired() {
        return required;
    }
}
