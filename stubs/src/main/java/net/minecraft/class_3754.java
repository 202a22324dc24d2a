// Stand-in for Minecraft's NoiseChunkGenerator (class_3754): a chunk's blocks from its noise settings, the default
// block wherever the final density is positive (no aquifers, fluids, caves, ores or surface rules).
package net.minecraft;

import java.util.function.BiFunction;

import com.google.gson.JsonObject;

public class class_3754 extends class_2794 {
    private final class_6910 finalDensity;
    private final class_2680 defaultBlock;
    private final int minY;
    private final int height;

    private class_3754(class_5321<class_1959> biomeKey, class_1959 biome, class_6910 finalDensity, class_2680 defaultBlock,
            int minY, int height) {
        super(biomeKey, biome);
        this.finalDensity = finalDensity;
        this.defaultBlock = defaultBlock;
        this.minY = minY;
        this.height = height;
    }

    /** Host side: the "minecraft:noise" generator of a dimension's data. Its noise settings, read by id, give the
     *  final density (decoded through the registered density-function codecs), the default block and the height
     *  range; its fixed biome source gives the biome, read by id. */
    public static class_3754 decode(JsonObject generator, BiFunction<String, String, JsonObject> data) {
        JsonObject biomeSource = generator.getAsJsonObject("biome_source");
        if (!biomeSource.get("type").getAsString().equals("minecraft:fixed")) {
            throw new IllegalArgumentException("The stand-in reads fixed biome sources only: " + biomeSource);
        }
        String biome = biomeSource.get("biome").getAsString();
        JsonObject settings = data.apply("noise_settings", generator.get("settings").getAsString());
        JsonObject noise = settings.getAsJsonObject("noise");
        class_2248 block = class_7923.field_41175.method_10223(
                class_2960.method_60654(settings.getAsJsonObject("default_block").get("Name").getAsString()));
        return new class_3754(class_5321.method_29179(class_7924.field_41236, class_2960.method_60654(biome)),
                class_1959.decode(data.apply("biome", biome), data),
                class_6910.decode(settings.getAsJsonObject("noise_router").getAsJsonObject("final_density")),
                block.method_9564(), noise.get("min_y").getAsInt(), noise.get("height").getAsInt());
    }

    @Override
    public void populateNoise(class_3218 world, int chunkX, int chunkZ) {
        for (int x = chunkX * 16; x < chunkX * 16 + 16; x++) {
            for (int z = chunkZ * 16; z < chunkZ * 16 + 16; z++) {
                for (int y = minY; y < minY + height; y++) {
                    if (finalDensity.method_40464(new class_6910.class_6914(x, y, z)) > 0.0) {
                        world.method_8652(new class_2338(x, y, z), defaultBlock, 2);
                    }
                }
            }
        }
    }
}
