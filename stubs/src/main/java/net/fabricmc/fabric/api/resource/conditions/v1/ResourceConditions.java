// Stand-in for Fabric API's ResourceConditions: the registered condition types, and the check that the data loader
// runs on each data file's "fabric:load_conditions" (all must pass).
package net.fabricmc.fabric.api.resource.conditions.v1;

import java.util.HashMap;
import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import net.minecraft.class_2960;

public final class ResourceConditions {
    public static final String CONDITIONS_KEY = "fabric:load_conditions";
    private static final Map<class_2960, ResourceConditionType<?>> TYPES = new HashMap<>();

    private ResourceConditions() {
    }

    public static void register(ResourceConditionType<?> type) {
        if (TYPES.putIfAbsent(type.id(), type) != null) {
            throw new IllegalArgumentException("Duplicate resource condition type: " + type.id());
        }
    }

    public static ResourceConditionType<?> getConditionType(class_2960 id) {
        return TYPES.get(id);
    }

    /** True when the object has no conditions or all of them pass; an unknown condition type fails. */
    public static boolean objectMatchesConditions(JsonObject object) {
        if (!object.has(CONDITIONS_KEY)) return true;
        for (JsonElement element : object.getAsJsonArray(CONDITIONS_KEY)) {
            JsonObject condition = element.getAsJsonObject();
            ResourceConditionType<?> type = TYPES.get(class_2960.method_60654(condition.get("condition").getAsString()));
            if (type == null || !type.codec().decode(condition).test(null)) return false;
        }
        return true;
    }
}
