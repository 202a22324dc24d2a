/*
 * Both hooks read the stack's item through the shadowed method_7909 and act only when it is one of
 * five class_1802 constants. The name hook runs at return and substitutes a styled version of the
 * original result. The method_7963 hook runs at the head and cancels the original with false.
 */
package com.zensanix.permadeath.mixin;

import net.minecraft.class_124;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Shows the names of the listed netherite items in gold and makes them
 * unbreakable.
 */
@Mixin(class_1799.class)
public abstract class NetheriteUpgradeMixin {

    @Shadow
    public abstract class_1792 method_7909();

    /**
     * Matches by reference equality; any other item yields false, so every other stack keeps the
     * original behavior.
     */
    private static boolean isNetheriteItem(class_1792 item) {
        return item == class_1802.field_22024
                || item == class_1802.field_22025
                || item == class_1802.field_22023
                || item == class_1802.field_22026
                || item == class_1802.field_22022;
    }

    // Color netherite item names gold
    @Inject(method = "method_7964()Lnet/minecraft/class_2561;", at = @At("RETURN"), cancellable = true)
    private void setNetheriteGoldName(CallbackInfoReturnable<class_2561> cir) {
        if (isNetheriteItem(method_7909())) {
            cir.setReturnValue(cir.getReturnValue().method_27661().method_27692(class_124.field_1065));
        }
    }

    // Make netherite items unbreakable
    @Inject(method = "method_7963()Z", at = @At("HEAD"), cancellable = true)
    private void makeNetheriteUnbreakable(CallbackInfoReturnable<Boolean> cir) {
        // Setting a return value at the head cancels the rest of method_7963, so its original body
        // never runs for these items.
        if (isNetheriteItem(method_7909())) {
            cir.setReturnValue(false);
        }
    }
}
