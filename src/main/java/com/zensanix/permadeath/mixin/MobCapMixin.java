/*
 * Replaces the value returned by class_1311's method_6134 with a fixed 140 for the monster
 * category during a middle range of real days; other categories and days keep the value.
 */
package com.zensanix.permadeath.mixin;

import com.zensanix.permadeath.utils.DateManager;

import net.minecraft.class_1311;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1311.class)
public class MobCapMixin {
    @Inject(method = "method_6134()I", at = @At("RETURN"), cancellable = true)
    private void increaseMobCap(CallbackInfoReturnable<Integer> cir) {
        class_1311 self = (class_1311)(Object)this;

        // Only target the MONSTER category
        if (self == class_1311.field_6302) {
            // Both bounds are exclusive, so days 11 to 69 qualify, while day 10 and day 70 keep
            // the original value.
            if (DateManager.getCurrentRealDay() > 10 && DateManager.getCurrentRealDay() < 70) {
                cir.setReturnValue(140);
            }
        }
    }
}
