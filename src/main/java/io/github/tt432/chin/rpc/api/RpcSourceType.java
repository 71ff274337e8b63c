/*
 * Pairs a class with two functions: one turns an instance into a long id, the other resolves an id
 * back through a payload context.
 */
package io.github.tt432.chin.rpc.api;

import javax.annotation.Nullable;

import net.neoforged.neoforge.network.handling.IPayloadContext;

public record RpcSourceType<T>(
        Class<T> clazz,
        IdGetter<T> idGetter,
        ObjectGetter<T> objectGetter
) {
    @FunctionalInterface
    public interface IdGetter<T> {
        long getId(T obj);
    }

    @FunctionalInterface
    public interface ObjectGetter<T> {
        /**
         * May return null when the id does not resolve.
         */
        @Nullable
        T getObject(IPayloadContext ctx, long id);
    }
}
