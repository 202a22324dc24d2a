// Stand-in for Minecraft's SlimeEntity (class_1621): its size sets its max health.
package net.minecraft;

public class class_1621 extends class_1308 implements class_1569 {
    private int size = 1;

    public class_1621(class_1299<? extends class_1621> type, class_1937 world) {
        super(type, world);
        method_7161(1, true);
    }

    public int method_7152() {
        return size;
    }

    public void method_7161(int size, boolean heal) {
        this.size = size;
        method_5996(class_5134.field_23716).method_6192(size * size);
        if (heal) method_6033(method_6063());
    }
}
