/*
 * Runs one stage of a day-based difficulty schedule on a Fabric server. At phase start it
 * announces itself, applies the PvP gamerule, lowers any player health that is above its max, and
 * registers three server event listeners. The load listener passes living entities to the
 * giant-mob and hostile converters and enlarges phantoms. The sleep listener refuses every bed.
 * The death listener adds extra drops, rolls a ravager totem and purges fresh drops for a set of
 * mob types. Each tick gives newly seen spiders a random set of endless effects and, for most of
 * them, an armed skeleton rider.
 */
package com.zensanix.permadeath.handlers;

import com.zensanix.permadeath.Cambios.Day25GiantMobsHandler;
import com.zensanix.permadeath.Cambios.HostileMobConverter;
import com.zensanix.permadeath.Cambios.PvpChanges;
import com.zensanix.permadeath.items.ModArmorMaterials;
import com.zensanix.permadeath.utils.DateManager;
import com.zensanix.permadeath.utils.MobProcessingTracker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.fabricmc.fabric.api.entity.event.v1.EntitySleepEvents;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents;
import net.minecraft.class_1282;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1439;
import net.minecraft.class_1542;
import net.minecraft.class_1545;
import net.minecraft.class_1549;
import net.minecraft.class_1551;
import net.minecraft.class_1560;
import net.minecraft.class_1564;
import net.minecraft.class_1571;
import net.minecraft.class_1577;
import net.minecraft.class_1584;
import net.minecraft.class_1590;
import net.minecraft.class_1593;
import net.minecraft.class_1613;
import net.minecraft.class_1621;
import net.minecraft.class_1628;
import net.minecraft.class_1639;
import net.minecraft.class_1640;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1887;
import net.minecraft.class_1893;
import net.minecraft.class_1937;
import net.minecraft.class_2378;
import net.minecraft.class_2398;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_4836;
import net.minecraft.class_5134;
import net.minecraft.class_5136;
import net.minecraft.class_7924;
import net.minecraft.class_9282;
import net.minecraft.class_9300;
import net.minecraft.class_9304;
import net.minecraft.class_9334;
import net.minecraft.server.MinecraftServer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The listeners outlive the phase, so the active flag is the only switch for them. onTick ignores
 * that flag and is gated by the real day instead.
 */
public class Day20to29Handler implements PhaseManager.PhaseHandler {
    private static final Logger LOGGER = LoggerFactory.getLogger("PermadeathDay20-29");
    /**
     * Written by onPhaseStart and onPhaseEnd and read at the top of every listener callback. Being
     * volatile makes the latest write visible to whichever thread runs those callbacks.
     */
    private volatile boolean active = false;
    /**
     * Fabric events offer no way to remove a callback. Without this guard, a second onPhaseStart
     * would stack duplicate listeners that convert, drop and purge twice for each event.
     */
    private boolean listenersRegistered = false;
    private final Set<UUID> playersTryingToSleep = new HashSet<>();
    private int sleepCheckCooldown = 0;
    private int mobSpawnCooldown = 0;
    private static final int MOB_SPAWN_INTERVAL = 100;
    private int mobConversionCooldown = 0;
    private static final int MOB_CONVERSION_INTERVAL = 60;

    
    /**
     * Identity test against twelve listed entity types; any other type returns false. A true
     * result lets the load listener convert an entity even when HostileMobConverter already
     * reports it as hostile.
     */
    private static boolean isSpecialNeutral(class_1299<?> type) {
        return type == class_1299.field_6055 ||
               type == class_1299.field_20346 ||
               type == class_1299.field_6042 ||
               type == class_1299.field_37419 ||
               type == class_1299.field_6050 ||
               type == class_1299.field_28315 ||
               type == class_1299.field_22281 ||
               type == class_1299.field_17943 ||
               type == class_1299.field_6047 ||
               type == class_1299.field_6074 ||
               type == class_1299.field_6124 ||
               type == class_1299.field_6081;
    }

