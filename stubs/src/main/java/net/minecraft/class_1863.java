// Stand-in for Minecraft's ServerRecipeManager (class_1863): the recipes of the data packs that passed their load
// conditions at the last (re)load, read by their registered serializers.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import com.google.gson.JsonObject;

public class class_1863 {
    private Map<class_2960, class_8786<?>> recipes = Map.of();

    public void load(Map<class_2960, JsonObject> files) {
        Map<class_2960, class_8786<?>> loaded = new LinkedHashMap<>();
        files.forEach((id, json) -> {
            // A file without a type, or whose decode throws, ends the whole load and leaves the
            // old recipes in place, where the game logs and skips that file.
            class_1865<?> serializer = class_7923.field_41189.method_10223(class_2960.method_60654(json.get("type").getAsString()));
            if (serializer == null) {
                System.out.println("[Server] Couldn't parse recipe " + id + ": unknown type " + json.get("type"));
            } else {
                loaded.put(id, new class_8786<>(id, serializer.method_53736().decode(json)));
            }
        });
        this.recipes = loaded;
    }

    public Set<class_2960> ids() {
        return recipes.keySet();
    }

    @SuppressWarnings("unchecked")
    public <I extends class_9695, T extends class_1860<I>> Optional<class_8786<T>> method_8132(class_3956<T> type, I input,
            class_1937 world) {
        for (class_8786<?> entry : recipes.values()) {
            class_1860<I> recipe = (class_1860<I>) entry.comp_1933();
            if (recipe.method_17716() == type && recipe.method_8115(input, world)) return Optional.of((class_8786<T>) entry);
        }
        return Optional.empty();
    }
}
