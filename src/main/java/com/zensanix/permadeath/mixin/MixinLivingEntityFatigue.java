/*
 * Changes how class_1309 handles three status effects during the permadeath days. On days 50 to
 * 69, a class_1294.field_5901 effect passed to method_37222 is replaced by a copy that lasts twice
 * as long. Around method_6012, the field_5901, field_5903 and field_5899 effects are recorded at
 * the head and re-added at return from day 50 on, so that call cannot clear them. The three fields
 * carry the recorded instances from the head hook to the return hook of the same call.
 */
package com.zensanix.permadeath.mixin;

import com.zensanix.permadeath.utils.DateManager;

import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1309;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1309.class)
public class MixinLivingEntityFatigue {

    /**
     * Each entity keeps its own recorded instances between the paired method_6012 hooks. A null
     * value means there is nothing to restore.
     */
    @Unique
    private class_1293 permadeath_savedFatigue = null;
    private class_1293 permadeath_savedHunger = null;
    private class_1293 permadeath_savedPoison = null;

    @Inject(
        method = "method_37222(Lnet/minecraft/class_1293;Lnet/minecraft/class_1297;)Z",
        at = @At("HEAD"),
        cancellable = true
    )
    private void onAddEffect(class_1293 effectInstance, class_1297 entity, CallbackInfoReturnable<Boolean> cir) {

        if (effectInstance.method_5579().equals(class_1294.field_5901)) {

            if (DateManager.getCurrentRealDay() >= 50 && DateManager.getCurrentRealDay() < 70){
                
                class_1309 self = (class_1309)(Object)this;

                // Doubles the duration and keeps the amplifier, so a 100-tick effect becomes 200
                // ticks. The fourth argument is always true here.
                class_1293 newEffect = new class_1293(class_1294.field_5901, effectInstance.method_5584() * 2,  effectInstance.method_5578(), 
                    true, effectInstance.method_5581());

                // Only runs when method_5591() is false. Otherwise the original call continues
                // with the unmodified instance.
                if (!effectInstance.method_5591()){
                    self.method_26082(newEffect, entity);
                    // Setting a return value on the cancellable callback stops the original
                    // method_37222, so only the doubled copy is applied.
                    cir.setReturnValue(true);
                }
            }
        }
    }

    @Inject(method = "method_6012()Z", at = @At("HEAD"))
    private void beforeRemoveAllEffects(CallbackInfoReturnable<Boolean> cir) {
        
        var self = (class_1309)(Object)this;

        // The record is taken before anything is removed. method_6112 yields null for an effect
        // the entity does not have.
        permadeath_savedFatigue = self.method_6112(class_1294.field_5901);
        permadeath_savedHunger = self.method_6112(class_1294.field_5903);
        permadeath_savedPoison = self.method_6112(class_1294.field_5899);

    }

    @Inject(method = "method_6012()Z", at = @At("RETURN"))
    private void afterRemoveAllEffects(CallbackInfoReturnable<Boolean> cir) {
        
        var self = (class_1309)(Object)this;
        // Restoring needs day 50 or later, with no upper limit, unlike the day 50 to 69 window in
        // onAddEffect. Before day 50 the recorded fields are not cleared here, but the next head
        // hook overwrites them.
        long currentDay = DateManager.getCurrentRealDay();

        // Restaurar FATIGA
        if (permadeath_savedFatigue != null && currentDay >= 50) {
            // Rebuilds each effect from the recorded getters and re-adds it with a null source,
            // then clears the field so a later call cannot restore it twice.
            self.method_26082(new class_1293(
                class_1294.field_5901,
                permadeath_savedFatigue.method_5584(),
                permadeath_savedFatigue.method_5578(),
                permadeath_savedFatigue.method_5591(),
                permadeath_savedFatigue.method_5581()
            ), null);
            permadeath_savedFatigue = null;
        }

        // Restaurar HAMBRE
        if (permadeath_savedHunger != null && currentDay >= 50) {
            self.method_26082(new class_1293(
                class_1294.field_5903,
                permadeath_savedHunger.method_5584(),
                permadeath_savedHunger.method_5578(),
                permadeath_savedHunger.method_5591(),
                permadeath_savedHunger.method_5581()
            ), null);
            permadeath_savedHunger = null;
        }

        // Restaurar VENENO
        if (permadeath_savedPoison != null && currentDay >= 50) {
            self.method_26082(new class_1293(
                class_1294.field_5899,
                permadeath_savedPoison.method_5584(),
                permadeath_savedPoison.method_5578(),
                permadeath_savedPoison.method_5591(),
                permadeath_savedPoison.method_5581()
            ), null);
            permadeath_savedPoison = null;
        }
    }
}
