// Stand-in for Minecraft's SoundEvents (class_3417): the vanilla sounds the mod uses.
package net.minecraft;

public final class class_3417 {
    public static final class_6880<class_3414> field_21866 = entry("item.armor.equip_netherite");
    public static final class_6880<class_3414> field_15152 = entry("entity.generic.explode");
    public static final class_3414 field_14879 = of("entity.enderman.teleport");
    public static final class_3414 field_14890 = of("item.chorus_fruit.teleport");
    public static final class_3414 field_15067 = of("entity.witch.throw");
    public static final class_3414 field_15187 = of("item.crossbow.shoot");

    private class_3417() {
    }

    private static class_3414 of(String id) {
        return class_3414.method_47908(class_2960.method_60655("minecraft", id));
    }

    private static class_6880<class_3414> entry(String id) {
        return class_6880.method_40223(of(id));
    }
}
