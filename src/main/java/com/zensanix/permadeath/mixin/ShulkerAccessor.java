/*
 * Exposes the shulker's method_7122 so other code can call it with a raw peek amount.
 */
package com.zensanix.permadeath.mixin;

import net.minecraft.class_1606;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(class_1606.class)
public interface ShulkerAccessor {
    @Invoker("method_7122")
    void invokeSetRawPeekAmount(int peekAmount);
}
