/*
 * Exposes the float field field_6253 of class_1309 through a getter and a setter that Mixin
 * generates, so other code can read or overwrite it.
 */
package com.zensanix.permadeath.mixin;

import net.minecraft.class_1309;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Accessor para el campo field_6253 de LivingEntity
 */
@Mixin(class_1309.class)
public interface LivingEntityAccessor {

    @Accessor("field_6253")
    float getLastHurt();

    @Accessor("field_6253")
    void setLastHurt(float lastHurt);
}
