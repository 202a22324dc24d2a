// Stand-in for Minecraft's GhastEntity (class_1571).
package net.minecraft;

public class class_1571 extends class_1307 implements class_1569 {
    public class_1571(class_1299<? extends class_1571> type, class_1937 world) {
        super(type, world);
    }
}
