package com.zensanix.permadeath.utils;

import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_124;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1308;
import net.minecraft.class_1928;
import net.minecraft.class_1937;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5218;
import net.minecraft.server.MinecraftServer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Holds storm and mob boost state for one server at a time in static fields. The state is
 * persisted to two text files in the world folder.
 */
public class PermadeathUtils {
    private static final Logger LOGGER = LoggerFactory.getLogger("PermadeathUtils");
    private static long stormTicksRemaining = 0;
    private static boolean uhcModeActive = false;
    public static boolean stormActive = false;
    private static boolean stormEnded = false;
    
    // Variable para rastrear el último boost otorgado
    private static long lastBoostCycle = 0;
    private static int currentBoostLevel = 0;

    // Servidor actual de este mundo
    private static MinecraftServer serverInstance = null;
    
    // Método para obtener la ruta del archivo de estado de la tormenta POR MUNDO
    private static Path getStormFilePath() {
        return getStormFilePath(serverInstance);
    }

    private static Path getStormFilePath(MinecraftServer server) {
        if (server == null) {
            // Callers in this class catch this and log it, so loading or saving without a server
            // leaves the state in memory untouched.
            throw new IllegalStateException("PermadeathUtils no ha sido inicializado con el servidor");
        }
        // Guarda en la carpeta del mundo actual, no global
        Path worldPath = server.method_27050(class_5218.field_24188);
        // Each world keeps its own file under its own save folder.
        return worldPath.resolve("permadeath_storm.txt");
    }
    
    // Método para obtener la ruta del archivo de estado de boosts POR MUNDO
    private static Path getBoostFilePath() {
        return getBoostFilePath(serverInstance);
    }

    private static Path getBoostFilePath(MinecraftServer server) {
        if (server == null) {
            throw new IllegalStateException("PermadeathUtils no ha sido inicializado con el servidor");
        }
        // Guarda en la carpeta del mundo actual, no global
        Path worldPath = server.method_27050(class_5218.field_24188);
        return worldPath.resolve("permadeath_boost.txt");
    }
    
    public static void init() {
        // IMPORTANTE: NO cargar datos globales aquí
        // Solo registrar eventos que cargarán datos específicos del mundo cuando esté disponible
        
        // Inicialización cuando el servidor comienza (para guardar referencia al servidor actual)
        ServerLifecycleEvents.SERVER_STARTED.register(server -> {
            serverInstance = server;
            // Marked before loading so that the tick handler does not load the same files a second
            // time.
            stateLoaded = true; // Marcar que el estado ha sido cargado
            // Cargar datos específicos de ESTE mundo
            loadStormState();
            loadBoostState();
            LOGGER.info("Sistema de tormentas inicializado para este mundo");
        });
        
        // Cuando el servidor se detiene, guardar el estado actual DE ESTE MUNDO
        ServerLifecycleEvents.SERVER_STOPPING.register(server -> {
            saveStormState();
            saveBoostState();
            // Both saves must run before serverInstance is cleared, because the path lookup throws
            // without it and the error would only be logged.
            serverInstance = null;
            stateLoaded = false; // Resetear para el siguiente mundo
            LOGGER.info("Estado de tormenta guardado al detener servidor");
        });
        
        // Registrar evento de tick para el overworld
        ServerTickEvents.END_WORLD_TICK.register(PermadeathUtils::handleStormTick);
    }
    
    /**
     * Carga el estado de la tormenta DESDE EL ARCHIVO DE ESTE MUNDO
     */
    private static void loadStormState() {
        try {
            Path stormPath = getStormFilePath();
            if (Files.exists(stormPath)) {
                String[] lines = Files.readString(stormPath).trim().split("\n");
                // The file holds two lines, the active flag and then the tick count. With fewer
                // lines the current values stay. A parse error is logged and leaves the later
                // fields unchanged.
                if (lines.length >= 2) {
                    stormActive = Boolean.parseBoolean(lines[0]);
                    stormTicksRemaining = Long.parseLong(lines[1]);
                    // A save can land on 1 or 0 remaining ticks while stormActive is still true,
                    // so both count as ended. On the next tick the finish branch then clears the
                    // weather and restores regeneration, instead of the storm staying active with
                    // no time left.
                    stormEnded = stormActive && stormTicksRemaining <= 1; // stormEnded no se guarda: se deduce del tiempo restante
                    LOGGER.info("Tormenta cargada desde mundo: activa={}, ticks={}", stormActive, stormTicksRemaining);
                }
            } else {
                // Este mundo es nuevo, iniciar sin tormenta
                LOGGER.info("No se encontró archivo de tormenta, este es un mundo nuevo");
                // A missing file resets to zero so that values from a world opened earlier in the
                // same process do not carry over.
                stormActive = false;
                stormTicksRemaining = 0;
                stormEnded = false;
            }
        } catch (Exception e) {
            LOGGER.error("Error al cargar estado de tormenta", e);
        }
    }
    
