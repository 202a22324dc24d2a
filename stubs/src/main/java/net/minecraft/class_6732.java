// Stand-in for Minecraft's RandomOffsetPlacementModifier (class_6732): the position moved by its spreads (the
// stand-in reads constant spreads only).
package net.minecraft;

import java.util.stream.Stream;

import com.google.gson.JsonObject;
import com.mojang.serialization.MapCodec;

/**
 * Moves the position by the spreads as given, ignoring the random; Minecraft samples x, z and y
 * from spread providers.
 */
public class class_6732 extends class_6797 {
    public static final MapCodec<class_6732> field_35419 = new MapCodec<>() {
        @Override
        public class_6732 decode(JsonObject json) {
            return new class_6732(json.get("xz_spread").getAsInt(), json.get("y_spread").getAsInt());
        }
    };
    private final int spreadXz;
    private final int spreadY;

    private class_6732(int spreadXz, int spreadY) {
        this.spreadXz = spreadXz;
        this.spreadY = spreadY;
    }

    @Override
    public Stream<class_2338> method_14452(class_5444 context, class_5819 random, class_2338 pos) {
        return Stream.of(pos.method_10069(spreadXz, spreadY, spreadXz));
    }

    @Override
    public class_6798<?> method_39615() {
        return class_6798.RANDOM_OFFSET;
    }
}
