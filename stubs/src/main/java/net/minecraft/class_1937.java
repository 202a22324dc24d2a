// Stand-in for Minecraft's World (class_1937): the members this mod uses, with plain state: blocks by position, one
// biome for the whole world, no light.
package net.minecraft;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.server.MinecraftServer;

public abstract class class_1937 implements class_1936 {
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
    private class_6880<class_1959> biome;

    protected class_1937(class_5321<class_1937> registryKey) {
        this.registryKey = registryKey;
        setBiome(registryKey == field_25180 ? class_1972.field_9461 : registryKey == field_25181 ? class_1972.field_9411
                : class_1972.field_9451);
    }

    /** Host side: the biome of the whole world. */
    public void setBiome(class_5321<class_1959> key) {
        setBiome(key, new class_1959());
    }

    /** Host side: the biome of the whole world, as a chunk generator's fixed biome source gives it. */
    public void setBiome(class_5321<class_1959> key, class_1959 value) {
        biome = new class_6880.class_6883<>(key, value,
                key == class_1972.field_9461 || key == class_1972.field_23859 ? Set.of(class_6908.field_36518) : Set.of());
    }

    @Override
    public class_6880<class_1959> method_23753(class_2338 pos) {
        return biome;
    }

    public int method_31607() {
        return registryKey == field_25179 ? -64 : 0;
    }

    public int method_31600() {
        return registryKey == field_25179 ? 319 : 255;
    }

    public boolean method_24794(class_2338 pos) {
        return pos.method_10264() >= method_31607() && pos.method_10264() <= method_31600();
    }

    /** One above the highest block of the column (WORLD_SURFACE: any block; MOTION_BLOCKING: a solid block or water). */
    @Override
    public int method_8624(class_2902.class_2903 heightmap, int x, int z) {
        for (int y = method_31600(); y >= method_31607(); y--) {
            class_2680 state = method_8320(new class_2338(x, y, z));
            if (heightmap == class_2902.class_2903.field_13202 || heightmap == class_2902.class_2903.field_13194
                    ? !state.method_26215()
                    : state.method_51367() || !state.method_26227().method_15769()) return y + 1;
        }
        return method_31607();
    }

    public class_2338 method_8598(class_2902.class_2903 heightmap, class_2338 pos) {
        return new class_2338(pos.method_10263(), method_8624(heightmap, pos.method_10263(), pos.method_10260()), pos.method_10260());
    }

    public class_1266 method_8404(class_2338 pos) {
        return new class_1266();
    }

    public class_5819 method_8409() {
        return field_9229;
    }

    public boolean method_8608() {
        return field_9236;
    }

    /** A status for the clients (shield breaking and the like): the stand-in has no clients to tell. */
    public void method_8421(class_1297 entity, byte status) {
    }

    public class_5455 method_30349() {
        return method_8503().method_30611();
    }

    public boolean method_8530() {
        return timeOfDay % 24000L < 12000L;
    }

    /** Entities within twice the power are hurt, less the farther they are (the stand-in breaks no blocks). */
    public void method_8437(class_1297 source, double x, double y, double z, float power, class_7867 sourceType) {
        if (power <= 0.0F || !(this instanceof class_3218 world)) return;
        double range = power * 2.0;
        for (class_1297 entity : world.method_27909()) {
            double distance = Math.sqrt(entity.method_5649(x, y, z));
            if (entity == source || distance > range) continue;
            double impact = 1.0 - distance / range;
            entity.method_64397(world, method_48963().method_48830(), (float) ((impact * impact + impact) / 2.0 * 7.0 * range + 1.0));
        }
    }

    public enum class_7867 {
        field_40888,
        field_40890,
        field_40891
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

    public void method_60511(class_1657 except, double x, double y, double z, class_6880<class_3414> sound, class_3419 category,
            float volume, float pitch) {
        method_43128(except, x, y, z, sound.comp_349(), category, volume, pitch);
    }

    /** The stand-in keeps the blocks per world: every chunk is there and full. */
    public class_2791 method_8402(int chunkX, int chunkZ, class_2806 status, boolean create) {
        return new class_2791() {
        };
    }

    /** The nearest player within the distance who is not a spectator. */
    public class_1657 method_18460(class_1297 entity, double maxDistance) {
        class_1657 closest = null;
        double best = maxDistance < 0.0 ? Double.MAX_VALUE : maxDistance * maxDistance;
        for (class_1657 player : method_18456()) {
            double distance = player.method_5858(entity);
            if (!player.method_7325() && distance < best) {
                closest = player;
                best = distance;
            }
        }
        return closest;
    }
}