    /**
     * Guarda el estado actual de la tormenta EN EL ARCHIVO DE ESTE MUNDO
     */
    private static void saveStormState() {
        try {
            Path stormPath = getStormFilePath();
            Files.createDirectories(stormPath.getParent());
            // Written in the format loadStormState reads. stormEnded is not stored.
            String data = stormActive + "\n" + stormTicksRemaining;
            Files.writeString(stormPath, data);
            LOGGER.info("Tormenta guardada en mundo: activa={}, ticks={}", stormActive, stormTicksRemaining);
        } catch (Exception e) {
            LOGGER.error("Error al guardar estado de tormenta", e);
        }
    }
    
    /**
     * Carga el estado de los boosts DESDE EL ARCHIVO DE ESTE MUNDO
     */
    private static void loadBoostState() {
        try {
            Path boostPath = getBoostFilePath();
            if (Files.exists(boostPath)) {
                String[] lines = Files.readString(boostPath).trim().split("\n");
                // Same layout: the last cycle, then the level.
                if (lines.length >= 2) {
                    lastBoostCycle = Long.parseLong(lines[0]);
                    currentBoostLevel = Integer.parseInt(lines[1]);
                    LOGGER.info("Estado de boosts cargado desde mundo: lastBoostDay={}, currentBoostLevel={}", lastBoostCycle, currentBoostLevel);
                }
            } else {
                // Este mundo es nuevo, iniciar sin boosts
                LOGGER.info("No se encontró archivo de boosts, este es un mundo nuevo");
                lastBoostCycle = 0;
                currentBoostLevel = 0;
            }
        } catch (Exception e) {
            LOGGER.error("Error al cargar estado de boosts", e);
        }
    }
    
    /**
     * Guarda el estado actual de los boosts EN EL ARCHIVO DE ESTE MUNDO
     */
    private static void saveBoostState() {
        try {
            Path boostPath = getBoostFilePath();
            Files.createDirectories(boostPath.getParent());
            String data = lastBoostCycle + "\n" + currentBoostLevel;
            Files.writeString(boostPath, data);
            LOGGER.info("Estado de boosts guardado en mundo: lastBoostDay={}, currentBoostLevel={}", lastBoostCycle, currentBoostLevel);
        } catch (Exception e) {
            LOGGER.error("Error al guardar estado de boosts", e);
        }
    }
    
    /**
     * Activa una tormenta siguiendo la lógica:
     * - Días múltiplos de 25: 1 unidad
     * - Día 1 al 24: unidades = día
     * - Día 26 en adelante: unidades = (día % 25) + 1
     * - Antes del día 50 cada unidad es 1 hora; desde el día 50, media hora
     */
    public static void triggerStormByDay(class_3218 world) {
        // Only the overworld adds storm time. Other worlds return without changing anything.
        if (world.method_27983() != class_1937.field_25179) return;
        
        // Obtener el día REAL actual sin multiplicación
        long currentDay = DateManager.getCurrentRealDay();
        long hoursForStorm;
        
        long dayMod = currentDay % 25;
        if (dayMod == 0) {
            hoursForStorm = 1;
        } else {
            // Si es la primera tormenta (día 1-25), no sumamos +1
            if (currentDay <= 25) {
                hoursForStorm = dayMod;
            } else {
                hoursForStorm = dayMod + 1;
            }
        }
        
        // Días del 50 en adelante: cada unidad dura la mitad (36000 ticks en vez de 72000)
        long ticksPerUnit;
        if (currentDay >= 50) {
            ticksPerUnit = 36000; // Media hora
        } else {
            ticksPerUnit = 72000; // Una hora
        }
        
        // On day 7 this is 7 x 72000 = 504000 ticks. Day 25 gives 1 x 72000. Day 37 gives (12 + 1)
        // x 72000 = 936000. Day 50 gives 1 x 36000. Day 53 gives (3 + 1) x 36000 = 144000.
        long hoursInTicks = hoursForStorm * ticksPerUnit;
        
        // Si ya hay una tormenta activa, SUMAR al tiempo existente
        // Si no hay tormenta, crear una nueva desde 0
        stormTicksRemaining += hoursInTicks;
        stormActive = true;
        
        // IMPORTANTE: Establecer el clima en el mundo para que REALMENTE llueva
        // Limitar al máximo que acepta Minecraft (int max)
        world.method_27910(0, (int)Math.min(stormTicksRemaining, Integer.MAX_VALUE), true, true);
        
        // Guardar el estado de la tormenta inmediatamente
        saveStormState();
        
        LOGGER.info("Tormenta activada: {} horas (día REAL {}, día en ciclo {})", 
            hoursForStorm, currentDay, dayMod);
    }
    
