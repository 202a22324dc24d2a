/*
 * Places one structure template picked at random from the configuration's list. It searches at and
 * below the start position for a surface of field_10286 blocks that has thickness and an empty
 * spot above it, then centres the template's rotated footprint on that spot. Every footprint
 * column must have that block at ground level, at least two more within the three below, and free
 * space for the full height. The template is then placed with the terrain-protecting processor; an
 * empty list, no surface or any failed column returns false and places nothing.
 */
package com.zensanix.permadeath.worldgen.feature;

import com.mojang.serialization.Codec;
import com.zensanix.permadeath.worldgen.processor.ProtectTerrainProcessor;

import java.util.List;

import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2382;
import net.minecraft.class_2415;
import net.minecraft.class_2470;
import net.minecraft.class_2960;
import net.minecraft.class_3031;
import net.minecraft.class_3218;
import net.minecraft.class_3485;
import net.minecraft.class_3492;
import net.minecraft.class_3499;
import net.minecraft.class_5281;
import net.minecraft.class_5819;
import net.minecraft.class_5821;

public class BeginningCoralFeature extends class_3031<BeginningCoralConfiguration> {

    public BeginningCoralFeature(Codec<BeginningCoralConfiguration> codec) {
        super(codec);
    }

    @Override
    public boolean method_13151(class_5821<BeginningCoralConfiguration> ctx) {
        class_5281 level = ctx.method_33652();
        class_2338 start = ctx.method_33655();
        class_5819 rand = ctx.method_33654();
        List<class_2960> pool = ctx.method_33656().structures();
        // Nothing to choose from, so return before drawing an index into the list.
        if (pool.isEmpty()) return false;

        class_2960 chosen = pool.get(rand.method_43048(pool.size()));
        class_3218 serverLevel = level.method_8410();
        class_3485 templateManager = serverLevel.method_14183();
        class_3499 template = templateManager.method_15091(chosen);

        // choose a random rotation
        class_2470 rotation = class_2470.method_16548(rand);

        class_3492 settings = new class_3492()
            .method_15123(rotation)
            .method_15125(class_2415.field_11302)
            .method_15133(true)
            .method_16184(ProtectTerrainProcessor.INSTANCE);

        // Obtenir les dimensions
        class_2382 size = template.method_15166(rotation);

        class_2338 surface = null;
        // Checks 21 offsets, dy 0 to -20, and stops at the first candidate that passes, so the
        // highest qualifying surface in that range wins.
        for (int dy = 0; dy >= -20; dy--) {
            class_2338 check = start.method_10086(dy);
            if (level.method_8320(check).method_27852(class_2246.field_10286) &&
                level.method_22347(check.method_10084())) {
                // This counts the candidate itself plus the three blocks under it (dDown 0..3), so
                // 3 of 4 allows at most one gap; a one-block-thick ledge scores 1 and is rejected.
                int solidBlocksCount = 0;
                for(int dDown = 0; dDown <= 3; dDown++) {
                    class_2338 downCheck = check.method_10087(dDown);
                    if (level.method_8320(downCheck).method_27852(class_2246.field_10286)) {
                        solidBlocksCount++;
                    }
                }
                if (solidBlocksCount >= 3) {
                    surface = check;
                    break;
                }
            }
        }

        if (surface == null) {
            return false;
        }

        // Shifts back by half the rotated size so the footprint is roughly centred on the surface;
        // Java division rounds toward zero, e.g. width 5 gives -2, leaving the odd column on the
        // positive side.
        class_2338 placePos = surface.method_10084().method_10069(-size.method_10263() / 2, 0, -size.method_10260() / 2);
        // la structure tourne autour de son origine : le coin opposé tourné dit de combien la décaler vers la zone vérifiée
        class_2382 unrotated = template.method_15160();
        class_2338 corner = class_3499.method_15168(new class_2338(unrotated.method_10263() - 1, 0, unrotated.method_10260() - 1), class_2415.field_11302, rotation, new class_2338(0, 0, 0));
        // Example: if rotation puts the far corner of a 4x3 template at x = -3, origin moves +3 in
        // x, so the rotated blocks land on the footprint checked from placePos.
        class_2338 origin = placePos.method_10069(-Math.min(corner.method_10263(), 0), 0, -Math.min(corner.method_10260(), 0));

        // Every column of the footprint must pass; one failure aborts the whole placement rather
        // than skipping that column.
        int groundY = surface.method_10264();
        for (int dx = 0; dx < size.method_10263(); dx++) {
            for (int dz = 0; dz < size.method_10260(); dz++) {
                class_2338 groundCheck = new class_2338(placePos.method_10263() + dx, groundY, placePos.method_10260() + dz);
                if (!level.method_8320(groundCheck).method_27852(class_2246.field_10286)) {
                    return false;
                }
                int solidBelow = 0;
                for(int dDown = 1; dDown <= 3; dDown++) {
                    if (level.method_8320(groundCheck.method_10087(dDown)).method_27852(class_2246.field_10286)) {
                        solidBelow++;
                    }
                }
                // Unlike the surface search, this counts only the three blocks beneath ground
                // level and needs two of them.
                if (solidBelow < 2) {
                    return false;
                }
                // la colonne au-dessus du sol doit être libre sur toute la hauteur de la structure
                for (int dy = 0; dy < size.method_10264(); dy++) {
                    if (!level.method_22347(groundCheck.method_10086(1 + dy))) {
                        return false;
                    }
                }
            }
        }

        // Places at origin, not placePos, so the blocks match the footprint that was just
        // validated.
        template.method_15172(level, origin, origin, settings, rand, 2);
        return true;
    }
}
