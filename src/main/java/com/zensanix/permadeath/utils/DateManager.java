package com.zensanix.permadeath.utils;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;

import net.minecraft.class_5218;
import net.minecraft.server.MinecraftServer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Gestor de fechas reales del timestamp del sistema.
 * Calcula el día actual basándose en la diferencia entre la fecha inicial
 * y la fecha actual de la computadora.
 */
public class DateManager {

    /**
     * All state is static, so only one world's dates are tracked at a time.
     */
    private static final Logger LOGGER = LoggerFactory.getLogger("PermadeathDateManager");
    private static final DateTimeFormatter FORMATTER = DateTimeFormatter.ofPattern("dd/MM/yyyy");

    // Fecha de inicio del mundo (día 1)
    private static LocalDate startDate = null;

    // Día máximo
    private static final int MAX_DAYS = 70;

    // Servidor cuyo mundo guarda la fecha inicial
    private static MinecraftServer serverInstance = null;

    // Cache del día anterior
    private static long lastKnownDay = -1;

    // ── Modo speedrun ─────────────────────────────────────────────────────────
    private static boolean speedrunEnabled = false;
    private static long speedrunIntervalTicks = 0;
    private static long speedrunElapsedTicks = 0;
    private static long speedrunDay = 1;

    /**
     * Inicializa el gestor de fechas con la instancia del servidor.
     */
    public static void init(MinecraftServer server) {
        // Must run before serverInstance is assigned, because reset() clears it. This also drops
        // the start date and speedrun state left by a previously loaded world.
        reset();
        DateManager.serverInstance = server;
        loadStartDate();

        if (startDate == null) {
            setStartDate(LocalDate.now());
        }

        LOGGER.info("Sistema de fechas inicializado - Fecha de inicio: {}", formatDate(startDate));
    }

    /**
     * Obtiene la ruta del archivo donde se guarda la fecha de inicio específica de cada mundo.
     */
    private static Path getConfigPath() {
        // loadStartDate and saveStartDate catch this. Before init, the start date only changes in
        // memory.
        if (serverInstance == null) {
            throw new IllegalStateException("DateManager no ha sido inicializado con el servidor");
        }
        // Esto guarda el archivo dentro de la carpeta 'saves/NombreMundo/permadeath_date.txt'
        Path worldPath = serverInstance.method_27050(class_5218.field_24188);
        return worldPath.resolve("permadeath_date.txt");
    }

    /**
     * Carga la fecha de inicio desde el archivo del mundo.
     */
    private static void loadStartDate() {
        try {
            Path configPath = getConfigPath();

            if (Files.exists(configPath)) {
                String dateStr = Files.readString(configPath).trim();

                /* Verificacion de si el archivo esta vacio*/
                if (dateStr.isEmpty()) {
                    LOGGER.warn("El archivo de fecha está vacío. Creando nueva fecha...");
                    setStartDate(LocalDate.now());
                    return;
                }

                // The stored text must match dd/MM/yyyy. Any other text goes to the
                // DateTimeParseException branch, which overwrites the file with today.
                startDate = LocalDate.parse(dateStr, FORMATTER);
                LOGGER.info("Fecha de inicio cargada desde mundo: {}", formatDate(startDate));
            } else {
                LOGGER.info("No se encontró archivo de fecha, este es un mundo nuevo");
                // Si no existe, se crea con la fecha de hoy (Día 1)
                setStartDate(LocalDate.now());
            }
        } catch (DateTimeParseException e) {
            LOGGER.error("Fecha de inicio ilegible. Se guarda hoy como nueva fecha de inicio.", e);
            setStartDate(LocalDate.now());
        } catch (Exception e) {
            LOGGER.error("Error crítico al cargar fecha. Reseteando a hoy para evitar crash.", e);
            // The file is deliberately not rewritten here. An I/O failure leaves the stored date
            // as it was for the next load.
            startDate = LocalDate.now(); // Fallback de seguridad a "Hoy" si falla la lectura
        }
    }

    /**
     * Guarda la fecha de inicio en el archivo del mundo.
     */
    private static void saveStartDate() {
        try {
            Path configPath = getConfigPath();
            Files.createDirectories(configPath.getParent());
            Files.writeString(configPath, formatDate(startDate));
            LOGGER.info("Fecha de inicio guardada en mundo: {}", formatDate(startDate));
        } catch (Exception e) {
            LOGGER.error("Error al guardar fecha de inicio", e);
        }
    }

