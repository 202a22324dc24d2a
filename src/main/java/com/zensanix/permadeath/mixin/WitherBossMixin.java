/*
 * Stops the wither from breaking blocks in the mod's beginning dimension. It does this by
 * redirecting the per-block destroy check inside its server-side method.
 */
package com.zensanix.permadeath.mixin;

import com.zensanix.permadeath.dimension.ModDimensions;

import net.minecraft.class_1528;
import net.minecraft.class_2680;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(class_1528.class)
public class WitherBossMixin {
  @Redirect(
      method = "method_5958(Lnet/minecraft/class_3218;)V",
      at = @At( 
          value = "INVOKE",
          target = "Lnet/minecraft/class_1528;method_6883(Lnet/minecraft/class_2680;)Z"))
  private boolean preventBlockDestroyInDimension(class_2680 state) {

    class_1528 self = (class_1528)(Object)this;
    // Compares the current level's key with the mod's dimension key; returning false makes every
    // block count as not destroyable there.
    if (self.method_37908().method_27983().equals(ModDimensions.THE_BEGINNING_LEVEL_KEY)) {
    	return false;
    }
    // In any other dimension it defers to the original static check unchanged.
    return class_1528.method_6883(state);
  }
  
}
