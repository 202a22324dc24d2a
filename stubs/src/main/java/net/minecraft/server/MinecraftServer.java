// Stand-in for Minecraft's MinecraftServer: worlds, players, game rules, data packs, lifecycle and the tick loop.
package net.minecraft.server;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CompletableFuture;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.PacketSender;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.resource.conditions.v1.ResourceConditions;
import net.minecraft.class_1863;
import net.minecraft.class_1928;
import net.minecraft.class_1937;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2246;
import net.minecraft.class_2561;
import net.minecraft.class_2794;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3283;
import net.minecraft.class_3324;
import net.minecraft.class_3485;
import net.minecraft.class_3754;
import net.minecraft.class_5218;
import net.minecraft.class_5321;
import net.minecraft.class_5455;
import net.minecraft.class_7157;
import net.minecraft.class_9383;

public class MinecraftServer {
    protected final class_3283 field_4595 = new class_3283();
    private final Path worldDirectory;
    private final Map<class_5321<class_1937>, class_3218> worlds = new LinkedHashMap<>();
    private final class_3324 playerManager = new class_3324();
    private final class_1928 gameRules = new class_1928();
    private final class_1863 recipeManager = new class_1863();
    private final class_3485 structureTemplateManager = new class_3485();
    private final class_5455 registryManager = class_5455.vanilla();
    private class_9383.class_9385 reloadableRegistries;
    private boolean pvpEnabled = true;
    private int ticks;
    private int reloads;

    private final CommandDispatcher<class_2168> commandDispatcher = new CommandDispatcher<>();

    /** The mods' commands are registered with the server's command manager, as it is created. */
    public MinecraftServer(Path worldDirectory) {
        this.worldDirectory = worldDirectory;
        CommandRegistrationCallback.EVENT.invoker().register(commandDispatcher, new class_7157() {
        }, class_2170.class_5364.field_25420);
    }

    /** Loads the data packs, then SERVER_STARTING, the worlds (vanilla and the data's dimensions, a noise one with its
     *  start region generated), SERVER_STARTED. */
    public void start() {
        class_2246.field_10124.method_9564(); // the vanilla blocks are registered, as the game's bootstrap has them
        loadData();
        ServerLifecycleEvents.SERVER_STARTING.invoker().onServerStarting(this);
        addWorld(class_1937.field_25179, worldDirectory.resolve("data"));
        addWorld(class_1937.field_25180, worldDirectory.resolve("DIM-1").resolve("data"));
        addWorld(class_1937.field_25181, worldDirectory.resolve("DIM1").resolve("data"));
        Map<class_2960, JsonObject> worldgen = readData("worldgen");
        for (Map.Entry<class_2960, JsonObject> dimension : readData("dimension").entrySet()) {
            class_2960 id = dimension.getKey();
            class_3218 world = addWorld(class_1937.keyOf(id.toString()),
                    worldDirectory.resolve("dimensions").resolve(id.method_12836()).resolve(id.method_12832()).resolve("data"));
            JsonObject generator = dimension.getValue().getAsJsonObject("generator");
            if (generator.get("type").getAsString().equals("minecraft:noise")) {
                prepareStartRegion(world, class_3754.decode(generator, (folder, ref) -> worldgen(worldgen, folder, ref)));
            }
        }
        ServerLifecycleEvents.SERVER_STARTED.invoker().onServerStarted(this);
    }

    private class_3218 addWorld(class_5321<class_1937> key, Path dataDirectory) {
        class_3218 world = new class_3218(this, key, dataDirectory);
        worlds.put(key, world);
        return world;
    }

    /** A new world of the data generates the chunks within 2 of its spawn's chunk (a bounded area: the start stays
     *  quick). */
    private static void prepareStartRegion(class_3218 world, class_2794 generator) {
        int chunkX = world.method_43126().method_10263() >> 4;
        int chunkZ = world.method_43126().method_10260() >> 4;
        generator.generateArea(world, chunkX - 2, chunkZ - 2, chunkX + 2, chunkZ + 2);
    }

    /** The file data/<namespace>/worldgen/<folder>/<path>.json of the id "namespace:path". */
    private static JsonObject worldgen(Map<class_2960, JsonObject> files, String folder, String ref) {
        class_2960 id = class_2960.method_60654(ref);
        JsonObject json = files.get(class_2960.method_60655(id.method_12836(), folder + "/" + id.method_12832()));
        if (json == null) throw new IllegalStateException("No worldgen/" + folder + " " + ref + " in the data");
        return json;
    }

    /** Host flow 2: one server tick. */
    public void tick() {
        ServerTickEvents.START_SERVER_TICK.invoker().onStartTick(this);
        for (class_3218 world : worlds.values()) world.tick();
        ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(this);
        ticks++;
    }

    /** SERVER_STOPPING, the saved states written, SERVER_STOPPED. */
    public void stop() {
        ServerLifecycleEvents.SERVER_STOPPING.invoker().onServerStopping(this);
        for (class_3218 world : worlds.values()) world.method_17983().method_125();
        ServerLifecycleEvents.SERVER_STOPPED.invoker().onServerStopped(this);
    }

