/*
 * Tracks a server-wide life orb flag that turns on for good once the real-day counter reaches 60.
 * On day 60 an eight-hour countdown starts and the orb activates when it ends; any day past 60
 * activates it at once. The state is two static fields, an epoch-millisecond expiry and the active
 * flag, saved as two lines in a text file in the world folder. It loads when the server starts (or
 * on the first overworld tick as a fallback) and saves on each change and on shutdown. handleTick
 * drives the state from overworld ticks and shows a countdown bar to every online player during
 * day 60.
 */
package com.zensanix.permadeath.Cambios;

import com.zensanix.permadeath.utils.DateManager;

import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.minecraft.class_124;
import net.minecraft.class_1259;
import net.minecraft.class_1937;
import net.minecraft.class_2561;
import net.minecraft.class_3213;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5218;
import net.minecraft.server.MinecraftServer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LifeOrbManager {

    private static final Logger LOGGER =
            LoggerFactory.getLogger("LifeOrbManager");

    // ── Lógica de tiempo (en milisegundos) ───────────────────────────────────
    private static final long DURATION_MS = 8L * 60 * 60 * 1000; // 8 horas
    /**
     * Holds System.currentTimeMillis-based milliseconds; every activation path puts it back to -1,
     * so -1 covers both "not started" and "already active".
     */
    private static long    expirationTimestamp = -1L; // -1 si no ha iniciado
    private static boolean lifeOrbActive       = false;

    // ── Referencia al servidor (obtenida en SERVER_STARTED) ──────────────────
    private static MinecraftServer serverInstance = null;
    /**
     * Set only after loadState returns, so the fallback in handleTick runs only if SERVER_STARTED
     * never set it for this server.
     */
    private static boolean stateLoaded = false;

    // ── Boss bar (solo visual, no persiste) ──────────────────────────────────
    private static final class_3213 BOSS_BAR = new class_3213(
            class_2561.method_43470("Cargando..."),
            class_1259.class_1260.field_5786,
            class_1259.class_1261.field_5795
    );

    // ── Ruta al archivo guardado en la carpeta del mundo ─────────────────────
    private static Path getFilePath() {
        // loadState catches this and logs it; saveState returns before reaching here when
        // serverInstance is null.
        if (serverInstance == null) {
            throw new IllegalStateException("LifeOrbManager no ha sido inicializado");
        }
        Path worldPath = serverInstance.method_27050(class_5218.field_24188);
        return worldPath.resolve("permadeath_lifeorb.txt");
    }

    // ── Inicialización ───────────────────────────────────────────────────────
    public static void init() {
        // Carga el estado justo al iniciar el servidor
        ServerLifecycleEvents.SERVER_STARTED.register(server -> {
            serverInstance = server;
            // Resetting first matters when a new world starts in the same JVM: a missing or
            // unreadable file would otherwise keep, or rewrite, the previous world's values.
            expirationTimestamp = -1L;
            lifeOrbActive       = false;
            stateLoaded         = false;
            loadState();
            stateLoaded = true;
            LOGGER.info("[LifeOrb] Estado cargado al iniciar servidor — activo={}, expiración={}",
                    lifeOrbActive, expirationTimestamp);
        });

        // Guarda el estado al cerrar el servidor
        ServerLifecycleEvents.SERVER_STOPPING.register(server -> saveState());
    }

    // ── Cargar estado (timestamp + booleano) ─────────────────────────────────
    private static void loadState() {
        try {
            Path path = getFilePath();
            if (Files.exists(path)) {
                // Example file "12345\ntrue" splits into two lines; the per-line trim below also
                // strips a trailing \r from CRLF files. A file with fewer than two lines is
                // ignored and the reset defaults stay.
                String content = Files.readString(path).trim();
                String[] lines = content.split("\n");
                if (lines.length >= 2) {
                    expirationTimestamp = Long.parseLong(lines[0].trim());
                    // parseBoolean yields false for anything other than "true" in any case, so a
                    // damaged second line never activates the orb.
                    lifeOrbActive = Boolean.parseBoolean(lines[1].trim());
                    LOGGER.info("[LifeOrb] Archivo leído — expiración={}, activo={}",
                            expirationTimestamp, lifeOrbActive);
                }
            } else {
                // Mundo nuevo: crea el archivo con los valores iniciales (-1, false)
                saveState();
            }
        } catch (Exception e) {
            // A non-numeric first line fails before either field is assigned, so both keep their
            // reset defaults.
            LOGGER.error("[LifeOrb] Error al cargar estado", e);
        }
    }

    private static void saveState() {
        if (serverInstance == null) return;
        try {
            Path path = getFilePath();
            Files.createDirectories(path.getParent());
            // Same two-line layout, expiry first, that loadState reads back.
            Files.writeString(path, expirationTimestamp + "\n" + lifeOrbActive);
        } catch (Exception e) {
            LOGGER.error("[LifeOrb] Error al guardar estado", e);
        }
    }

    // ── Tick principal ───────────────────────────────────────────────────────
    public static void handleTick(class_3218 world) {
        // Solo operar en el Overworld para evitar llamadas redundantes
        if (world.method_27983() != class_1937.field_25179) return;

        MinecraftServer server = world.method_8503();
        if (server == null) return;

        // Fallback por si SERVER_STARTED no disparó
        if (!stateLoaded) {
            // Keeps an existing reference and fills it only when SERVER_STARTED never ran.
            if (serverInstance == null) serverInstance = server;
            loadState();
            stateLoaded = true;
            LOGGER.warn("[LifeOrb] Estado cargado desde handleTick (fallback).");
        }

        // The three branches below split on this value: below 60, above 60, and exactly 60.
        long currentDay = DateManager.getCurrentRealDay();

        // ── Antes del día 60: nada activo ─────────────────────────────────────
        if (currentDay < 60) {
            // Saves only when something actually changes, so pre-day-60 ticks do not rewrite the
            // file every tick.
            if (lifeOrbActive || expirationTimestamp != -1L) {
                lifeOrbActive       = false;
                expirationTimestamp = -1L;
                saveState();
            }
            BOSS_BAR.method_14094();
            return;
        }

        // ── El orbe ya está permanentemente activo ────────────────────────────
        if (lifeOrbActive) {
            BOSS_BAR.method_14094();
            // Clears a leftover expiry, such as one read from a file that had both an expiry and
            // true.
            if (expirationTimestamp != -1L) {
                expirationTimestamp = -1L;
                saveState();
            }
            return;
        }

        // ── Día 61 en adelante, saltó el día 60: activar de inmediato ─────────
        if (currentDay > 60) {
            // Covers a server that was never ticked on day 60, so no countdown is run.
            lifeOrbActive       = true;
            expirationTimestamp = -1L;
            BOSS_BAR.method_14094();
            saveState();
            LOGGER.info("[LifeOrb] Día {} detectado (se saltó el 60). Orbe de Vida activado de inmediato.", currentDay);

            server.method_3760().method_43514(
                    class_2561.method_43470("§0[§4!§0] §c¡El Orbe de Vida se ha activado globalmente!")
                            .method_27692(class_124.field_1067),
                    false
            );
            return;
        }

        // ── Es el día 60 ───────────────────────────────────────────────────────

        // Arranca el contador si es la primera vez que llegamos
        if (expirationTimestamp == -1L) {
            // Example: started at time T, the deadline is T + 28,800,000 ms; saving it means a
            // restart keeps the same deadline instead of granting a fresh eight hours.
            expirationTimestamp = System.currentTimeMillis() + DURATION_MS;
            saveState();
            LOGGER.info("[LifeOrb] ¡Día 60 iniciado! Contador de 8 horas arrancado.");
        }

        // Añade a todos los jugadores a la boss bar
        for (class_3222 player : server.method_3760().method_14571()) {
            // Runs every tick, so players who join during the countdown are shown the bar too.
            BOSS_BAR.method_14088(player);
        }

        // Goes negative if the server was offline past the deadline, which activates the orb on
        // the first day-60 tick after restart.
        long msRemaining = expirationTimestamp - System.currentTimeMillis();

        // Cuenta terminada: activación permanente
        if (msRemaining <= 0) {
            lifeOrbActive       = true;
            expirationTimestamp = -1L;
            BOSS_BAR.method_14094();
            saveState();
            LOGGER.info("[LifeOrb] Contador del día 60 expirado. Orbe de Vida activo permanentemente.");

            server.method_3760().method_43514(
                    class_2561.method_43470("§0[§4!§0] §c¡El tiempo ha terminado! El Orbe de Vida se ha activado globalmente.")
                            .method_27692(class_124.field_1067),
                    false
            );
        } else {
            updateBossBar(msRemaining);
        }
    }

    // ── Actualiza el título y color de la boss bar ────────────────────────────
    private static void updateBossBar(long msRemaining) {
        // Example: 3,723,500 ms gives 3723 s, so 1 h, 2 min, 3 s shown as 01:02:03; truncation
        // shows 00:00:00 during the final partial second.
        long totalSeconds = msRemaining / 1000;
        long hours   =  totalSeconds / 3600;
        long minutes = (totalSeconds % 3600) / 60;
        long seconds =  totalSeconds % 60;

        String timeString = String.format("%02d:%02d:%02d", hours, minutes, seconds);
        BOSS_BAR.method_5413(class_2561.method_43470(timeString + " para obtener Life Orb").method_27692(class_124.field_1065));
        BOSS_BAR.method_5408(1.0f); // La barra no baja, solo parpadea

        // Parpadeo de color cada ~500ms
        long colorIndex = (System.currentTimeMillis() / 500) % 5;
        // Example: at 1,250 ms, 1250 / 500 = 2 and 2 % 5 = 2, so the third color; each color holds
        // 500 ms and the cycle repeats every 2.5 s.
        switch ((int) colorIndex) {
            case 0 -> BOSS_BAR.method_5416(class_1259.class_1260.field_5786);
            case 1 -> BOSS_BAR.method_5416(class_1259.class_1260.field_5785);
            case 2 -> BOSS_BAR.method_5416(class_1259.class_1260.field_5788);
            case 3 -> BOSS_BAR.method_5416(class_1259.class_1260.field_5783);
            case 4 -> BOSS_BAR.method_5416(class_1259.class_1260.field_5784);
        }
    }

    // ── Getters ───────────────────────────────────────────────────────────────
    public static boolean isLifeOrbActive() { return lifeOrbActive; }
    /**
     * Lets callers tell whether isLifeOrbActive reflects the saved file or still the startup
     * defaults.
     */
    public static boolean isStateLoaded()   { return stateLoaded;   }
}
