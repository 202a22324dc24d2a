/*
 * Changes three shulker behaviors through head injections that either force a result or skip the
 * method. Shulkers tagged ShulkerRojo never teleport. A shulker that is riding something is
 * reported as not collidable and skips its vehicle-pushing method.
 */
package com.zensanix.permadeath.mixin;

import net.minecraft.class_1606;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1606.class)
public abstract class ShulkerMixin {

    @Inject(method = "method_7127()Z", at = @At("HEAD"), cancellable = true)
    private void cancelTeleport(CallbackInfoReturnable<Boolean> cir) {
        // The tag must be an exact member of the entity's tag set; untagged shulkers fall through
        // to the normal teleport.
        if (((class_1606)(Object)this).method_5752().contains("ShulkerRojo")) {
            cir.setReturnValue(false);
        }
    }

	@Inject(method = "method_30948()Z", at = @At("HEAD"), cancellable = true)
    private void notCollidableWhenRiding(CallbackInfoReturnable<Boolean> cir) {
		// Only riding shulkers get the forced false; unmounted ones keep the normal collision
		// result.
		if (((class_1606)(Object)this).method_5765()) {
			cir.setReturnValue(false);
		}
	}

    @Inject(method = "method_33350()V", at = @At("HEAD"), cancellable = true)
    private void dontPushVehicleWhenRiding(CallbackInfo ci) {
        // Cancels the whole method while riding, so none of its body runs.
        if (((class_1606)(Object)this).method_5765()) {
            ci.cancel(); 
        }
    }
    
}
