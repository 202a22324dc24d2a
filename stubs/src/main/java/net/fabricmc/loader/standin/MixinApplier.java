// Stand-in for Fabric Loader: applies the mod's mixins to the stand-in classes at build time.
package net.fabricmc.loader.standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.llamalad7.mixinextras.MixinExtrasBootstrap;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.extensibility.IMixinConfig;
import org.spongepowered.asm.mixin.extensibility.IMixinErrorHandler;
import org.spongepowered.asm.mixin.extensibility.IMixinInfo;
import org.spongepowered.asm.mixin.transformer.Config;

/**
 * Usage: {@code MixinApplier <output directory>}, with the output directory, the stand-in jar and Mixin on the
 * classpath. Transforms each class of the stand-in jar and writes those that changed into the output directory.
 */
public class MixinApplier implements IMixinErrorHandler {
    public static void main(String[] args) throws Exception {
        Path out = Path.of(args[0]);
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        // The output directory may hold a transformed copy of the marker class: skip it.
        String path = Collections.list(loader.getResources("net/minecraft/server/MinecraftServer.class")).stream()
                .filter(url -> url.getProtocol().equals("jar")).map(URL::getPath).findFirst()
                .orElseThrow(() -> new IllegalStateException("the stand-in jar is not on the classpath"));
        try (JarFile jar = new JarFile(Path.of(new URI(path.substring(0, path.indexOf("!/")))).toFile())) {
            List<JarEntry> classes = Collections.list(jar.entries()).stream()
                    .filter(e -> e.getName().endsWith(".class") && !e.getName().contains("-")) // not module-info, META-INF/...
                    .toList();
            // Copies from an earlier run would stand before the jar on the classpath.
            for (JarEntry entry : classes) {
                Files.deleteIfExists(out.resolve(entry.getName()));
            }

            List<String> configs = new ArrayList<>();
            // Only the first fabric.mod.json found on the classpath is read, whereas Fabric Loader
            // gathers the mixin configs of every loaded mod.
            try (InputStream in = loader.getResourceAsStream("fabric.mod.json")) {
                JsonObject mod = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8))
                        .getAsJsonObject();
                if (mod.has("mixins")) {
                    for (JsonElement e : mod.getAsJsonArray("mixins")) {
                        // The environment key of an object entry is ignored, so client-only
                        // configs are loaded here too. Fabric Loader adds only the configs whose
                        // environment matches the running side.
                        configs.add(e.isJsonObject() ? e.getAsJsonObject().get("config").getAsString()
                                : e.getAsString());
                    }
                }
            }

            MixinBootstrap.init();
            MixinExtrasBootstrap.init();
            // The side is fixed to SERVER, whereas Fabric Loader sets the side the game is
            // actually running on.
            MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.SERVER);
            Mixins.registerErrorHandlerClass(MixinApplier.class.getName());
            for (String config : configs) {
                Mixins.addConfiguration(config);
            }
            Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
            gotoPhase.setAccessible(true);
            gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
            gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
            List<Config> loaded = List.copyOf(Mixins.getConfigs());
            for (String config : configs) {
                if (loaded.stream().noneMatch(c -> c.getName().equals(config))) {
                    fail("mixin config " + config + " was not loaded");
                }
            }

            int written = 0;
            for (JarEntry entry : classes) {
                String name = entry.getName().substring(0, entry.getName().length() - 6).replace('/', '.');
                byte[] bytes;
                try (InputStream in = jar.getInputStream(entry)) {
                    bytes = in.readAllBytes();
                }
                byte[] result = StandinMixinService.transformer.transformClassBytes(name, name, bytes);
                if (!Arrays.equals(bytes, result)) {
                    Path file = out.resolve(entry.getName());
                    Files.createDirectories(file.getParent());
                    Files.write(file, result);
                    System.out.println("Mixins applied to " + name);
                    written++;
                }
            }
            for (Config config : loaded) {
                for (String target : config.getConfig().getTargets()) {
                    if (jar.getEntry(target.replace('.', '/') + ".class") == null) {
                        fail(config.getName() + ": the target " + target + " is not in the stand-in jar");
                    }
                }
            }
            if (StandinMixinService.errors > 0) {
                fail(StandinMixinService.errors + " mixin error(s), see above");
            }
            System.out.println("Mixins: " + configs.size() + " config(s), " + written + " class(es) written to " + out);
        }
    }

    private static void fail(String message) {
        System.err.println("MixinApplier: " + message);
        System.exit(1);
    }

    @Override
    public ErrorAction onPrepareError(IMixinConfig config, Throwable th, IMixinInfo mixin, ErrorAction action) {
        return ErrorAction.ERROR;
    }

    @Override
    public ErrorAction onApplyError(String targetClassName, Throwable th, IMixinInfo mixin, ErrorAction action) {
        return ErrorAction.ERROR;
    }
}
