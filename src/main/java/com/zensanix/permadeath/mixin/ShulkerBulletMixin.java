/*
 * Makes a shulker bullet spawn primed TNT at its position when its hit handler runs, but only
 * before real day 70.
 */
package com.zensanix.permadeath.mixin;

import com.zensanix.permadeath.utils.DateManager;

import net.minecraft.class_1541;
import net.minecraft.class_1678;
import net.minecraft.class_239;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1678.class)
public abstract class ShulkerBulletMixin {
    @Inject(method = "method_7488(Lnet/minecraft/class_239;)V", at = @At("HEAD"), cancellable = true)
    private void spawnTntOnImpact(class_239 hit, CallbackInfo ci) {
        class_1678 self = (class_1678)(Object)this;
        // From day 70 on, the hook returns early and the bullet behaves normally; the injection is
        // cancellable but never cancels.
        if (DateManager.getCurrentRealDay() >= 70) {
            return;
        }
        if (!self.method_37908().field_9236) {
            // The TNT is created with no owner.
            class_1541 tnt = new class_1541(self.method_37908(), self.method_23317(), self.method_23318(), self.method_23321(), null);
            // Fuse of 80 ticks, four seconds at the game's 20 ticks per second.
            tnt.method_6967(80);
            self.method_37908().method_8649(tnt);
        }
    }
}
