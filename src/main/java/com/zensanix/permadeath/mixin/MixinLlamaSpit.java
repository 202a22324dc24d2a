/*
 * Adds extra effects when a class_1673 projectile hits an entity: after the original method_7454
 * has returned, a class_1309 target gets two status effects and an extra push away from the
 * projectile. This is skipped if the target's world has field_9236 set or the day is outside 50 to
 * 69.
 */
package com.zensanix.permadeath.mixin;

import com.zensanix.permadeath.utils.DateManager;

import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1309;
import net.minecraft.class_1673;
import net.minecraft.class_243;
import net.minecraft.class_3966;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1673.class)
public abstract class MixinLlamaSpit {
    /**
     * Read once in the field initializer, so the day is fixed when the projectile object is
     * created, not when it hits.
     */
    long currentDay = DateManager.getCurrentRealDay();

    @Inject(method = "method_7454(Lnet/minecraft/class_3966;)V", at = @At("RETURN"))
    private void permadeath$onHitEntity(class_3966 hitResult, CallbackInfo ci) {
        if (!(hitResult.method_17782() instanceof class_1309 living)) return;
        if (living.method_37908().field_9236) return;
        // The effects apply on days 50 through 69 inclusive: day 50 continues, day 70 returns.
        if (currentDay < 50 || currentDay >= 70) return;

        class_1673 self = (class_1673)(Object)this;

        // Poison III for 30 seconds
        living.method_6092(new class_1293(
            class_1294.field_5899, 600, 2, false, true));

        // Nausea for 10 seconds
        living.method_6092(new class_1293(
            class_1294.field_5916, 200, 0, false, true));

        // Push the target away from the spit using the motion field directly
        class_243 dir = living.method_19538().method_1020(self.method_19538()).method_1029();
        living.method_18799(living.method_18798().method_1031(
            dir.field_1352 * 1.2,
            0.4,
            dir.field_1350 * 1.2
        ));
        living.field_6037 = true;
    }
}
