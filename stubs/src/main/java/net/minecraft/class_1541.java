// Stand-in for Minecraft's TntEntity (class_1541): primed TNT; its tick burns the fuse down and it explodes at 0.
package net.minecraft;

public class class_1541 extends class_1297 {
    private int fuse = 80;

    public class_1541(class_1299<? extends class_1541> type, class_1937 world) {
        super(type, world);
    }

    /**
     * The igniter is dropped here; Minecraft keeps it as the TNT's causing entity and gives the
     * TNT a small random push.
     */
    public class_1541(class_1937 world, double x, double y, double z, class_1309 igniter) {
        this(class_1299.field_6063, world);
        method_5814(x, y, z);
    }

    @Override
    public void method_5773() {
        super.method_5773();
        method_6967(method_6969() - 1);
        if (method_6969() <= 0) {
            method_31472();
            method_37908().method_8437(this, method_23317(), method_23318(), method_23321(), 4.0F, class_1937.class_7867.field_40891);
        }
    }

    public void method_6967(int fuse) {
        this.fuse = fuse;
    }

    public int method_6969() {
        return fuse;
    }
}
