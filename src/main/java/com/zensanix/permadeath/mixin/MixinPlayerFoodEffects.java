/*
 * Adds extra effects to a player, on the server, when they finish using an item, with the effects
 * chosen by the item and by the real day from DateManager. The hook runs at the start of
 * method_6040, so the shadowed field_6277 still holds the stack being finished. Each item check is
 * a separate if, and from day 70 on the method returns before reaching any of them.
 */
package com.zensanix.permadeath.mixin;

import com.zensanix.permadeath.utils.DateManager;

import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1802;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1309.class)
public abstract class MixinPlayerFoodEffects {

    @Shadow protected class_1799 field_6277;

    @Inject(method = "method_6040()V", at = @At("HEAD"))
    private void permadeath$onCompleteUsingItem(CallbackInfo ci) {
        class_1309 self = (class_1309)(Object)this;
        // Only the server side adds effects; the client-side copy of the entity returns here.
        if (self.method_37908().field_9236) return;
        // Other living entities that finish using an item are ignored.
        if (!(self instanceof class_1657 player)) return;

        class_1799 stack = field_6277;
        // An empty stack matches no item, so there is nothing to apply.
        if (stack.method_7960()) return;

        // -1 is the game's duration for an effect that never counts down, so these effects stay
        // until something removes them.
        final int PERMANENT = -1;
        long currentDay = DateManager.getCurrentRealDay();

        // From day 70 on, no food has any effect
        if (currentDay >= 70) return;

        // ── Instant Damage (days 60+) or Saturation (days 50-59) ─────────────
        if (stack.method_31574(class_1802.field_8741)) {
            // The day picks the branch. Day 65 takes the first case, amplifier 3 for a single
            // tick. Day 55 takes the second, 100 ticks, which is 5 seconds at 20 ticks per second.
            // Below day 50 neither case adds anything.
            if (currentDay >= 60) {
                // Instant Damage IV
                player.method_6092(new class_1293(class_1294.field_5921, 1, 3));
            } else if (currentDay >= 50) {
                // Saturation for 5s
                player.method_6092(new class_1293(class_1294.field_5922, 100, 0, false, true));
            }
        }

        // ── Poison I + Nausea I (days 50+) ───────────────────────────────────
        if (stack.method_31574(class_1802.field_8680) && currentDay >= 50) {
            // The two trailing booleans mark each effect as not ambient and visible, the same as
            // every other effect in this method apart from the first.
            player.method_6092(new class_1293(class_1294.field_5899, PERMANENT, 0, false, true));
            player.method_6092(new class_1293(class_1294.field_5916,  PERMANENT, 0, false, true));
        }

        // ── Hunger + Weakness (days 50+) ─────────────────────────────────────
        if (stack.method_31574(class_1802.field_8511) && currentDay >= 50) {
            player.method_6092(new class_1293(class_1294.field_5903,  PERMANENT, 0, false, true));
            player.method_6092(new class_1293(class_1294.field_5911,  PERMANENT, 0, false, true));
        }

        // ── Poison II + Slowness (days 50+) ──────────────────────────────────
        if (stack.method_31574(class_1802.field_8635) && currentDay >= 50) {
            // Amplifier 1 is level II; the slowness added with it stays at level I.
            player.method_6092(new class_1293(class_1294.field_5899, PERMANENT, 1, false, true));
            player.method_6092(new class_1293(class_1294.field_5909,  PERMANENT, 0, false, true));
        }

        // ── Nausea + Poison II + Hunger II (days 50+) ────────────────────────
        if (stack.method_31574(class_1802.field_8323) && currentDay >= 50) {
            player.method_6092(new class_1293(class_1294.field_5916,      PERMANENT, 0, false, true));
            player.method_6092(new class_1293(class_1294.field_5899,     PERMANENT, 1, false, true));
            player.method_6092(new class_1293(class_1294.field_5903,      PERMANENT, 1, false, true));
        }

        // ── Hunger only (high day requirement) ───────────────────────────────
        if ((stack.method_31574(class_1802.field_8389)
                || stack.method_31574(class_1802.field_8726)
                || stack.method_31574(class_1802.field_8046)
                || stack.method_31574(class_1802.field_8748)
                || stack.method_31574(class_1802.field_8504)
                || stack.method_31574(class_1802.field_8429)
                || stack.method_31574(class_1802.field_8209))
                && currentDay >= 80) {
            player.method_6092(new class_1293(class_1294.field_5903, PERMANENT, 0, false, true));
        }
    }
}
