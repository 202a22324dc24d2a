/*
 * On real days 60 to 69, makes shields fail against wither damage. If the source is the wither or
 * a skull it owns, the blocking check is forced to return false. If the entity is actively
 * blocking on the server, it also broadcasts the shield break status. For players, it puts the
 * blocking stack on cooldown as well.
 */
package com.zensanix.permadeath.mixin;

import com.zensanix.permadeath.utils.DateManager;

import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1528;
import net.minecraft.class_1657;
import net.minecraft.class_1687;
import net.minecraft.class_1799;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1309.class)
public abstract class WitherShieldBreakMixin {

    /**
     * 100 ticks of cooldown, five seconds at 20 ticks per second.
     */
    private static final int SHIELD_DISABLE_TICKS = 100;

    @Inject(method = "method_6061(Lnet/minecraft/class_1282;)Z", at = @At("HEAD"), cancellable = true)
    private void permadeath$witherIgnoresShield(class_1282 source, CallbackInfoReturnable<Boolean> cir) {
        if (!isFromWither(source)) return;
		
		// The range is day 60 inclusive to day 70 exclusive; outside it, shields block wither
		// damage normally.
		if(!(DateManager.getCurrentRealDay() >= 60 && DateManager.getCurrentRealDay() < 70)) return;
        class_1309 self = (class_1309)(Object)this;
        // Even when not blocking, or on the client, the result below is still forced to false.
        if (self.method_6039() && !self.method_37908().method_8608()) {
            class_1799 blockingStack = self.method_62821();
            self.method_37908().method_8421(self, (byte) 30); // 30 = shield break effect
            if (self instanceof class_1657 player && blockingStack != null) {
                // The cooldown is keyed on the stack that was blocking; non-player entities get
                // only the status event.
                player.method_7357().method_62835(blockingStack, SHIELD_DISABLE_TICKS);
            }
        }
        cir.setReturnValue(false);
		
    }

    private static boolean isFromWither(class_1282 source) {
        // Direct entity, such as a projectile, checked first below.
        class_1297 direct = source.method_5526();
        // Attacker behind the damage, which for melee can be the same wither.
        class_1297 cause  = source.method_5529();
        // WitherBoss melee
        if (direct instanceof class_1528 || cause instanceof class_1528) return true;
        // Wither Skull projectile
        if (direct instanceof class_1687 skull && skull.method_24921() instanceof class_1528) return true;
        // Other sources, including skulls whose owner is not a wither, leave blocking alone.
        return false;
    }
}
