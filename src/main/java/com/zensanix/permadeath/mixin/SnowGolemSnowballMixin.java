/*
 * Makes snowballs thrown by a snow golem deal 50 damage to a player they hit, on real days 61
 * through 69 only.
 */
package com.zensanix.permadeath.mixin;

import com.zensanix.permadeath.utils.DateManager;

import net.minecraft.class_1297;
import net.minecraft.class_1473;
import net.minecraft.class_1657;
import net.minecraft.class_1680;
import net.minecraft.class_3966;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1680.class)
public abstract class SnowGolemSnowballMixin {

	@Inject(method = "method_7454(Lnet/minecraft/class_3966;)V", at = @At("HEAD"))
	private void permadeath$onSnowGolemHit(class_3966 result, CallbackInfo ci) {
		class_1680 snowball = (class_1680) (Object) this;
		class_1297 shooter = snowball.method_24921();

		// Snowballs with no owner, or thrown by anything other than a snow golem, keep their
		// normal behavior.
		if (!(shooter instanceof class_1473))
			return;

		class_1297 target = result.method_17782();
		if (!(target instanceof class_1657 player))
			return;

		// Both bounds are strict: days 60 and 70 add no damage.
		if (DateManager.getCurrentRealDay() > 60 && DateManager.getCurrentRealDay() < 70) {
			// The damage source names the snowball as the direct cause and the golem as the
			// attacker.
			player.method_64419(player.method_48923().method_48811(snowball, shooter), 50.0F);
		}
	}
}
