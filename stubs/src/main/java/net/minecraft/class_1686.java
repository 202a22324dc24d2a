// Stand-in for Minecraft's PotionEntity (class_1686): a thrown potion (the stand-in's does not splash).
package net.minecraft;

public class class_1686 extends class_3857 {
    public class_1686(class_1299<? extends class_1686> type, class_1937 world) {
        super(type, world);
    }
}
