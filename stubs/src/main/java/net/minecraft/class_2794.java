// Stand-in for Minecraft's ChunkGenerator (class_2794): a world's biome from its fixed biome source, the blocks of
// its chunks, then the placed features of each chunk's biome (the stand-in has no structures, carvers or lighting).
package net.minecraft;

public abstract class class_2794 {
    private final class_5321<class_1959> biomeKey;
    private final class_1959 biome;

    protected class_2794(class_5321<class_1959> biomeKey, class_1959 biome) {
        this.biomeKey = biomeKey;
        this.biome = biome;
    }

    /** Host side: the blocks of the chunk. */
    public abstract void populateNoise(class_3218 world, int chunkX, int chunkZ);

    /** Host side: the placed features of the chunk's biome run in the order of its steps, each from the chunk's
     *  corner at the bottom of the world, with a random of the chunk's own. */
    public void generateFeatures(class_3218 world, int chunkX, int chunkZ) {
        class_2338 origin = new class_2338(chunkX * 16, world.method_31607(), chunkZ * 16);
        class_5819 random = class_5819.method_43049(chunkX * 341873128712L + chunkZ * 132897987541L);
        for (class_6796 feature : world.method_23753(origin).comp_349().features()) {
            feature.method_39650(world, this, random, origin);
        }
    }

    /** Host side, as a new world is created: it takes the biome, then the chunks of the area get their blocks, then
     *  their features. */
    public void generateArea(class_3218 world, int minChunkX, int minChunkZ, int maxChunkX, int maxChunkZ) {
        world.setBiome(biomeKey, biome);
        for (int x = minChunkX; x <= maxChunkX; x++) {
            for (int z = minChunkZ; z <= maxChunkZ; z++) populateNoise(world, x, z);
        }
        for (int x = minChunkX; x <= maxChunkX; x++) {
            for (int z = minChunkZ; z <= maxChunkZ; z++) generateFeatures(world, x, z);
        }
    }
}
