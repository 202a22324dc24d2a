// Stand-in for Minecraft's StructureProcessorType (class_3828): the codec of a structure processor.
package net.minecraft;

import com.mojang.serialization.MapCodec;

@FunctionalInterface
public interface class_3828<P extends class_3491> {
    MapCodec<P> codec();
}
