package com.zensanix.permadeath.mixin;

import net.minecraft.class_1297;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1549;
import net.minecraft.class_1571;
import net.minecraft.class_1606;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Adjusts which passenger controls certain mobs.
 */
@Mixin(class_1308.class)
public abstract class MixinMob {

    @Inject(method = "method_5642()Lnet/minecraft/class_1309;", at = @At("HEAD"), cancellable = true)
    private void ignoreShulkerControl(CallbackInfoReturnable<class_1309> cir) {
        if (!((Object) this instanceof class_1549 self)) return;

        class_1297 passenger = self.method_31483();
        if (passenger instanceof class_1606) {
            // A shulker riding as first passenger never takes control of the mob
            cir.setReturnValue(null);
        }
    }

    // Ghasts tagged as ghast pig mounts have no controlling passenger
    @Inject(method = "method_5642()Lnet/minecraft/class_1309;", at = @At("HEAD"), cancellable = true)
    private void permadeath$fixGhastPigMount(CallbackInfoReturnable<class_1309> cir) {
        class_1308 self = (class_1308)(Object)this;
        if (!(self instanceof class_1571) || !self.method_5752().contains("ghast_pig_mount")) return;
        cir.setReturnValue(null);
        cir.cancel();
    }
}