    /**
     * May run again after onPhaseEnd. It sets active back to true, while listenersRegistered stops
     * the listeners from being registered a second time.
     */
    @Override
    public void onPhaseStart(class_3218 world) {
        LOGGER.info("Iniciando Fase 3: Días 20-29");

        this.active = true;
        if (!listenersRegistered) {
            registerListeners();
            listenersRegistered = true;
        }

        // With no server the announcement is skipped, but the gamerule and health steps below
        // still run. The message goes to every player on the server, not only those in this world.
        MinecraftServer server = world.method_8503();
        if (server != null) {
            class_2561 message = class_2561.method_43470("§e=== Fase 3: Días 20-29 ===\n");
            server.method_3760().method_43514(message, false);
        }

        
        PvpChanges.applyPvpGamerule(world);

        
        // Lowers health to the max for players in this world only, for example 30 over a max of 20
        // becomes 20. Players at or below their max are left as they are.
        for (class_1657 player : world.method_18456()) {
            if (player.method_6032() > player.method_6063()) {
                player.method_6033(player.method_6063());
            }
        }
    }


    /**
     * Each of the three callbacks returns at once while active is false, because a callback cannot
     * be unregistered once added.
     */
    private void registerListeners() {
        ServerEntityEvents.ENTITY_LOAD.register((entity, world) -> {
            if (!this.active) return;

            if (world instanceof class_3218 && entity instanceof class_1309 livingEntity) {



                // Runs for every living entity loaded into a server world, before the hostile
                // check below. Entities that leave early as already hostile have therefore still
                // passed through the giant transformation.
                Day25GiantMobsHandler.transformGiantMobs(livingEntity, world);

                class_1299<?> type = livingEntity.method_5864();

                // Special neutrals skip this early return, so they reach the phantom step and
                // convertToHostile on every load. Any other entity that is already hostile stops
                // here.
                if (!isSpecialNeutral(type) && HostileMobConverter.isAlreadyHostile(livingEntity)) {
                    return;
                }

                // Phantoms grow to size 9 and get double max health, once (the mark is saved with the phantom)
                if (livingEntity instanceof class_1593 phantom && MobProcessingTracker.tryClaim(phantom, "phantom_d20_29")) {
                    // Reached only by phantoms that passed the check above. tryClaim makes the
                    // resize and the health change happen once per phantom, even across reloads.
                    phantom.method_7091(9);
                    var maxHealthAttribute = phantom.method_5996(class_5134.field_23716);
                    if (maxHealthAttribute != null) {
                        // Doubles the base value read now, for example 20 becomes 40. The claim
                        // blocks a second pass, so the value never goes on to 80. Health is then
                        // filled to the new max, so the phantom does not start at half health.
                        double currentMaxHealth = maxHealthAttribute.method_6201();
                        maxHealthAttribute.method_6192(currentMaxHealth * 2);
                        phantom.method_6033(phantom.method_6063());
                    }
                }

                // Runs for every entity that gets this far, phantoms included, after the phantom
                // step has finished.
                HostileMobConverter.convertToHostile(livingEntity);
            }
        });

        // Sleeping is always refused; the bed only shows a particle and plays a sound
        EntitySleepEvents.ALLOW_SLEEPING.register((player, sleepingPos) -> {
            // Returning null leaves the decision to other callbacks and to the normal rules. This
            // happens both while the phase is inactive and for worlds that are not server worlds.
            if (!active) return null;

            class_1937 world = player.method_37908();
            if (world instanceof class_3218 serverLevel) {
                
                // One particle at the block centre (x + 0.5, z + 0.5), one block above the bed
                // position, with zero spread and zero speed.
                serverLevel.method_65096(
                    class_2398.field_11221,
                    sleepingPos.method_10263() + 0.5,
                    sleepingPos.method_10264() + 1,
                    sleepingPos.method_10260() + 0.5,
                    1,
                    0.0, 0.0, 0.0,
                    0.0
                );

                
                // A null player argument means no player is left out of hearing the sound, the one
                // trying to sleep included.
                serverLevel.method_60511(
                    null,
                    sleepingPos.method_10263(),
                    sleepingPos.method_10264(),
                    sleepingPos.method_10260(),
                    class_3417.field_15152,
                    class_3419.field_15245,
                    1.0f,
                    1.0f
                );

                // This failure result is returned for every attempt in a server world while the
                // phase is active, so no one can sleep in that case.
                return class_1657.class_1658.field_7531;
            }
            return null;
        });
        
        // The order matters. The extra drops and the totem are spawned first, and the two purges
        // run afterwards. Any item those earlier calls place near a listed mob's body in the same
        // tick is also removed, unless it is the custom netherite armor.
        ServerLivingEntityEvents.AFTER_DEATH.register((entity, damageSource) -> {
            if (!active) return;

            // The real day is read on each death; from day 25 on, both day-25 drop handlers run
            // before anything else.
            long day = DateManager.getCurrentRealDay();

            if ( day >= 25 ){
                day25Handler.handleCaveSpiderHelmetDrop(entity, damageSource);
                Day25GiantMobsHandler.handleGiantMobArmorDrops(entity, damageSource);
            }

            handleRavagerTotemDrop(entity, damageSource);

            // Only unnamed entities of these two types lose their fresh items here. Named ones go
            // to the next check, where their name decides whether they are purged.
            if ((entity instanceof class_1621 || entity instanceof class_1571) &&
                !entity.method_16914()) {
                class_1937 world = entity.method_37908();
                if (world instanceof class_3218 serverLevel) {

                    // The search box is the dead entity's bounding box grown by 2 on every side.
                    // Any age-0 item inside it is removed, including one dropped in the same tick
                    // by another source close by.
                    serverLevel.method_18467(class_1542.class,
                        entity.method_5829().method_1014(2.0)).forEach(itemEntity -> {
                            // Only what this death just dropped (not ticked yet), not items already lying around
                            if (itemEntity.field_6012 == 0) itemEntity.method_31472();
                        });
                }
            }

            // Drops from these mobs are removed (what the death just dropped), except the custom netherite armor
            if (entity instanceof class_1439 ||
                entity instanceof class_5136 ||
                entity instanceof class_1590 || 
                entity instanceof class_1577 || 
                entity instanceof class_1560 ||  
                entity instanceof class_1640 || 
                entity instanceof class_1639 || 
                entity instanceof class_1613 || 
                entity instanceof class_1564 ||
                entity instanceof class_1593 ||
                entity instanceof class_1551 ||
                entity instanceof class_1545 ||
                entity instanceof class_4836 || 

                (entity.method_16914() &&
                 (entity.method_5797().getString().contains("GIGA Slime") ||
                  entity.method_5797().getString().contains("GIGA MagmaCube") ||
                  entity.method_5797().getString().contains("Demoníaco")))) {

                // Besides the thirteen listed types, any named entity whose display name contains
                // one of the three texts is purged. The match is by substring, so a name that only
                // includes one of them also counts.
                class_1937 world = entity.method_37908();
                if (world instanceof class_3218 serverLevel) {
                    serverLevel.method_18467(class_1542.class,
                        entity.method_5829().method_1014(2.0)).forEach(itemEntity -> {

                            class_1799 itemStack = itemEntity.method_6983();
                            class_1792 item = itemStack.method_7909();

                            // Compared by identity with the four ModArmorMaterials items. Every
                            // other fresh item in the box is removed.
                            boolean isNetheriteArmor =
                                item == ModArmorMaterials.NETHERITE_HELMET ||
                                item == ModArmorMaterials.NETHERITE_CHESTPLATE ||
                                item == ModArmorMaterials.NETHERITE_LEGGINGS ||
                                item == ModArmorMaterials.NETHERITE_BOOTS;

                            if (!isNetheriteArmor && itemEntity.field_6012 == 0) {
                                itemEntity.method_31472();
                            }
                        }
                    );
                }
            }
        });
    }
    /**
     * Clears the sleep set and the counters and switches the listeners off. They stay registered
     * and resume when onPhaseStart sets active again.
     */
    @Override
    public void onPhaseEnd(class_3218 world) {
        LOGGER.info("Finalizando Fase 3: Días 20-29");
        this.active = false;
        playersTryingToSleep.clear();
        sleepCheckCooldown = 0;
        mobSpawnCooldown = 0;
        mobConversionCooldown = 0;
    }
    
