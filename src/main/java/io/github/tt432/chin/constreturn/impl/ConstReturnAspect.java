/*
 * Intercepts each execution of a @ConstReturn method and hands the call to a static
 * getOrInit(String, Supplier) on a per-package generated ConstReturnValues class. The method's
 * signature string is the key, and a supplier that runs the real body is the fallback. Whatever
 * getOrInit returns replaces the method's own result.
 */
package io.github.tt432.chin.constreturn.impl;

import io.github.tt432.chin.constreturn.api.ConstReturn;

import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.util.function.Supplier;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;

@Aspect
public class ConstReturnAspect {
    @Pointcut("execution(* *(..)) && @annotation(constReturn)")
    public void constReturnPointcut(ConstReturn constReturn) {
    }

    @Around("constReturnPointcut(constReturn)")
    @SuppressWarnings("unchecked")
    public Object processConstReturn(ConstReturn constReturn, ProceedingJoinPoint joinPoint) throws Throwable {
        var lookup = MethodHandles.lookup();
        // the value holder class is generated per package by ConstReturnProcessor
        var valuesClass = lookup.findClass("io.github.tt432.chin.generated." + joinPoint.getSignature().getDeclaringType().getPackageName() + ".ConstReturnValues");

        var methodHandle = lookup.findStatic(valuesClass, "getOrInit", MethodType.methodType(Object.class, String.class, Supplier.class));

        // The key includes the declaring type and parameter types, so overloads get distinct keys.
        String signature = joinPoint.getSignature().toString();

        return methodHandle.invoke(signature, (Supplier<Object>) () -> {
            try {
                return joinPoint.proceed();
            } catch (RuntimeException | Error e) {
                throw e;
            } catch (Throwable e) {
                throw new RuntimeException(e);
            }
        });
    }
}
