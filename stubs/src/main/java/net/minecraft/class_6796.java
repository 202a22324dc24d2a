// Stand-in for Minecraft's PlacedFeature (class_6796): a configured feature and the placement modifiers that turn a
// chunk's origin into the positions where it is generated.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.function.BiFunction;
import java.util.stream.Stream;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class class_6796 {
    private final class_6880<class_2975<?, ?>> feature;
    private final List<class_6797> placementModifiers;

    public class_6796(class_6880<class_2975<?, ?>> feature, List<class_6797> placementModifiers) {
        this.feature = feature;
        this.placementModifiers = placementModifiers;
    }

    /** Host side: a placed feature of the data; its configured feature is read by id, its modifiers are decoded
     *  through their registered types. */
    public static class_6796 decode(JsonObject json, BiFunction<String, String, JsonObject> data) {
        List<class_6797> placement = new ArrayList<>();
        for (JsonElement modifier : json.getAsJsonArray("placement")) placement.add(class_6798.decode(modifier.getAsJsonObject()));
        class_2975<?, ?> feature = class_2975.decode(data.apply("configured_feature", json.get("feature").getAsString()));
        return new class_6796(class_6880.method_40223(feature), placement);
    }

    /** Each modifier turns each position the one before gave into its own; the feature is generated at every last one. */
    public boolean method_39650(class_5281 world, class_2794 generator, class_5819 random, class_2338 pos) {
        class_5444 context = new class_5444(world, generator, Optional.of(this));
        Stream<class_2338> positions = Stream.of(pos);
        for (class_6797 modifier : placementModifiers) {
            positions = positions.flatMap(at -> modifier.method_14452(context, random, at));
        }
        boolean generated = false;
        for (class_2338 at : positions.toList()) generated |= feature.comp_349().method_12862(world, generator, random, at);
        return generated;
    }
}
