/*
 * Marks a method with a network side (Dist), kept at runtime for reflective or aspect lookup.
 */
package io.github.tt432.chin.rpc.api;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import net.neoforged.api.distmarker.Dist;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Rpc {
    Dist value();
}
