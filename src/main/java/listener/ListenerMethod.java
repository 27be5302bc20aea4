/*
 * Describes one listener method by name, parameter type strings, return type and default return
 * value; with only a name given it is a void method with no parameters.
 */
package listener;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
public @interface ListenerMethod {
    String name();

    String[] parameters() default {};

    String returnType() default "void";

    String defaultValue() default "null";
}
