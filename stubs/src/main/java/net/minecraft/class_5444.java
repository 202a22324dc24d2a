// Stand-in for Minecraft's FeaturePlacementContext (class_5444): the world a feature is being placed in.
package net.minecraft;

public class class_5444 {
    private final class_5281 world;

    public class_5444(class_5281 world) {
        this.world = world;
    }

    public class_5281 method_34383() {
        return world;
    }

    public class_2680 method_30461(class_2338 pos) {
        return world.method_8320(pos);
    }
}
