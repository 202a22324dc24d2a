// Stand-in for Minecraft's PlacementModifierType (class_6798): the codec of a placement modifier, registered by id;
// here too the vanilla types the stand-in's data uses.
package net.minecraft;

import com.google.gson.JsonObject;
import com.mojang.serialization.MapCodec;

@FunctionalInterface
public interface class_6798<P extends class_6797> {
    // Host side: the game's constants of these types, under names of the stand-in's own.
    class_6798<class_6792> BIOME = method_39655("biome", class_6792.field_35714);
    class_6798<class_6793> COUNT = method_39655("count", class_6793.field_35718);
    class_6798<class_5925> HEIGHTMAP = method_39655("heightmap", class_5925.field_29265);
    class_6798<class_5450> IN_SQUARE = method_39655("in_square", class_5450.field_35727);
    class_6798<class_6732> RANDOM_OFFSET = method_39655("random_offset", class_6732.field_35419);

    MapCodec<P> codec();

    private static <P extends class_6797> class_6798<P> method_39655(String id, MapCodec<P> codec) {
        return class_2378.method_10230(class_7923.field_41148, class_2960.method_60655("minecraft", id), () -> codec);
    }

    /** Host side: a placement modifier of the data, through the codec of its registered type. */
    static class_6797 decode(JsonObject json) {
        class_6798<?> type = class_7923.field_41148.method_10223(class_2960.method_60654(json.get("type").getAsString()));
        if (type == null) throw new IllegalArgumentException("Unknown placement modifier type " + json.get("type"));
        return type.codec().decode(json);
    }
}
