package com.zensanix.permadeath.items;

import com.zensanix.permadeath.Cambios.LifeOrbManager;
import com.zensanix.permadeath.utils.DateManager;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_1322;
import net.minecraft.class_1324;
import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_5134;

public class LifeOrbLogicHandler {
    
    private static final class_2960 LIFE_ORB_PENALTY_ID = class_2960.method_60655("permadeath", "life_orb_penalty");
    private static final double PENALTY_HP = -16.0; // -8 hearts
    /**
     * 60 ticks, about 3 seconds at 20 ticks per second. A player without the orb counts 60 down to
     * 0 and loses health on the 61st tick.
     */
    private static final int GRACE_PERIOD_TICKS = 20 * 3;
    // Map player UUID to remaining ticks in grace period
    private static final Map<UUID, Integer> graceTimers = new HashMap<>();
    
    // Null means initial unknown, boolean represents the last known active state
    private static Boolean lastKnownActive = null;

    public static void register() {
        // Static state would otherwise carry over between servers started in the same JVM.
        ServerLifecycleEvents.SERVER_STARTED.register(server -> {
            lastKnownActive = null;
            graceTimers.clear();
        });
        
        ServerLifecycleEvents.SERVER_STOPPING.register(server -> {
            lastKnownActive = null;
            graceTimers.clear();
        });

        // Clean up timers when a player disconnects
        ServerPlayConnectionEvents.DISCONNECT.register((handler, server) -> {
            // A player who reconnects starts a full new grace period.
            graceTimers.remove(handler.method_32311().method_5667());
        });
        
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            // Until the state loads, lastKnownActive stays null, so the first loaded tick takes
            // the setup branch below.
            if (!LifeOrbManager.isStateLoaded()) return;

            boolean isActiveNow = LifeOrbManager.isLifeOrbActive();

            // Players have no timer entry yet, so updateLifeOrbEffect falls back to the full grace
            // period and the loss still waits.
            if (lastKnownActive == null) {
                // First ever tick or first tick after load
                lastKnownActive = isActiveNow;
                
                if (isActiveNow) {
                    // Just apply the effect immediately
                    for (class_3222 player : server.method_3760().method_14571()) {
                        updateLifeOrbEffect(player);
                    }
                }
                return;
            }

            // If state changed from inactive -> active, start the grace period before the health loss
            if (isActiveNow && !lastKnownActive) {
                for (class_3222 player : server.method_3760().method_14571()) {
                    applyInitialPenalty(player);
                }
            }
            
            lastKnownActive = isActiveNow;

            // If it's not active, clean up everyone and stop processing
            if (!isActiveNow) {
                graceTimers.clear(); // reset all timers
                for (class_3222 player : server.method_3760().method_14571()) {
                    class_1324 healthAttr = player.method_5996(class_5134.field_23716);
                    // Only players carrying the modifier are touched, so health is never clamped
                    // for anyone else.
                    if (healthAttr != null && healthAttr.method_6199(LIFE_ORB_PENALTY_ID) != null) {
                        healthAttr.method_6200(LIFE_ORB_PENALTY_ID);
                        // Clamp health after removing penalty
                        if (player.method_6032() > player.method_6063()) {
                            player.method_6033(player.method_6063());
                        }
                    }
                }
                return;
            }

            for (class_3222 player : server.method_3760().method_14571()) {
                updateLifeOrbEffect(player);
            }
        });
    }

    private static boolean hasLifeOrb(class_3222 player) {
        for (int i = 0; i < player.method_31548().method_5439(); i++) {
            class_1799 stack = player.method_31548().method_5438(i);
            if (stack != null && !stack.method_7960() && stack.method_31574(ModItems.LIFE_ORB)) {
                return true;
            }
        }
        return false;
    }

    private static void applyInitialPenalty(class_3222 player) {
        // The day check gates only this seeding. Later ticks in updateLifeOrbEffect run without
        // it.
        if (DateManager.getCurrentRealDay() < 60L) return;
        // The break skips the orb check, so players matching either check keep no timer.
        report_spectator: {
            if (player.method_7325() || player.method_7337()) {
                graceTimers.remove(player.method_5667());
                break report_spectator;
            }
            
            if (hasLifeOrb(player)) {
                graceTimers.remove(player.method_5667());
            } else {
                graceTimers.put(player.method_5667(), GRACE_PERIOD_TICKS);
            }
        }
    }

    private static void updateLifeOrbEffect(class_3222 player) {
        class_1324 healthAttr = player.method_5996(class_5134.field_23716);
        if (healthAttr == null) return;

        UUID uuid = player.method_5667();
        // The modifier is looked up by its fixed id, so this flag tells whether the loss has
        // already been applied.
        boolean hasPenalty = healthAttr.method_6199(LIFE_ORB_PENALTY_ID) != null;

        if (player.method_7325() || player.method_7337()) {
            graceTimers.remove(uuid);
            if (hasPenalty) {
                healthAttr.method_6200(LIFE_ORB_PENALTY_ID);
            }
            return;
        }

        boolean hasOrb = hasLifeOrb(player);

        // Holding the orb cancels both a running grace period and an applied loss.
        if (hasOrb) {
            // Player HAS the orb -> no loss, and no grace period!
            graceTimers.remove(uuid);
            if (hasPenalty) {
                healthAttr.method_6200(LIFE_ORB_PENALTY_ID);
            }
        } else {
            // Player DOES NOT have the orb
            if (hasPenalty) {
                // We've already applied the loss, so we just clear any potential grace timer
                graceTimers.remove(uuid);
                return;
            }

            // We haven't applied the loss yet -> start or tick the grace period
            int remainingGrace = graceTimers.getOrDefault(uuid, GRACE_PERIOD_TICKS);
            if (remainingGrace > 0) {
                // Keep ticking the timer
                graceTimers.put(uuid, remainingGrace - 1);
            } else {
                // Grace period is FINISHED -> Apply the health loss!
                graceTimers.remove(uuid);
                
                // hasPenalty was false, so the modifier is added only once. With base 20 the max
                // falls to 4.
                healthAttr.method_26835(new class_1322(
                        LIFE_ORB_PENALTY_ID, 
                        PENALTY_HP, 
                        class_1322.class_1323.field_6328
                ));
                
                float currentHealth = player.method_6032();
                float maxHealth = player.method_6063();
                
                // If the base max was 16 or less, the max drops to 0 or below, and Float.MAX_VALUE
                // damage is dealt instead of a clamp.
                if (maxHealth <= 0) {
                    player.method_64419(player.method_37908().method_48963().method_51847(), Float.MAX_VALUE);
                } else if (currentHealth > maxHealth) {
                    player.method_6033(maxHealth);
                }
            }
        }
    }
}
