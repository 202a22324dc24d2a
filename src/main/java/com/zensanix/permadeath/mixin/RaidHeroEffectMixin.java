/*
 * Caps the duration of the class_1294.field_18980 effect when it is added to a living entity on
 * real days 50 to 69, by applying a shortened copy in place of the original.
 */
package com.zensanix.permadeath.mixin;

import com.zensanix.permadeath.utils.DateManager;

import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1309;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1309.class)
public class RaidHeroEffectMixin {

    private static final int MAX_HERO_TICKS = 6000; // 5 minutes

    @Inject(
        method = "method_37222(Lnet/minecraft/class_1293;Lnet/minecraft/class_1297;)Z",
        at = @At("HEAD"),
        cancellable = true
    )
    private void limitHeroOfVillageEffect(
        class_1293 instance,
        class_1297 source,
        CallbackInfoReturnable<Boolean> cir
    ) {
        long currentDay = DateManager.getCurrentRealDay();
        // Only longer instances are replaced. For example, 12000 ticks at amplifier 2 becomes 6000
        // ticks at amplifier 2, while a duration of exactly 6000 or -1 passes unchanged.
        if (instance.method_55654(class_1294.field_18980)
            && instance.method_5584() > MAX_HERO_TICKS
            && currentDay >= 50 && DateManager.getCurrentRealDay() < 70) {
            class_1309 self = (class_1309)(Object)this;
            self.method_26082(
                new class_1293(
                    class_1294.field_18980,
                    MAX_HERO_TICKS,
                    instance.method_5578()
                ),
                source
            );
            // Returning true skips the original addition, so only the capped copy stays.
            cir.setReturnValue(true);
        }
    }
}
