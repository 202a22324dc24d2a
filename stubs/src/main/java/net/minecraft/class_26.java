// Stand-in for Minecraft's PersistentStateManager (class_26): saved states of a world, one file each under data/.
package net.minecraft;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

public class class_26 {
    private final Path directory;
    private final Map<String, class_18> loaded = new HashMap<>();

    public class_26(Path directory) {
        this.directory = directory;
    }

    @SuppressWarnings("unchecked")
    public <T extends class_18> T method_17924(class_18.class_8645<T> type, String id) {
        return (T) loaded.computeIfAbsent(id, key -> {
            Path file = directory.resolve(key + ".dat");
            if (!Files.exists(file)) return type.constructor().get();
            // The compound is read and written here with Java serialization, not as the compressed
            // NBT of Minecraft's state files, and null is passed where Minecraft passes the
            // registry lookup.
            try (ObjectInputStream in = new ObjectInputStream(Files.newInputStream(file))) {
                return type.deserializer().apply((class_2487) in.readObject(), null);
            } catch (IOException | ClassNotFoundException e) {
                throw new IllegalStateException("Could not read " + file, e);
            }
        });
    }

    /** Writes each state that was marked dirty. */
    public void method_125() {
        loaded.forEach((id, state) -> {
            if (!state.method_79()) return;
            try {
                Files.createDirectories(directory);
                try (ObjectOutputStream out = new ObjectOutputStream(Files.newOutputStream(directory.resolve(id + ".dat")))) {
                    out.writeObject(state.method_75(new class_2487(), null));
                }
                state.method_78(false);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
    }
}