    // Flag para rastrear si el estado ya fue cargado para este servidor
    private static boolean stateLoaded = false;
    
    // Manejador de tick para el mundo con efectos de tormenta
    private static void handleStormTick(class_3218 world) {
        // Solo procesar para el overworld
        if (world.method_27983() != class_1937.field_25179) return;
        
        // Only the overworld reaches this point, so the countdown below drops by one per server
        // tick, not once per loaded world.
        MinecraftServer server = world.method_8503();
        if (server == null) return;
        
        // Si serverInstance está null, usar el servidor del mundo
        if (serverInstance == null) {
            serverInstance = server;
        }
        
        // Cargar estado solo la primera vez que se procesa un tick
        if (!stateLoaded) {
            // This covers ticks that arrive before the start event has run. stateLoaded is cleared
            // on stop and by clearRuntimeState, so each server loads its files once.
            loadStormState();
            loadBoostState();
            stateLoaded = true;
            LOGGER.info("Sistema de tormentas inicializado desde tick (servidor integrado)");
        }
        
        long currentDay = DateManager.getCurrentRealDay();
        
        // Verificar si llega un nuevo ciclo de 25 días
        checkAndApplyBuffsEvery25Days(world);
        
        // Si hay tiempo de tormenta restante, seguir procesándola
        if (stormTicksRemaining > 0) {
            stormTicksRemaining--;
            
            // Efecto intermitente a jugadores expuestos a la lluvia desde el día 40
            if (world.method_27983() == class_1937.field_25179) {
                // No effect applies before day 40. The bands are 40-49, 50-59 and 60 onward.
                if (currentDay >= 40 && currentDay < 50) {
                    // Día 40-49: probabilidad de 1 entre 10000 por tick
                    for (class_3222 player : server.method_3760().method_14571()) {
                        if (player.method_37908().method_27983() == class_1937.field_25179 && 
                            world.method_8520(player.method_24515()) && world.method_8311(player.method_24515())) {
                            // The chance is 1 in 10000 per exposed player per tick. At 20 ticks a
                            // second that averages one hit per 500 seconds of exposure.
                            if (world.field_9229.method_43048(10000) == 0) {
                                // 1200 ticks is 60 seconds.
                                player.method_6092(new class_1293(class_1294.field_5919, 1200, 0, false, true));
                            }
                        }
                    }
                } else if (currentDay >= 50 && currentDay < 60) {
                    // Día 50-59: probabilidad de 1 entre 7500 por tick
                    for (class_3222 player : server.method_3760().method_14571()) {
                        if (player.method_37908().method_27983() == class_1937.field_25179 && 
                            world.method_8520(player.method_24515()) && world.method_8311(player.method_24515())) {
                            // At 1 in 7500, that is about one hit per 375 seconds.
                            if (world.field_9229.method_43048(7500) == 0) {
                                player.method_6092(new class_1293(class_1294.field_5919, 1200, 0, false, true));
                            }
                        }
                    }
                } else if (currentDay >= 60) {
                    // ENDGAME: probabilidad de 1 entre 5000 por tick
                    for (class_3222 player : server.method_3760().method_14571()) {
                        if (player.method_37908().method_27983() == class_1937.field_25179 && 
                            world.method_8520(player.method_24515()) && world.method_8311(player.method_24515())) {
                            // At 1 in 5000, that is about one hit per 250 seconds.
                            if (world.field_9229.method_43048(5000) == 0) {
                                player.method_6092(new class_1293(class_1294.field_5919, 1200, 0, false, true));
                            }
                        }
                    }
                }
            }
            
            // Mostrar timer cada 20 ticks (1 segundo)
            if (stormTicksRemaining % 20 == 0) {
                displayStormTimer(server);
                
                // APLICAR BUFFS A TODAS LAS MOBS
                // Nivel 1 a los 25, nivel 2 a los 50, nivel 3 a los 75, nivel 4 a los 100...
                if (currentBoostLevel > 0) {
                    // The level equals the 25-day cycle and the amplifier is one less, so day 50
                    // gives level 2 and amplifier 1.
                    int amplifier = currentBoostLevel - 1;
                    // Aplicar en todas las dimensiones, no solo overworld
                    for (class_3218 level : server.method_3738()) {
                        for (class_1297 entity : level.method_27909()) {
                            if (entity instanceof class_1308 mob) {
                                // Each effect lasts 60 ticks and is reapplied every 20, so it
                                // never lapses while the storm runs. It fades within 3 seconds
                                // after the storm ends.
                                mob.method_6092(new class_1293(class_1294.field_5910, 60, amplifier, false, true));
                                mob.method_6092(new class_1293(class_1294.field_5907, 60, amplifier, false, true));
                                mob.method_6092(new class_1293(class_1294.field_5904, 60, amplifier, false, true));
                            }
                        }
                    }
                }
            }
            
            // Si estamos en modo UHC (día 50+), deshabilitar la regeneración natural
            if (currentDay >= 50 && stormActive && !uhcModeActive) {
                updateNaturalRegeneration(server, false);
                uhcModeActive = true;
            }
            
            // Asegurarse de que la tormenta se mantenga activa
            if (!world.method_8419() || !world.method_8546()) {
                // Limitar al máximo que acepta Minecraft
                long ticksToSet = Math.min(stormTicksRemaining, Integer.MAX_VALUE);
                // Capping before the int cast keeps a stacked total above Integer.MAX_VALUE from
                // wrapping to a negative value.
                world.method_27910(0, (int)ticksToSet, true, true);
            }
            
            // Guardar el estado periódicamente (cada 20 segundos)
            if (stormTicksRemaining % 400 == 0) {
                saveStormState();
            }

            // Set when the counter reaches 1, one tick before it hits 0. The finish branch runs on
            // the first tick after 0, so the end is handled exactly once.
            if (stormTicksRemaining == 1) {
                stormEnded = true;
            }
            
        } else if (stormActive && stormEnded) {
            // La tormenta terminó
            stormActive = false;
            
            // Desactivar la tormenta en el clima
            world.method_27910(6000, 0, false, false); // Clima despejado por 5 minutos
            
            // Restaurar regeneración natural si estábamos en modo UHC
            if (uhcModeActive) {
                updateNaturalRegeneration(server, true);
                uhcModeActive = false;
            }
            
            // Guardar el estado
            saveStormState();
            
            // Notificar a todos los jugadores
            class_2561 tellrawMessage = class_2561.method_43473()
                            .method_10852(
                                class_2561.method_43470("La Tormenta ha finalizado...")
                                    .method_27694(style -> style.method_10977(class_124.field_1080).method_10982(true))
                            );
            server.method_3760().method_43514(tellrawMessage, false);
            
            LOGGER.info("Tormenta finalizada");
            stormEnded = false;
        }
    }
    
