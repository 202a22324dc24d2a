package com.zensanix.permadeath.utils;

import com.zensanix.permadeath.Cambios.TotemManager;

import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

/**
 * Logros de supervivencia: cada segundo revisa a los jugadores conectados y entrega
 * la Medalla de Superviviente a quien ya la merece (desde el día 55, una vez por jugador).
 */
public class SurvivalAchievementManager {

    private static final int CHECK_INTERVAL_TICKS = 20;

    public static void tick(MinecraftServer server) {
        if (server.method_3780() % CHECK_INTERVAL_TICKS != 0) return;

        for (class_3222 player : server.method_3760().method_14571()) {
            TotemManager.giveSurvivorMedalIfEligible(player);
        }
    }
}
