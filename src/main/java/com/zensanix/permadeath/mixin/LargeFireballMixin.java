/*
 * Changes class_1674 projectiles on the server during real days 25 to 69. When one is built with a
 * class_1571 owner, the code picks a new value for field_7624 from substrings of the owner's
 * method_5797 text. When one hits a class_1657 whose owner's text contains "Demonio Flotante", the
 * player gets two status effects. The two hooks share no state. The first runs at constructor
 * return, so its assignment lands after the constructor body has run.
 */
package com.zensanix.permadeath.mixin;

import com.zensanix.permadeath.utils.DateManager;

import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1571;
import net.minecraft.class_1657;
import net.minecraft.class_1674;
import net.minecraft.class_1937;
import net.minecraft.class_243;
import net.minecraft.class_3966;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1674.class)
public abstract class LargeFireballMixin {

    @Shadow public int field_7624;

    //Cambia la potencia de explosión según el nombre del ghast
    @Inject(method = "<init>(Lnet/minecraft/class_1937;Lnet/minecraft/class_1309;Lnet/minecraft/class_243;I)V", at = @At("RETURN"))
    private void onFireballCreated(class_1937 world, class_1309 owner, class_243 velocity, int explosionPower, CallbackInfo ci) {
        // Returns early when field_9236 is true, so the override only happens where it is false.
        if (world.field_9236) return;

        // The window covers days 25 through 69. On day 24 or day 70, field_7624 keeps whatever the
        // constructor left.
        if (DateManager.getCurrentRealDay() < 25 || DateManager.getCurrentRealDay() >= 70) return;

        if (owner instanceof class_1571 ghast) {
            if (ghast.method_16914()) {
                String ghastName = ghast.method_5797().getString();

                // The branches are tested in order and the first match wins, so a name containing
                // both "Demoníaco" and "Ender Ghast" takes this branch. A name matching none of
                // the branches leaves field_7624 unchanged.
                if (ghastName.contains("Demoníaco")) {
                    // Adds the draw from method_43048(3) to a base of 3, so the value can differ
                    // between fireballs from the same owner.
                    this.field_7624 = 3 + world.method_8409().method_43048(3); 
                    
                } 
                else if (ghastName.contains("Ender Ghast")) {
                    this.field_7624 = 6;
                } 
                else if (ghastName.contains("Demonio Flotante") || ghastName.contains("ghast feliz")) {
                    this.field_7624 = 0;
                }
                else if (ghastName.contains("Ghast Definitivo")) {
                    this.field_7624 = 12;
                }
            }
        }
    }

    //Demonio Flotante le daña
    @Inject(method = "method_7454(Lnet/minecraft/class_3966;)V", at = @At("HEAD"))
    private void onHitPlayer(class_3966 entityHitResult, CallbackInfo ci) {

        // Unlike the constructor hook, this one has no day window or field_9236 check, so it runs
        // on any day.
        class_1297 hitEntity = entityHitResult.method_17782();

        if (hitEntity instanceof class_1657 player) {

            class_1674 fireball = (class_1674) (Object) this;
            class_1297 attacker = fireball.method_24921();

            if (attacker instanceof class_1571 ghast) {

                if (ghast.method_16914()) {

                    String ghastName = ghast.method_5797().getString();

                    if(ghastName.contains("Demonio Flotante")){
                        player.method_6092(
                            new class_1293(class_1294.field_5902, 400, 49) // 20 segundos, nivel 50
                        );

                        // Second effect: same 400-tick duration as the first, with amplifier 4,
                        // which by the convention in the comment above (49 is level 50) is level
                        // 5.
                        player.method_6092(
                            new class_1293(class_1294.field_5920, 400, 4) 
                        );
                    }
                }
            }
        }
    }

}
