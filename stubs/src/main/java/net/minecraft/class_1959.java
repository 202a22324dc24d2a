// Stand-in for Minecraft's Biome (class_1959): a biome and its placed features (the stand-in's vanilla biomes have
// none; a biome of the data has those it names).
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiFunction;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class class_1959 {
    private final List<class_6796> features;

    public class_1959() {
        this(List.of());
    }

    private class_1959(List<class_6796> features) {
        this.features = features;
    }

    /** Host side: a biome of the data. Its carvers are a list of ids or a tag (the stand-in carves nothing); its
     *  features, step after step, are placed features read by id. */
    public static class_1959 decode(JsonObject json, BiFunction<String, String, JsonObject> data) {
        JsonElement carvers = json.get("carvers");
        if (carvers == null || !carvers.isJsonArray() && !(carvers.isJsonPrimitive() && carvers.getAsJsonPrimitive().isString())) {
            throw new IllegalArgumentException("A biome's carvers are a list or a tag, not " + carvers);
        }
        List<class_6796> features = new ArrayList<>();
        for (JsonElement step : json.getAsJsonArray("features")) {
            for (JsonElement id : step.getAsJsonArray()) {
                features.add(class_6796.decode(data.apply("placed_feature", id.getAsString()), data));
            }
        }
        return new class_1959(features);
    }

    /** Host side: the placed features, in the order of the generation steps. */
    public List<class_6796> features() {
        return features;
    }
}
