// Stand-in for Minecraft's SoundEvents (class_3417): the vanilla sounds the mod uses.
package net.minecraft;

public final class class_3417 {
    public static final class_6880<class_3414> field_21866 = of("item.armor.equip_netherite");

    private class_3417() {
    }

    private static class_6880<class_3414> of(String id) {
        return class_6880.method_40223(class_3414.method_47908(class_2960.method_60655("minecraft", id)));
    }
}
