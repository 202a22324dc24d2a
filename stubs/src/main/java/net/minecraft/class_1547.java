// Stand-in for Minecraft's AbstractSkeletonEntity (class_1547).
package net.minecraft;

public abstract class class_1547 extends class_1588 {
    protected class_1547(class_1299<? extends class_1547> type, class_1937 world) {
        super(type, world);
    }
}
