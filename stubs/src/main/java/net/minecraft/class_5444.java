// Stand-in for Minecraft's FeaturePlacementContext (class_5444): the world a feature is being placed in, and by which
// placed feature.
package net.minecraft;

import java.util.Optional;

public class class_5444 {
    private final class_5281 world;
    private final class_2794 generator;
    private final Optional<class_6796> placedFeature;

    /** Host side: a context outside a chunk generator's placed features. */
    public class_5444(class_5281 world) {
        this(world, null, Optional.empty());
    }

    public class_5444(class_5281 world, class_2794 generator, Optional<class_6796> placedFeature) {
        this.world = world;
        this.generator = generator;
        this.placedFeature = placedFeature;
    }

    public class_5281 method_34383() {
        return world;
    }

    public class_2794 method_39653() {
        return generator;
    }

    public Optional<class_6796> method_39652() {
        return placedFeature;
    }

    public int method_30460(class_2902.class_2903 heightmap, int x, int z) {
        return world.method_8624(heightmap, x, z);
    }

    public class_2680 method_30461(class_2338 pos) {
        return world.method_8320(pos);
    }
}