    /**
     * Does not check active. It runs whenever the real day is between 20 and 30 inclusive, whether
     * or not the phase has ended. For example, day 19 or 31 returns at once, while day 30 passes.
     */
    @Override
    public void onTick(class_3218 world) {
        if( DateManager.getCurrentRealDay() > 30 || DateManager.getCurrentRealDay() < 20 ) return;

        if (this.sleepCheckCooldown > 0) {
            this.sleepCheckCooldown--;
        }
        
        if (this.mobSpawnCooldown > 0) {
            this.mobSpawnCooldown--;
        }

        if (this.mobConversionCooldown > 0) {
            this.mobConversionCooldown--;
        }



        // Scans every entity in this world on each tick that passes the day check.
        applySpiderEffects(world);
    }




    @Override
    public String getPhaseName() {
        return "Fase 3: Días 20-29";
    }
    
    
    /**
     * Eight effects with duration -1, meaning they never expire, and the amplifiers shown;
     * amplifier 2, for example, is level III. The first three entries are also the markers that
     * applySpiderEffects checks for.
     */
    private static final List<class_1293> SPIDER_EFFECT_POOL = List.of(
        new class_1293(class_1294.field_5912, -1, 2, false, true),
        new class_1293(class_1294.field_5924, -1, 3, false, true), 
        new class_1293(class_1294.field_5913, -1, 4, false, true),
        new class_1293(class_1294.field_5910, -1, 0, false, true),
        new class_1293(class_1294.field_5904, -1, 3, false, true), 
        new class_1293(class_1294.field_5905, -1, 0, false, true),
        new class_1293(class_1294.field_5906, -1, 0, false, true),
        new class_1293(class_1294.field_5907, -1, 2, false, true)
    );

