// Stand-in for Minecraft's MagmaCubeEntity (class_1589).
package net.minecraft;

public class class_1589 extends class_1621 {
    public class_1589(class_1299<? extends class_1589> type, class_1937 world) {
        super(type, world);
    }

    /** Vanilla: any difficulty but peaceful (the stand-in has no difficulty). */
    public static boolean method_20678(class_1299<class_1589> type, class_1936 world, class_3730 spawnReason, class_2338 pos,
            class_5819 random) {
        return true;
    }
}
