package com.zensanix.permadeath.mixin;

import net.minecraft.class_1540;
import net.minecraft.class_1541;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_5819;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * PermadeathTNT blocks fly upward before detonation.
 * When the fuse is at 1 tick or less the TNT spawns FallingBlock
 * entities for every non-air block with non-negative hardness in its blast
 * radius with an upward pop, and clears those blocks from the world.
 */
@Mixin(class_1541.class)
public abstract class PrimedTntMixin {

    @Shadow
    public abstract int method_6969(); // mapped: getFuse

    @Inject(method = "method_5773()V", at = @At("HEAD"))
    private void preExplosionFlyBlocks(CallbackInfo ci) {
        class_1541 tnt = (class_1541)(Object)this;

        if (tnt.method_37908().field_9236) return;
        if (!tnt.method_5752().contains("PermadeathTNT")) return;
        if (tnt.method_6969() > 1) return;

        class_3218 world = (class_3218) tnt.method_37908();
        class_2338 center   = tnt.method_24515();
        class_5819 rand = world.method_8409();
        final int radius  = 6;

        for (int x = -radius; x <= radius; x++) {
            for (int y = -radius; y <= radius; y++) {
                for (int z = -radius; z <= radius; z++) {
                    if (Math.sqrt(x * x + y * y + z * z) > radius) continue;

                    class_2338 targetPos = center.method_10069(x, y, z);
                    class_2680 state   = world.method_8320(targetPos);

                    if (state.method_26215()) continue;
                    if (state.method_26214(world, targetPos) < 0) continue; // bedrock / unbreakable

                    class_1540 fallingBlock =
                            class_1540.method_40005(world, targetPos, state);

                    // Blocks shoot upward roughly radially outward from the TNT
                    double diffX = targetPos.method_10263() - center.method_10263();
                    double diffZ = targetPos.method_10260() - center.method_10260();
                    fallingBlock.method_18800(
                            diffX * 0.04 + (rand.method_43058() - 0.5) * 0.15,
                            0.6 + rand.method_43058() * 0.8,
                            diffZ * 0.04 + (rand.method_43058() - 0.5) * 0.15);
                    fallingBlock.field_7193 = false; // entity never drops a block item

                    world.method_8649(fallingBlock);

                    // Remove the original block from the world
                    world.method_8652(targetPos, class_2246.field_10124.method_9564(), 3);
                }
            }
        }
    }
}
