// Stand-in for Minecraft's DamageTypeTags (class_8103): the damage-type tags the mod checks.
package net.minecraft;

/**
 * Each tag key pairs the damage-type registry key with a minecraft id.
 */
public final class class_8103 {
    public static final class_6862<class_8110> field_42241 = of("bypasses_armor");
    public static final class_6862<class_8110> field_42242 = of("bypasses_invulnerability");
    public static final class_6862<class_8110> field_42244 = of("bypasses_resistance");
    public static final class_6862<class_8110> field_42245 = of("bypasses_enchantments");
    public static final class_6862<class_8110> field_43116 = of("bypasses_shield");
    public static final class_6862<class_8110> field_42246 = of("is_fire");
    public static final class_6862<class_8110> field_42250 = of("is_fall");

    private class_8103() {
    }

    private static class_6862<class_8110> of(String id) {
        return class_6862.method_40092(class_7924.field_42534, class_2960.method_60655("minecraft", id));
    }
}
