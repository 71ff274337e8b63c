/*
 * Shows both annotations from main. It prints the kept first results of two @ConstReturn methods,
 * reads the side from an @Rpc method by reflection, and turns a Player into its id and back
 * through an RpcSourceType.
 */
package io.github.tt432.chin.example;

import io.github.tt432.chin.constreturn.api.ConstReturn;
import io.github.tt432.chin.rpc.api.Rpc;
import io.github.tt432.chin.rpc.api.RpcSourceType;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * A short example: run it with the command the README gives.
 */
public class Example {
    @ConstReturn
    static String greeting(String name) {
        return "Hello, " + name;
    }

    @ConstReturn
    static int[] squares(int count) {
        int[] squares = new int[count];
        for (int i = 0; i < count; i++)
            squares[i] = i * i;
        // The array built on the first call is what later calls are expected to return, whatever
        // count they pass.
        return squares;
    }

    record Player(long id, String name) {
    }

    @Rpc(Dist.CLIENT)
    static void showScore(Player player, int score) {
    }

    public static void main(String[] args) throws Exception {
        System.out.println(greeting("Steve"));
        System.out.println(greeting("Alex") + " (still the first result)");
        System.out.println(Arrays.toString(squares(3)));
        // Prints [0, 1, 4] again, the first call's result, not five squares.
        System.out.println(Arrays.toString(squares(5)) + " (still the first result)");

        // getDeclaredMethod needs the exact parameter types, here Player and the primitive int.
        Rpc rpc = Example.class.getDeclaredMethod("showScore", Player.class, int.class).getAnnotation(Rpc.class);
        System.out.println("showScore is called toward " + rpc.value());

        Map<Long, Player> players = new HashMap<>();
        Player steve = new Player(42, "Steve");
        players.put(steve.id(), steve);
        // Maps a Player to its id for sending, and back through the players map, which ignores the
        // context.
        var playerType = new RpcSourceType<>(Player.class, Player::id, (ctx, id) -> players.get(id));
        IPayloadContext ctx = new IPayloadContext() {
        };
        long id = playerType.idGetter().getId(steve);
        // Steve's id is 42, and players.get(42) returns the same Steve record.
        System.out.println(steve + " is sent as id " + id + " and found again as " + playerType.objectGetter().getObject(ctx, id));
    }
}
