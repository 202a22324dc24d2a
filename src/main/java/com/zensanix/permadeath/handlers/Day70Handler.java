/*
 * Runs the day-70 phase, in which one player in bed during the night window moves the world clock
 * to the start of the next 24000-tick day. Outside that window, the player gets a yellow notice
 * and method_18400 is called on them. onPhaseStart and onTick both run the player scan; onTick
 * does so only once the real day count reaches 70. playersSleeping makes each sleep get handled
 * once, and sleepMessageCooldown limits the broadcast. onPhaseEnd resets both.
 */
package com.zensanix.permadeath.handlers;

import com.zensanix.permadeath.Cambios.PvpChanges;
import com.zensanix.permadeath.utils.DateManager;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.class_124;
import net.minecraft.class_1657;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Day70Handler implements PhaseManager.PhaseHandler {
    private static final Logger LOGGER = LoggerFactory.getLogger("PermadeathDay70");
    
    /**
     * IDs of players whose current sleep was already handled; an entry leaves when the player is
     * no longer flagged by method_6113 or after the deferred task runs.
     */
    private final Set<UUID> playersSleeping = new HashSet<>();
    /**
     * Set to 60 after a broadcast and lowered by one per onTick call, so announcements come at
     * most once per 60 such calls.
     */
    private int sleepMessageCooldown = 0;
    
    @Override
    public void onPhaseStart(class_3218 world) {
        

        
        // Clamps method_6032 down to method_6063 when method_27909 yields a class_1657 above that
        // limit.
        if (world.method_27909() instanceof class_1657 player && player.method_6032() > player.method_6063()) {
            player.method_6033(player.method_6063());
        }

        handleInstantSleep(world);
        PvpChanges.applyPvpGamerule(world);
    }

    @Override
    public void onPhaseEnd(class_3218 world) {
    
        LOGGER.info("Finalizando");
        playersSleeping.clear();
        sleepMessageCooldown = 0;

        
    }
    
    @Override
    public void onTick(class_3218 world) {

        // Before day 70 neither the sleep scan nor the cooldown countdown runs.
        if(DateManager.getCurrentRealDay() < 70) return;

        handleInstantSleep(world);
        if (sleepMessageCooldown > 0) {
            sleepMessageCooldown--;
        }
    }
    

    
    @Override
    public String getPhaseName() {
        return "Final...";
    }
    
    private void handleInstantSleep(class_3218 world) {
        // Position within the current day, e.g. 36000 % 24000 = 12000, which falls before the
        // night window.
        long timeOfDay = world.method_8532() % 24000;
        // Ticks of the day during which beds can be used
        boolean isNight = timeOfDay >= 12541 && timeOfDay <= 23458;
        
        for (class_3222 player : world.method_18456()) {
            UUID playerId = player.method_5667();
            
            if (player.method_6113()) {

                if (!playersSleeping.contains(playerId)) {
                    playersSleeping.add(playerId);
                    

                    
                    if (!isNight) {

                        class_2561 errorMessage = class_2561.method_43470("Solo puedes dormir de noche").method_27694(style -> style.method_10977(class_124.field_1054));
                        player.method_43502(errorMessage, false);
                        player.method_18400();

                        // Removing the ID lets a later attempt that night be handled again.
                        playersSleeping.remove(playerId);
                    } else {

                        if (isNight) {
                            // A single sleeping player skips straight to the next morning
                            long currentTime = world.method_8532();
                            // Rounds down to the day's start and adds a day, e.g. 30000 becomes
                            // 24000, then 48000.
                            long dayTime = (currentTime / 24000) * 24000;
                            world.method_29199(dayTime + 24000);
                            

                            if (sleepMessageCooldown == 0) {
                                class_2561 sleepMessage = class_2561.method_43473()
                                    .method_10852(class_2561.method_43470(player.method_5477().getString()).method_27694(style -> style.method_10977(class_124.field_1068)))
                                    .method_10852(class_2561.method_43470(" ha dormido").method_27694(style -> style.method_10977(class_124.field_1054)));
                                
                                world.method_8503().method_3760().method_43514(sleepMessage, false);
                                
                                sleepMessageCooldown = 60;
                            }
                            

                            // Deferring keeps the ID in the set until the task runs, so later
                            // scans don't advance time again for this player.
                            world.method_8503().execute(() -> {
                                player.method_18400();
                                playersSleeping.remove(playerId);
                            });
                        }
                    }
                }
            } else {

                playersSleeping.remove(playerId);
            }
        }
    }
}
