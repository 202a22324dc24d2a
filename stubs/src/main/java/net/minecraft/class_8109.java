// Stand-in for Minecraft's DamageSources (class_8109): factories of the damage sources the mod uses.
package net.minecraft;

public class class_8109 {
    private static final class_6880<class_8110> GENERIC = class_6880.method_40223(new class_8110("generic"));
    private static final class_6880<class_8110> GENERIC_KILL = class_6880.tagged(new class_8110("genericKill"),
            class_8103.field_42241, class_8103.field_42242, class_8103.field_42244, class_8103.field_42245, class_8103.field_43116);

    public class_1282 method_48830() {
        return new class_1282(GENERIC, null, null);
    }

    public class_1282 method_51847() {
        return new class_1282(GENERIC_KILL, null, null);
    }
}
