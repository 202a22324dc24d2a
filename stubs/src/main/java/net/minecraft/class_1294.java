// Stand-in for Minecraft's StatusEffects (class_1294): the effects the mod uses.
package net.minecraft;

public final class class_1294 {
    public static final class_6880<class_1291> field_5904 = register("speed");
    public static final class_6880<class_1291> field_5907 = register("resistance");
    public static final class_6880<class_1291> field_5910 = register("strength");
    public static final class_6880<class_1291> field_5919 = register("blindness");
    public static final class_6880<class_1291> field_5899 = register("poison");
    public static final class_6880<class_1291> field_5901 = register("mining_fatigue");
    public static final class_6880<class_1291> field_5902 = register("levitation");
    public static final class_6880<class_1291> field_5903 = register("hunger");
    public static final class_6880<class_1291> field_5909 = register("slowness");
    public static final class_6880<class_1291> field_5911 = register("weakness");
    public static final class_6880<class_1291> field_5916 = register("nausea");
    public static final class_6880<class_1291> field_5920 = register("wither");
    public static final class_6880<class_1291> field_5921 = register("instant_damage");
    public static final class_6880<class_1291> field_5922 = register("saturation");
    public static final class_6880<class_1291> field_5924 = register("regeneration");
    public static final class_6880<class_1291> field_5925 = register("night_vision");
    public static final class_6880<class_1291> field_5905 = register("invisibility");
    public static final class_6880<class_1291> field_5906 = register("slow_falling");
    public static final class_6880<class_1291> field_5912 = register("glowing");
    public static final class_6880<class_1291> field_5913 = register("jump_boost");
    public static final class_6880<class_1291> field_5918 = register("fire_resistance");
    public static final class_6880<class_1291> field_18980 = register("hero_of_the_village");

    private class_1294() {
    }

    /**
     * Each effect is wrapped in a direct entry that holds only its id and never enters a registry.
     * Minecraft instead registers every effect together with its category, colour and attributes.
     */
    private static class_6880<class_1291> register(String id) {
        return class_6880.method_40223(new class_1291(id));
    }
}
