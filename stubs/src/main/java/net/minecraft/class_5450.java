// Stand-in for Minecraft's SquarePlacementModifier (class_5450): a random spot in the chunk's square.
package net.minecraft;

import java.util.stream.Stream;

import com.mojang.serialization.MapCodec;

public class class_5450 extends class_6797 {
    private static final class_5450 field_35728 = new class_5450();
    public static final MapCodec<class_5450> field_35727 = MapCodec.unit(field_35728);

    @Override
    public Stream<class_2338> method_14452(class_5444 context, class_5819 random, class_2338 pos) {
        return Stream.of(pos.method_10069(random.method_43048(16), 0, random.method_43048(16)));
    }

    @Override
    public class_6798<?> method_39615() {
        return class_6798.IN_SQUARE;
    }
}
