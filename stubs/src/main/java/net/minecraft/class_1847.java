// Stand-in for Minecraft's Potions (class_1847): the potions the mod uses.
package net.minecraft;

public final class class_1847 {
    public static final class_6880<class_1842> field_8991 = class_6880.method_40223(new class_1842());

    private class_1847() {
    }
}
