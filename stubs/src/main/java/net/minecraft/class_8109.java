// Stand-in for Minecraft's DamageSources (class_8109): factories of the damage sources the mod and the stand-in use.
package net.minecraft;

import java.util.Set;

public class class_8109 {
    private static final class_6880<class_8110> GENERIC = class_6880.method_40223(new class_8110("generic"));
    private static final class_6880<class_8110> GENERIC_KILL = class_6880.tagged(new class_8110("genericKill"),
            class_8103.field_42241, class_8103.field_42242, class_8103.field_42244, class_8103.field_42245, class_8103.field_43116);
    /**
     * No tags here, while Minecraft's magic damage type is tagged as bypassing armor.
     */
    private static final class_6880<class_8110> MAGIC = new class_6880.class_6883<>(class_8111.field_42349, new class_8110("magic"), Set.of());
    private static final class_6880<class_8110> MOB_ATTACK = class_6880.method_40223(new class_8110("mob"));
    private static final class_6880<class_8110> PLAYER_ATTACK = class_6880.method_40223(new class_8110("player"));
    private static final class_6880<class_8110> THROWN = class_6880.method_40223(new class_8110("thrown"));

    public class_1282 method_48830() {
        // Each call builds a new source, while Minecraft builds these sources once and returns the
        // same instance.
        return new class_1282(GENERIC, null, null);
    }

    public class_1282 method_51847() {
        return new class_1282(GENERIC_KILL, null, null);
    }

    public class_1282 method_48831() {
        return new class_1282(MAGIC, null, null);
    }

    public class_1282 method_48812(class_1309 attacker) {
        return new class_1282(MOB_ATTACK, attacker, attacker);
    }

    public class_1282 method_48802(class_1657 attacker) {
        return new class_1282(PLAYER_ATTACK, attacker, attacker);
    }

    /** Something thrown; the stand-in also uses it for the other projectiles. */
    public class_1282 method_48811(class_1297 source, class_1297 attacker) {
        return new class_1282(THROWN, source, attacker);
    }
}
