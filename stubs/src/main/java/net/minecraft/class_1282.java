// Stand-in for Minecraft's DamageSource (class_1282): the kind of damage, its direct source and its attacker.
package net.minecraft;

public class class_1282 {
    private final class_6880<class_8110> type;
    private final class_1297 source;
    private final class_1297 attacker;

    public class_1282(class_6880<class_8110> type, class_1297 source, class_1297 attacker) {
        this.type = type;
        this.source = source;
        this.attacker = attacker;
    }

    public boolean method_48789(class_6862<class_8110> tag) {
        return type.method_40220(tag);
    }

    public boolean method_49708(class_5321<class_8110> key) {
        return type.method_40225(key);
    }

    public class_1297 method_5526() {
        return source;
    }

    public class_1297 method_5529() {
        return attacker;
    }

    /**
     * Minecraft's DamageSource first returns a position given at creation; this stub has none.
     */
    public class_243 method_5510() {
        return source != null ? source.method_19538() : null;
    }
}
