package com.zensanix.permadeath.utils;

import java.util.Set;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.server.MinecraftServer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Registra un tick del servidor que revisa si el día cambió cada 5 minutos (6000 ticks).
 * Cuando toca entrar en una nueva fase de recetas, recarga las recetas automáticamente.
 */
public class DayChangeHandler {

    private static final Logger LOGGER = LoggerFactory.getLogger("DayChangeHandler");
    private static final Set<Long> RELOAD_THRESHOLDS = Set.of(40L, 50L, 60L);
    private static final int CHECK_INTERVAL_TICKS = 6000;
    private static final int CHECK_INTERVAL_TICKS_SPEEDRUN = 20;

    private static int tickCounter = 0;
    private static long highestReloadedThreshold = 0L;
    // Flag volátil: si es true, el siguiente tick verifica el cambio de día de inmediato
    private static volatile boolean forceImmediateCheck = false;

    public static void register() {
        ServerTickEvents.END_SERVER_TICK.register(DayChangeHandler::onServerTick);
        LOGGER.info("DayChangeHandler registrado");
    }

    /**
     * Fuerza una verificación inmediata del día en el siguiente tick,
     * sin esperar los 6000 ticks del intervalo normal.
     * Llamar después de DateManager.setCurrentDay().
     */
    public static void forceImmediateCheck() {
        forceImmediateCheck = true;
    }

    /** Resetea el umbral recargado */
    public static void resetThresholds() {
        highestReloadedThreshold = 0L;
    }

    private static void onServerTick(MinecraftServer server) {
        // Avanzar el reloj simulado del speedrun antes de comprobar el cambio de día
        DateManager.tickSpeedrun();

        // Avanzar el tracker de logros de supervivencia
        SurvivalAchievementManager.tick(server);

        int interval = DateManager.isSpeedrunEnabled()
                ? CHECK_INTERVAL_TICKS_SPEEDRUN
                : CHECK_INTERVAL_TICKS;

        tickCounter++;
        // Con forceImmediateCheck saltamos el intervalo normal
        if (tickCounter < interval && !forceImmediateCheck) return;
        tickCounter = 0;
        forceImmediateCheck = false;

        boolean dayChanged = DateManager.checkAndUpdateDay();
        if (!dayChanged) return;

        long currentDay = DateManager.getCurrentRealDay();
        LOGGER.info("Día cambiado, día actual: {}", currentDay);

        long pendingThreshold = RELOAD_THRESHOLDS.stream()
                .filter(t -> t > highestReloadedThreshold && currentDay >= t)
                .max(Long::compareTo)
                .orElse(-1L);

        if (pendingThreshold > 0) {
            highestReloadedThreshold = pendingThreshold;
            LOGGER.info("Umbral(es) hasta día {} alcanzado(s) — recargando recetas...", pendingThreshold);
            server.method_29439(server.method_3836().method_29210())
                    .thenRun(() -> LOGGER.info("Recetas recargadas correctamente para el día {}", pendingThreshold))
                    .exceptionally(e -> {
                        LOGGER.error("Error al recargar recetas", e);
                        return null;
                    });
        }
    }
}
