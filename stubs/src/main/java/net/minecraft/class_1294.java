// Stand-in for Minecraft's StatusEffects (class_1294): the effects the mod uses.
package net.minecraft;

public final class class_1294 {
    public static final class_6880<class_1291> field_5904 = register("speed");
    public static final class_6880<class_1291> field_5907 = register("resistance");
    public static final class_6880<class_1291> field_5910 = register("strength");
    public static final class_6880<class_1291> field_5919 = register("blindness");

    private class_1294() {
    }

    private static class_6880<class_1291> register(String id) {
        return class_6880.method_40223(new class_1291(id));
    }
}
