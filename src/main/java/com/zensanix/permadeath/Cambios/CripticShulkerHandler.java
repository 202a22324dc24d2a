/*
 * Occasionally spawns tagged shulkers around a player once the real-day counter reaches 60.
 * trySpawnCripticShulker checks the dimension, the day, a 1-in-600 roll and a cap on tagged
 * shulkers nearby. It then picks a point on a ring 20 to 40 blocks out and asks findAirPocket for
 * a standable spot there. spawnCripticShulker builds, colours, names and tags the entity at that
 * spot and adds it to the world. The shared TAG string is what the nearby-count check filters on.
 */
package com.zensanix.permadeath.Cambios;

import com.zensanix.permadeath.utils.DateManager;

import java.util.List;

import net.minecraft.class_1299;
import net.minecraft.class_1606;
import net.minecraft.class_1767;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3730;

/**
 * Handler para Shulkers Crípticos.
 * A partir del día 60, tienen una pequeña posibilidad de aparecer cerca del jugador
 * sobre un bloque sólido.
 */
public class CripticShulkerHandler {
    // Iniciar al día 60
    public static final long SPAWN_START_DAY = 60L;
    private static final int SPAWN_CHANCE_DENOMINATOR = 600; // 1/600 por intento
    private static final int MAX_NEARBY = 4;
    private static final double MIN_DISTANCE = 20.0;
    private static final double MAX_DISTANCE = 40.0;
    public static final String TAG = "permadeath:criptic_shulker";

    /**
     * Intenta hacer aparecer un Shulker Críptico cerca del jugador.
     */
    public static void trySpawnCripticShulker(class_3222 player) {
        class_3218 world = player.method_51469();
        if (world.method_27983() != class_1937.field_25180) {
            return;
        }

        long currentDay = DateManager.getCurrentRealDay();
        if (currentDay < SPAWN_START_DAY) {
            return;
        }

        // Only a roll of 0 out of 600 possible values goes on, so each call has a 1/600 chance to
        // continue.
        if (world.field_9229.method_43048(SPAWN_CHANCE_DENOMINATOR) != 0) {
            return;
        }

        // The box is grown by 48 blocks so shulkers near the far edge of the 40-block ring still
        // count toward the cap of 4.
        class_238 checkArea = player.method_5829().method_1014(MAX_DISTANCE + 8);
        List<class_1606> existing = world.method_8390(class_1606.class, checkArea,
                shulker -> shulker.method_5752().contains(TAG));
        if (existing.size() >= MAX_NEARBY) {
            return;
        }

        double angle = world.field_9229.method_43058() * Math.PI * 2;
        // The radius is uniform in [20, 40): a roll of 0.5 gives 30 blocks, and with an angle of 0
        // the spawn lands 30 blocks along +X.
        double spawnRadius = MIN_DISTANCE + world.field_9229.method_43058() * (MAX_DISTANCE - MIN_DISTANCE);
        int spawnX = player.method_31477() + (int) Math.round(Math.cos(angle) * spawnRadius);
        int spawnZ = player.method_31479() + (int) Math.round(Math.sin(angle) * spawnRadius);
        // Find a random air pocket near the player's height to spawn in
        class_2338 airPos = findAirPocket(world, spawnX, player.method_31478(), spawnZ);
        if (airPos == null) return;

        spawnCripticShulker(world, airPos);
    }

    private static class_2338 findAirPocket(class_3218 world, int x, int startY, int z) {
        // Search vertical offsets ±8 for an air block with solid block below
        for (int offset = 0; offset <= 8; offset++) {
            // For each offset, above is tried before below, giving the order y, y+1, y-1, y+2, y-2
            // and so on up to ±8; the first match wins.
            for (int dir : new int[] { 1, -1 }) {
                int y = startY + offset * dir;
                // This skips heights where the floor block or the headroom block would fall
                // outside the world's vertical limits.
                if (y < world.method_31607() + 1 || y > world.method_31600() - 2) continue;
                class_2338 below = new class_2338(x, y - 1, z);
                class_2338 air = new class_2338(x, y, z);
                if (world.method_8320(below).method_51367() && world.method_8320(air).method_26215() && world.method_8320(air.method_10084()).method_26215()) {
                    return air;
                }
                // At offset 0 both directions give the same y, so the second pass is skipped.
                if (offset == 0) break; // only one iteration if offset 0
            }
        }
        return null;
    }

    public static class_1606 spawnCripticShulker(class_3218 world, class_2338 pos) {
        class_1606 shulker = new class_1606(class_1299.field_6109, world);
        shulker.method_5808(pos.method_10263() + 0.5, pos.method_10264(), pos.method_10260() + 0.5, 0.0F, 0.0F);
        var nbt = new class_2487();
        // The entity's data is written out, its Color byte is replaced, and the data is read back
        // so the new colour takes effect.
        shulker.method_5652(nbt);
        nbt.method_10567("Color", (byte) class_1767.field_7942.method_7789());
        shulker.method_5749(nbt);
        shulker.method_5665(class_2561.method_43470("§2Shulker Críptico"));
        shulker.method_5880(false);
        shulker.method_5780(TAG);
        // The entity is initialised with the local difficulty at the spawn block before it is
        // added to the world.
        shulker.method_5943(world, world.method_8404(pos), class_3730.field_16459, null);
        world.method_8649(shulker);
        return shulker;
    }
}