    /**
     * Gives each spider that has not been handled yet a random subset of the pool, then maybe a
     * rider. A spider that is skipped gets neither.
     */
    private void applySpiderEffects(class_3218 world) {
        for (class_1297 entity : world.method_27909()) {
            if (entity instanceof class_1628 spider) {

                // Spiders that already got their effects are skipped (the claim marks them, whichever effects they drew)
                if (spider.method_6059(class_1294.field_5912) ||
                    spider.method_6059(class_1294.field_5924) ||
                    spider.method_6059(class_1294.field_5913) ||
                    !MobProcessingTracker.tryClaim(spider, "spider_effects_d20_29")) {
                    // Skips a spider that already has any of the first three pool effects, or
                    // whose claim fails. Because the check short-circuits, a spider already
                    // carrying one of those effects is never claimed.
                    continue; 
                }

                // List.of returns an immutable list, and shuffling it directly would throw, so a
                // mutable copy is shuffled instead.
                ArrayList<class_1293> availableEffects = new ArrayList<>(SPIDER_EFFECT_POOL);
                
                long day = DateManager.getCurrentRealDay() ; 
                int effectCount;
                
                // From day 25 the count is always 5. Before that it is 3 plus a draw below 3, so
                // 3, 4 or 5. It never exceeds the pool size of 8, so the size guard in the loop
                // never cuts it short.
                if( day >= 25 ){
                    effectCount = 5;
                } else {
                    effectCount = 3 + world.field_9229.method_43048(3);
                }
                
                // Seeding a java.util.Random from the world's random keeps the shuffle driven by
                // world randomness. Only the first effectCount entries are applied, so no effect
                // is given twice to one spider.
                Collections.shuffle(availableEffects, new java.util.Random(world.field_9229.method_43055()));

                for (int i = 0; i < effectCount && i < availableEffects.size(); i++) {
                    spider.method_6092(availableEffects.get(i));
                }

                // Spiders that are class_1549 instances get effects but no rider. A rider is added
                // only when method_5685 returns an empty list.
                if (!(entity instanceof class_1549) && spider.method_5685().isEmpty()) {
                    addSkeletonRider(spider, world);
                }
            }
        }
    }

