// Stand-in for Minecraft's FeatureContext (class_5821): the world, origin, random and config of one placement.
package net.minecraft;

/**
 * Unlike Minecraft's FeatureContext, this holds no chunk generator or configured feature.
 */
public class class_5821<FC extends class_3037> {
    private final class_5281 world;
    private final class_5819 random;
    private final class_2338 origin;
    private final FC config;

    public class_5821(class_5281 world, class_5819 random, class_2338 origin, FC config) {
        this.world = world;
        this.random = random;
        this.origin = origin;
        this.config = config;
    }

    public class_5281 method_33652() {
        return world;
    }

    public class_2338 method_33655() {
        return origin;
    }

    public class_5819 method_33654() {
        return random;
    }

    public FC method_33656() {
        return config;
    }
}
