// Stand-in for Minecraft's AbstractMinecartEntity (class_1688): ticked like any entity (the stand-in has no rails or gravity).
package net.minecraft;

public abstract class class_1688 extends class_8836 {
    protected class_1688(class_1299<? extends class_1688> type, class_1937 world) {
        super(type, world);
    }

    @Override
    public void method_5773() {
        super.method_5773();
    }
}