    /**
     * Establece la fecha de inicio.
     */
    public static void setStartDate(LocalDate date) {
        DateManager.startDate = date;
        saveStartDate();
    }

    /**
     * Obtiene el día actual del mundo (1-70).
     * Calcula basándose en la diferencia entre la fecha actual del sistema y la fecha de inicio.
     * @return El número del día actual (1-70)
     */
    public static long getCurrentRealDay() {
        // En modo speedrun retorna el día simulado
        if (speedrunEnabled) {
            // Clamps the simulated day to 1..MAX_DAYS, the same range as real days.
            if (speedrunDay > MAX_DAYS) return MAX_DAYS;
            if (speedrunDay < 1) return 1;
            return speedrunDay;
        }

        if (startDate == null) {
            LOGGER.warn("startDate es null, retornando día 1");
            return 1;
        }

        LocalDate today = LocalDate.now();
        // Example: a start date three days ago gives 3, so this is day 4. A start date after
        // today, such as one reached by moving the clock back, gives a negative count that is
        // clamped to day 1.
        long daysBetween = ChronoUnit.DAYS.between(startDate, today);

        // daysBetween = 0 significa el mismo día, por lo que sería día 1
        long currentDay = daysBetween + 1;
        if (currentDay > MAX_DAYS) {
            currentDay = MAX_DAYS; // Limitar al máximo
        } else if (currentDay < 1) {
            currentDay = 1;
        }

        return currentDay;
    }

    /**
     * Establece una fecha de inicio personalizada para calcular el día actual.
     * @param server La instancia del servidor (puede ser null si ya fue inicializado previamente)
     * @param targetDay El día en el que se quiere estar ahora mismo
     */
    public static void setCurrentDay(MinecraftServer server, long targetDay) {
        // Si nos pasan el servidor y la variable serverInstance sigue en null,
        // la inicializamos aquí mismo.
        if (serverInstance == null && server != null) {
            // Lets a call made before init still write the file. An existing serverInstance is
            // never replaced.
            serverInstance = server;
        }

        if (targetDay < 1) targetDay = 1;
        if (targetDay > MAX_DAYS) targetDay = MAX_DAYS;

        LocalDate today = LocalDate.now();
        // Example: targetDay 5 stores today minus 4 days, so getCurrentRealDay returns 4 + 1 = 5
        // today.
        LocalDate newStartDate = today.minusDays(targetDay - 1);
        setStartDate(newStartDate);
        LOGGER.info("Día cambiado a {} (nueva fecha de inicio: {})", targetDay, formatDate(newStartDate));
        // Lets listeners see the new day without waiting for it to change naturally.
        DayChangeHandler.forceImmediateCheck();
    }

    /**
     * Obtiene la fecha de inicio.
     * @return La fecha de inicio del mundo
     */
    public static LocalDate getStartDate() {
        if (startDate == null) {
            LOGGER.warn("startDate es null al intentar obtenerla");
            return LocalDate.now(); // Fallback seguro
        }
        return startDate;
    }

    /**
     * Formatea una fecha a string (dd/MM/yyyy).
     * @param date La fecha a formatear
     * @return String formateado
     */
    public static String formatDate(LocalDate date) {
        return date.format(FORMATTER);
    }

    /**
     * Obtiene información del estado actual del sistema de fechas.
     * @return String con información formateada
     */
    public static String getStatusInfo() {
        long currentDay = getCurrentRealDay();
        LocalDate today = LocalDate.now();

        if (speedrunEnabled) {
            // 1200 ticks make one minute (20 per second). Example: 72000 ticks shows "1h", 4800
            // shows "4m", and 90 minutes shows "90m". Intervals under 1200 ticks show "0m".
            long totalMinutes = speedrunIntervalTicks / 1200L;
            String intervalDisplay = (totalMinutes >= 60 && totalMinutes % 60 == 0)
                    ? (totalMinutes / 60) + "h"
                    : totalMinutes + "m";
            return String.format(
                    "§6=== Sistema de Días (§dSPEEDRUN§6) ===\n" +
                            "§7Cambio de día cada: §f%s\n" +
                            "§7Día actual: §f%d§7/§f%d\n" +
                            "§7Fase: %s",
                    intervalDisplay,
                    currentDay,
                    MAX_DAYS,
                    getPhaseInfo(currentDay)
            );
        }

        return String.format(
                "§6=== Sistema de Días Reales ===\n" +
                        "§7Fecha de inicio: §f%s\n" +
                        "§7Fecha actual: §f%s\n" +
                        "§7Día actual: §f%d§7/§f%d\n" +
                        "§7Fase: %s",
                formatDate(startDate),
                formatDate(today),
                currentDay,
                MAX_DAYS,
                getPhaseInfo(currentDay)
        );
    }

