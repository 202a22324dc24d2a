package com.zensanix.permadeath.mixin;

import com.zensanix.permadeath.utils.DateManager;

import net.minecraft.class_1533;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * PERMADEATH — Marcos de objetos.
 *
 * En el End, entre los días 40 y 70, el objeto colocado en un marco
 * queda a punto de romperse.
 */
@Mixin(class_1533.class)
public class ItemFrameMixin {

    // método de fijar el objeto
    @Inject(method = "method_6933(Lnet/minecraft/class_1799;Z)V", at = @At("HEAD"))
    private void onSetItem(class_1799 stack, boolean update, CallbackInfo ci) {
        class_1533 entity = (class_1533) (Object) this;
        long totalDays = DateManager.getCurrentRealDay();

        if (entity.method_37908().method_27983() == class_1937.field_25181
        && stack.method_31574(class_1802.field_8833) && totalDays >= 40 && DateManager.getCurrentRealDay() < 70) {
            // Deja el objeto con el daño máximo menos 1
            stack.method_7974(stack.method_7936() - 1);
        }
    }

}
