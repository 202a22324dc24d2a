/*
 * Each server tick walks the server's player list and keeps two armor-set perks in step: a flat
 * max-health modifier when every armor-type slot holds a matching bonus piece, and a short,
 * repeatedly refreshed effect while the full infernal set is worn. The health modifier is
 * rewritten only when the computed bonus differs from the value cached for that player's UUID. On
 * player copy the cache entry is dropped, so the next tick rebuilds the modifier on the new
 * entity.
 */
package com.zensanix.permadeath.handlers;

import com.zensanix.permadeath.items.CustomArmorItem;
import com.zensanix.permadeath.items.ModArmorMaterials;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1304;
import net.minecraft.class_1322;
import net.minecraft.class_1324;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2487;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_5134;
import net.minecraft.class_9279;
import net.minecraft.class_9334;

public class ArmorBonusHandler {

    /**
     * A fixed identifier lets the modifier be looked up and removed later without holding a
     * reference to it.
     */
    private static final class_2960 HEALTH_MODIFIER_ID = class_2960.method_60655("permadeath", "armor_health_bonus");
    private static final int RESISTANCE_DURATION_TICKS = 40;
    /**
     * Last bonus applied per player UUID; a missing entry forces the next update to clear and
     * reapply the modifier.
     */
    private static final Map<UUID, Double> playerBonusState = new HashMap<>();

    public static void init() {
        ServerTickEvents.END_SERVER_TICK.register((server) -> {
            for (class_3222 player : server.method_3760().method_14571()) {
                updateArmorBonus(player);
                updateInfernalResistance(player);
            }
        });

        // Dropping the old entity's entry makes the next tick treat the player as unseen, so the
        // modifier is reapplied to the new entity instead of being skipped as unchanged.
        ServerPlayerEvents.COPY_FROM.register((oldPlayer, newPlayer, alive) -> {
            cleanupPlayer(oldPlayer.method_5667());
        });
    }

    private static void updateInfernalResistance(class_3222 player) {
        if (hasFullInfernalSet(player)) {
            class_1293 res = player.method_6112(class_1294.field_5907);
            // With a 40-tick duration refreshed whenever fewer than 20 ticks remain, the effect
            // never runs out while the set is worn, and it lapses within 40 ticks once a piece
            // comes off.
            if (res == null || res.method_5584() < 20) {
                player.method_6092(new class_1293(class_1294.field_5907, RESISTANCE_DURATION_TICKS, 0, false, false));
            }
        }
    }

    private static boolean hasFullInfernalSet(class_3222 player) {
        // Helmet
        class_1799 helmet = player.method_6118(class_1304.field_6169);
        if (!helmet.method_31574(ModArmorMaterials.NETHERITE_INFERNAL_HELMET)) return false;

        // Chest (Armor or Elytra)
        class_1799 chest = player.method_6118(class_1304.field_6174);
        // An armored elytra stands in for the chestplate here, just as it does for the health
        // bonus.
        boolean validChest = chest.method_31574(ModArmorMaterials.NETHERITE_INFERNAL_CHESTPLATE) || isArmoredElytra(chest);
        if (!validChest) return false;

        // Leggings
        class_1799 leggings = player.method_6118(class_1304.field_6172);
        if (!leggings.method_31574(ModArmorMaterials.NETHERITE_INFERNAL_LEGGINGS)) return false;

        // Boots
        class_1799 boots = player.method_6118(class_1304.field_6166);
        if (!boots.method_31574(ModArmorMaterials.NETHERITE_INFERNAL_BOOTS)) return false;

        return true;
    }

    private static boolean isArmoredElytra(class_1799 stack) {
        if (!stack.method_31574(class_1802.field_8833)) return false;
        class_9279 customData = stack.method_57824(class_9334.field_49628);
        if (customData == null) return false;
        class_2487 tag = customData.method_57461();
        // Both the nested permadeath compound and its armored_elytra flag must be present and
        // true, so a plain elytra fails.
        return tag.method_10545("permadeath") && tag.method_10562("permadeath").method_10577("armored_elytra");
    }

    private static void updateArmorBonus(class_3222 player) {
        class_1324 healthAttribute = player.method_5996(
                class_5134.field_23716
        );

        if (healthAttribute == null) return;

        double bonusHealth = 0;

        int customPieces = 0;
        double firstBonus = 0;

        for (class_1304 slot : class_1304.values()) {
            // Only armor-type slots are examined; hand slots are skipped.
            if (slot.method_5925() == class_1304.class_1305.field_6178) {
                class_1799 stack = player.method_6118(slot);
                boolean counts = false;
                double pieceBonus = 0;

                if (stack.method_7909() instanceof CustomArmorItem customArmor) {
                    counts = true;
                    pieceBonus = customArmor.getBonusHealth();
                } else if (slot == class_1304.field_6174 && isArmoredElytra(stack)) {
                    counts = true;
                    // The armored elytra carries a fixed bonus of 10 instead of one read from the
                    // item.
                    pieceBonus = 10.0;
                }

                if (counts) {
                    customPieces++;
                    // The first counted piece sets the value every later piece must match. For
                    // example, bonuses 10, 10, 10, 5 hit the mismatch on the last piece, reset the
                    // count to 0 and stop, so no bonus applies.
                    if (firstBonus == 0) {
                        firstBonus = pieceBonus;
                    } else if (firstBonus != pieceBonus) {
                        customPieces = 0;
                        break;
                    }
                }
            }
        }

        // Partial or mixed sets leave the bonus at 0, which removes any existing modifier below.
        if (customPieces == 4) {
            bonusHealth = firstBonus;
        }

        UUID playerId = player.method_5667();
        Double previousBonus = playerBonusState.get(playerId);

        // Comparing with the cached value avoids removing and re-adding the modifier on every
        // tick.
        if (previousBonus == null || !previousBonus.equals(bonusHealth)) {
            // The old modifier is removed first because adding one under the same identifier while
            // it is still present would collide.
            if (healthAttribute.method_6199(HEALTH_MODIFIER_ID) != null) {
                healthAttribute.method_6200(HEALTH_MODIFIER_ID);
            }

            if (bonusHealth > 0) {
                class_1322 modifier = new class_1322(
                        HEALTH_MODIFIER_ID,
                        bonusHealth,
                        class_1322.class_1323.field_6328
                );
                healthAttribute.method_26837(modifier);
            } else if (previousBonus != null && previousBonus > 0) {
                // When the bonus is lost, current health is clamped to the new maximum. For
                // example, 28 health with a maximum of 30 from a 10 bonus drops to 20 if the
                // remaining maximum is 20.
                float newMaxHealth = (float) healthAttribute.method_6194();
                if (player.method_6032() > newMaxHealth) {
                    player.method_6033(newMaxHealth);
                }
            }

            playerBonusState.put(playerId, bonusHealth);
        }
    }

    /**
     * Remove the player's cached bonus state
     */
    public static void cleanupPlayer(UUID playerId) {
        playerBonusState.remove(playerId);
    }
}
