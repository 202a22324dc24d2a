// Stand-in for Minecraft's FireballEntity (class_1674): a ghast's fireball; it hurts what it hits and explodes.
package net.minecraft;

public class class_1674 extends class_3855 {
    private int field_7624 = 1;

    public class_1674(class_1299<? extends class_1674> type, class_1937 world) {
        super(type, world);
    }

    /** Shot by the owner from where it stands. */
    public class_1674(class_1937 world, class_1309 owner, class_243 velocity, int explosionPower) {
        super(class_1299.field_6066, world);
        method_7432(owner);
        method_5814(owner.method_23317(), owner.method_23318(), owner.method_23321());
        method_18799(velocity);
        this.field_7624 = explosionPower;
    }

    @Override
    protected void method_7488(class_239 hit) {
        super.method_7488(hit);
        method_37908().method_8437(this, method_23317(), method_23318(), method_23321(), field_7624, class_1937.class_7867.field_40890);
    }

    @Override
    protected void method_7454(class_3966 hit) {
        super.method_7454(hit);
        if (method_37908() instanceof class_3218 world) {
            hit.method_17782().method_64397(world, method_48923().method_48811(this, method_24921()), 6.0F);
        }
    }
}