    /**
     * Obtiene información sobre en qué fase del juego estás según el día.
     * @param day El día actual
     * @return String con información de la fase
     */
    private static String getPhaseInfo(long day) {
        // These labels count from 1, while getCurrentPhase numbers the same ranges from 0.
        if (day <= 9) return "§aFase 1 (Días 1-9)";
        if (day <= 19) return "§eFase 2 (Días 10-19)";
        if (day <= 29) return "§6Fase 3 (Días 20-29)";
        if (day <= 39) return "§cFase 4 (Días 30-39)";
        if (day <= 49) return "§4Fase 5 (Días 40-49)";
        if (day <= 59) return "§5Fase 6 (Días 50-59)";
        if (day <= 69) return "§dFase 7 (Días 60-69)";
        return "§dFase 8 (Día 70)";
    }

    /**
     * Obtiene la fase actual (0-7) basándose en el día.
     * Fase 0: Días 1-9
     * Fase 1: Días 10-19
     * Fase 2: Días 20-29
     * Fase 3: Días 30-39
     * Fase 4: Días 40-49
     * Fase 5: Días 50-59
     * Fase 6: Días 60-69
     * Fase 7: Día 70
     * @return Número de fase (0-7)
     */
    public static int getCurrentPhase() {
        long day = getCurrentRealDay();
        if (day <= 9) return 0;
        // Example: day 35 gives 3 and day 70 gives 7. Day is never above MAX_DAYS, so 7 is the
        // largest result.
        return (int) (day / 10);
    }

    /**
     * Verifica si el día ha cambiado desde la última vez.
     * @return true si es un nuevo día, false si es el mismo día
     */
    public static boolean checkAndUpdateDay() {
        long currentDay = getCurrentRealDay();
        // lastKnownDay starts at -1, so the first call after init, reset or a speedrun toggle
        // always reports a change.
        if (currentDay != lastKnownDay) {
            lastKnownDay = currentDay;
            return true;
        }
        return false;
    }

    /**
     * Resetea el gestor de fechas.
     */
    public static void reset() {
        startDate = null;
        serverInstance = null;
        lastKnownDay = -1;
        // Only acts if speedrun was on. The speedrun counters are reinitialised whenever it is
        // enabled again.
        disableSpeedrun();
    }

    // ── Speedrun ──────────────────────────────────────────────────────────────

    public static void enableSpeedrun(long intervalTicks) {
        // Always restarts at simulated day 1, regardless of the real day or the stored start date.
        speedrunEnabled = true;
        speedrunIntervalTicks = intervalTicks;
        speedrunElapsedTicks = 0;
        speedrunDay = 1;
        lastKnownDay = -1;
        LOGGER.info("Modo speedrun ACTIVADO - {} ticks por día simulado", intervalTicks);
    }

    public static void disableSpeedrun() {
        if (!speedrunEnabled) return;
        speedrunEnabled = false;
        speedrunIntervalTicks = 0;
        speedrunElapsedTicks = 0;
        speedrunDay = 1;
        lastKnownDay = -1;
        LOGGER.info("Modo speedrun DESACTIVADO - volviendo a días reales");
    }

    public static boolean isSpeedrunEnabled() {
        return speedrunEnabled;
    }

    public static long getSpeedrunIntervalTicks() {
        return speedrunIntervalTicks;
    }

    /**
     * Debe ser llamado cada tick del servidor cuando el speedrun está activo.
     * Avanza un día simulado cuando se alcanza el umbral de ticks.
     */
    public static void tickSpeedrun() {
        if (!speedrunEnabled) return;
        speedrunElapsedTicks++;
        // With an interval of 0 or less this passes on every tick, advancing one day per tick.
        // Example: an interval of 24000 advances one day every 24000 calls.
        if (speedrunElapsedTicks >= speedrunIntervalTicks) {
            speedrunElapsedTicks = 0;
            // The simulated day stops at MAX_DAYS. Ticks keep counting but no longer change it.
            if (speedrunDay < MAX_DAYS) {
                speedrunDay++;
            }
        }
    }
}
