// Stand-in for Minecraft's DensityFunction (class_6910): a value per block position, for terrain.
package net.minecraft;

import com.google.gson.JsonObject;
import com.mojang.serialization.MapCodec;

public interface class_6910 {
    double method_40464(class_6912 pos);

    /** Host side: a density function of the data, through the codec of its registered type (the stand-in registers
     *  no vanilla types). */
    static class_6910 decode(JsonObject json) {
        String type = json.get("type").getAsString();
        MapCodec<? extends class_6910> codec = class_7923.field_41160.method_10223(class_2960.method_60654(type));
        if (codec == null) throw new IllegalArgumentException("Unknown density function type " + type);
        return codec.decode(json);
    }

    double comp_377();

    double comp_378();

    class_7243<? extends class_6910> method_41062();

    interface class_6912 {
        int comp_371();

        int comp_372();

        int comp_373();
    }

    record class_6914(int comp_371, int comp_372, int comp_373) implements class_6912 {
    }

    interface class_6913 extends class_6910 {
    }
}
