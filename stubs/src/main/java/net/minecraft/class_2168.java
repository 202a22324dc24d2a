// Stand-in for Minecraft's ServerCommandSource (class_2168): who runs a command (the console or a player), their
// permission level, and where the feedback goes (printed, and to the player's client).
package net.minecraft;

import java.util.function.Supplier;

import net.minecraft.server.MinecraftServer;

public class class_2168 {
    private final MinecraftServer server;
    private final class_3218 world;
    private final int level;
    private final String name;
    private final class_3222 player;

    public class_2168(MinecraftServer server, class_3218 world, int level, String name, class_3222 player) {
        this.server = server;
        this.world = world;
        this.level = level;
        this.name = name;
        this.player = player;
    }

    public MinecraftServer method_9211() {
        return server;
    }

    public class_3218 method_9225() {
        return world;
    }

    public boolean method_9259(int level) {
        return this.level >= level;
    }

    public class_3222 method_44023() {
        return player;
    }

    /**
     * The broadcastToOps flag is ignored here; in the game, when it is true and the source is not
     * silent, the feedback also goes to other operators.
     */
    public void method_9226(Supplier<class_2561> feedback, boolean broadcastToOps) {
        send(feedback.get());
    }

    public void method_9213(class_2561 message) {
        send(class_2561.method_43473().method_10852(message).method_27692(class_124.field_1061));
    }

    private void send(class_2561 message) {
        if (player != null) {
            player.method_43502(message, false);
        } else {
            System.out.println("[" + name + "] " + message.getString());
        }
    }
}
