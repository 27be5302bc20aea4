/*
 * Pairs a listener position with a JavaPoet type for one bound-method parameter.
 */
package binding;

final class Parameter {
    static final Parameter[] EMPTY = new Parameter[0];
    private final int listenerPosition;
    private final com.squareup.javapoet.TypeName type;

    Parameter(int listenerPosition, com.squareup.javapoet.TypeName type) {
        this.listenerPosition = listenerPosition;
        this.type = type;
    }

    int getListenerPosition() {
        return this.listenerPosition;
    }

    com.squareup.javapoet.TypeName getType() {
        return this.type;
    }

    /**
     * Compares by the type's string form, so a type printing as java.lang.String differs from
     * "String".
     */
    public boolean typeDiffers(String otherType) {
        return !this.type.toString().equals(otherType);
    }
}
