/*
 * Runs at the end of every server tick while the storm is active. It moves each player out of The
 * Beginning to their overworld respawn point, or to the world spawn if they have none there, and
 * tells them why. If that dimension is not loaded, nothing happens.
 */
package com.zensanix.permadeath.dimension;

import com.zensanix.permadeath.utils.PermadeathUtils;

import java.util.List;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5454;

/**
 * Mientras dura la tormenta nadie puede quedarse en The Beginning: se le devuelve a su spawn del overworld.
 */
public class StormExpulsionHandler {

    public static void register() {
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            if (!PermadeathUtils.stormActive) return;

            class_3218 beginning = server.method_3847(ModDimensions.THE_BEGINNING_LEVEL_KEY);
            if (beginning == null) return;

            class_3218 overworld = server.method_30002();
            // Loops over a copy because each teleport removes the player from the dimension's own
            // list, which would break iteration over the live list.
            for (class_3222 player : List.copyOf(beginning.method_18456())) {
                class_243 spawn = TheBeginningEventHandler.getPlayerSpawnInOverworld(player, overworld);
                // The player arrives with zero velocity and keeps their current yaw and pitch.
                player.method_5731(new class_5454(overworld, spawn, class_243.field_1353,
                        player.method_36454(), player.method_36455(), class_5454.field_52247));
                player.method_43502(class_2561.method_43470("§7La Tormenta te ha expulsado de The Beginning."), false);
            }
        });
    }
}
