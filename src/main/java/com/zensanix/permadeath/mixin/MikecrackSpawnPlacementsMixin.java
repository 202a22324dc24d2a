/*
 * Forces the class_1317 placement check to return true for the entity type class_1299.field_6046
 * while mikecrack.isEnabled() is true, skipping the original check. It uses the same condition as
 * the class_1588 hook in MikecrackCreeperSpawnMixin.
 */
package com.zensanix.permadeath.mixin;

import com.zensanix.permadeath.Cambios.mikecrack;

import net.minecraft.class_1299;
import net.minecraft.class_1317;
import net.minecraft.class_2338;
import net.minecraft.class_3730;
import net.minecraft.class_5425;
import net.minecraft.class_5819;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1317.class)
public class MikecrackSpawnPlacementsMixin {

	@Inject(
					method = "method_20638(Lnet/minecraft/class_1299;Lnet/minecraft/class_5425;Lnet/minecraft/class_3730;Lnet/minecraft/class_2338;Lnet/minecraft/class_5819;)Z",
			at = @At("HEAD"),
			cancellable = true
	)
		private static void mikecrack_bypassNaturalRules(
			class_1299<?> entityType,
			class_5425 level,
			class_3730 spawnReason,
			class_2338 pos,
			class_5819 random,
			CallbackInfoReturnable<Boolean> cir
	) {
		// Identity comparison against the single type constant. Every other entity type falls
		// through to the original method.
		if (entityType == class_1299.field_6046 && mikecrack.isEnabled()) {
			cir.setReturnValue(true);
		}
	}
}
