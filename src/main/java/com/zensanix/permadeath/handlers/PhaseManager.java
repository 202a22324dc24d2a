package com.zensanix.permadeath.handlers;

import com.zensanix.permadeath.utils.DateManager;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1937;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.server.MinecraftServer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Gestor central de fases.
 *
 * Soporta transiciones secuenciales: si la fase actual es distinta de la destino,
 * avanza paso a paso a través de las fases intermedias con un delay fijo,
 * llamando a onPhaseEnd y onPhaseStart en cada paso y a onTick mientras dura.
 */
public class PhaseManager {
    private static final Logger LOGGER = LoggerFactory.getLogger("PermadeathPhaseManager");

    // Mapa de fases y sus handlers
    private static final Map<Integer, PhaseHandler> phaseHandlers = new HashMap<>();

    // Estado actual del juego
    private static int currentPhase = -1;

    // Estado de transición secuencial
    private static boolean transitionActive = false;
    private static int transitionTargetPhase = -1;

    // Ticks que quedan de espera antes del siguiente paso de la transición
    private static int transitionCooldown = 0;

    // Ticks entre pasos de transición (20 ticks = 1 s → 400 ticks = 20 s por fase)
    // Cada fase intermedia se activa, ejecuta su onTick
    // y ESPERA este tiempo completo antes de pasar a la siguiente.
    private static final int TICKS_BETWEEN_PHASE_STEPS = 400; // 20 segundos por paso

    // Pausa inicial antes del primer paso de la transición.
    private static final int TICKS_BEFORE_FIRST_STEP = 100;

    // Ticks mínimos de onTick de una fase intermedia antes de avanzar al siguiente paso.
    private static final int TICKS_WARMUP_AFTER_START = 60; // 3 segundos
    private static int warmupTicksAccumulated = 0;

    /**
     * Inicializa el PhaseManager y registra los handlers de fases
     */
    public static void init() {
        registerPhaseHandler(0, new Day0to9Handler());
        registerPhaseHandler(1, new Day10to19Handler());
        registerPhaseHandler(2, new Day20to29Handler());
        registerPhaseHandler(3, new Day30to39Handler());
        registerPhaseHandler(4, new Day40to49Handler());
        registerPhaseHandler(5, new Day50to59Handler());
        registerPhaseHandler(6, new Day60to69Handler());
        registerPhaseHandler(7, new com.zensanix.permadeath.handlers.Day70Handler()); // Día 70 - Fase final



        // Registramos el evento de tick del servidor
        ServerTickEvents.END_WORLD_TICK.register(world -> {
            // The world is a class_3218; both the transition counters and the phase handlers
            // receive it.
            checkPhaseChange(world);
        });

        LOGGER.info("PhaseManager inicializado con {} fases", phaseHandlers.size());
    }

    private static void registerPhaseHandler(int phase, PhaseHandler handler) {
        phaseHandlers.put(phase, handler);
        LOGGER.info("Fase {} registrada: {}", phase, handler.getPhaseName());
    }

    private static void checkPhaseChange(class_3218 world) {
        // ── Modo transición secuencial ───────────────────────────────────────────
        if (transitionActive) {
            // Los contadores de la transición avanzan una vez por tick del servidor (con el Overworld), no por dimensión
            boolean serverTick = world.method_27983() == class_1937.field_25179;
            // Avanzar al siguiente paso si ya pasó el warmup y el cooldown (antes del onTick, como en el modo normal)
            if (serverTick) advanceTransition(world);
            // Seguir llamando onTick del handler activo
            if (currentPhase >= 0) {
                // END_WORLD_TICK fires once per loaded dimension, so onTick runs for every world.
                // Only the counters are restricted to the overworld.
                PhaseHandler currentHandler = phaseHandlers.get(currentPhase);
                if (currentHandler != null) {
                    try {
                        // The exception is caught so that one handler's failure does not abort the
                        // tick callback for the remaining worlds.
                        currentHandler.onTick(world);
                    } catch (Exception e) {
                        LOGGER.error("Error en onTick (transición) de fase {}: {}", currentPhase, e.getMessage(), e);
                    }
                }
                // Acumular warmup solo en fases intermedias
                if (currentPhase != transitionTargetPhase && serverTick) {
                    // This runs after advanceTransition, so on the tick a step switches phase the
                    // counter is reset and then immediately counts 1.
                    warmupTicksAccumulated++;
                }
            }

            // While a transition is active the date is not checked at all, so a date-driven phase
            // change waits until the transition ends.
            return;
        }

        // ── Modo normal: detectar cambio de fase por fecha ───────────────────────
        int newPhase = DateManager.getCurrentPhase();
        // In normal mode the first world to tick after a date change is the one passed to
        // onPhaseEnd and onPhaseStart.
        if (newPhase != currentPhase) {
            changePhase(world, newPhase);
        }

        // Ejecutar la lógica de la fase actual cada tick
        if (currentPhase >= 0) {
            PhaseHandler handler = phaseHandlers.get(currentPhase);
            if (handler != null) {
                try {
                    handler.onTick(world);
                } catch (Exception e) {
                    LOGGER.error("Error en onTick de fase {}: {}", currentPhase, e.getMessage(), e);
                }
            }
        }
    }

