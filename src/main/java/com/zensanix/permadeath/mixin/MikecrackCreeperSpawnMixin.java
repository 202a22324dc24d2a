/*
 * Forces the class_1588 monster spawn-rule check to return true for the entity type
 * class_1299.field_6046 while mikecrack.isEnabled() is true. The original checks are skipped. Each
 * bypass bumps a static counter, and only some calls are logged.
 */
package com.zensanix.permadeath.mixin;

import com.zensanix.permadeath.Cambios.mikecrack;

import net.minecraft.class_1299;
import net.minecraft.class_1588;
import net.minecraft.class_2338;
import net.minecraft.class_3730;
import net.minecraft.class_5425;
import net.minecraft.class_5819;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1588.class)
public class MikecrackCreeperSpawnMixin {
	private static final Logger LOGGER = LoggerFactory.getLogger("MikecrackCreeperSpawnMixin");
	/**
	 * Shared by every call and never reset, so the logged count covers the whole run.
	 */
	private static int dbgBypassCount = 0;

	@Inject(
			method = "method_20680(Lnet/minecraft/class_1299;Lnet/minecraft/class_5425;Lnet/minecraft/class_3730;Lnet/minecraft/class_2338;Lnet/minecraft/class_5819;)Z",
			at = @At("HEAD"),
			cancellable = true
	)
	private static void mikecrack_bypassCreeperSpawnRules(
		class_1299<? extends class_1588> type,
		class_5425 world,
		class_3730 spawnReason,
		class_2338 pos,
		class_5819 random,
		CallbackInfoReturnable<Boolean> cir
	) {
		// Any other type, or a disabled toggle, leaves cir untouched and the original method
		// decides.
		if (type == class_1299.field_6046 && mikecrack.isEnabled()) {
			cir.setReturnValue(true);
			dbgBypassCount++;
			// A remainder of 1 picks the first call and then every 20th one, e.g. counts 1, 21 and
			// 41.
			if (dbgBypassCount % 20 == 1) {
				LOGGER.info("Mikecrack: checkMonsterSpawnRules bypass activo (llamadas: {})", dbgBypassCount);
			}
		}
	}
}
