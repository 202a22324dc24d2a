// Stand-in for Minecraft's GiantEntity (class_1570).
package net.minecraft;

public class class_1570 extends class_1588 {
    public class_1570(class_1299<? extends class_1570> type, class_1937 world) {
        super(type, world);
    }
}
