// Stand-in for Minecraft's HostileEntity (class_1588).
package net.minecraft;

public abstract class class_1588 extends class_1314 implements class_1569 {
    protected class_1588(class_1299<? extends class_1588> type, class_1937 world) {
        super(type, world);
    }

    /** Dark enough to spawn: the stand-in has no light, so only a spot under open sky by day is too bright. */
    public static boolean method_20680(class_1299<? extends class_1588> type, class_5425 world, class_3730 spawnReason,
            class_2338 pos, class_5819 random) {
        class_3218 serverWorld = world.method_8410();
        return !(serverWorld.method_8530() && serverWorld.method_8311(pos));
    }

    @Override
    public class_3419 method_5634() {
        return class_3419.field_15251;
    }
}
