// Stand-in for Minecraft's PatrolEntity (class_3732).
package net.minecraft;

public abstract class class_3732 extends class_1588 {
    protected class_3732(class_1299<? extends class_3732> type, class_1937 world) {
        super(type, world);
    }
}
