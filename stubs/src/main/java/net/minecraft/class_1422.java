// Stand-in for Minecraft's FishEntity (class_1422).
package net.minecraft;

public abstract class class_1422 extends class_1480 {
    protected class_1422(class_1299<? extends class_1422> type, class_1937 world) {
        super(type, world);
    }
}