    /**
     * Llamado en END_WORLD_TICK durante una transición.
     * Solo avanza si ya transcurrió el warm-up mínimo de la fase intermedia
     * y el cooldown entre pasos.
     */
    private static void advanceTransition(class_3218 world) {
        // Esperar warm-up mínimo antes de avanzar.
        // Si ya estamos en la fase destino no hace falta esperarlo.
        if (warmupTicksAccumulated < TICKS_WARMUP_AFTER_START && currentPhase != transitionTargetPhase) {
            // The warm-up gates the cooldown, so the two run one after the other. Each
            // intermediate step lasts about 60 + 400 overworld ticks (about 23 s). At the target
            // the warm-up is skipped, so only the 400-tick cooldown runs before the transition
            // completes.
            return;
        }

        // Esperar cooldown entre fases (contado con ticks reales)
        if (transitionCooldown > 0) {
            transitionCooldown--;
            return;
        }

        // Alcanzamos el destino: finalizar transición
        if (currentPhase == transitionTargetPhase) {
            // Once this flag clears, normal mode resumes. On the next tick, if DateManager reports
            // a different phase than the one just reached, changePhase switches to it straight
            // away.
            transitionActive = false;
            transitionTargetPhase = -1;
            warmupTicksAccumulated = 0;

            // Mensaje especial cuando llegamos al lugar exacto
            MinecraftServer server = world.method_8503();
            if (server != null) {
                PhaseHandler finalHandler = phaseHandlers.get(currentPhase);
                String finalName = finalHandler != null ? finalHandler.getPhaseName() : "Fase " + currentPhase;
                server.method_3760().method_43514(
                    class_2561.method_43470("§a✓ Carga de fases completada — " + finalName),
                    false
                );
            }

            LOGGER.info("Transición secuencial completada en fase {}", currentPhase);
            return;
        }

        // Calcular siguiente fase intermedia
        int nextPhase = currentPhase + (transitionTargetPhase > currentPhase ? 1 : -1);
        // The next phase moves one step toward the target. For 2 → 5, the next phase is 3 with 2
        // left; 0 left means the next phase is the target.
        int phasesLeft = java.lang.Math.abs(transitionTargetPhase - nextPhase);

        // Informar al jugador qué fase se está cargando ahora
        MinecraftServer server = world.method_8503();
        if (server != null) {
            PhaseHandler upcoming = phaseHandlers.get(nextPhase);
            String upcomingName = upcoming != null ? upcoming.getPhaseName() : "Fase " + nextPhase;
            String remaining = phasesLeft > 0
                ? " §7(" + phasesLeft + " más después de esta)"
                : " §7(última fase)";
            server.method_3760().method_43514(
                class_2561.method_43470("§e⏳ Cargando → " + upcomingName + remaining),
                false
            );
        }

        // Resetear warmup para la nueva fase y avanzar
        warmupTicksAccumulated = 0;
        // changePhase runs while transitionActive is still true, which suppresses the "Nueva fase"
        // broadcast; the progress message above replaces it.
        changePhase(world, nextPhase);

        // Cooldown antes del siguiente paso
        transitionCooldown = TICKS_BETWEEN_PHASE_STEPS;
    }

    /**
     * Inicia una transición secuencial a la fase indicada.
     * Si targetPhase == currentPhase, envía un mensaje informativo y no hace nada.
     * En otro caso, avanza paso por paso hacia la fase destino.
     *
     * @param world      El mundo del servidor
     * @param targetPhase Fase destino (0-7)
     */
    public static void startTransitionTo(class_3218 world, int targetPhase) {
        // Only keys registered in init, 0 to 7, are accepted.
        if (!phaseHandlers.containsKey(targetPhase)) {
            LOGGER.warn("Se intentó iniciar transición a una fase inexistente: {}", targetPhase);
            return;
        }
        // If a transition is running, the current phase is accepted as the target. The transition
        // then skips the warm-up and finishes after the initial pause.
        if (currentPhase == targetPhase && !transitionActive) {
            // Ya estamos en esa fase, no hay nada que hacer
            MinecraftServer server = world.method_8503();
            if (server != null) {
                PhaseHandler handler = phaseHandlers.get(currentPhase);
                String name = handler != null ? handler.getPhaseName() : "Fase " + currentPhase;
                server.method_3760().method_43514(
                    class_2561.method_43470("§7Ya te encuentras en " + name),
                    false
                );
            }
            return;
        }

        // Si ya había una transición activa, la cancelamos (nuevo objetivo)
        if (transitionActive) {
            LOGGER.info("Cancelando transición anterior (objetivo previo: {}) por nueva solicitud a {}",
                        transitionTargetPhase, targetPhase);
        }

        transitionTargetPhase = targetPhase;
        transitionActive = true;
        warmupTicksAccumulated = 0;

        // Pequeña pausa inicial antes de arrancar la primera fase
        transitionCooldown = TICKS_BEFORE_FIRST_STEP;

        int totalSteps = java.lang.Math.abs(targetPhase - currentPhase);
        // Only the cooldowns are counted here, not the 60-tick warm-ups. For 0 → 7 this gives
        // 100/20 + 7 × 400/20 = 5 + 140 = 145 s.
        int estimatedSeconds = TICKS_BEFORE_FIRST_STEP / 20 + totalSteps * (TICKS_BETWEEN_PHASE_STEPS / 20);

        MinecraftServer server = world.method_8503();
        if (server != null) {
            server.method_3760().method_43514(
                class_2561.method_43470("§e⏳ Iniciando carga de §f" + totalSteps + "§e fase(s)... (~§f" + estimatedSeconds + "§e segundos en total)"),
                false
            );
        }

        LOGGER.info("Transición secuencial iniciada: {} -> {} ({} pasos, ~{}s)",
                    currentPhase, targetPhase, totalSteps, estimatedSeconds);
    }

