// Stand-in for Fabric Loader's start-up: reads each fabric.mod.json on the classpath and runs the "main" entrypoints
// once per JVM (the mixins were applied at build time by MixinApplier).
package net.fabricmc.loader.standin;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.fabricmc.api.ModInitializer;

public final class ModLoader {
    private static boolean initialized;

    private ModLoader() {
    }

    public static synchronized void initialize() {
        if (initialized) return;
        initialized = true;
        try {
            for (URL url : Collections.list(ModLoader.class.getClassLoader().getResources("fabric.mod.json"))) {
                try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                    JsonObject mod = JsonParser.parseReader(reader).getAsJsonObject();
                    System.out.println("[Fabric] Loading mod " + mod.get("id").getAsString() + " " + mod.get("version").getAsString());
                    JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
                    if (entrypoints == null || !entrypoints.has("main")) continue;
                    for (JsonElement entrypoint : entrypoints.getAsJsonArray("main")) {
                        // Only whole class names are handled: an adapter key is ignored, and a
                        // member reference such as Class::field fails in Class.forName. Fabric
                        // Loader honours the adapter and accepts member references.
                        String className = entrypoint.isJsonObject()
                                ? entrypoint.getAsJsonObject().get("value").getAsString() : entrypoint.getAsString();
                        ((ModInitializer) Class.forName(className).getDeclaredConstructor().newInstance()).onInitialize();
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Could not create a mod entrypoint", e);
        }
    }
}
