// Stand-in for Minecraft's CreeperEntity (class_1548): once ignited its tick counts the fuse up and it explodes.
package net.minecraft;

public class class_1548 extends class_1588 {
    private int field_7225 = 3;
    private int field_7228 = 30;
    private int currentFuseTime;
    private boolean ignited;

    public class_1548(class_1299<? extends class_1548> type, class_1937 world) {
        super(type, world);
    }

    public void method_7004() {
        ignited = true;
    }

    @Override
    public void method_5773() {
        if (method_5805()) {
            currentFuseTime = Math.max(0, currentFuseTime + (ignited ? 1 : -1));
            if (currentFuseTime >= field_7228) {
                currentFuseTime = field_7228;
                method_7006();
            }
        }
        super.method_5773();
    }

    private void method_7006() {
        if (method_37908() instanceof class_3218 world) {
            field_6272 = true;
            world.method_8437(this, method_23317(), method_23318(), method_23321(), field_7225, class_1937.class_7867.field_40890);
            method_7001();
            method_31472();
        }
    }

    /** The creeper's effects stay behind in a lingering cloud. */
    private void method_7001() {
        if (method_6088().isEmpty()) return;
        class_1295 cloud = new class_1295(method_37908(), method_23317(), method_23318(), method_23321());
        cloud.method_5603(2.5F);
        cloud.method_5604(600);
        for (class_1293 effect : method_6088().values()) cloud.method_5610(effect);
        method_37908().method_8649(cloud);
    }
}
