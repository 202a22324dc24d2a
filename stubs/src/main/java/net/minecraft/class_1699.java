// Stand-in for Minecraft's SpawnerMinecartEntity (class_1699): keeps its spawner's saved data (the stand-in's spawns
// nothing).
package net.minecraft;

public class class_1699 extends class_1688 {
    /**
     * SpawnPotentials is not among these keys, so unlike the game a weighted spawn list is lost.
     */
    private static final String[] SPAWNER_KEYS = {"SpawnData", "Delay", "MinSpawnDelay", "MaxSpawnDelay", "SpawnCount",
            "MaxNearbyEntities", "RequiredPlayerRange", "SpawnRange"};
    private final class_2487 spawner = new class_2487();

    public class_1699(class_1299<? extends class_1699> type, class_1937 world) {
        super(type, world);
    }

    @Override
    public void method_5652(class_2487 nbt) {
        super.method_5652(nbt);
        for (String key : SPAWNER_KEYS) {
            if (spawner.method_10545(key)) nbt.method_10566(key, spawner.method_10580(key));
        }
    }

    @Override
    public void method_5749(class_2487 nbt) {
        super.method_5749(nbt);
        for (String key : SPAWNER_KEYS) {
            if (nbt.method_10545(key)) spawner.method_10566(key, nbt.method_10580(key));
        }
    }
}
