// Stand-in for Minecraft's DamageTypes (class_8111): the keys of the damage types the mod checks.
package net.minecraft;

public final class class_8111 {
    public static final class_5321<class_8110> field_42329 = of("indirect_magic");
    public static final class_5321<class_8110> field_42349 = of("magic");
    public static final class_5321<class_8110> field_42342 = of("drown");

    private class_8111() {
    }

    private static class_5321<class_8110> of(String id) {
        return class_5321.method_29179(class_7924.field_42534, class_2960.method_60655("minecraft", id));
    }
}
