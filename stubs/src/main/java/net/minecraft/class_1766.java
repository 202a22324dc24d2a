// Stand-in for Minecraft's MiningToolItem (class_1766) (the stand-in has no tool materials: it takes the settings only).
package net.minecraft;

public class class_1766 extends class_1792 {
    public class_1766(class_1792.class_1793 settings) {
        super(settings);
    }
}
