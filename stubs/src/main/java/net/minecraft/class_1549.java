// Stand-in for Minecraft's CaveSpiderEntity (class_1549).
package net.minecraft;

public class class_1549 extends class_1628 {
    public class_1549(class_1299<? extends class_1549> type, class_1937 world) {
        super(type, world);
    }

    @Override
    public boolean method_6121(class_3218 world, class_1297 target) {
        return super.method_6121(world, target);
    }

    /** Vanilla inherits this; declared here so that MixinCaveSpider's injector has its target (defaultRequire 1). */
    @Override
    public class_243 method_55668(class_1297 vehicle) {
        return super.method_55668(vehicle);
    }
}
