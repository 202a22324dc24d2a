package com.zensanix.permadeath.worldgen;

import com.mojang.serialization.MapCodec;

import java.util.stream.Stream;

import net.minecraft.class_2338;
import net.minecraft.class_5444;
import net.minecraft.class_5819;
import net.minecraft.class_6797;
import net.minecraft.class_6798;

public class IslandDensityPlacementModifier extends class_6797 {
    public static final IslandDensityPlacementModifier INSTANCE = new IslandDensityPlacementModifier();
    public static final MapCodec<IslandDensityPlacementModifier> CODEC = MapCodec.unit(INSTANCE);

    private IslandDensityPlacementModifier() {}

    @Override
    public Stream<class_2338> method_14452(class_5444 ctx, class_5819 rand, class_2338 pos) {
        // On sample une petite grille 3D autour de la position pour estimer la porportion
        // de blocs "solides" (non-vides). Ceci permet d'éliminer les îlots trop petits.
        int solid = 0, total = 0;
        int radius = 8; // cube radius
        for (int dx = -radius; dx <= radius; dx += 2) {
            for (int dz = -radius; dz <= radius; dz += 2) {
                for (int dy = -10; dy <= 10; dy += 2) {
                    class_2338 check = pos.method_10069(dx, dy, dz);
                    total++;
                    if (!ctx.method_30461(check).method_26215()) solid++;
                }
            }
        }
        double ratio = (double) solid / (double) total;
        // exiger ~55% de blocs non-vides
        if (ratio >= 0.55) {
            return Stream.of(pos);
        }
        return Stream.empty();
    }

    @Override
    public class_6798<?> method_39615() {
        return ModPlacementModifiers.ISLAND_DENSITY;
    }
}
