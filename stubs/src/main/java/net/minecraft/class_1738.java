// Stand-in for Minecraft's ArmorItem (class_1738): an armour piece of a material.
package net.minecraft;

public class class_1738 extends class_1792 {
    private static final int[] BASE_DURABILITY = {11, 16, 15, 13};
    private final class_1741 material;
    private final class_8051 type;

    public class_1738(class_1741 material, class_8051 type, class_1792.class_1793 settings) {
        // Only durability is set here; the game's material also adds defense, enchantability and
        // repair items.
        super(settings.method_7895(BASE_DURABILITY[type.ordinal()] * material.comp_3216()));
        this.material = material;
        this.type = type;
    }

    public class_1741 method_7686() {
        return material;
    }

    public class_8051 method_48398() {
        return type;
    }
}
