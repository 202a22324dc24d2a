/*
 * Changes two shadowed int fields of class_1548 for creepers whose custom name contains "Quantum
 * Creeper". The hook at the head of method_5773 sets the fuse to 15 from day 60 on, and the hook
 * at the head of method_7006 sets the radius to 20 with no day check.
 */
package com.zensanix.permadeath.mixin;

import com.zensanix.permadeath.utils.DateManager;

import net.minecraft.class_1548;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1548.class)
public abstract class QuantumCreeperMixin {
    @Shadow
    private int field_7225; // explosionRadius

    @Shadow
    private int field_7228; // fuseTime

    @Inject(method = "method_5773()V", at = @At("HEAD"))
    private void quantumFuseSpeed(CallbackInfo ci) {
        class_1548 creeper = (class_1548)(Object)this;
        // Queried on every call, so the fuse change starts as soon as DateManager reports day 60.
        long currentDay = DateManager.getCurrentRealDay();

        if (currentDay >= 60) {
            // Unnamed creepers get an empty string, which never matches.
            String name = creeper.method_16914() ? creeper.method_5797().getString() : "";
            if (name.contains("Ender Quantum Creeper") || name.contains("Quantum Creeper")) {
                field_7228 = 15;
            }
        }
    }

    @Inject(method = "method_7006()V", at = @At("HEAD"))
    private void quantumExplosion(CallbackInfo ci) {
        class_1548 creeper = (class_1548)(Object)this;

        if (creeper.method_16914()) {
            String name = creeper.method_5797().getString();

            // Quantum Creeper
            if (name.contains("Quantum Creeper") || name.contains("Ender Quantum Creeper")) {
                field_7225 = 20;
            }
        }
    }
}
