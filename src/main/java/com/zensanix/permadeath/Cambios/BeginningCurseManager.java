/*
 * Keeps, per player UUID, the wall-clock time in milliseconds at which their curse ends, stored
 * with the overworld under DATA_NAME. get finds or creates the one instance, and load rebuilds it
 * from saved NBT. curse writes an expiry, isCursed compares that expiry with the current time, and
 * clearExpired drops past entries. Every change calls method_80 so that the world save picks it
 * up.
 */
package com.zensanix.permadeath.Cambios;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_18;
import net.minecraft.class_1937;
import net.minecraft.class_2487;
import net.minecraft.class_3218;
import net.minecraft.class_7225;
import net.minecraft.server.MinecraftServer;

/**
 * Maldición de The Beginning: quien estuvo allí queda maldito un rato (ver MilkCurseHandler).
 * Se guarda en el estado persistente del overworld: jugador → hora (ms) en que expira.
 */
public class BeginningCurseManager extends class_18 {

    private static final String DATA_NAME = "permadeath_beginning_curse";

    /**
     * Holds expiry times rather than start times, one entry per player. A new curse replaces the
     * old expiry instead of adding to it.
     */
    private final Map<UUID, Long> curseExpirations = new HashMap<>();

    public static BeginningCurseManager get(MinecraftServer server) {
        class_3218 overworld = server.method_3847(class_1937.field_25179);
        return overworld.method_17983().method_17924(
            new class_18.class_8645<>(
                BeginningCurseManager::new,
                BeginningCurseManager::load,
                null
            ),
            DATA_NAME
        );
    }

    /**
     * Maldice al jugador durante los próximos durationMs milisegundos.
     */
    public void curse(UUID player, long durationMs) {
        // Example: durationMs 600000 at a current time of 1000 stores 601000, and isCursed stays
        // true until the clock passes it.
        curseExpirations.put(player, System.currentTimeMillis() + durationMs);
        method_80();
    }

    public boolean isCursed(UUID player) {
        Long expiration = curseExpirations.get(player);
        // A missing entry and an expiry equal to now both count as not cursed.
        return expiration != null && expiration > System.currentTimeMillis();
    }

    public void clearExpired() {
        long now = System.currentTimeMillis();
        // The state is only marked changed when removeIf actually removed something, so a sweep
        // that finds nothing does not force a save.
        if (curseExpirations.values().removeIf(expiration -> expiration <= now)) {
            method_80();
        }
    }

    @Override
    public class_2487 method_75(class_2487 nbt, class_7225.class_7874 registries) {
        // Each entry is written as a long under the UUID's string form. load reverses this with
        // UUID.fromString, so every key must stay a valid UUID string.
        curseExpirations.forEach((player, expiration) -> nbt.method_10544(player.toString(), expiration));
        return nbt;
    }

    public static BeginningCurseManager load(class_2487 nbt, class_7225.class_7874 registries) {
        BeginningCurseManager manager = new BeginningCurseManager();
        for (String player : nbt.method_10541()) {
            manager.curseExpirations.put(UUID.fromString(player), nbt.method_10537(player));
        }
        return manager;
    }
}
