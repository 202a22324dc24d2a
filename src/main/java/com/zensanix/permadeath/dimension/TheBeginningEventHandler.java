package com.zensanix.permadeath.dimension;

import com.zensanix.permadeath.Cambios.BeginningCurseManager;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

/**
 * The Beginning: el punto de llegada con su puerta de vuelta, el punto de reaparición en el overworld
 * y la maldición de quien pisa la dimensión.
 */
public class TheBeginningEventHandler {

    // Puerta (End gateway) de vuelta al overworld, sobre una plataforma de piedra del End
    private static final class_2338 RETURN_GATEWAY_POS = new class_2338(0, 200, 0);
    // La maldición dura 10 minutos desde la última vez que el jugador estuvo en The Beginning
    private static final long CURSE_DURATION_MS = 10L * 60 * 1000;

    public static void register() {
        ServerTickEvents.END_WORLD_TICK.register(world -> {
            if (world.method_27983() != ModDimensions.THE_BEGINNING_LEVEL_KEY || world.method_8510() % 20 != 0) return;

            BeginningCurseManager curses = BeginningCurseManager.get(world.method_8503());
            for (class_3222 player : world.method_18456()) {
                curses.curse(player.method_5667(), CURSE_DURATION_MS);
            }
        });
    }

    /**
     * Asegura la plataforma con la puerta de vuelta y devuelve el punto de llegada, junto a la puerta.
     */
    public static class_243 ensurePortalAndGetSpawn(class_3218 beginning) {
        if (!beginning.method_8320(RETURN_GATEWAY_POS).method_27852(class_2246.field_10613)) {
            for (int dx = -2; dx <= 2; dx++) {
                for (int dz = -2; dz <= 2; dz++) {
                    beginning.method_8501(new class_2338(RETURN_GATEWAY_POS.method_10263() + dx, RETURN_GATEWAY_POS.method_10264() - 1,
                            RETURN_GATEWAY_POS.method_10260() + dz), class_2246.field_10471.method_9564());
                }
            }
            beginning.method_8501(RETURN_GATEWAY_POS, class_2246.field_10613.method_9564());
        }
        return new class_243(RETURN_GATEWAY_POS.method_10263() + 2.5, RETURN_GATEWAY_POS.method_10264(),
                RETURN_GATEWAY_POS.method_10260() + 0.5);
    }

    /**
     * Punto de reaparición del jugador en el overworld; si no tiene uno allí, el spawn del mundo.
     */
    public static class_243 getPlayerSpawnInOverworld(class_3222 player, class_3218 overworld) {
        class_2338 spawn = player.method_26280();
        if (spawn == null || player.method_26281() != class_1937.field_25179) {
            spawn = overworld.method_43126();
        }
        return class_243.method_24955(spawn);
    }
}
