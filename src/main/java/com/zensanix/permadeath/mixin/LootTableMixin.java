/*
 * Cancels the class_52 loot-filling method at its head once the real day count is 60 or more and
 * the world taken from the loot parameters is the THE_BEGINNING dimension. When it cancels, the
 * container is left without generated loot.
 */
package com.zensanix.permadeath.mixin;

import com.zensanix.permadeath.dimension.ModDimensions;
import com.zensanix.permadeath.utils.DateManager;

import net.minecraft.class_1263;
import net.minecraft.class_1937;
import net.minecraft.class_52;
import net.minecraft.class_8567;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_52.class)
public class LootTableMixin {

    //Anula el llenado de contenedores con loot en THE_BEGINNING a partir del dia 60
    @Inject(
        method = "method_329(Lnet/minecraft/class_1263;Lnet/minecraft/class_8567;J)V",
        at = @At("HEAD"),
        cancellable = true
    )
    private void cancelLootOnDay60(
        class_1263 container, 
        class_8567 params, 
        long seed, 
        CallbackInfo ci
    ) {
        class_1937 world = params.method_51863();
        // A null world, or one with field_9236 set, returns without cancelling, so the normal fill
        // runs.
        if (world == null || world.field_9236) return;

        // Both conditions must hold: on day 59, loot is still generated in THE_BEGINNING.
        if (DateManager.getCurrentRealDay() >= 60 && world.method_27983().equals(ModDimensions.THE_BEGINNING_LEVEL_KEY)) ci.cancel();
    }

}
