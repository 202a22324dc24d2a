/*
 * Changes class_1309 behaviour for the permadeath rules, keyed on DateManager's real day and on
 * the concrete entity type. Every injection checks `this` on its own and keeps no fields between
 * calls. A per-tick hook spawns an effect cloud under a class_1657 in the field_25181 world while
 * a live class_1510 exists. Two hooks replace class_1606 death loot with a lit class_1541 and a
 * chance-based item. A return-value hook speeds up the decrease of the method_6130 result from day
 * 50. A damage hook lets entities tagged "PotionImmune" ignore two damage types.
 */
package com.zensanix.permadeath.mixin;

import com.llamalad7.mixinextras.injector.ModifyReturnValue;
import com.zensanix.permadeath.utils.DateManager;

import net.minecraft.class_1268;
import net.minecraft.class_1282;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1295;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1510;
import net.minecraft.class_1541;
import net.minecraft.class_1542;
import net.minecraft.class_1606;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_2398;
import net.minecraft.class_3218;
import net.minecraft.class_5819;
import net.minecraft.class_8111;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1309.class)
public abstract class LivingEntityMixin {

    @Shadow public abstract void method_6033(float amount);
    @Shadow public abstract boolean method_6012();

    @Shadow public abstract boolean method_6092(class_1293 effect);

    @Shadow public abstract class_1799 method_5998(class_1268 hand);
    

    // ============================================================
    // 1) Nube de efectos cuando a la visión nocturna le queda 1 tick
    // ============================================================
    @Inject(
        method = "method_5773()V",
        at = @At("HEAD")
    )
    private void detectNightVisionExpire(CallbackInfo ci) {

        class_1309 self = (class_1309) (Object) this;


        // Stops on client worlds, for anything that is not a class_1657, and outside the
        // field_25181 world. The class_3218 cast below depends on the field_9236 check passing
        // first.
        if (self.method_37908().field_9236) return;
        if (!(self instanceof class_1657)) return;

        if (!self.method_37908().method_27983().equals(class_1937.field_25181)) return;
        
        if (!(self instanceof class_1657)) return;

        if (DateManager.getCurrentRealDay() >= 70) return;

        // Ender Dragon
        boolean dragonAlive = false;
        // Scans every entity that method_27909 returns, on each tick for each qualifying player.
        // The scan does not stop after the first live class_1510, so its cost grows with the
        // number of entities.
        for (class_1297 entity : ((class_3218) self.method_37908()).method_27909()) {
            if (entity instanceof class_1510 dragon && dragon.method_5805()) dragonAlive = true;
        }
        
        long totalDays = DateManager.getCurrentRealDay();

        // Acts only on days 30 to 39, and only while a live class_1510 exists.
        if (totalDays < 30 || totalDays >= 40 ||  !dragonAlive    )
            return;

        class_1293 nvEffect = self.method_6112(class_1294.field_5925);
        
        // Both getters must return exactly 1. A missing effect (null) or any other value spawns
        // nothing.
        if (nvEffect != null && nvEffect.method_5578() == 1 && nvEffect.method_5584() == 1)  {
            class_1295 cloud = new class_1295(
                self.method_37908(),
                self.method_23317(),
                self.method_23318(),
                self.method_23321()
            );

            // Ajustes de la nube de efectos
            cloud.method_5603(1.5F);                  // Radio moderado
            cloud.method_5604(600);                   // 30 segundos (600 ticks)
            cloud.method_5595(0);                     // Sin tiempo de espera
            cloud.method_5608(class_2398.field_11209); // Partículas
            
            // Each application lasts 1 tick with amplifier 2. The cloud keeps reapplying it to
            // entities inside its radius for as long as the cloud exists.
            cloud.method_5610(
                new class_1293(
                    class_1294.field_5921,
                    1,                      // Duración (1 tick, casi instantáneo por nube)
                    2                       // Amplificador (III)
                )
            );

            // Spawn de la nube en el mundo
            self.method_37908().method_8649(cloud);
        }
    }

    // ============================================================
    // 2) Bloquear por completo drops de Shulkers
    // ============================================================
    @Inject(
        method = "method_16077*(Lnet/minecraft/class_3218;Lnet/minecraft/class_1282;Z)V",
        at = @At("HEAD"),
        cancellable = true
    )
    private void permadeath$cancelShulkerVanillaDrops(
            class_3218 serverLevel,
            class_1282 damageSource,
            boolean causedByPlayer,
            CallbackInfo ci
    ) {
        // Solo Shulkers, antes del día 70
        if ((Object) this instanceof class_1606 
            && DateManager.getCurrentRealDay() < 70) {
            // Cancelling at the head skips the rest of method_16077 for class_1606 before day 70.
            // From day 70 on, that method runs normally. The `*` in the target matches every
            // overload with this name.
            ci.cancel();
        }
    }

