/*
 * Annotation placed on other annotation types to describe a listener: target view type, setter and
 * optional remover names, listener type, its methods and an optional callbacks enum.
 */
package listener;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.ANNOTATION_TYPE})
@Retention(RetentionPolicy.RUNTIME)
public @interface ListenerClass {
    String targetType();

    String setter();

    String remover() default "";

    String type();

    ListenerMethod[] methods() default {};

    Class<? extends Enum<?>> callbacks() default ListenerClass.NoCallbacks.class;

    // Empty enum that is the default for callbacks when none is given.
    public static enum NoCallbacks {
        ;

        private NoCallbacks() {
        }
    }
}
