// Stand-in for Minecraft's SlimeEntity (class_1621): its size sets its max health; a new slime picks a size.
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

    /** A fresh size: 1, 2 or 4 (the stand-in's plain local difficulty adds no chance of a bigger one). */
    @Override
    public class_1315 method_5943(class_5425 world, class_1266 difficulty, class_3730 spawnReason, class_1315 entityData) {
        method_7161(1 << method_59922().method_43048(3), true);
        return super.method_5943(world, difficulty, spawnReason, entityData);
    }
}