    /**
     * Called on every death but acts only for class_1584, and the roll is logged each time. From
     * day 25 a roll of 20 or below drops a totem; before day 25 only a roll of 1 or below does.
     * For example, a roll of 15 drops a totem on day 26 but not on day 22.
     */
    private void handleRavagerTotemDrop(class_1309 entity, class_1282 damageSource) {
        if (entity instanceof class_1584) {
            int probabilidad = entity.method_37908().field_9229.method_43051(0, 100);
            LOGGER.info("Ravager dio probabilidad de "  + probabilidad);

            long currentDay = DateManager.getCurrentRealDay();
            
            if( currentDay >= 25 ){
                entity.method_6092(new class_1293(class_1294.field_5910, -1, 1, false, false));
                entity.method_6092(new class_1293(class_1294.field_5907, -1, 0, false, false));

                if( probabilidad <= 20 ){
                    class_1799 totem = new class_1799(class_1802.field_8288);
                    // The cast relies on this running from a server-side death event. The item
                    // appears at the body's exact coordinates and, since ravagers are not in the
                    // purge list, it stays in the world.
                    class_1542 itemEntity = new class_1542((class_3218) entity.method_37908(), 
                        entity.method_23317(), entity.method_23318(), entity.method_23321(), totem);
                    entity.method_37908().method_8649(itemEntity);
                }
            }else{
                if( probabilidad <= 1 ){
                    class_1799 totem = new class_1799(class_1802.field_8288);
                    class_1542 itemEntity = new class_1542((class_3218) entity.method_37908(),
                        entity.method_23317(), entity.method_23318(), entity.method_23321(), totem);
                    entity.method_37908().method_8649(itemEntity);
                }
            }
        }
    }

    /**
     * A draw from 0 to 4 selects exactly one of the five builders, each with equal weight.
     */
    private void addSkeletonRider(class_1628 spider, class_3218 world) {
        
        int type = world.field_9229.method_43048(5);
        
        switch (type) {
            case 0 -> createDiamondSkeleton(spider, world);      
            case 1 -> createBowWitherSkeleton(spider, world);    
            case 2 -> createIronAxeSkeleton(spider, world);      
            case 3 -> createCrossbowGoldSkeleton(spider, world); 
            case 4 -> createPowerBowWitherSkeleton(spider, world); 
        }
    }
    
    /**
     * Every builder follows the same steps: create, equip, set the max health base and fill
     * current health to match, move to the spider, add to the world, then mount the spider.
     * Positioning first makes the skeleton appear on the spider's coordinates.
     */
    private void createDiamondSkeleton(class_1628 spider, class_3218 world) {
        class_1613 skeleton = new class_1613(class_1299.field_6137, world);
        
        skeleton.method_5673(class_1304.field_6169, new class_1799(class_1802.field_8805));
        skeleton.method_5673(class_1304.field_6174, new class_1799(class_1802.field_8058));
        skeleton.method_5673(class_1304.field_6172, new class_1799(class_1802.field_8348));
        skeleton.method_5673(class_1304.field_6166, new class_1799(class_1802.field_8285));
        skeleton.method_5673(class_1304.field_6173, new class_1799(class_1802.field_8102));
        
        var maxHealthAttribute = skeleton.method_5996(class_5134.field_23716);
        if (maxHealthAttribute != null) {
            // Base max health of 20, with current health set to the same value so the skeleton
            // starts full.
            maxHealthAttribute.method_6192(20.0);
            skeleton.method_6033(20.0f);
        }
        
        skeleton.method_5814(spider.method_23317(), spider.method_23318(), spider.method_23321());
        world.method_8649(skeleton);
        skeleton.method_5804(spider);
    }
    
