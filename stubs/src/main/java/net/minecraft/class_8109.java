// Stand-in for Minecraft's DamageSources (class_8109): factories of the damage sources the mod uses.
package net.minecraft;

public class class_8109 {
    private static final class_6880<class_8110> GENERIC = class_6880.method_40223(new class_8110("generic"));

    public class_1282 method_48830() {
        return new class_1282(GENERIC, null, null);
    }
}
