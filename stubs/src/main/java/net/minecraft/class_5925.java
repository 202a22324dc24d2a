// Stand-in for Minecraft's HeightmapPlacementModifier (class_5925): up or down to the top of the column.
package net.minecraft;

import java.util.stream.Stream;

import com.google.gson.JsonObject;
import com.mojang.serialization.MapCodec;

public class class_5925 extends class_6797 {
    public static final MapCodec<class_5925> field_29265 = new MapCodec<>() {
        @Override
        public class_5925 decode(JsonObject json) {
            return new class_5925(class_2902.class_2903.byName(json.get("heightmap").getAsString()));
        }
    };
    private final class_2902.class_2903 field_29266;

    private class_5925(class_2902.class_2903 heightmap) {
        this.field_29266 = heightmap;
    }

    @Override
    public Stream<class_2338> method_14452(class_5444 context, class_5819 random, class_2338 pos) {
        int y = context.method_30460(field_29266, pos.method_10263(), pos.method_10260());
        // Always one position here; Minecraft gives none where the top is not above the world's
        // bottom.
        return Stream.of(new class_2338(pos.method_10263(), y, pos.method_10260()));
    }

    @Override
    public class_6798<?> method_39615() {
        return class_6798.HEIGHTMAP;
    }
}