    private void createBowWitherSkeleton(class_1628 spider, class_3218 world) {
        class_1639 skeleton = new class_1639(class_1299.field_6076, world);
        
        
        class_1799 bow = new class_1799(class_1802.field_8102);
        // The enchantment builder starts empty. If the registry lookup finds nothing, ifPresent
        // does nothing and the bow gets an empty enchantment component rather than an error.
        class_9304.class_9305 enchantments = new class_9304.class_9305(class_9304.field_49385);
        class_2378<class_1887> registry = world.method_30349().method_30530(class_7924.field_41265);
        
        registry.method_46746(class_1893.field_9116).ifPresent(entry -> enchantments.method_57547(entry, 20));
        
        bow.method_57379(class_9334.field_49633, enchantments.method_57549());
        skeleton.method_5673(class_1304.field_6173, bow);
        
        skeleton.method_5673(class_1304.field_6169, new class_1799(class_1802.field_8283));
        skeleton.method_5673(class_1304.field_6174, new class_1799(class_1802.field_8873));
        skeleton.method_5673(class_1304.field_6172, new class_1799(class_1802.field_8218));
        skeleton.method_5673(class_1304.field_6166, new class_1799(class_1802.field_8313));

        var maxHealthAttribute = skeleton.method_5996(class_5134.field_23716);
        if (maxHealthAttribute != null) {
            // This rider gets 40 max health, double the builders that use 20.
            maxHealthAttribute.method_6192(40.0);
            skeleton.method_6033(40.0f);
        }
        
        skeleton.method_5814(spider.method_23317(), spider.method_23318(), spider.method_23321());
        world.method_8649(skeleton);
        skeleton.method_5804(spider);
    }
    
    private void createIronAxeSkeleton(class_1628 spider, class_3218 world) {
        class_1613 skeleton = new class_1613(class_1299.field_6137, world);
        
        class_1799 axe = new class_1799(class_1802.field_8475);
        class_9304.class_9305 enchantments = new class_9304.class_9305(class_9304.field_49385);
        class_2378<class_1887> registry = world.method_30349().method_30530(class_7924.field_41265);
        
        // The enchantment is added at level 2 when the registry has it; otherwise the axe carries
        // no enchantments.
        registry.method_46746(class_1893.field_9124).ifPresent(entry -> enchantments.method_57547(entry, 2));
        
        axe.method_57379(class_9334.field_49633, enchantments.method_57549());
        skeleton.method_5673(class_1304.field_6173, axe);
        
        skeleton.method_5673(class_1304.field_6169, new class_1799(class_1802.field_8743));
        skeleton.method_5673(class_1304.field_6174, new class_1799(class_1802.field_8523));
        skeleton.method_5673(class_1304.field_6172, new class_1799(class_1802.field_8396));
        skeleton.method_5673(class_1304.field_6166, new class_1799(class_1802.field_8660));
        
        var maxHealthAttribute = skeleton.method_5996(class_5134.field_23716);
        if (maxHealthAttribute != null) {
            maxHealthAttribute.method_6192(20.0);
            skeleton.method_6033(20.0f);
        }
        
        skeleton.method_5814(spider.method_23317(), spider.method_23318(), spider.method_23321());
        world.method_8649(skeleton);
        skeleton.method_5804(spider);
    }
    
