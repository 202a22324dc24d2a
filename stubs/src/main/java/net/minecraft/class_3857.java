// Stand-in for Minecraft's ThrownItemEntity (class_3857): a thrown entity that shows an item.
package net.minecraft;

public abstract class class_3857 extends class_1682 {
    private class_1799 item = class_1799.field_8037;

    protected class_3857(class_1299<? extends class_3857> type, class_1937 world) {
        super(type, world);
    }

    public void method_16940(class_1799 stack) {
        this.item = stack.method_7972();
    }
}
