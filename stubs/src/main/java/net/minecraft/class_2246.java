// Stand-in for Minecraft's Blocks (class_2246): the vanilla blocks the mod uses, registered under their ids.
package net.minecraft;

public final class class_2246 {
    public static final class_2248 field_10124 = register("air", new class_2248(0.0F));
    public static final class_2248 field_10382 = register("water", new class_2248(100.0F));
    public static final class_2248 field_9987 = register("bedrock", new class_2248(-1.0F));
    public static final class_2248 field_10286 = register("purpur_block", new class_2248());
    /**
     * End stone, end stone bricks, red glazed terracotta, red concrete, red carpet and sea lantern
     * get the 1.5 default hardness here, unlike vanilla (for example, end stone 3.0, carpet 0.1
     * and sea lantern 0.3).
     */
    public static final class_2248 field_10471 = register("end_stone", new class_2248());
    public static final class_2248 field_10462 = register("end_stone_bricks", new class_2248());
    public static final class_2248 field_10383 = register("red_glazed_terracotta", new class_2248());
    public static final class_2248 field_10058 = register("red_concrete", new class_2248());
    public static final class_2248 field_10536 = register("red_carpet", new class_2248());
    public static final class_2248 field_10174 = register("sea_lantern", new class_2248());
    public static final class_2248 field_10613 = register("end_gateway", new class_2329());
    public static final class_2248 field_10114 = register("soul_sand", new class_2248(0.5F));
    public static final class_2248 field_22090 = register("soul_soil", new class_2248(0.5F));

    private class_2246() {
    }

    private static class_2248 register(String id, class_2248 block) {
        return class_2378.method_10230(class_7923.field_41175, class_2960.method_60655("minecraft", id), block);
    }
}
