/*
 * Structure processor that stops templates from overwriting the world: a template block survives
 * only if its target position is currently air. It has no settings, so it uses one shared
 * instance, and its codec always decodes to that instance.
 */
package com.zensanix.permadeath.worldgen.processor;

import com.mojang.serialization.MapCodec;

import net.minecraft.class_2338;
import net.minecraft.class_3491;
import net.minecraft.class_3492;
import net.minecraft.class_3499;
import net.minecraft.class_3828;
import net.minecraft.class_4538;

/**
 * Procesador que protege el terreno: donde el mundo ya tiene un bloque, la plantilla no lo reemplaza.
 */
public class ProtectTerrainProcessor extends class_3491 {
    public static final ProtectTerrainProcessor INSTANCE = new ProtectTerrainProcessor();
    public static final MapCodec<ProtectTerrainProcessor> CODEC = MapCodec.unit(INSTANCE);

    private ProtectTerrainProcessor() {}

    @Override
    public class_3499.class_3501 method_15110(class_4538 world, class_2338 pos, class_2338 pivot,
            class_3499.class_3501 originalBlockInfo, class_3499.class_3501 currentBlockInfo, class_3492 data) {
        // Null drops the block: template stone that would land on existing dirt is skipped, while
        // stone that would land in air is placed.
        return world.method_22347(currentBlockInfo.comp_1341()) ? currentBlockInfo : null;
    }

    @Override
    protected class_3828<?> method_16772() {
        return ModStructureProcessors.PROTECT_TERRAIN;
    }
}
