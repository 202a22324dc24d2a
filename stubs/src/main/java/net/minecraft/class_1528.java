// Stand-in for Minecraft's WitherEntity (class_1528): its AI tick breaks the blocks around it once a second.
package net.minecraft;

public class class_1528 extends class_1588 {
    private int blockBreakingCooldown = 20;

    public class_1528(class_1299<? extends class_1528> type, class_1937 world) {
        super(type, world);
    }

    @Override
    protected void method_5958(class_3218 world) {
        if (--blockBreakingCooldown > 0) return;
        blockBreakingCooldown = 20;
        class_2338 base = method_24515();
        for (int x = -1; x <= 1; x++) {
            for (int y = 0; y <= 3; y++) {
                for (int z = -1; z <= 1; z++) {
                    class_2338 pos = base.method_10069(x, y, z);
                    if (class_1528.method_6883(world.method_8320(pos))) world.method_22352(pos, true);
                }
            }
        }
    }

    /** Any block but air and the wither-immune ones. */
    public static boolean method_6883(class_2680 state) {
        return !state.method_26215() && !state.method_27852(class_2246.field_9987) && !state.method_27852(class_2246.field_10613);
    }
}