    /**
     * Muestra un timer con el tiempo restante de la tormenta
     */
    private static void displayStormTimer(MinecraftServer server) {
        if (stormTicksRemaining <= 0) return;
        
        // Convertir ticks a horas:minutos:segundos
        long totalSeconds = stormTicksRemaining / 20; // 20 ticks = 1 segundo
        long hours = totalSeconds / 3600;
        long minutes = (totalSeconds % 3600) / 60;
        long seconds = totalSeconds % 60;
        
        // Formatear el timer
        String timeString = String.format("%02d:%02d:%02d", hours, minutes, seconds);
        
        // Crear un mensaje con formato (sobre la hotbar)
        class_2561 timerMessage = class_2561.method_43470("Quedan: " + timeString + " de tormenta")
                .method_27694(style -> style.method_10977(class_124.field_1080));
        
        // Enviar a todos los jugadores
        for (class_3222 player : server.method_3760().method_14571()) {
            // Enviar el mensaje sobre la barra de acción (hotbar)
            player.method_43502(timerMessage, true);
        }
    }
    
    /**
     * Limpia las variables estáticas en memoria.
     */
    public static void clearRuntimeState() {
        // Only memory is cleared and the files keep their contents. With stateLoaded false, the
        // next overworld tick reloads them.
        stormTicksRemaining = 0;
        stormActive = false;
        stormEnded = false;
        uhcModeActive = false;
        lastBoostCycle = 0;
        currentBoostLevel = 0;
        serverInstance = null;
        stateLoaded = false;
        LOGGER.info("Variables estáticas de PermadeathUtils limpiadas en memoria (sin tocar archivos).");
    }

