// Stand-in for Minecraft's CountPlacementModifier (class_6793): a count of the data (the stand-in reads constant
// counts only).
package net.minecraft;

import com.google.gson.JsonObject;
import com.mojang.serialization.MapCodec;

public class class_6793 extends class_5857 {
    public static final MapCodec<class_6793> field_35718 = new MapCodec<>() {
        @Override
        public class_6793 decode(JsonObject json) {
            return new class_6793(json.get("count").getAsInt());
        }
    };
    private final int count;

    private class_6793(int count) {
        this.count = count;
    }

    @Override
    protected int method_14452(class_5819 random, class_2338 pos) {
        // Ignores random; the game samples the count.
        return count;
    }

    @Override
    public class_6798<?> method_39615() {
        return class_6798.COUNT;
    }
}
