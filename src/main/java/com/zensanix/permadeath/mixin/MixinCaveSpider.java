package com.zensanix.permadeath.mixin;

import com.zensanix.permadeath.utils.DateManager;

import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1549;
import net.minecraft.class_1606;
import net.minecraft.class_243;
import net.minecraft.class_3218;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1549.class)
public abstract class MixinCaveSpider {

    // inyectamos al retorno de method_6121
    @Inject(method = "method_6121(Lnet/minecraft/class_3218;Lnet/minecraft/class_1297;)Z", at = @At("RETURN"))
    private void permadeath$onHurtTarget(class_3218 serverWorld, class_1297 target, CallbackInfoReturnable<Boolean> cir) {
        
        long totalDays = DateManager.getCurrentRealDay();
        // Si el ataque no fue exitoso o el objetivo no es una entidad viva, salimos.
        if (!cir.getReturnValue()) return;

        // Verificamos si el objetivo es un jugador (o cualquier LivingEntity)
        if (target instanceof class_1309 livingTarget) {

            if (livingTarget.method_37908().field_9236) return;
            if (totalDays >= 50 && DateManager.getCurrentRealDay() < 70) {
                
                // 1. Aplicar Poison (Veneno) por 10 segundos
                // Segundos * Ticks por segundo. StatusEffectInstance recibe Ticks.
                livingTarget.method_6092(new class_1293(class_1294.field_5899, 200, 2, false, true));
                
                livingTarget.method_6092(new class_1293(class_1294.field_5916, 200, 0, false, true));
            }
            
        }
    }

    //Para montar shulkers
    @Inject(method = "method_55668(Lnet/minecraft/class_1297;)Lnet/minecraft/class_243;", at = @At("HEAD"), cancellable = true)

    private void shulkerAttachmentPoint(class_1297 passenger, CallbackInfoReturnable<class_243> cir) {

        if (passenger instanceof class_1606) {

            class_1549 self = (class_1549)(Object)this;

            cir.setReturnValue(new class_243(0.0, self.method_17682() + 0, 0.0));
        }
    }
}
