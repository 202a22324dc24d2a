/*
 * Keeps a per-player countdown and spawns a wither on a player when theirs runs out, then restarts
 * it. Counters only start or advance once the current real day reaches 60, and only for players in
 * one world. The counters live in a static map shared by all calls. They are loaded from a text
 * file on that world's first tick and written back periodically, after each spawn, and when the
 * server stops.
 */
package com.zensanix.permadeath.Cambios;

import com.zensanix.permadeath.utils.DateManager;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.minecraft.class_1299;
import net.minecraft.class_1528;
import net.minecraft.class_1937;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5218;
import net.minecraft.server.MinecraftServer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class WitherSpawn {
    private static final Logger LOGGER = LoggerFactory.getLogger("WitherManager");
    
    private static final long REQUIRED_DAYS = 60; 
    
    /**
     * This is one hour at 20 ticks per second. A spawn happens on the tick after a counter reaches
     * 0, so the first spawn comes 72,001 ticks after a player is first seen.
     */
    private static final long MAX_TICKS = 20L * 60 * 60; // 72,000 ticks
    
    /**
     * Entries are never removed while the server runs, so players who leave keep their remaining
     * ticks.
     */
    private static final Map<UUID, Long> playerTimers = new HashMap<>();
    private static MinecraftServer serverInstance = null;
    /**
     * This is set after the first load attempt even if it failed, so loading runs once per server
     * run.
     */
    private static boolean stateLoaded = false;

    private static Path getFilePath() {
        if (serverInstance == null) throw new IllegalStateException("WitherSpawner no ha sido inicializado");
        Path worldPath = serverInstance.method_27050(class_5218.field_24188);
        // The file holds one uuid:ticks line per player, written by saveState and parsed by
        // loadState.
        return worldPath.resolve("permadeath_wither.txt");
    }

    public static void init() {
         // Stopping saves the counters, then clears the static state so a later server in the same
         // process reloads its own file.
         ServerLifecycleEvents.SERVER_STOPPING.register(server -> {
             saveState();
             // Resetear para el siguiente mundo
             playerTimers.clear();
             serverInstance = null;
             stateLoaded = false;
         });
    }

    private static void loadState() {
        try {
            Path path = getFilePath();
            if (Files.exists(path)) {
                // The map is cleared only when a file exists.
                playerTimers.clear();
                List<String> lines = Files.readAllLines(path);
                for (String line : lines) {
                    // Lines without a colon are skipped. A malformed UUID or number throws and
                    // ends loading, keeping the entries already read.
                    if (line.contains(":")) {
                        String[] parts = line.split(":");
                        UUID uuid = UUID.fromString(parts[0]);
                        long ticks = Long.parseLong(parts[1]);
                        playerTimers.put(uuid, ticks);
                    }
                }
                LOGGER.info("[Permadeath] Se cargaron " + playerTimers.size() + " contadores de jugadores.");
            }
        } catch (Exception e) {
            LOGGER.error("Error al cargar estado del Wither Individual", e);
        }
    }

    private static void saveState() {
        // With no tick seen yet in the checked world there is no path to resolve.
        if (serverInstance == null) return;
        try {
            Path path = getFilePath();
            Files.createDirectories(path.getParent());
            StringBuilder data = new StringBuilder();
            for (Map.Entry<UUID, Long> entry : playerTimers.entrySet()) {
                data.append(entry.getKey().toString())
                    .append(":")
                    .append(entry.getValue())
                    .append("\n");
            }
            Files.writeString(path, data.toString());
        } catch (Exception e) {
            LOGGER.error("Error al guardar estado del Wither Individual", e);
        }
    }

    public static void handleTick(class_3218 world) {
        // Ticks of every other world return here.
        if (world.method_27983() != class_1937.field_25179) return;
        
        MinecraftServer server = world.method_8503();
        if (server == null) return;
        if (serverInstance == null) serverInstance = server;
        if (!stateLoaded) {
            loadState();
            stateLoaded = true;
        }

        long currentDay = DateManager.getCurrentRealDay();
        if (currentDay < REQUIRED_DAYS) return;

        for (class_3222 player : world.method_18456()) {
            UUID uuid = player.method_5667();
            playerTimers.putIfAbsent(uuid, MAX_TICKS);
            long remaining = playerTimers.get(uuid);

            if (remaining > 0) {
                playerTimers.put(uuid, remaining - 1);
                // This saves every 400 ticks; for example, remaining 72,000 is stored as 71,999
                // and written at once.
                if (remaining % 400 == 0) {
                    saveState();
                }
            } else {
                spawnWitherOnPlayer(world, player);
                // The reset is saved right away so a restart does not spawn again.
                playerTimers.put(uuid, MAX_TICKS);
                saveState();
            }
        }
    }

    private static void spawnWitherOnPlayer(class_3218 world, class_3222 player) {
        class_1528 wither = new class_1528(class_1299.field_6119, world);
        wither.method_5808(player.method_23317(), player.method_23318(), player.method_23321(), player.method_36454(), player.method_36455());
        world.method_8649(wither);
        LOGGER.info("Wither invocado individualmente para: " + player.method_5820());
    }
}
