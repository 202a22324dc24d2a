/*
 * Cancels a creeper's method_7001 at its head on every call, so none of its body runs, and prints
 * a line to standard output each time.
 */
package com.zensanix.permadeath.mixin;

import net.minecraft.class_1548;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1548.class)
public class creepermixin {

    @Inject(method = "method_7001()V", at = @At("HEAD"), cancellable = true)
    private void permadeath$cancelPotionCloud(CallbackInfo ci) {
        // Runs for every creeper, with no day or tag check.
        System.out.println("permadeath: cancelando nube de creeper");
        ci.cancel();
    }
}
