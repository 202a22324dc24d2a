// Stand-in for Minecraft's BiomeKeys (class_1972): the biome keys the mod and the stand-in's worlds use.
package net.minecraft;

public final class class_1972 {
    public static final class_5321<class_1959> field_9451 = of("plains");
    public static final class_5321<class_1959> field_9462 = of("mushroom_fields");
    public static final class_5321<class_1959> field_9461 = of("nether_wastes");
    public static final class_5321<class_1959> field_23859 = of("basalt_deltas");
    public static final class_5321<class_1959> field_9411 = of("the_end");

    private class_1972() {
    }

    private static class_5321<class_1959> of(String id) {
        return class_5321.method_29179(class_7924.field_41236, class_2960.method_60655("minecraft", id));
    }
}
