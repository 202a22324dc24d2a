/*
 * Takes extra ingredients when a crafted result is taken on the server. The head injection looks
 * up the first crafting recipe that matches the grid's current contents. It then shrinks chosen
 * grid slots by a fixed extra amount, depending on which custom recipe class matched. Since it
 * runs before the handler's own body, it sees the same stacks that made the recipe match.
 */
package com.zensanix.permadeath.mixin;

import com.zensanix.permadeath.recipes.BeginningRelicRecipe;
import com.zensanix.permadeath.recipes.HyperAppleRecipe;
import com.zensanix.permadeath.recipes.LifeOrb;
import com.zensanix.permadeath.recipes.SuperAppleRecipe;
import com.zensanix.permadeath.utils.DateManager;

import java.util.Optional;

import net.minecraft.class_1657;
import net.minecraft.class_1734;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_3218;
import net.minecraft.class_3955;
import net.minecraft.class_3956;
import net.minecraft.class_8566;
import net.minecraft.class_8786;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1734.class)
public class ResultSlotMixin {
    /**
     * Shadowed crafting grid of this result slot, used both to match the recipe and to shrink
     * slots by index, 0 through 8 in a 3x3 grid.
     */
    @Shadow @Final private class_8566 field_7870; 

    @Inject(method = "method_7667(Lnet/minecraft/class_1657;Lnet/minecraft/class_1799;)V", at = @At("HEAD"))
    private void permadeath$consumeStacks(class_1657 player, class_1799 stack, CallbackInfo ci) {
        class_1937 level = player.method_37908();
        // On the client the hook returns at once, so the extra consumption happens only on the
        // server.
        if (!(level instanceof class_3218 serverLevel)) return;

        // Get the recipe from the server's recipe manager to check its class
        Optional<class_8786<class_3955>> recipeHolder =
            serverLevel.method_8503().method_3772()
                .method_8132(
                    class_3956.field_17545,
                    field_7870.method_59961(),
                    serverLevel
                );

        // When no crafting recipe matches the grid, no slot is touched.
        if (recipeHolder.isEmpty()) return;

        class_3955 recipe = recipeHolder.get().comp_1933();

        // Hyper apple: each slot but the center loses 7 more; the center loses 63 only from real
        // day 60 on, so on day 59 it is left alone.
        if (recipe instanceof HyperAppleRecipe) {
            long day = DateManager.getCurrentRealDay();
            for (int i = 0; i < field_7870.method_5439(); i++) {
            // Slot 4 is the center slot
            if (i != 4) {
                field_7870.method_5438(i).method_7934(7);
            } else if (day >= 60) {
                field_7870.method_5438(i).method_7934(63);
            }
            }
        }

        // This chain is separate from the hyper apple check above, so only one of these three
        // branches runs for a given recipe.
        if (recipe instanceof SuperAppleRecipe) {
            for (int i = 0; i < field_7870.method_5439(); i++) {
            if (i != 4) {
                field_7870.method_5438(i).method_7934(7);
            }
            }
        } else if (recipe instanceof BeginningRelicRecipe) {
            // Only the four edge slots between the corners lose 31; the corners and the center are
            // untouched.
            int[] edgeSlots = {1, 3, 5, 7};
            for (int slot : edgeSlots) {
                field_7870.method_5438(slot).method_7934(31);
            }
        } else if (recipe instanceof LifeOrb) {
            // Every slot except the center loses 63.
            int[] edgeSlots = {0, 1, 2, 3, 5, 6, 7, 8};
            for (int slot : edgeSlots) {
                field_7870.method_5438(slot).method_7934(63);
            }
        }
    }
}
