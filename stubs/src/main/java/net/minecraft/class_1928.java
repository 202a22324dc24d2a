// Stand-in for Minecraft's GameRules (class_1928): the boolean rules the mod and the host flows read and set, with their defaults.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.server.MinecraftServer;

public class class_1928 {
    public static final class_4313<class_4310> field_19394 = new class_4313<>("commandBlockOutput", true);
    public static final class_4313<class_4310> field_19395 = new class_4313<>("naturalRegeneration", true);
    public static final class_4313<class_4310> field_20638 = new class_4313<>("doImmediateRespawn", false);
    public static final class_4313<class_4310> field_19390 = new class_4313<>("doMobSpawning", true);

    private final Map<class_4313<?>, class_4315<?>> rules = new HashMap<>();

    @SuppressWarnings("unchecked")
    public <T extends class_4315<T>> T method_20746(class_4313<T> key) {
        return (T) rules.computeIfAbsent(key, k -> new class_4310(k.name, k.defaultValue));
    }

    public static final class class_4313<T extends class_4315<T>> {
        private final String name;
        private final boolean defaultValue;

        class_4313(String name, boolean defaultValue) {
            this.name = name;
            this.defaultValue = defaultValue;
        }

        public String method_20771() {
            return name;
        }
    }

    public abstract static class class_4315<T extends class_4315<T>> {
    }

    public static class class_4310 extends class_4315<class_4310> {
        private final String name;
        private boolean value;

        class_4310(String name, boolean value) {
            this.name = name;
            this.value = value;
        }

        public boolean method_20753() {
            return value;
        }

        /**
         * The game stores the value and runs the rule's change callback with the server; this stub
         * ignores the server argument and prints the new value to standard output instead.
         */
        public void method_20758(boolean value, MinecraftServer server) {
            this.value = value;
            System.out.println("[Server] Gamerule " + name + " is now set to: " + value);
        }
    }
}