    /** Host: a console line, run as a command (no command is registered yet). */
    public void runCommand(String command) {
        runCommand(new class_2168(this, method_30002(), 4, "Server", null), command);
    }

    /** Host: a command run by the given source; a syntax error goes back to it as an error message. */
    public void runCommand(class_2168 source, String command) {
        try {
            commandDispatcher.execute(command.startsWith("/") ? command.substring(1) : command, source);
        } catch (CommandSyntaxException e) {
            source.method_9213(class_2561.method_43470(e.getMessage()));
        }
    }

    /** Host: a player joins the overworld. */
    public class_3222 joinPlayer(String name) {
        class_3222 player = new class_3222(this, method_30002(), name);
        playerManager.method_14571().add(player);
        System.out.println("[Server] " + name + " joined the game");
        method_30002().method_8649(player);
        ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(player.field_13987, new PacketSender() {
        }, this);
        return player;
    }

    /** Host: a player leaves (DISCONNECT, then out of the world). */
    public void disconnectPlayer(class_3222 player) {
        ServerPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(player.field_13987, this);
        playerManager.method_14571().remove(player);
        player.method_31472();
        System.out.println("[Server] " + player.method_5477().getString() + " left the game");
    }

    /** On the server thread, where the stand-in runs everything, vanilla runs the task at once. */
    public void execute(Runnable task) {
        task.run();
    }

    public class_3324 method_3760() {
        return playerManager;
    }

    public class_1928 method_3767() {
        return gameRules;
    }

    public class_3283 method_3836() {
        return field_4595;
    }

    public class_1863 method_3772() {
        return recipeManager;
    }

    public class_3485 method_27727() {
        return structureTemplateManager;
    }

    public class_5455 method_30611() {
        return registryManager;
    }

    public class_9383.class_9385 method_58576() {
        return reloadableRegistries;
    }

    public boolean method_3852() {
        return pvpEnabled;
    }

    public void method_3815(boolean pvpEnabled) {
        this.pvpEnabled = pvpEnabled;
    }

    public class_3218 method_3847(class_5321<class_1937> key) {
        return worlds.get(key);
    }

    public class_3218 method_30002() {
        return worlds.get(class_1937.field_25179);
    }

    public Iterable<class_3218> method_3738() {
        return Collections.unmodifiableCollection(worlds.values());
    }

    public int method_3780() {
        return ticks;
    }

    public Path method_27050(class_5218 savePath) {
        return worldDirectory.resolve(savePath.method_27423()).normalize();
    }

    /** Host flow 5: the data are read again and their load conditions checked. */
    public CompletableFuture<Void> method_29439(Collection<String> dataPacks) {
        // The pack names are ignored and the reload runs at once, so the future is already
        // complete; Minecraft enables the named packs and completes the future when its
        // asynchronous reload ends.
        loadData();
        return CompletableFuture.completedFuture(null);
    }

    /** How many times the data packs were loaded (the start counts as one). */
    public int getDataLoads() {
        return reloads;
    }

    private void loadData() {
        reloads++;
        Map<class_2960, JsonObject> recipes = new TreeMap<>();
        readData("recipe").forEach((id, json) -> {
            if (ResourceConditions.objectMatchesConditions(json)) recipes.put(id, json);
        });
        recipeManager.load(recipes);
        reloadableRegistries = class_9383.load();
    }

    /** The JSON files under data/<namespace>/<folder>/ on the classpath, by id. */
    private static Map<class_2960, JsonObject> readData(String folder) {
        Map<class_2960, JsonObject> files = new TreeMap<>();
        try {
            Enumeration<URL> roots = MinecraftServer.class.getClassLoader().getResources("data");
            while (roots.hasMoreElements()) {
                URL root = roots.nextElement();
                if (root.getProtocol().equals("file")) {
                    Path data = Path.of(root.toURI());
                    try (Stream<Path> paths = Files.walk(data)) {
                        for (Path file : (Iterable<Path>) paths::iterator) {
                            String relative = data.relativize(file).toString().replace('\\', '/');
                            addFile(files, folder, relative, () -> Files.newInputStream(file));
                        }
                    }
                } else if (root.openConnection() instanceof JarURLConnection connection) {
                    try (JarFile jar = new JarFile(Path.of(connection.getJarFileURL().toURI()).toFile())) {
                        for (JarEntry entry : Collections.list(jar.entries())) {
                            if (entry.getName().startsWith("data/")) {
                                addFile(files, folder, entry.getName().substring(5), () -> jar.getInputStream(entry));
                            }
                        }
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }
        return files;
    }

    private interface Opener {
        InputStream open() throws IOException;
    }

    private static void addFile(Map<class_2960, JsonObject> files, String folder, String relative, Opener opener)
            throws IOException {
        String[] parts = relative.split("/", 3);
        if (parts.length < 3 || !parts[1].equals(folder) || !parts[2].endsWith(".json")) return;
        try (InputStream in = opener.open()) {
            String path = parts[2].substring(0, parts[2].length() - ".json".length());
            // When several classpath roots hold the same id, the one read last replaces the
            // others, while Minecraft resolves such clashes by the order of the enabled data
            // packs.
            files.put(class_2960.method_60655(parts[0], path),
                    JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject());
        }
    }
}
