// Stand-in for Minecraft's BiomePlacementModifier (class_6792): keeps the position where the biome lists the placed
// feature.
package net.minecraft;

import com.mojang.serialization.MapCodec;

public class class_6792 extends class_6661 {
    private static final class_6792 field_35715 = new class_6792();
    public static final MapCodec<class_6792> field_35714 = MapCodec.unit(field_35715);

    @Override
    protected boolean method_38918(class_5444 context, class_5819 random, class_2338 pos) {
        return context.method_39652().filter(feature -> context.method_34383().method_23753(pos).comp_349().features()
                .contains(feature)).isPresent();
    }

    @Override
    public class_6798<?> method_39615() {
        return class_6798.BIOME;
    }
}
