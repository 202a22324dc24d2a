// Stand-in for Minecraft's World (class_1937): the members this mod uses, with plain state (no blocks yet).
package net.minecraft;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.server.MinecraftServer;

public abstract class class_1937 {
    public static final class_5321<class_1937> field_25179 = keyOf("overworld");
    public static final class_5321<class_1937> field_25180 = keyOf("the_nether");
    public static final class_5321<class_1937> field_25181 = keyOf("the_end");

    public final class_5819 field_9229 = class_5819.method_43047();
    public final boolean field_9236 = false;
    private final class_5321<class_1937> registryKey;
    private final class_8109 damageSources = new class_8109();
    private final Map<class_2338, class_2680> blocks = new HashMap<>();
    protected boolean raining;
    protected boolean thundering;
    protected long time;
    protected long timeOfDay;

    protected class_1937(class_5321<class_1937> registryKey) {
        this.registryKey = registryKey;
    }

    /** The key of a dimension by its id (host side). */
    public static class_5321<class_1937> keyOf(String id) {
        return class_5321.method_29179(class_7924.field_41223, class_2960.method_60654(id));
    }

    public abstract MinecraftServer method_8503();

    public class_5321<class_1937> method_27983() {
        return registryKey;
    }

    public boolean method_8419() {
        return raining;
    }

    public boolean method_8546() {
        return thundering;
    }

    public class_2680 method_8320(class_2338 pos) {
        return blocks.getOrDefault(pos, class_2246.field_10124.method_9564());
    }

    public boolean method_8501(class_2338 pos, class_2680 state) {
        return method_8652(pos, state, 3);
    }

    public boolean method_8652(class_2338 pos, class_2680 state, int flags) {
        class_2338 key = new class_2338(pos.method_10263(), pos.method_10264(), pos.method_10260());
        class_2680 old = state.method_26215() ? blocks.remove(key) : blocks.put(key, state);
        return old != state;
    }

    public boolean method_22347(class_2338 pos) {
        return method_8320(pos).method_26215();
    }

    public boolean method_22352(class_2338 pos, boolean drop) {
        return !method_22347(pos) && method_8501(pos, class_2246.field_10124.method_9564());
    }

    /** No block stands above the position. */
    public boolean method_8311(class_2338 pos) {
        for (class_2338 block : blocks.keySet()) {
            if (block.method_10263() == pos.method_10263() && block.method_10260() == pos.method_10260()
                    && block.method_10264() > pos.method_10264()) return false;
        }
        return true;
    }

    public boolean method_8520(class_2338 pos) {
        return raining && method_8311(pos);
    }

    public long method_8510() {
        return time;
    }

    public long method_8532() {
        return timeOfDay;
    }

    public class_8109 method_48963() {
        return damageSources;
    }

    public abstract boolean method_8649(class_1297 entity);

    public abstract List<? extends class_1657> method_18456();

    /** Players within hearing range (16 blocks, more when louder), but the given one, hear the sound. */
    public void method_43128(class_1657 except, double x, double y, double z, class_3414 sound, class_3419 category,
            float volume, float pitch) {
        double range = 16.0 * Math.max(1.0F, volume);
        for (class_1657 player : method_18456()) {
            if (player == except || !(player instanceof class_3222 listener)) continue;
            double dx = player.method_23317() - x;
            double dy = player.method_23318() - y;
            double dz = player.method_23321() - z;
            if (dx * dx + dy * dy + dz * dz <= range * range) listener.receive("sound: " + sound.method_14833());
        }
    }
}
