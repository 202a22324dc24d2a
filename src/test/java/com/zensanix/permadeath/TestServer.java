package com.zensanix.permadeath;

import java.nio.file.Path;

import net.fabricmc.loader.standin.ModLoader;
import net.minecraft.class_1928;
import net.minecraft.server.MinecraftServer;

/**
 * Boots the stand-in server on a world folder with the mod as the program joins it: the stand-in loader reads
 * fabric.mod.json and runs PermadeathMod.onInitialize (once per JVM). Natural spawning starts off (doMobSpawning
 * false), so that no random mob enters a test that does not turn it on.
 */
public final class TestServer {
    private TestServer() {
    }

    /** Starts the server and runs its first tick, where the phase of the world's day begins. */
    public static MinecraftServer start(Path world) {
        ModLoader.initialize();
        MinecraftServer server = new MinecraftServer(world);
        server.method_3767().method_20746(class_1928.field_19390).method_20758(false, server);
        server.start();
        server.tick();
        return server;
    }

    public static void tick(MinecraftServer server, int ticks) {
        for (int i = 0; i < ticks; i++) server.tick();
    }
}
