// Stand-in for Minecraft's LlamaSpitEntity (class_1673): hurts what it hits by 1.
package net.minecraft;

public class class_1673 extends class_1676 {
    public class_1673(class_1299<? extends class_1673> type, class_1937 world) {
        super(type, world);
    }

    @Override
    protected void method_7454(class_3966 hit) {
        super.method_7454(hit);
        if (method_24921() instanceof class_1309 owner && method_37908() instanceof class_3218 world) {
            hit.method_17782().method_64397(world, method_48923().method_48811(this, owner), 1.0F);
        }
    }
}
