// Stand-in for Minecraft's ServerPlayerEntity (class_3222): what the client would show is printed with the
// player's name and kept in clientLog.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.MinecraftServer;

public class class_3222 extends class_1657 {
    public final MinecraftServer field_13995;
    /** What this player's client received, in order: "chat: ...", "actionbar: ...", "sound: ...". */
    public final List<String> clientLog = new ArrayList<>();

    public class_3222(MinecraftServer server, class_3218 world, String name) {
        super(world, name);
        this.field_13995 = server;
    }

    public class_3218 method_51469() {
        return (class_3218) method_37908();
    }

    public void method_43502(class_2561 message, boolean overlay) {
        receive((overlay ? "actionbar: " : "chat: ") + message);
    }

    /** The client shows it: printed and kept. */
    void receive(String line) {
        clientLog.add(line);
        System.out.println("[" + method_5477().getString() + "] " + line);
    }
}