    // ============================================================
    // 3) Drops físicos del Shulker (Lógica PermaDeath)
    // ============================================================
    @Inject(
        method = "method_6078(Lnet/minecraft/class_1282;)V",
        at = @At("HEAD")
    )
    private void onShulkerDeath(class_1282 source, CallbackInfo ci) {
          
        // The hook runs for every class_1309 but acts only on class_1606. It has no day limit, so
        // the TNT below spawns on every day.
        long day = DateManager.getCurrentRealDay();

        if ((Object) this instanceof class_1606 shulker) {

            if (shulker.method_37908().field_9236) return;



            // TNT encendida en la posición del Shulker
            class_1541 tnt = new class_1541(shulker.method_37908(), shulker.method_23317(), shulker.method_23318(),
                    shulker.method_23321(), null);
            // Passes 80 to method_6967 before spawning. The entity was built with a null last
            // argument, so no entity is tied to it.
            tnt.method_6967(80);
            shulker.method_37908().method_8649(tnt);

            // Before day 40 the drop chance is 20%, raised to 40% only on exactly day 35. From day
            // 40 on it is 2%. For example, a roll of 0.3 drops a shell on day 35 but not on day
            // 36.
            if (day < 40){

                class_5819 random = shulker.method_59922();
                float baseProbability = 0.20f;

                if (day == 35) {

                    baseProbability = 0.40f;
                }

                if(random.method_43057() < baseProbability){
                    class_1542 shellDrop = new class_1542(
                            shulker.method_37908(),
                            shulker.method_23317(),
                            shulker.method_23318(),
                            shulker.method_23321(),
                            new class_1799(class_1802.field_8815)
                    );

                    // Both branches configure the spawned item the same way, calling
                    // method_5684(true) and method_6982(85).
                    shellDrop.method_5684(true);
                    shellDrop.method_6982(85);
                    shulker.method_37908().method_8649(shellDrop);
                }
            }
            else{
                class_5819 random = shulker.method_59922();
                float baseProbability = 0.02f;

                if(random.method_43057() < baseProbability){

                    class_1542 shellDrop = new class_1542(
                            shulker.method_37908(),
                            shulker.method_23317(),
                            shulker.method_23318(),
                            shulker.method_23321(),
                            new class_1799(class_1802.field_8815)
                    );

                    shellDrop.method_5684(true);
                    shellDrop.method_6982(85);
                    shulker.method_37908().method_8649(shellDrop);

                }
            }
        }
    }

    //Acelera la pérdida de aire bajo el agua a partir del día 50
    @ModifyReturnValue(method = "method_6130(I)I", at = @At("RETURN"))
    private int fasterDrowning(int original) {

        long totalDays = DateManager.getCurrentRealDay();
        class_1309 self = (class_1309) (Object) this;
        int max = self.method_5669();

        // When the value is already at or above method_5669, it is returned unchanged, so only a
        // decreasing value is sped up.
        if (original >= max) return original;

        int decrement;

        // From day 60 the decrement is 19; on days 50 to 59 it is 5. For example, 299 becomes 280
        // on day 62 and 294 on day 55.
        if (totalDays >= 60) {

            decrement = 19;

        } else if (totalDays >= 50) {

            decrement = 5;

        } else {
            return original;
        }

        int result = original - decrement;

        // The clamp applies only when the value crosses -20 from above. For example, -15 minus 19
        // gives -34, clamped to -20. A value already at -20 minus 19 gives -39 and is not clamped.
        if (original > -20 && result < -20) {
            result = -20;
        }

        return result;
    }

    @Inject(method = "method_64397(Lnet/minecraft/class_3218;Lnet/minecraft/class_1282;F)Z", at = @At("HEAD"), cancellable = true)
    private void blockPotionDamage(
            class_3218 serverLevel,
            class_1282 source,
            float amount,
            CallbackInfoReturnable<Boolean> cir
    ) {
        class_1309 self = (class_1309) (Object) this;

        // Only entities carrying the "PotionImmune" entry in method_5752 are checked. Matching
        // either of the two class_8111 keys makes the call return false and skips the rest of
        // method_64397. Any other source passes through untouched.
        if (self.method_5752().contains("PotionImmune")) {
            if (source.method_49708(class_8111.field_42329) || source.method_49708(class_8111.field_42349)) {
                cir.setReturnValue(false);
                cir.cancel();
            }
        }
    }
}
