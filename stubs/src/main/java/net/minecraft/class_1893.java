// Stand-in for Minecraft's Enchantments (class_1893): the keys of the enchantments the mod uses.
package net.minecraft;

public final class class_1893 {
    public static final class_5321<class_1887> field_9103 = of("power");
    public static final class_5321<class_1887> field_9116 = of("punch");
    public static final class_5321<class_1887> field_9098 = of("quick_charge");
    public static final class_5321<class_1887> field_9111 = of("protection");
    public static final class_5321<class_1887> field_9118 = of("sharpness");
    public static final class_5321<class_1887> field_9121 = of("knockback");
    public static final class_5321<class_1887> field_9124 = of("fire_aspect");
    public static final class_5321<class_1887> field_9126 = of("flame");

    private class_1893() {
    }

    private static class_5321<class_1887> of(String id) {
        return class_5321.method_29179(class_7924.field_41265, class_2960.method_60655("minecraft", id));
    }
}
