/*
 * Keeps a shared per-player count map, keyed by UUID and held by HyperGoldenApplePlus, in a
 * pretty-printed JSON file inside the world's data folder. register ties loading to server start
 * and saving to server stop, so the map is filled from disk when a world opens and written back
 * when it closes. Both directions go through a String-keyed copy, because the JSON object keys are
 * text while the live map uses UUIDs. I/O errors are logged rather than thrown.
 */
package com.zensanix.permadeath.items;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.minecraft.class_5218;
import net.minecraft.server.MinecraftServer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class HyperAppleDataManager {
    private static final Logger LOGGER = LoggerFactory.getLogger("HyperAppleData");
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final String FILE_NAME = "hyper_apple_consumed.json";
    
    public static void register() {
        // Both handlers receive the starting or stopping server, so getDataFile resolves the file
        // inside that server's world each time.
        ServerLifecycleEvents.SERVER_STARTING.register(HyperAppleDataManager::loadData);
        ServerLifecycleEvents.SERVER_STOPPING.register(HyperAppleDataManager::saveData);
        LOGGER.info("Sistema de persistencia de Hyper Golden Apple registrado (Modo Map)");
    }
    
    private static void saveData(MinecraftServer server) {
        File dataFile = getDataFile(server);
        
        // FileWriter truncates any existing file on open, so each save rewrites the whole file; an
        // empty map is written as {}.
        try (FileWriter writer = new FileWriter(dataFile)) {
            Map<UUID, Integer> playersMap = HyperGoldenApplePlus.getConsumedPlayersMap();
            
            // Convert UUID keys to String for serialization
            Map<String, Integer> stringMap = new HashMap<>();
            playersMap.forEach((uuid, count) -> stringMap.put(uuid.toString(), count));
            
            GSON.toJson(stringMap, writer);
            LOGGER.info("Datos de Hyper Golden Apple guardados: {} registros", stringMap.size());
        } catch (IOException e) {
            LOGGER.error("Error al guardar datos de Hyper Golden Apple", e);
        }
    }
    
    private static void loadData(MinecraftServer server) {
        File dataFile = getDataFile(server);
        
        // A missing file, as on a world's first start, leaves the in-memory map exactly as it was.
        if (!dataFile.exists()) {
            return;
        }
        
        try (FileReader reader = new FileReader(dataFile)) {
            Type mapType = new TypeToken<Map<String, Integer>>(){}.getType();
            Map<String, Integer> stringMap = GSON.fromJson(reader, mapType);
            
            // Gson returns null for an empty file, and in that case the current map is kept rather
            // than cleared.
            if (stringMap != null) {
                Map<UUID, Integer> playersMap = HyperGoldenApplePlus.getConsumedPlayersMap();
                // Clearing first makes the load replace entries instead of merging, so a UUID
                // absent from the file loses any count already held in memory.
                playersMap.clear();
                
                stringMap.forEach((uuidStr, count) -> {
                    // A key that is not a valid UUID string, such as "abc", is skipped with a
                    // warning, and the remaining entries still load.
                    try {
                        playersMap.put(UUID.fromString(uuidStr), count);
                    } catch (IllegalArgumentException e) {
                        LOGGER.warn("UUID inv\u00e1lido omitido: {}", uuidStr);
                    }
                });
                
                LOGGER.info("Datos de Hyper Golden Apple cargados: {} registros", playersMap.size());
            }
        } catch (IOException e) {
            LOGGER.error("Error al cargar datos de Hyper Golden Apple", e);
        }
    }
    
    private static File getDataFile(MinecraftServer server) {
        // The file always resolves to the directory from method_27050 with field_24188, then
        // data/hyper_apple_consumed.json.
        File worldDir = server.method_27050(class_5218.field_24188).toFile();
        File dataDir = new File(worldDir, "data");
        
        // Creating the folder here lets both save and load call this without checking first.
        if (!dataDir.exists()) {
            dataDir.mkdirs();
        }
        
        return new File(dataDir, FILE_NAME);
    }
}
