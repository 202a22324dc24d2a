/*
 * Limits spawns of class_1589 in the biome keyed class_1972.field_23859 once the real day count
 * reaches 25. The hook runs at the head of the spawn-rule method. The checks run in order: biome
 * first, then day, then whether the world is a class_3218. Only then does it count nearby
 * class_1589 entities. If 20 or more are found, the method is forced to return false. In every
 * other case it returns without setting a result, so the original rules decide.
 */
package com.zensanix.permadeath.mixin;

import com.zensanix.permadeath.utils.DateManager;

import net.minecraft.class_1299;
import net.minecraft.class_1589;
import net.minecraft.class_1936;
import net.minecraft.class_1972;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_3218;
import net.minecraft.class_3730;
import net.minecraft.class_5819;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1589.class)
public class MagmaCubeSpawnLimitMixin {

    /**
     * Compared with >=, so 19 existing cubes still allow a spawn and the 20th counted one blocks
     * it.
     */
    private static final int MAX_MAGMA_CUBES_BASALT_DELTA = 20;
    /**
     * Distance by which the box around the spawn position is grown before counting.
     */
    private static final double SEARCH_RADIUS = 128.0;

    /**
     * Bloquea spawns de MagmaCube en BASALT_DELTA a partir del día 25
     * si ya hay demasiados MagmaCubes cerca.
     */
    @Inject(
        method = "method_20678(Lnet/minecraft/class_1299;Lnet/minecraft/class_1936;Lnet/minecraft/class_3730;Lnet/minecraft/class_2338;Lnet/minecraft/class_5819;)Z",
        at = @At("HEAD"),
        cancellable = true
    )
    private static void permadeath$limitMagmaCubesInBasaltDelta(
            class_1299<class_1589> type,
            class_1936 world,
            class_3730 spawnReason,
            class_2338 pos,
            class_5819 random,
            CallbackInfoReturnable<Boolean> cir
    ) {
        // 1) Solo Basalt Deltas
        if (!world.method_23753(pos).method_40225(class_1972.field_23859)){
            return;
        }

        // Days below 25 keep the original behaviour, even inside the biome.
        if (DateManager.getCurrentRealDay() < 25) {
            
           return; 

        }

        // 2) Solo servidor
        if (!(world instanceof class_3218 serverWorld)) {
            // The pattern match also binds serverWorld, which the count below needs.
            return;
        }

        // 3) Contar MagmaCubes existentes cerca del punto de spawn
        class_238 area = new class_238(pos).method_1014(SEARCH_RADIUS);
        // Counts every class_1589 in the box, however it got there. The list is built only to read
        // its size.
        int existing = serverWorld.method_18467(
                class_1589.class,
                area
        ).size();

        // 4) Si ya hay suficientes, BLOQUEAR spawn
        if (existing >= MAX_MAGMA_CUBES_BASALT_DELTA) {
            cir.setReturnValue(false);
        }
    }
}
