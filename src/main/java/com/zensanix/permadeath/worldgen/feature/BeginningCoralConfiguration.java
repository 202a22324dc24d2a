/*
 * Holds a feature configuration made of one list of structure identifiers, which CODEC reads and
 * writes.
 */
package com.zensanix.permadeath.worldgen.feature;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;

import net.minecraft.class_2960;
import net.minecraft.class_3037;

public record BeginningCoralConfiguration(List<class_2960> structures) implements class_3037 {
    /**
     * CODEC expects a single field named "structures" holding a list, each element decoded by
     * class_2960.field_25139, and builds the record through its canonical constructor.
     */
    public static final Codec<BeginningCoralConfiguration> CODEC = RecordCodecBuilder.create(inst -> inst.group(
            class_2960.field_25139.listOf().fieldOf("structures").forGetter(BeginningCoralConfiguration::structures)
    ).apply(inst, BeginningCoralConfiguration::new));
}
