/*
 * Checks that @Rpc carries its Dist where reflection can read it, and that an RpcSourceType maps
 * an object to an id and back, with an unknown id giving null.
 */
package io.github.tt432.chin.rpc.api;

import java.util.Map;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

class RpcTest {
    record Entity(long id) {
    }

    @Rpc(Dist.CLIENT)
    void showOnClient() {
    }

    @Test
    void rpcMarksSideAndSourceTypeMapsObjectsToIds() throws Exception {
        var rpc = RpcTest.class.getDeclaredMethod("showOnClient").getAnnotation(Rpc.class);
        assertEquals(Dist.CLIENT, rpc.value());

        var entity = new Entity(7);
        var known = Map.of(entity.id(), entity);
        // The lookup is a plain Map.get, so an id not in known gives null.
        var sourceType = new RpcSourceType<>(Entity.class, Entity::id, (ctx, id) -> known.get(id));
        IPayloadContext ctx = new IPayloadContext() {
        };

        long id = sourceType.idGetter().getId(entity);
        // assertSame requires the very same instance, not just an equal record.
        assertSame(entity, sourceType.objectGetter().getObject(ctx, id));
        // 8 is not a key in known, so the lookup yields null.
        assertNull(sourceType.objectGetter().getObject(ctx, 8));
    }
}
