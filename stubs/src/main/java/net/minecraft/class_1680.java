// Stand-in for Minecraft's SnowballEntity (class_1680): a hit does no damage (3 to blazes).
package net.minecraft;

public class class_1680 extends class_3857 {
    public class_1680(class_1299<? extends class_1680> type, class_1937 world) {
        super(type, world);
    }

    @Override
    protected void method_7454(class_3966 hit) {
        super.method_7454(hit);
        if (method_37908() instanceof class_3218 world) {
            hit.method_17782().method_64397(world, method_48923().method_48811(this, method_24921()), 0.0F);
        }
    }
}
