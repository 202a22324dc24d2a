/*
 * Casting a class_1308 to this interface exposes its method_5941; the permadeath$ prefix avoids
 * name clashes in the merged class.
 */
package com.zensanix.permadeath.mixin;

import net.minecraft.class_1308;
import net.minecraft.class_7;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

/**
 * Invoker to call Mob.method_5941(PathType, float).
 */
@Mixin(class_1308.class)
public interface MobPathfindingAccessor {
    @Invoker("method_5941")
    void permadeath$setPathfindingMalus(class_7 type, float malus);
}
