/*
 * Adds three server-wide listeners for phase 4: giant-mob transformation when entities load, extra
 * drops on death, and totem handling on damage. The listeners are registered on the first
 * onPhaseStart and stay registered afterwards. The active flag, set by onPhaseStart and cleared by
 * onPhaseEnd, decides whether they do anything.
 */
package com.zensanix.permadeath.handlers;

import com.zensanix.permadeath.Cambios.Day25GiantMobsHandler;
import com.zensanix.permadeath.Cambios.TotemManager;

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents;
import net.minecraft.class_1309;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

/**
 * Fase 4: días 30-39. Siguen los mobs gigantes del día 25 y sus drops de armadura, el casco de la
 * araña de cueva del día 30 y la regla de tótems de antes del día 40; el resto está en los mixins.
 */
public class Day30to39Handler extends BasicPhaseHandler {
    /**
     * Read by every listener; while it is false, each listener returns at once and changes
     * nothing.
     */
    private volatile boolean active = false;
    /**
     * Keeps a second onPhaseStart from registering a duplicate copy of each listener.
     */
    private boolean listenersRegistered = false;

    public Day30to39Handler() {
        super("Fase 4: Días 30-39");
    }

    @Override
    public void onPhaseStart(class_3218 world) {
        // Set before registering and before the base class announces the phase, so the listeners
        // are live from the first event.
        this.active = true;
        if (!listenersRegistered) {
            registerListeners();
            listenersRegistered = true;
        }
        super.onPhaseStart(world);
    }

    @Override
    public void onPhaseEnd(class_3218 world) {
        // The base class logs the end of the phase before the flag is cleared.
        super.onPhaseEnd(world);
        this.active = false;
    }

    private void registerListeners() {
        ServerEntityEvents.ENTITY_LOAD.register((entity, world) -> {
            if (!active) return;
            // Only living entities can be transformed, so other loaded entities are skipped.
            if (entity instanceof class_1309 livingEntity) {
                Day25GiantMobsHandler.transformGiantMobs(livingEntity, world);
            }
        });

        ServerLivingEntityEvents.AFTER_DEATH.register((entity, damageSource) -> {
            if (!active) return;
            day25Handler.handleCaveSpiderHelmetDrop(entity, damageSource);
            Day25GiantMobsHandler.handleGiantMobArmorDrops(entity, damageSource);
        });

        ServerLivingEntityEvents.ALLOW_DAMAGE.register((entity, source, amount) -> {
            // When the phase is inactive, damage is allowed, leaving the decision to any other
            // ALLOW_DAMAGE listeners.
            if (!active) return true;
            if (entity instanceof class_3222 player) {
                // A null result means TotemManager does not decide, so the damage is allowed; true
                // or false is passed through as the verdict.
                Boolean totemResult = TotemManager.handleTotemDamage(player, source, amount);
                if (totemResult != null) return totemResult;
            }
            return true;
        });
    }
}
