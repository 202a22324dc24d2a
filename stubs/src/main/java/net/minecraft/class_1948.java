// Stand-in for Minecraft's SpawnHelper (class_1948): natural spawning of monsters near the players, up to the monster
// group's capacity (the stand-in has no light, chunks, packs or other spawn groups).
package net.minecraft;

import java.util.List;
import java.util.Map;

public final class class_1948 {
    /** The monsters each biome spawns, a plain list of the game's usual ones; other biomes spawn none. */
    private static final Map<class_5321<class_1959>, List<class_1299<? extends class_1308>>> MONSTERS = Map.of(
            class_1972.field_9451, List.of(class_1299.field_6051, class_1299.field_6137, class_1299.field_6046,
                    class_1299.field_6079, class_1299.field_6091, class_1299.field_6145),
            class_1972.field_9461, List.of(class_1299.field_6050, class_1299.field_6107, class_1299.field_6102,
                    class_1299.field_6091),
            class_1972.field_23859, List.of(class_1299.field_6102, class_1299.field_6107),
            class_1972.field_9411, List.of(class_1299.field_6091));

    private class_1948() {
    }

    /** Host side, each world tick while doMobSpawning is on: while the world holds fewer monsters than the monster
     *  group's capacity, one try per player at 24 to 64 blocks from them, on the ground of the column, with a monster
     *  of the biome there (in the overworld only at night) that the spawn restriction check allows. */
    public static void spawn(class_3218 world) {
        if (world.method_27983() == class_1937.field_25179 && world.method_8530()) return;
        class_5819 random = world.method_8409();
        for (class_3222 player : world.method_18456()) {
            if (player.method_7325() || monsters(world) >= class_1311.field_6302.method_6134()) continue;
            double angle = random.method_43058() * 2.0 * Math.PI;
            double distance = 24 + random.method_43048(41);
            class_2338 column = class_2338.method_49637(player.method_23317() + Math.cos(angle) * distance, 0,
                    player.method_23321() + Math.sin(angle) * distance);
            class_2338 pos = world.method_8598(class_2902.class_2903.field_13197, column);
            List<class_1299<? extends class_1308>> types = MONSTERS.entrySet().stream()
                    .filter(entry -> world.method_23753(pos).method_40225(entry.getKey()))
                    .map(Map.Entry::getValue).findFirst().orElse(List.of());
            if (!types.isEmpty()) spawn(world, types.get(random.method_43048(types.size())), pos, random);
        }
    }

    private static int monsters(class_3218 world) {
        int count = 0;
        for (class_1297 entity : world.method_27909()) {
            if (entity instanceof class_1569 && entity.method_5805()) count++;
        }
        return count;
    }

    private static <T extends class_1308> void spawn(class_3218 world, class_1299<T> type, class_2338 pos, class_5819 random) {
        if (!class_1317.method_20638(type, world, class_3730.field_16459, pos, random)) return;
        T mob = type.method_5883(world, class_3730.field_16459);
        if (mob == null) return;
        mob.method_5808(pos.method_10263() + 0.5, pos.method_10264(), pos.method_10260() + 0.5, random.method_43057() * 360.0F, 0.0F);
        mob.method_5943(world, world.method_8404(pos), class_3730.field_16459, null);
        world.method_8649(mob);
    }
}
