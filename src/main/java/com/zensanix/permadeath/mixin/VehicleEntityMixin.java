/*
 * Makes vehicle entities tagged PotionSpawnerMinecart ignore damage by forcing the damage method
 * to return false before its body runs.
 */
package com.zensanix.permadeath.mixin;

import net.minecraft.class_1282;
import net.minecraft.class_3218;
import net.minecraft.class_8836;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_8836.class)
public abstract class VehicleEntityMixin {

	@Inject(method = "method_64397(Lnet/minecraft/class_3218;Lnet/minecraft/class_1282;F)Z", at = @At("HEAD"), cancellable = true)
	private void immuneToDamage(class_3218 level, class_1282 source, float amount, CallbackInfoReturnable<Boolean> cir) {
		var entity = (class_8836)(Object)this;
		// Untagged vehicles fall through to normal damage handling; the level, source and amount
		// are not consulted.
		if (entity.method_5752().contains("PotionSpawnerMinecart")) {
			cir.setReturnValue(false);
		}
	}
}
