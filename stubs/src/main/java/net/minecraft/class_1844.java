// Stand-in for Minecraft's PotionContentsComponent (class_1844): a potion, a colour and custom effects.
package net.minecraft;

import java.util.List;
import java.util.Optional;

public final class class_1844 {
    private final Optional<class_6880<class_1842>> potion;
    private final Optional<Integer> customColor;
    private final List<class_1293> customEffects;

    /**
     * The custom name argument is dropped here, while the game's component keeps it as its fourth
     * value.
     */
    public class_1844(Optional<class_6880<class_1842>> potion, Optional<Integer> customColor, List<class_1293> customEffects,
            Optional<String> customName) {
        this.potion = potion;
        this.customColor = customColor;
        this.customEffects = List.copyOf(customEffects);
    }

    public class_1844(class_6880<class_1842> potion) {
        this(Optional.of(potion), Optional.empty(), List.of(), Optional.empty());
    }
}
