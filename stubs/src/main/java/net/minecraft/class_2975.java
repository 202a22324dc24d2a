// Stand-in for Minecraft's ConfiguredFeature (class_2975): a feature with its config.
package net.minecraft;

import com.google.gson.JsonObject;

public final class class_2975<FC extends class_3037, F extends class_3031<FC>> {
    private final F feature;
    private final FC config;

    public class_2975(F feature, FC config) {
        this.feature = feature;
        this.config = config;
    }

    /** Host side: a configured feature of the data, through the codec of its registered feature. */
    public static class_2975<?, ?> decode(JsonObject json) {
        class_3031<?> feature = class_7923.field_41144.method_10223(class_2960.method_60654(json.get("type").getAsString()));
        if (feature == null) throw new IllegalArgumentException("Unknown feature " + json.get("type"));
        return feature.method_28627().decode(json);
    }

    /**
     * Generator ignored; Minecraft first checks that the origin position is valid.
     */
    public boolean method_12862(class_5281 world, class_2794 generator, class_5819 random, class_2338 origin) {
        return feature.method_13151(new class_5821<>(world, random, origin, config));
    }
}