    /**
     * @return true si hay una transición secuencial activa
     */
    public static boolean isTransitioning() {
        return transitionActive;
    }

    /**
     * Cambia de una fase a otra (lógica interna única).
     */
    private static void changePhase(class_3218 world, int newPhase) {
        // Finalizar la fase actual
        if (currentPhase >= 0) {
            PhaseHandler oldHandler = phaseHandlers.get(currentPhase);
            if (oldHandler != null) {
                try {
                    oldHandler.onPhaseEnd(world);
                    LOGGER.info("Fase {} finalizada: {}", currentPhase, oldHandler.getPhaseName());
                } catch (Exception e) {
                    // A failing onPhaseEnd is only logged, and the switch to the new phase still
                    // happens.
                    LOGGER.error("Error en onPhaseEnd de fase {}: {}", currentPhase, e.getMessage(), e);
                }
            }
        }

        // Actualizar al nuevo modo
        currentPhase = newPhase;

        // Iniciar la nueva fase
        PhaseHandler newHandler = phaseHandlers.get(currentPhase);
        // If no handler is registered, currentPhase is still updated but nothing starts and no
        // message is sent.
        if (newHandler != null) {
            try {
                newHandler.onPhaseStart(world);
                LOGGER.info("Fase {} iniciada: {}", currentPhase, newHandler.getPhaseName());
            } catch (Exception e) {
                LOGGER.error("Error en onPhaseStart de fase {}: {}", currentPhase, e.getMessage(), e);
            }

            // Mensaje global de cambio de fase (solo para cambios normales, no transiciones intermedias)
            if (!transitionActive) {
                MinecraftServer server = world.method_8503();
                if (server != null) {
                    server.method_3760().method_43514(
                        class_2561.method_43470("§6⚠ Nueva fase iniciada: §f" + newHandler.getPhaseName()),
                        false
                    );
                }
            }
        }
    }

    /**
     * Recarga las fases. Cancela transiciones activas y resetea el estado.
     */
    public static void reloadPhases() {
        // Cancelar transición si estaba activa
        if (transitionActive) {
            // currentPhase is left at whatever phase the transition had reached. The next tick
            // compares it against the date and switches if they differ.
            transitionActive = false;
            transitionTargetPhase = -1;
            transitionCooldown = 0;
            warmupTicksAccumulated = 0;
            LOGGER.info("Transición cancelada por reloadPhases()");
        }

        int phase = DateManager.getCurrentPhase();

        if (phase != currentPhase) {
            LOGGER.info("Recargando fases - Cambio detectado de {} a {}", currentPhase, phase);
            // El próximo tick lo detecta: finaliza la fase actual (onPhaseEnd) e inicia la nueva
        } else {
            LOGGER.info("Fases recargadas - Fase actual: {}", currentPhase);
        }
    }

    /**
     * Obtiene el número de la fase actual
     */
    public static int getCurrentPhase() {
        return currentPhase;
    }

    /**
     * Obtiene el handler de la fase actual
     */
    public static PhaseHandler getCurrentHandler() {
        // This returns null while currentPhase is -1, before any phase has started.
        return phaseHandlers.get(currentPhase);
    }

    /**
     * Interfaz para los handlers de fases
     */
    public interface PhaseHandler {
        /**
         * Se llama cuando comienza la fase
         */
        void onPhaseStart(class_3218 world);

        /**
         * Se llama cuando termina la fase
         */
        void onPhaseEnd(class_3218 world);

        /**
         * Se llama en cada tick del mundo
         */
        void onTick(class_3218 world);

        /**
         * Obtiene el nombre de la fase (para mensajes)
         */
        String getPhaseName();
    }
}
