/*
 * Keeps one static on/off flag and stores it as the text true or false in
 * permadeath_mikecrack.txt, inside the directory the server returns for class_5218.field_24188.
 * init reads the file back so the flag survives restarts. enable and disable change the flag and
 * rewrite the file, and isEnabled reports it. The flag is false until init has loaded it.
 */
package com.zensanix.permadeath.Cambios;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.class_5218;
import net.minecraft.server.MinecraftServer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class mikecrack {

    private static final Logger LOGGER = LoggerFactory.getLogger("MikecrackMode");

    private static final String FILE_NAME = "permadeath_mikecrack.txt";

    private static boolean enabled = false;

    /**
     * Registra el MikecrackSpawner.
     */
    public static void registerSpawner() {
    MikecrackSpawner.register();
    }

    public static void init(MinecraftServer server) {
        loadState(server);
        LOGGER.info("Cambio de Mikecrack inicializado — activo: {}", enabled);
    }

    public static boolean isEnabled() {
        return enabled;
    }

    /**
     * Activa Mikecrack y guarda el estado.
     */
    public static void enable(MinecraftServer server) {
        enabled = true;
        // Saving happens after the assignment so the file gets the new value. A failed write is
        // only logged, so the in-memory flag can differ from the one loaded on the next start.
        saveState(server);
        LOGGER.info("Cambio de Mikecrack ACTIVADO — Creepers sin restricciones de spawn.");
    }

    /**
     * Desactiva Mikecrack y guarda el estado.
     */
    public static void disable(MinecraftServer server) {
        enabled = false;
        saveState(server);
        LOGGER.info("Cambio de Mikecrack DESACTIVADO — Creepers vuelven a spawn normal.");
    }

    // ── PERSISTENCIA ──────────────────────────────────────────────────────────

    private static Path getFilePath(MinecraftServer server) {
        // The file name is resolved against the directory that method_27050 returns for
        // field_24188.
        Path worldRoot = server.method_27050(class_5218.field_24188);
        return worldRoot.resolve(FILE_NAME);
    }

    private static void loadState(MinecraftServer server) {
        try {
            Path path = getFilePath(server);
            if (Files.exists(path)) {
                String content = Files.readString(path).trim();
                // parseBoolean ignores case and yields false for any text other than true, so
                // unexpected content turns the mode off.
                enabled = Boolean.parseBoolean(content);
                LOGGER.info("Estado Mikecrack cargado desde disco: {}", enabled);
            } else {
                enabled = false;
            }
        } catch (Exception e) {
            // Any read failure falls back to off instead of propagating, so init still completes.
            LOGGER.error("Error al cargar estado de Mikecrack", e);
            enabled = false;
        }
    }

    private static void saveState(MinecraftServer server) {
        try {
            Path path = getFilePath(server);
            // Creating the parent directories first keeps the write from failing when they do not
            // exist yet.
            Files.createDirectories(path.getParent());
            Files.writeString(path, String.valueOf(enabled));
        } catch (Exception e) {
            LOGGER.error("Error al guardar estado de Mikecrack", e);
        }
    }

}
