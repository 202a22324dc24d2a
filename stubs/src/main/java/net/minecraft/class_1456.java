// Stand-in for Minecraft's PolarBearEntity (class_1456).
package net.minecraft;

public class class_1456 extends class_1429 {
    public class_1456(class_1299<? extends class_1456> type, class_1937 world) {
        super(type, world);
    }
}
