// Stand-in for Minecraft's ShulkerBulletEntity (class_1678): hurts what it hits.
package net.minecraft;

public class class_1678 extends class_1676 {
    public class_1678(class_1299<? extends class_1678> type, class_1937 world) {
        super(type, world);
    }

    @Override
    protected void method_7454(class_3966 hit) {
        super.method_7454(hit);
        if (method_37908() instanceof class_3218 world) {
            // Only the damage is applied here, unlike Minecraft, whose bullet also gives a living
            // target levitation.
            hit.method_17782().method_64397(world, method_48923().method_48811(this, method_24921()), 4.0F);
        }
    }

    @Override
    protected void method_7488(class_239 hit) {
        super.method_7488(hit);
    }
}
