/*
 * Replaces the target that class_2329's method_60770 returns for class_3222 entities, choosing it
 * from the real day count in DateManager and the key of the entity's current level. On days 40 to
 * 49 in the field_25181 level, players who match either game-mode check are moved to y -100 and
 * the teleport is cancelled. From day 50, players leave field_25181 for the beginning level, or
 * for an overworld spawn while the storm flag is set, and players in the beginning level go to the
 * overworld. Every other case, and any failed level lookup, lets the original method run.
 */
package com.zensanix.permadeath.mixin;

import com.zensanix.permadeath.dimension.ModDimensions;
import com.zensanix.permadeath.dimension.TheBeginningEventHandler;
import com.zensanix.permadeath.utils.DateManager;
import com.zensanix.permadeath.utils.PermadeathUtils;

import java.util.Objects;

import net.minecraft.class_1297;
import net.minecraft.class_1937;
import net.minecraft.class_2329;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5454;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_2329.class)
public abstract class EndGatewayMixin {

    @Inject(method = "method_60770(Lnet/minecraft/class_3218;Lnet/minecraft/class_1297;Lnet/minecraft/class_2338;)Lnet/minecraft/class_5454;", at = @At("HEAD"), cancellable = true)
    private void onGatewayTeleport(class_3218 serverLevel, class_1297 entity, class_2338 blockPos,
            CallbackInfoReturnable<class_5454> cir) {

        // Entities other than class_3222 keep the original behaviour.
        if (!(entity instanceof class_3222))return;
        class_3222 serverPlayer = (class_3222) entity;

        // Read once, so every branch below compares against the same day value.
        long currentDay = DateManager.getCurrentRealDay();
        class_1937 level = serverPlayer.method_37908();

        // 1. Entre el dia 40 y el 49, forzar el void según el modo de juego del jugador
        if (level.method_27983() == class_1937.field_25181 && currentDay >= 40 && currentDay < 50) {
            // Players who fail both checks skip the override, because the return below exits
            // without cancelling and the normal gateway target is used.
            if (serverPlayer.field_13974.method_14257().method_8388() || 
                serverPlayer.field_13974.method_14257().method_8386()) {
                
                // X and Z are kept and only Y drops to -100; cancelling without a return value
                // ends the original method early.
                serverPlayer.method_5859(serverPlayer.method_23317(), -100, serverPlayer.method_23321());
                
                // Cancelar detiene la teletransportación oficial
                cir.cancel();
            }
            // For example, day 45 stops here, while day 50 fails the upper bound and falls through
            // to the next check.
            return;
        }
        // 2. A partir del dia 50, teletransportar al jugador al end_beginning, llamada a ensurePortalAndGetSpawn
        if (level.method_27983() == class_1937.field_25181 && currentDay >= 50) {
            // Obtener el beginning y teletransportar al jugador a su spawn
            class_3218 beginningLevel = Objects.requireNonNull(serverPlayer.method_5682()).method_3847(ModDimensions.THE_BEGINNING_LEVEL_KEY);
            // A missing level leaves the original teleport in place instead of overriding it.
            if (beginningLevel == null)return;
            
            if (!PermadeathUtils.stormActive){
                class_243 spawnPos = TheBeginningEventHandler.ensurePortalAndGetSpawn(beginningLevel);
                cir.cancel();
                // The target keeps the player's current velocity and yaw, with the pitch raised by
                // one.
                cir.setReturnValue(new class_5454(
                    beginningLevel,
                    spawnPos,
                    serverPlayer.method_18798(),
                    serverPlayer.method_36454(),
                    serverPlayer.method_36455()+1,
                    class_5454.field_52247
                ));
            } else {
                //Si el storm esta activo, teletransportar al jugador al overworld spawn
                class_3218 overworldLevel = Objects.requireNonNull(serverPlayer.method_5682()).method_3847(class_1937.field_25179);
                if (overworldLevel == null)return;
                class_243 overrideSpawn = TheBeginningEventHandler.getPlayerSpawnInOverworld(serverPlayer, overworldLevel);
                cir.cancel();
                // Unlike the beginning-level target, this one passes class_243.field_1353 as the
                // velocity instead of the player's own.
                cir.setReturnValue(new class_5454(
                    overworldLevel,
                    overrideSpawn,
                    class_243.field_1353,
                    serverPlayer.method_36454(),
                    serverPlayer.method_36455(),
                    class_5454.field_52247
                ));
            }
            return;
        }

        // 3. si estamos en el end_beginning y el dia es 50 o mayor, teletransportar al overworld existing_spawn
        if (level.method_27983() == ModDimensions.THE_BEGINNING_LEVEL_KEY && currentDay >= 50){

            // Reached only when the player is already in the beginning level on day 50 or later,
            // for example day 52; the target built here matches the storm case above.
            class_3218 overworldLevel = Objects.requireNonNull(serverPlayer.method_5682()).method_3847(class_1937.field_25179);
            if (overworldLevel == null)return;
            class_243 overrideSpawn = TheBeginningEventHandler.getPlayerSpawnInOverworld(serverPlayer, overworldLevel);
            cir.cancel();
            cir.setReturnValue(new class_5454(
                overworldLevel,
                overrideSpawn,
                class_243.field_1353,
                serverPlayer.method_36454(),
                serverPlayer.method_36455(),
                class_5454.field_52247
            ));
            return;
        }
    }
}
