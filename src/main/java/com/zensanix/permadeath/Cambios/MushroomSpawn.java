/*
 * Spawns hostile mobs around players in one biome at night. enable registers a per-world
 * end-of-tick listener once, and that listener checks the shared isEnabled flag and the timing,
 * then tries two random surface spots per matching player. disable only clears the flag, so the
 * listener stays registered but returns at once.
 */
package com.zensanix.permadeath.Cambios;

import com.zensanix.permadeath.PermadeathMod;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1304;
import net.minecraft.class_1548;
import net.minecraft.class_1560;
import net.minecraft.class_1613;
import net.minecraft.class_1628;
import net.minecraft.class_1642;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1972;
import net.minecraft.class_2338;
import net.minecraft.class_2902;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

public class MushroomSpawn {
    private static boolean isEnabled = false;
    /**
     * Kept apart from isEnabled so that re-enabling after disable never registers a second
     * listener.
     */
    private static boolean listenerRegistered = false;

    public static void enable() {
        if (!isEnabled) {
            if (!listenerRegistered) ServerTickEvents.END_WORLD_TICK.register(MushroomSpawn::onWorldTick);
            listenerRegistered = true;
            isEnabled = true;
            PermadeathMod.LOGGER.info("Sistema spawn en mushroom activado");
        }
    }

    public static void disable() {
        isEnabled = false;
        PermadeathMod.LOGGER.info("Sistema spawn en mushroom desactivado");
    }

    private static void onWorldTick(class_3218 world) {
        // Together with the check below, the tick value must be divisible by both 60 and 100, so
        // spawning runs once every 300 ticks.
        if (!isEnabled || world.method_8510() % 60 != 0) return;

        long time = world.method_8532() % 24000;
        // Accepts values from 13000 through 23000 inclusive of the 24000-long cycle.
        if (time < 13000 || time > 23000) return; // Solo de noche

        if (world.method_8510() % 100 != 0) return;

        for (class_3222 player : world.method_18456()) {
            if (world.method_23753(player.method_24515()).method_40225(class_1972.field_9462)) {
                spawnMobsNearPlayer(player, world);
            }
        }
    }

    private static void spawnMobsNearPlayer(class_3222 player, class_3218 world) {
        // Two attempts per player; a rejected attempt is skipped, not retried, so 0 to 2 mobs
        // appear.
        for (int i = 0; i < 2; i++) {
            class_2338 pos = player.method_24515();
            // Offsets range from -20 to 19; for example, a draw of 0 gives -20.
            int offsetX = world.field_9229.method_43048(40) - 20;
            int offsetZ = world.field_9229.method_43048(40) - 20;

            int y = world.method_8624(class_2902.class_2903.field_13203,
                    pos.method_10263() + offsetX, pos.method_10260() + offsetZ);
            class_2338 spawnPos = new class_2338(pos.method_10263() + offsetX, y, pos.method_10260() + offsetZ);

            // The distance call returns a squared value, hence the square root; positions closer
            // than 5 blocks are rejected.
            if (Math.sqrt(player.method_5649(spawnPos.method_10263(), spawnPos.method_10264(), spawnPos.method_10260())) < 5.0) continue;
            // The block below must pass method_51367 and the spawn block itself must pass
            // method_26215.
            if (!world.method_8320(spawnPos.method_10074()).method_51367() || !world.method_8320(spawnPos).method_26215()) continue;

            class_1297 mob = createRandomHostileMob(world);
            if (mob != null) {
                // Adding 0.5 centres the mob on the block.
                mob.method_5814(spawnPos.method_10263() + 0.5, spawnPos.method_10264(), spawnPos.method_10260() + 0.5);
                world.method_8649(mob);
            }
        }
    }

    private static class_1297 createRandomHostileMob(class_3218 world) {
        // Picks one of five mob types with equal chance.
        return switch (world.field_9229.method_43048(5)) {
            case 0 -> new class_1642(class_1299.field_6051, world); // Zombie
            case 1 -> {
                class_1613 skeleton = new class_1613(class_1299.field_6137, world);
                // The skeleton is given item field_8102 in slot field_6173 before it spawns.
                skeleton.method_5673(class_1304.field_6173, new class_1799(class_1802.field_8102));
                yield skeleton;
            }
            case 2 -> new class_1628(class_1299.field_6079, world); // Spider
            case 3 -> new class_1548(class_1299.field_6046, world); // Creeper
            case 4 -> new class_1560(class_1299.field_6091, world); // Enderman
            default -> null;
        };
    }
}