    public static void resetStorm(MinecraftServer server) {
        stormTicksRemaining = 0;
        stormActive = false;
        stormEnded = false;
        lastBoostCycle = 0;
        currentBoostLevel = 0;
        uhcModeActive = false;
        
        // Restaurar regeneración permanentemente (limpiar cualquier estado de UHC)
        updateNaturalRegeneration(server, true);
        
        // Limpiar el clima en el overworld
        class_3218 overworld = server.method_3847(class_1937.field_25179);
        if (overworld != null) {
            // 6000 ticks is 5 minutes at 20 ticks a second.
            overworld.method_27910(6000, 0, false, false);
        }
        
        // Guardar estados reseteados en archivo
        try {
            // This uses the server passed in rather than serverInstance, so the reset files are
            // written even when serverInstance is null.
            Path stormPath = getStormFilePath(server);
            Files.createDirectories(stormPath.getParent());
            Files.writeString(stormPath, stormActive + "\n" + stormTicksRemaining);
        } catch (Exception e) {
            LOGGER.error("Error al guardar estado de tormenta (reset)", e);
        }
        
        try {
            Path boostPath = getBoostFilePath(server);
            Files.createDirectories(boostPath.getParent());
            Files.writeString(boostPath, lastBoostCycle + "\n" + currentBoostLevel);
        } catch (Exception e) {
            LOGGER.error("Error al guardar estado de boosts (reset)", e);
        }
        
        LOGGER.info("Tormenta reiniciada manualmente y clima despejado.");
    }

    private static void updateNaturalRegeneration(MinecraftServer server, boolean enable) {
        server.method_3767()
                .method_20746(class_1928.field_19395)
                .method_20758(enable, server);
    }

    // Método auxiliar para verificar si los jugadores pueden dormir durante una tormenta
    public static boolean canSleepDuringStorm() {
        return !stormActive;
    }
    
    // Método para obtener el día actual REAL
    public static long getCurrentRealDay() {
        return DateManager.getCurrentRealDay();
    }
    
    // Métodos para verificar etiquetas de jugadores
    public static boolean hasDeathTag(class_3222 player) {
        // This is an exact, case-sensitive match on the tag "muerte1".
        return player.method_5752().contains("muerte1");
    }
    
    // Métodos adicionales que podrían ser útiles
    public static boolean isStormActive() {
        return stormActive;
    }
    
    public static long getStormTicksRemaining() {
        return stormTicksRemaining;
    }
    
    /**
     * Verifica si ha llegado un nuevo ciclo de 25 días y aplica los buffs correspondientes
     */
    public static void checkAndApplyBuffsEvery25Days(class_3218 world) {
        long currentDay = DateManager.getCurrentRealDay();
        
        // A day of 0 or below changes nothing.
        if (currentDay <= 0) return;
        
        // Calcular en qué ciclo estamos (el día 25 es el primer ciclo, 50 el segundo, etc.)
        long currentCycle = currentDay / 25;
        
        // Si estamos en un nuevo ciclo, aplicar buffs correspondientes
        if (currentCycle > lastBoostCycle) {
            lastBoostCycle = currentCycle;
            currentBoostLevel = (int) currentCycle;
            saveBoostState();
            LOGGER.info("Ciclo de 25 días alcanzado - Día: {}, Nivel de buffs: {}", currentDay, currentBoostLevel);
        }
    }
}
