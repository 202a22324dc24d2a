// Stand-in for Minecraft's BannerPatternsComponent (class_9307): a banner's pattern layers.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps layers in the builder's adding order, in an unmodifiable copy.
 */
public final class class_9307 {
    private final List<Layer> layers;

    private class_9307(List<Layer> layers) {
        this.layers = List.copyOf(layers);
    }

    private record Layer(class_6880<class_2582> pattern, class_1767 color) {
    }

    public static class class_3750 {
        private final List<Layer> layers = new ArrayList<>();

        public class_3750 method_16376(class_6880<class_2582> pattern, class_1767 color) {
            layers.add(new Layer(pattern, color));
            return this;
        }

        public class_9307 method_57573() {
            return new class_9307(layers);
        }
    }
}