    private void createCrossbowGoldSkeleton(class_1628 spider, class_3218 world) {
        class_1613 skeleton = new class_1613(class_1299.field_6137, world);
        
        class_1799 crossbow = new class_1799(class_1802.field_8399);
        class_9304.class_9305 enchantments = new class_9304.class_9305(class_9304.field_49385);
        class_2378<class_1887> registry = world.method_30349().method_30530(class_7924.field_41265);
        
        // The enchantment is added at level 20; the crossbow and armor are set before health, as
        // in the other builders.
        registry.method_46746(class_1893.field_9118).ifPresent(entry -> enchantments.method_57547(entry, 20));
        
        crossbow.method_57379(class_9334.field_49633, enchantments.method_57549());
        skeleton.method_5673(class_1304.field_6173, crossbow);
        
        skeleton.method_5673(class_1304.field_6169, new class_1799(class_1802.field_8862));
        skeleton.method_5673(class_1304.field_6174, new class_1799(class_1802.field_8678));
        skeleton.method_5673(class_1304.field_6172, new class_1799(class_1802.field_8416));
        skeleton.method_5673(class_1304.field_6166, new class_1799(class_1802.field_8753));
        
        var maxHealthAttribute = skeleton.method_5996(class_5134.field_23716);
        if (maxHealthAttribute != null) {
            maxHealthAttribute.method_6192(40.0);
            skeleton.method_6033(40.0f);
        }
        
        skeleton.method_5814(spider.method_23317(), spider.method_23318(), spider.method_23321());
        world.method_8649(skeleton);
        skeleton.method_5804(spider);
    }
    
    /**
     * The only builder that dyes its armor: all four leather pieces get the same color value, and
     * the helmet also receives a class_9300 component.
     */
    private void createPowerBowWitherSkeleton(class_1628 spider, class_3218 world) {
        class_1639 skeleton = new class_1639(class_1299.field_6076, world);
        
        class_1799 bow = new class_1799(class_1802.field_8102);
        class_9304.class_9305 enchantments = new class_9304.class_9305(class_9304.field_49385);
        class_2378<class_1887> registry = world.method_30349().method_30530(class_7924.field_41265);
        
        registry.method_46746(class_1893.field_9103).ifPresent(entry -> enchantments.method_57547(entry, 10));
        
        bow.method_57379(class_9334.field_49633, enchantments.method_57549());
        skeleton.method_5673(class_1304.field_6173, bow);
        
        class_1799 helmet = new class_1799(class_1802.field_8267);
        helmet.method_57379(class_9334.field_49630, new class_9300(false));

        class_1799 chestplate = new class_1799(class_1802.field_8577);
        class_1799 leggings = new class_1799(class_1802.field_8570);
        class_1799 boots = new class_1799(class_1802.field_8370);

        dyeLeatherArmor(helmet, 0xB02E26);
        dyeLeatherArmor(chestplate, 0xB02E26);
        dyeLeatherArmor(leggings, 0xB02E26);
        dyeLeatherArmor(boots, 0xB02E26);
        
        skeleton.method_5673(class_1304.field_6169, helmet);
        skeleton.method_5673(class_1304.field_6174, chestplate);
        skeleton.method_5673(class_1304.field_6172, leggings);
        skeleton.method_5673(class_1304.field_6166, boots);

        var maxHealthAttribute = skeleton.method_5996(class_5134.field_23716);
        if (maxHealthAttribute != null) {
            maxHealthAttribute.method_6192(40.0);
            skeleton.method_6033(40.0f);
        }
        
        skeleton.method_5814(spider.method_23317(), spider.method_23318(), spider.method_23321());
        world.method_8649(skeleton);
        skeleton.method_5804(spider);
    }

    /**
     * Stores the color as a component on the stack, replacing any earlier value under the same
     * key.
     */
    private void dyeLeatherArmor(class_1799 armor, int color) {
        armor.method_57379(class_9334.field_49644, new class_9282(color, false));
    }
}
