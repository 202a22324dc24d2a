// Stand-in for Minecraft's IllusionerEntity (class_1581).
package net.minecraft;

public class class_1581 extends class_1617 {
    public class_1581(class_1299<? extends class_1581> type, class_1937 world) {
        super(type, world);
    }
}
