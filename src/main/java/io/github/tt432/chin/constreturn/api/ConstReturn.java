/*
 * Marks methods for the const-return aspect; runtime retention lets its @annotation pointcut see
 * them.
 */
package io.github.tt432.chin.constreturn.api;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface ConstReturn {
}
