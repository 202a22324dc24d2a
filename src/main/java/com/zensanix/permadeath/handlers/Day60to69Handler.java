/*
 * Runs one game phase. Its event listeners are switched by the active flag, and its tick work runs
 * only while the real-day number is between 60 and 70. onPhaseStart sets the flag, registers every
 * Fabric listener the first time only, adds two max-health modifiers to each online player and
 * sends the living entities already loaded through a startup conversion pass; onPhaseEnd clears
 * the flag and undoes that player state. Living entities reach the ENTITY_LOAD listener as they
 * load, and every 60 ticks runPeriodicMobPass walks them all; both try handleMobReplacement first
 * and only then buff or convert. onTick also drives per-player checks, countdowns for polar bears
 * and supernova cats, galactic dragon boss bars and inventory slot locks, all held in this
 * instance's maps and sets.
 */
package com.zensanix.permadeath.handlers;

import com.zensanix.permadeath.Cambios.CripticShulkerHandler;
import com.zensanix.permadeath.Cambios.Day25GiantMobsHandler;
import com.zensanix.permadeath.Cambios.GiantZombieHandler;
import com.zensanix.permadeath.Cambios.HostileMobConverter;
import com.zensanix.permadeath.Cambios.LifeOrbManager;
import com.zensanix.permadeath.Cambios.ModuloDeMuerte;
import com.zensanix.permadeath.Cambios.MushroomSpawn;
import com.zensanix.permadeath.Cambios.PvpChanges;
import com.zensanix.permadeath.Cambios.Ravagercreator;
import com.zensanix.permadeath.Cambios.TotemManager;
import com.zensanix.permadeath.Cambios.WitherEmperorHandler;
import com.zensanix.permadeath.Cambios.WitherSpawn;
import com.zensanix.permadeath.dimension.ModDimensions;
import com.zensanix.permadeath.items.ModArmorMaterials;
import com.zensanix.permadeath.items.ModItems;
import com.zensanix.permadeath.mixin.MobAccessor;
import com.zensanix.permadeath.mixin.SleepCounter;
import com.zensanix.permadeath.utils.DateManager;
import com.zensanix.permadeath.utils.MobProcessingTracker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import net.fabricmc.fabric.api.entity.event.v1.EntitySleepEvents;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.fabricmc.fabric.api.loot.v3.LootTableEvents;
import net.minecraft.class_124;
import net.minecraft.class_1259;
import net.minecraft.class_1269;
import net.minecraft.class_1282;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1304;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1322;
import net.minecraft.class_1324;
import net.minecraft.class_1352;
import net.minecraft.class_1400;
import net.minecraft.class_1420;
import net.minecraft.class_1439;
import net.minecraft.class_1451;
import net.minecraft.class_1452;
import net.minecraft.class_1454;
import net.minecraft.class_1456;
import net.minecraft.class_1462;
import net.minecraft.class_1473;
import net.minecraft.class_1477;
import net.minecraft.class_1493;
import net.minecraft.class_1510;
import net.minecraft.class_1527;
import net.minecraft.class_1528;
import net.minecraft.class_1541;
import net.minecraft.class_1542;
import net.minecraft.class_1545;
import net.minecraft.class_1547;
import net.minecraft.class_1548;
import net.minecraft.class_1549;
import net.minecraft.class_1550;
import net.minecraft.class_1551;
import net.minecraft.class_1559;
import net.minecraft.class_1560;
import net.minecraft.class_1564;
import net.minecraft.class_1569;
import net.minecraft.class_1571;
import net.minecraft.class_1576;
import net.minecraft.class_1577;
import net.minecraft.class_1581;
import net.minecraft.class_1584;
import net.minecraft.class_1589;
import net.minecraft.class_1590;
import net.minecraft.class_1593;
import net.minecraft.class_1604;
import net.minecraft.class_1606;
import net.minecraft.class_1613;
import net.minecraft.class_1614;
import net.minecraft.class_1621;
import net.minecraft.class_1627;
import net.minecraft.class_1628;
import net.minecraft.class_1632;
import net.minecraft.class_1634;
import net.minecraft.class_1639;
import net.minecraft.class_1640;
import net.minecraft.class_1642;
import net.minecraft.class_1646;
import net.minecraft.class_1657;
import net.minecraft.class_1665;
import net.minecraft.class_1667;
import net.minecraft.class_1675;
import net.minecraft.class_1676;
import net.minecraft.class_1686;
import net.minecraft.class_1764;
import net.minecraft.class_1766;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1829;
import net.minecraft.class_1835;
import net.minecraft.class_1844;
import net.minecraft.class_1887;
import net.minecraft.class_1893;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2378;
import net.minecraft.class_238;
import net.minecraft.class_2398;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2902;
import net.minecraft.class_2960;
import net.minecraft.class_3213;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3532;
import net.minecraft.class_3730;
import net.minecraft.class_4466;
import net.minecraft.class_4590;
import net.minecraft.class_4836;
import net.minecraft.class_5134;
import net.minecraft.class_5136;
import net.minecraft.class_52;
import net.minecraft.class_5575;
import net.minecraft.class_5819;
import net.minecraft.class_7260;
import net.minecraft.class_7924;
import net.minecraft.class_8103;
import net.minecraft.class_811;
import net.minecraft.class_8111;
import net.minecraft.class_8113;
import net.minecraft.class_9254;
import net.minecraft.class_9282;
import net.minecraft.class_9300;
import net.minecraft.class_9304;
import net.minecraft.class_9334;
import net.minecraft.server.MinecraftServer;

import org.joml.Quaternionf;
import org.joml.Vector3f;

/**
 * One instance owns all the mutable state below. Every listener lambda captures it, so the
 * listeners, onTick and the phase hooks all read and write the same maps and sets. Only the active
 * flag is volatile; the collections are plain HashMap and HashSet.
 */
public class Day60to69Handler implements PhaseManager.PhaseHandler {
    /**
     * Listeners stay registered after onPhaseEnd, so this flag is what switches them off. Each
     * listener checks it first and falls back to a neutral result: return, null, PASS or true.
     * onTick never reads it and gates itself on the day number instead. Being volatile, a write
     * made on one thread is seen by a listener running on another.
     */
    private volatile boolean active = false;
    /**
     * Set once registerListeners has run, so later onPhaseStart calls do not register the same
     * callbacks again; a second registration would run every handler twice per event. Nothing ever
     * resets it, onPhaseEnd included.
     */
    private boolean listenersRegistered = false;
    private int sleepCheckCooldown = 0;
    /**
     * Counts down once per onTick call. When it reaches 0 the periodic mob pass runs and the
     * counter goes back to MOB_CONVERSION_INTERVAL. It starts at 0, so the first in-range tick
     * runs the pass at once, and after that it runs on every 60th call.
     */
    private int mobConversionCooldown = 0;
    private static final int MOB_CONVERSION_INTERVAL = 60;
    /**
     * Same countdown scheme with GALACTIC_CATS_INTERVAL. handleGalacticCats and detectPolarBears
     * run on the first in-range tick and then on every 10th call, while the timers they start
     * advance on every call.
     */
    private int galacticCatsCooldown = 0;
    private static final int GALACTIC_CATS_INTERVAL = 10;
    /**
     * UUIDs of End endermen whose roll came out at 15 or more and that were left as they are; a
     * later load of the same UUID returns before acting. Endermen that rolled 11 to 14 while a
     * dragon was alive are not added, so they roll again the next time they load.
     */
    private final Set<UUID> processedEnderman = new HashSet<>();
    /**
     * UUIDs of creepers that already got the name, the effect and the teleport goal. The
     * charged-NBT step runs before this check, so it repeats on every load while the one-time
     * setup does not.
     */
    private final Set<UUID> processedCreeper = new HashSet<>();
    private final Set<UUID> processedIllagers = new HashSet<>();
    /**
     * Per player, the server tick count at which bedrock levitation was last applied. With
     * BEDROCK_COOLDOWN at 200 it comes back at most once per 200 ticks: applied at tick 1000, the
     * next can come no earlier than tick 1200, which is when the 200-tick effect itself ends.
     */
    private final Map<UUID, Integer> bedrockCooldowns = new HashMap<>();
    private static final int BEDROCK_COOLDOWN = 200;
    /**
     * Inventory indices that get the lock item (class_1802.field_8615) when the player holds
     * neither relic. LOCKED_SLOTS_WITH_END_RELIC is this list without 4, 13, 22 and 31, so holding
     * the End relic frees exactly those four; slot 40 stays locked in both lists. Indices in
     * neither list, such as 0 to 3, 5 and 6, are never locked.
     */
    private static final List<Integer> LOCKED_SLOTS = Arrays.asList(4, 13, 22, 31, 40, 7, 8, 9, 10, 11, 12, 14, 15, 16, 17, 18, 19, 20, 21, 23, 24, 25, 26, 27, 28, 29, 30, 32, 33, 34, 40);
    private static final List<Integer> LOCKED_SLOTS_WITH_END_RELIC = Arrays.asList(7, 8, 9, 10, 11, 12, 14, 15, 16, 17, 18, 19, 20, 21, 23, 24, 25, 26, 27, 28, 29, 30, 32, 33, 34, 40);
    private final Set<UUID> cleanedPlayers = new HashSet<>();
    /**
     * Ticks left before each warned supernova cat explodes. Set to 400 when its warning goes out
     * and lowered by one on each handleSupernovaCats call.
     */
    private final Map<UUID, Integer> supernovaCatTimers = new HashMap<>();
    /**
     * Ticks left before each detected polar bear explodes. detectPolarBears starts each at 40, and
     * processPolarBearTimers lowers it on every onTick call.
     */
    private final Map<UUID, Integer> polarBearTimers = new HashMap<>();
    /**
     * Cats already handled: those turned galactic and the supernova cats already warned. Each path
     * looks only at cats of its own tag kind, so the set's job is to stop the same cat being
     * renamed or announced twice.
     */
    private final Set<UUID> warnedSupernovaCats = new HashSet<>();
    /**
     * Boss bar per galactic dragon UUID, created lazily by handleGalacticDragonAI. An entry leaves
     * the map when its dragon dies, when the UUID no longer resolves to a live dragon in its
     * world, or at phase end; each removal also calls method_14094 on the bar.
     */
    private final Map<UUID, class_3213> galacticDragonBossBars = new HashMap<>();
    /**
     * UUIDs of dragons spawned by the galactic cat roll. handleGalacticDragonAI walks this set to
     * update bars and to drop stale entries.
     */
    private final Set<UUID> galacticDragonIds = new HashSet<>();
    /**
     * Fixed identifiers let each modifier be removed by ID and then added again, so repeated
     * starts or onTick checks never stack a second copy. This class only removes ORB_PENALTY_ID,
     * in onPhaseEnd, and never adds it.
     */
    private static final class_2960 DAY40_PENALTY_ID = class_2960.method_60655("permadeath", "day40_penalty");
    private static final class_2960 DAY60_PENALTY_ID = class_2960.method_60655("permadeath", "day60_penalty");
    private static final class_2960 ORB_PENALTY_ID = class_2960.method_60655("permadeath", "life_orb_penalty");

    /**
     * Tipos neutrales que reciben un trato especial al convertir mobs en hostiles.
     */
    private static boolean isSpecialNeutral(class_1299<?> type) {
        // Matches by identity against twelve entity types. The startup pass and the periodic pass
        // skip conversion for these types. The load listener does the opposite and converts them
        // even when HostileMobConverter already counts them as hostile.
        return type == class_1299.field_6055
            || type == class_1299.field_20346
            || type == class_1299.field_6042
            || type == class_1299.field_37419
            || type == class_1299.field_6050
            || type == class_1299.field_28315
            || type == class_1299.field_22281
            || type == class_1299.field_17943
            || type == class_1299.field_6047
            || type == class_1299.field_6074
            || type == class_1299.field_6124
            || type == class_1299.field_6081;
    }

    /**
     * Order matters here. active goes true before registration, so any event that fires once a
     * listener is hooked up is handled at once. The existing-mob pass comes after the health
     * modifiers. Entities that loaded before the phase began never reach the ENTITY_LOAD listener,
     * which is why convertAllExistingMobs walks them here.
     */
    @Override
    public void onPhaseStart(class_3218 world) {
        this.active = true;
       
        if (!listenersRegistered) {
            registerListeners();
            listenersRegistered = true;
        }
        DateManager.getCurrentRealDay();
        MinecraftServer server = world.method_8503();
        for (class_3222 player : server.method_3760().method_14571()) {
            class_1324 healthAttribute = player.method_5996(class_5134.field_23716);
            if (healthAttribute != null) {
                // Both IDs are removed before being added. An attribute that already carries them
                // from an earlier start therefore ends up with exactly one of each, not two.
                healthAttribute.method_6200(DAY40_PENALTY_ID);
                healthAttribute.method_6200(DAY60_PENALTY_ID);
                // Each modifier carries -8.0 under operation field_6328, and both are added, so
                // the attribute ends with two separate -8.0 amounts under two different IDs.
                class_1322 penalty = new class_1322(
                    DAY40_PENALTY_ID,
                    -8.0,
                    class_1322.class_1323.field_6328
                );
                class_1322 day60Penalty = new class_1322(
                    DAY60_PENALTY_ID,
                    -8.0,
                    class_1322.class_1323.field_6328
                );
                healthAttribute.method_26837(penalty);
                healthAttribute.method_26837(day60Penalty);
               
                // Lowering the maximum can leave current health above it, so this sets health back
                // to the new maximum. For example, 18 health against a maximum now at 12 becomes
                // 12. Players already at or below the maximum are untouched.
                if (player.method_6032() > player.method_6063()) {
                    player.method_6033(player.method_6063());
                }
            }
        }
        // Walks the entities already in this world at start, because the ENTITY_LOAD listener only
        // sees entities that load after it is registered.
        convertAllExistingMobs(world);
        if (server != null) {
            class_2561 message = class_2561.method_43470("§e=== Fase 7: Días 60-69 ===\n");
            server.method_3760().method_43514(message, false);
        }
        // Delegated to PvpChanges with this world. It runs last, after the start message has gone
        // to every online player.
        PvpChanges.applyPvpGamerule(world);
    }
    /**
     * Called at most once per instance. Every callback registered here lives for the rest of the
     * server run and is switched off only through the active flag it checks first.
     */
    private void registerListeners() {
        // Runs after any living entity dies. Special drops come first: giant-mob armour from day
        // 25 on, the bonus items for the tagged ravager, pigman and villager, and the giant and
        // emperor drops. Then come the dragon boss bar cleanup, the galactic cat summon and the
        // vex display cleanup. Last, ordinary drops are removed for the listed mob types.
        ServerLivingEntityEvents.AFTER_DEATH.register((entity, damageSource) -> {
            if (!this.active) return;
           
            long day = DateManager.getCurrentRealDay();
            if (day >= 25) {
                Day25GiantMobsHandler.handleGiantMobArmorDrops(entity, damageSource);
            }
            handleEmperatrizDrop(entity, damageSource);
            class_1937 entityWorld = entity.method_37908();
            if (entityWorld instanceof class_3218) {
                GiantZombieHandler.handleDrops(entity, (class_3218) entityWorld);
            }
            WitherEmperorHandler.handleEmperorDrops(entity, (class_3218) entity.method_37908());
           
            // The bar is taken out of the map before method_14094 is called on it.
            // handleGalacticDragonAI does the same for dragons that vanish, so whichever runs
            // first does the cleanup and the other finds no entry.
            if (entity instanceof class_1510 dragon && dragon.method_5752().contains("galactic_dragon")) {
                class_3213 be = galacticDragonBossBars.remove(dragon.method_5667());
                if (be != null) be.method_14094();
            }
           
            // A dying cat tagged galactic_cat (the tag handleGalacticCats adds) summons one random
            // mob at its spot through spawnRandomMobFromGalacticCat, which also sets off a small
            // explosion there.
            if (entity instanceof class_1451 cat && cat.method_5752().contains("galactic_cat")) {
                class_1937 catWorld = entity.method_37908();
                if (catWorld instanceof class_3218) {
                    spawnRandomMobFromGalacticCat((class_3218) catWorld, cat.method_23317(), cat.method_23318(), cat.method_23321());
                }
            }

            // Discards the class_8113.class_8122 passengers, which are the display entity the load
            // listener mounts on this named vex. The periodic sweep in END_WORLD_TICK would catch
            // it later anyway; this removes it at the moment of death.
            if (entity instanceof class_1634 vex && vex.method_5797() != null && vex.method_5797().getString().contains("Vex Definitivo")) {
                for (class_1297 passenger : vex.method_5685()) {
                    if (passenger instanceof class_8113.class_8122) {
                        passenger.method_31472();
                    }
                }
            }
            // Drop removal for these types. A class_1590 with the custom pigman tag, or a
            // class_1639 tagged wither_emperor, keeps all its drops, and any other class_1590
            // keeps them on a 33-in-100 roll. Otherwise, every item entity within 2 blocks of the
            // mob's box whose field_6012 is still 0 is discarded, unless it is one of the four
            // ModArmorMaterials netherite pieces. Freshly dropped loot is lost, while older items
            // lying nearby survive.
            if (
                entity instanceof class_1439 ||      // Iron Golem
                entity instanceof class_5136 ||
                entity instanceof class_1590 ||     // Zombified Piglin
                entity instanceof class_1577 ||   // Guardian
                entity instanceof class_1560 ||     // Enderman
                entity instanceof class_1640 ||       // Witch
                entity instanceof class_1639 || // Wither Skeleton
                entity instanceof class_1564 ||       // Evoker
                entity instanceof class_1593 ||        // Phantom
                entity instanceof class_1551 ||    // Drowned
                entity instanceof class_1545 ||         // Blaze
                entity instanceof class_4836 ||    // Piglin
                entity instanceof class_1621 ||       // Slime
                entity instanceof class_1613 ||     // Skeleton
                entity instanceof class_1589 ||    // Magma Cube
                entity instanceof class_1571     // Ghast
            ) {
                class_1937 mobWorld = entity.method_37908();
                if (mobWorld instanceof class_3218 mobLevel) {
                    if (entity instanceof class_1590 && entity.method_5752().contains("CarlosPigman")) {
                        return;
                    }
                    if (entity instanceof class_1639 && entity.method_5752().contains("wither_emperor")) {
                        return;
                    }
                    // Only untagged class_1590 reach this test, since tagged ones returned above.
                    // method_43048(100) gives 0 to 99, and values 0 to 32 keep the drops: 33
                    // outcomes out of 100.
                    if (entity instanceof class_1590 && !entity.method_5752().contains("CarlosPigman")) {
                        // 33% de probabilidad de conservar los drops
                        if (mobLevel.field_9229.method_43048(100) < 33) {
                          return;
                        }
                    }
                    mobLevel.method_18467(class_1542.class, entity.method_5829().method_1014(2.0)) // Ítems dentro de 2 bloques
                          .forEach(itemEntity -> {
                              if (itemEntity.field_6012 > 0) return; // ya estaba en el suelo: no es del mob
                              class_1792 item = itemEntity.method_6983().method_7909();
                              if (item == ModArmorMaterials.NETHERITE_HELMET || item == ModArmorMaterials.NETHERITE_CHESTPLATE
                                      || item == ModArmorMaterials.NETHERITE_LEGGINGS || item == ModArmorMaterials.NETHERITE_BOOTS) return;
                              itemEntity.method_31472(); // Eliminar el drop
                          });
                }
            }
        });
                
        // Fires for every entity added to a server world, fresh spawns and chunk reloads alike.
        // Any step here without a set, tag, name or tracker guard therefore repeats each time the
        // same entity loads. An early return skips all later steps, including the per-player
        // checks at the end.
        ServerEntityEvents.ENTITY_LOAD.register((entity, level) -> {
            if (!this.active) return;
            // A lock item that loads as a loose item entity is discarded at once, so the item
            // placed in locked slots cannot exist on the ground while the phase is active.
            if (entity instanceof class_1542 && ((class_1542) entity).method_6983().method_31574(class_1802.field_8615)) {
                ((class_1542) entity).method_31472();
                return;
            }
            if ((class_1937) level instanceof class_3218 serverLevel && entity instanceof class_1309) {
                class_1309 livingEntity = (class_1309) entity;
               
                // The giant and emperor handlers get the first claim. When either returns true,
                // this listener does nothing more with the entity.
                if (GiantZombieHandler.trySpawnGiant(livingEntity, serverLevel)) {
                    return;
                }
                if(WitherEmperorHandler.trySpawnEmperor(livingEntity, serverLevel)) {
                    return;
                }
               // Endermen first get a 20% chance (method_43057 below 0.2) of a priority-1 goal
               // that targets players. The roll is not recorded, so an enderman that loads again
               // rolls again.
               if (entity instanceof class_1560) {
                    class_1560 enderman = (class_1560) entity;
                    // 20% de probabilidad de que ataque a los jugadores
                    if (!enderman.method_31481() && level.field_9229.method_43057() < 0.2f) {
                        MobAccessor accessor = (MobAccessor) enderman;
                        accessor.getTargetSelector().method_6277(1, 
                            new class_1400(enderman, 
                                class_1657.class, true));
                    }

                    // Lógica para The End
                    if (level.method_27983() == class_1937.field_25181) {
                        // End branch. chance is drawn from 0 to 99 before the processed check. A
                        // value of 0 to 10 (11 outcomes) swaps the enderman for a named creeper. A
                        // value of 11 to 14 swaps it for an ender ghast 3 blocks higher, unless a
                        // living class_1510 exists in the world; then it is left alone and not
                        // recorded. A value of 15 or more records the UUID, so later loads stop at
                        // the check.
                        if (enderman.method_31481()) return;
                        int chance = level.field_9229.method_43048(100);
                        if (processedEnderman.contains(entity.method_5667())) {
                            return;
                        }
                        if (chance <= 10) {
                            class_1548 newCreeper = new class_1548(class_1299.field_6046, level);
                            newCreeper.method_5665(class_2561.method_43470("§6Ender Quantum Creeper"));
                            newCreeper.method_5814(entity.method_23317(), entity.method_23318(), entity.method_23321());
                            level.method_8649(newCreeper);
                            entity.method_31472();
                            return;
                        }
                        if (chance < 15) {
                            // Scans every entity in the world for a live class_1510, and stops at
                            // the first one found.
                            boolean dragonAlive = false;
                            for (class_1297 e : level.method_27909()) {
                                if (e instanceof class_1510 dragon && dragon.method_5805()) {
                                    dragonAlive = true;
                                    break;
                                }
                            }
                            if (!dragonAlive) {
                                spawnEnderGhast(level, 
                                    entity.method_23317(), entity.method_23318() + 3.0, entity.method_23321());
                                entity.method_31472();
                                return;
                            }
                        } else {
                            processedEnderman.add(entity.method_5667());
                        }
                    }
                }
                // In field_25180 every enderman is replaced, with no roll. The creeper spawned
                // here then loads in its own right and goes through the creeper branch below,
                // where it is charged, named and given its teleport goal.
                if (entity instanceof class_1560 && level.method_27983() == class_1937.field_25180) {
                    class_1548 newCreeper = new class_1548(class_1299.field_6046, level);
                    newCreeper.method_5665(class_2561.method_43470("§6Ender Quantum Creeper"));
                    newCreeper.method_5814(entity.method_23317(), entity.method_23318(), entity.method_23321());
                    level.method_8649(newCreeper);
                    entity.method_31472();
                    return;
            }
            // There is no return after the discard. The method_31481 check at the top of
            // handleMobReplacement is what ends the later steps for this entity.
            if (entity instanceof class_1590 && level.method_27983() == class_1937.field_25180) { // The Nether
                    
                    entity.method_31472(); // Eliminar el mob original
            }
               
                // On every load, before the processed check, the entity's NBT is written out, its
                // "powered" flag set and the NBT read back, so a creeper is charged again each
                // time it loads. The one-time block after the check names it, adds the effect with
                // duration -1 and the teleport goal, then records the UUID.
                if (entity instanceof class_1548) {
                class_1548 creeper = (class_1548) entity;
                class_2487 nbt = new class_2487();
                creeper.method_5652(nbt);
                nbt.method_10556("powered", true); // Propiedad "powered" es true
                creeper.method_5749(nbt);

                    if (processedCreeper.contains(creeper.method_5667())) {
                        return;
                    }
               
                    creeper.method_5665(class_2561.method_43470("§6Ender Quantum Creeper"));
                    creeper.method_6092(new class_1293(class_1294.field_5905, -1, 0, false, false));
                    applyEndermanBehavior(creeper);
                    processedCreeper.add(creeper.method_5667());
                // Runs only for creepers seen for the first time, because known ones returned
                // above. In the End, in field_25180 and in The Beginning it applies the effect and
                // applyEndermanBehavior once more.
                if (level.method_27983() == class_1937.field_25181 || 
                    level.method_27983() == class_1937.field_25180 || 
                    level.method_27983() == ModDimensions.THE_BEGINNING_LEVEL_KEY
                    ) {
                    creeper.method_6092(new class_1293(class_1294.field_5905, -1, 0, false, false));
                    if (level.method_27983() == ModDimensions.THE_BEGINNING_LEVEL_KEY) {
                        creeper.method_5665(class_2561.method_43470("§6Ender Quantum Creeper"));
                    }
                    applyEndermanBehavior(creeper);
                }
            }
              // tryClaim with D60_69_BEGINNING_WITHER_KEY limits this to one pass per wither
              // skeleton. The sword gets field_9118 at level 25. Max health becomes three times
              // the attribute's base value from method_6201, and health is then filled to the new
              // maximum: a base of 20 becomes 60.
              if (entity instanceof class_1639 && level.method_27983() == ModDimensions.THE_BEGINNING_LEVEL_KEY
                      && MobProcessingTracker.tryClaim((class_1639) entity, D60_69_BEGINNING_WITHER_KEY)) {
                    class_1639 witherSkeleton = (class_1639) entity;
                    class_1799 sword = new class_1799(class_1802.field_22022);
                    class_9304.class_9305 enchantments = new class_9304.class_9305(class_9304.field_49385);
                    class_2378<class_1887> registry = level.method_30349().method_30530(class_7924.field_41265);
                    registry.method_46746(class_1893.field_9118).ifPresent(holder -> enchantments.method_57547(
                        holder, 25));
                    sword.method_57379(class_9334.field_49633, enchantments.method_57549());
               
                    class_1324 maxHealthAttribute = witherSkeleton.method_5996(class_5134.field_23716);
                    if (maxHealthAttribute != null) {
                        double currentMaxHealth = maxHealthAttribute.method_6201();
                        maxHealthAttribute.method_6192(currentMaxHealth * 3.0); // Triple la vida
                        witherSkeleton.method_6033(witherSkeleton.method_6063()); // Cura al máximo
                    }
                    witherSkeleton.method_5673(class_1304.field_6173, sword);
                    witherSkeleton.method_5673(class_1304.field_6174, new class_1799(ModArmorMaterials.NETHERITE_PINK_CHESTPLATE));
                    witherSkeleton.method_5673(class_1304.field_6166, new class_1799(ModArmorMaterials.NETHERITE_PINK_BOOTS));
                    witherSkeleton.method_5665(class_2561.method_43470("§6Wither Skeleton Rosáceo"));
            }
               
            // Ghasts in The Beginning without a custom name are swapped for spawnEnderGhast's
            // version, 3 blocks higher. That replacement is named before it is spawned, so its own
            // load event fails the method_16914 test and it is not replaced again.
            if (entity instanceof class_1571 && !((class_1571)entity).method_16914() && level.method_27983() == ModDimensions.THE_BEGINNING_LEVEL_KEY) {
                spawnEnderGhast(level, entity.method_23317(), entity.method_23318() + 3.0, entity.method_23321());
                entity.method_31472();
            }

                // Unnamed vexes in The Beginning get an enchanted main-hand item, the name "Vex
                // Definitivo" and a display entity riding on them. The name is what stops this
                // branch on later loads. The display's transform shifts its item down 0.15 and
                // scales it to 0.55. The tag set on it is what the END_WORLD_TICK sweep looks for.
                if (entity instanceof class_1634 && !((class_1634)entity).method_16914() && level.method_27983() == ModDimensions.THE_BEGINNING_LEVEL_KEY) {
                    class_1634 vex = (class_1634) entity;
                    class_1799 crystal = new class_1799(class_1802.field_8301);
                    class_9304.class_9305 enchantments = new class_9304.class_9305(class_9304.field_49385);
                    class_2378<class_1887> registry = level.method_30349().method_30530(class_7924.field_41265);
                    registry.method_46746(class_1893.field_9121).ifPresent(holder -> enchantments.method_57547(
                        holder, 20));
                    crystal.method_57379(class_9334.field_49633, enchantments.method_57549());
                    vex.method_5673(class_1304.field_6173, crystal);
                    vex.method_5665(class_2561.method_43470("§6Vex Definitivo"));
                    // The display shows a field_21086 stack with mode field_4316 and billboard
                    // field_42407. It is spawned first and then mounted on the vex with force
                    // true, so it follows the vex until the vex dies or the sweep removes it.
                    class_8113.class_8122 honeyBlockDisplay = new class_8113.class_8122(class_1299.field_42456, level);
                    honeyBlockDisplay.method_48897(new class_1799(class_1802.field_21086));
                    honeyBlockDisplay.method_48896(class_811.field_4316);
                    class_4590 transform = new class_4590(
                            new Vector3f(0.0f, -0.15f, 0.0f),
                            new Quaternionf(),
                            new Vector3f(0.55f, 0.55f, 0.55f),
                            new Quaternionf()
                    );
                    honeyBlockDisplay.method_48849(transform);
                    honeyBlockDisplay.method_48847(class_8113.class_8114.field_42407);
                    honeyBlockDisplay.method_5814(vex.method_23317(), vex.method_23318(), vex.method_23321());
                    honeyBlockDisplay.method_5780("permadeath_vex_honey_head");
                    level.method_8649(honeyBlockDisplay);
                    honeyBlockDisplay.method_5873(vex, true);
                }

                // Reemplazar mobs generales
                if (handleMobReplacement(livingEntity, serverLevel)) return;
                // Reached only when handleMobReplacement returned false, so the entity was neither
                // removed nor swapped. Skeleton classing and insertEffect each claim their tracker
                // key before acting, so repeat loads do not stack them.
                convertNormalSkeletons(livingEntity, serverLevel);
                insertEffect(livingEntity, serverLevel);
                Day25GiantMobsHandler.transformGiantMobs(livingEntity, serverLevel);
                // Every class_1569 holding a main-hand item gets one enchantment added. Items of
                // class_1829, class_1766 or class_1835 get field_9124 at level 2, and the two
                // listed items get field_9126 at level 1. The builder starts from the stack's
                // current enchantments, so existing ones are carried over. This block has no guard
                // and runs on every load.
                if (entity instanceof class_1569) {
                    class_1799 stack = livingEntity.method_6047();
                    if (!stack.method_7960()) {
                        class_2378<class_1887> registry = level.method_30349().method_30530(class_7924.field_41265);
                        class_9304.class_9305 enchantments = new class_9304.class_9305(
                                stack.method_57825(class_9334.field_49633, class_9304.field_49385)
                        );
                        boolean modified = false;

                        if (stack.method_7909() instanceof class_1829 || stack.method_7909() instanceof class_1766 || stack.method_7909() instanceof class_1835) {
                            // Armas cuerpo a cuerpo y tridentes
                            registry.method_46746(class_1893.field_9124).ifPresent(holder -> enchantments.method_57547(holder, 2));
                            modified = true;
                        } else if (stack.method_31574(class_1802.field_8102) || stack.method_31574(class_1802.field_8399)) {
                            // Arcos y ballestas
                            registry.method_46746(class_1893.field_9126).ifPresent(holder -> enchantments.method_57547(holder, 1));
                            modified = true;
                        }

                        if (modified) {
                            stack.method_57379(class_9334.field_49633, enchantments.method_57549());
                        }
                    }
                }
                // Claimed once per phantom under D60_69_PHANTOM_KEY. method_7091 is given 9, and
                // max health is set to twice its base. A roll of 0 to 25 (26 of 100) instead
                // spawns four ender ghasts 3 blocks above and discards the phantom; the other 74
                // outcomes give it a skeleton rider.
                if (livingEntity instanceof class_1593 && MobProcessingTracker.tryClaim((class_1593) livingEntity, D60_69_PHANTOM_KEY)) {
                    class_1593 phantom = (class_1593) livingEntity;
                    phantom.method_7091(9);
                    class_1324 maxHealthAttribute = phantom.method_5996(class_5134.field_23716);
                    if (maxHealthAttribute != null) {
                        double currentMaxHealth = maxHealthAttribute.method_6201();
                        maxHealthAttribute.method_6192(currentMaxHealth * 2.0); // Doble la vida
                        phantom.method_6033(phantom.method_6063()); // Cura al máximo
                    }
                    if (level.field_9229.method_43048(100) <= 25) {
                         spawnEnderGhast(level, phantom.method_23317(), phantom.method_23318() + 3.0, phantom.method_23321());
                         spawnEnderGhast(level, phantom.method_23317(), phantom.method_23318() + 3.0, phantom.method_23321());
                         spawnEnderGhast(level, phantom.method_23317(), phantom.method_23318() + 3.0, phantom.method_23321());
                         spawnEnderGhast(level, phantom.method_23317(), phantom.method_23318() + 3.0, phantom.method_23321());
                         phantom.method_31472();
                         return;
                    }
                    addSkeletonRiders(phantom, serverLevel);
                }

                // Special neutrals are always passed to convertToHostile. Other types are passed
                // only when HostileMobConverter does not already count them as hostile.
                class_1299<?> type = livingEntity.method_5864();
                // Solo convertir si es un ESPECIAL NEUTRAL o si NO YA ES HOSTIL
                if (!isSpecialNeutral(type) && HostileMobConverter.isAlreadyHostile(livingEntity)) {
                    return;
                }
                HostileMobConverter.convertToHostile(livingEntity);
            }
            // Runs for every loaded entity that got this far, living or not. Each load event
            // therefore re-runs the per-player checks for every player in that level, on top of
            // their per-tick run in onTick.
            for (class_3222 player : level.method_18456()) {
                checkBedrockEffect(player);
                removeBeginningInvisibility(player);
                checkRandomLevitation(player);
                handleInventoryRestriction(player);
            }
        });
           
        // Not gated by active. On every 20th world tick, each display tagged
        // permadeath_vex_honey_head whose vehicle is missing, removed or dead is discarded, so a
        // display outlives its vex by at most about 20 ticks.
        ServerTickEvents.END_WORLD_TICK.register(world -> {
            if (world.method_8510() % 20 != 0) return;
            for (class_8113.class_8122 display : world.method_18198(
                class_5575.method_31795(class_8113.class_8122.class),
                d -> d.method_5752().contains("permadeath_vex_honey_head")
            )) {
                class_1297 vehicle = display.method_5854();
                if (vehicle == null || vehicle.method_31481() || !vehicle.method_5805()) {
                    display.method_31472();
                }
            }
        });

        // While active, sleeping is denied for every player in a server world. A particle and a
        // sound play at the bed, and on a roll of 0 to 10 (11 of 100) the mixin accessor resets
        // the player's sleep counter to 0 and a message tells them. Returning null leaves the
        // decision to the default sleep rules.
        EntitySleepEvents.ALLOW_SLEEPING.register((player, sleepingPos) -> {
            if (!this.active) {
                return null;
            }

            class_1937 playerWorld = player.method_37908();
            if (playerWorld instanceof class_3218 serverLevel) {
                serverLevel.method_65096(
                    class_2398.field_11221,
                    sleepingPos.method_10263() + 0.5,
                    sleepingPos.method_10264() + 1,
                    sleepingPos.method_10260() + 0.5,
                    1, // Cantidad de partículas
                    0.0,
                    0.0,
                    0.0,
                    0.0
                );
                serverLevel.method_60511(
                    null,
                    sleepingPos.method_10263(),
                    sleepingPos.method_10264(),
                    sleepingPos.method_10260(),
                    class_3417.field_15152,
                    class_3419.field_15245, // Categoria de sonido
                    1.0f,
                    1.0f
                );
                if (serverLevel.field_9229.method_43048(100) <= 10) {
                    ((SleepCounter.PlayerAccessor) player).setSleepCounter(0);
                    player.method_7353(
                        class_2561.method_43470("[PERMADEATH] Contador de phantoms reiniciado")
                            .method_27692(class_124.field_1061),
                        false
                    );
                }
                return class_1657.class_1658.field_7531; // Impedir dormir
            }
            return null;
        });
        // Fabric calls this while loot tables load, so active is read at that moment, not when a
        // chest opens. Built-in tables whose path starts with "chests/" are replaced by a table
        // built with no pools. Returning null keeps the loaded table.
        LootTableEvents.REPLACE.register((key, original, source, registries) -> {
            if (!this.active) {
                return null;
            }

            // Solo modificar tablas de botín vanilla de cofres
            if (source.isBuiltin() &&
                key.method_29177().method_12832().startsWith("chests/")) {
                // Devolver una tabla de botín vacía
                return class_52.method_324().method_338();
            }
            return null;
        });
                
        // Using a block while holding the lock item returns field_5814 instead of the PASS value,
        // so the action ends there for that stack. Every other case passes.
        UseBlockCallback.EVENT.register((player, world, hand, hitResult) -> {
            if (!this.active) {
                return class_1269.field_5811; // PASS
            }
            class_1799 stack = player.method_5998(hand);
            if (stack.method_31574(class_1802.field_8615)) {
                return class_1269.field_5814;
            }
            return class_1269.field_5811;
        });
       
        // After a player breaks a block, if the main-hand stack is not one of the five listed
        // items, field_6008 is zeroed and 16.0 damage from method_48830 is dealt. Zeroing first
        // means a hit taken just before does not shield the player from this one.
        PlayerBlockBreakEvents.AFTER.register((world, player, pos, state, blockEntity) -> {
            if (!this.active) return;
                    
            if (player instanceof class_3222) {
                class_1799 tool = ((class_3222) player).method_6047();
                boolean isNetheriteTool = tool.method_31574(class_1802.field_22024) ||
                    tool.method_31574(class_1802.field_22025) ||
                    tool.method_31574(class_1802.field_22023) ||
                    tool.method_31574(class_1802.field_22026) ||
                    tool.method_31574(class_1802.field_22022);
                        
                if (!isNetheriteTool) {
                    ((class_3222) player).field_6008 = 0; // Quitar la invulnerabilidad temporal para poder recibir daño
                    ((class_3222) player).method_64419(((class_3222) player).method_48923().method_48830(), 16.0f); // Aplicar daño
                }
            }
        });

        // Returning false cancels the damage. The checks run in order, and the first one that
        // returns decides: totems, creeper dodge, class_1454 protection, ghast dodges, emperor
        // protection and arrow immunity. After those come the ghast teleports, which do not
        // cancel, and last the exploding arrow.
        ServerLivingEntityEvents.ALLOW_DAMAGE.register((entity, source, amount) -> {
            if (!this.active) return true; // Permitir todos los daños fuera de la fase

            // --- Protección de Totems ---
            if (entity instanceof class_3222 player) {
                // A non-null result from TotemManager settles the outcome at once; null lets the
                // remaining checks run.
                Boolean totemResult = TotemManager.handleTotemDamage(player, source, amount);
                if (totemResult != null) return totemResult;
            }

            // Esquiva de los Ender Creepers
            if (entity instanceof class_1548 creeper) {
                // Creepers named "Ender Creeper" or the quantum name dodge any damage
                // isDodgeableDamage accepts. Up to 64 random teleports are tried, and the damage
                // is cancelled even if none succeeds.
                if (creeper.method_16914() && (creeper.method_5797().getString().contains("Ender Creeper") || 
                    creeper.method_5797().getString().contains("Ender Quantum Creeper")) && isDodgeableDamage(source)) {
                    dodgeWithTeleport(creeper);
                    return false; // Cancelar daño
                }
            }

            // class_1454 takes damage only when method_5526 is a class_1657. For shots this value
            // is the projectile itself, which the class_1676 and class_1667 checks below rely on,
            // so a player's arrow is cancelled as well.
            if (entity instanceof class_1454 && !(source.method_5526() instanceof class_1657)) {
                return false; // Cancelar todo daño ambiental, de mobs y de proyectiles, solo permitir daño de jugadores
            }
               
            // Esquiva del Ghast Definitivo
            if (entity instanceof class_1571 && ((class_1571)entity).method_16914() && ((class_1571)entity).method_5797().getString().contains("Ghast Definitivo")) {
                   
                // "Ghast Definitivo" dodges projectiles 30% of the time (method_43057 below 0.3)
                // and field_42250 damage every time; anything else falls through to the later
                // checks. The else-if below is skipped for this ghast even when no dodge happened.
                if (source.method_5526() instanceof class_1676) {
                    if (entity.method_37908().field_9229.method_43057() < 0.3f) {
                        dodgeWithTeleport(entity);
                        return false; // Cancelar daño
                    }
                } else if (source.method_48789(class_8103.field_42250)) {
                    dodgeWithTeleport(entity);
                    return false; // Cancelar daño
                }
            }
                
            // Super teletransporte para Ghast
            else if (entity instanceof class_1571 && (((class_1571)entity).method_16914() && ((class_1571)entity).method_5797().getString().toUpperCase().contains("ENDER GHAST") && isDodgeableDamage(source))) {
                // Any other named ghast whose uppercased name contains "ENDER GHAST", such as
                // spawnEnderGhast's "§6Ender Ghast", always dodges damage that isDodgeableDamage
                // accepts.
                dodgeWithTeleport(entity);
                return false;
            }

            // Invulnerabilidad de Emperador del Wither
            if (entity instanceof class_1639
                    && ((class_1639) entity).method_5752().contains("wither_emperor")
                    && !(source.method_5526() instanceof class_1657)) {
                return false; // Cancelar todo daño ambiental, de mobs y de proyectiles, solo permitir daño de jugadores
            }
                
            // Inmunidad del cerdo de magma y su montura a flechas
            if (entity instanceof class_1590 && ((class_1590)entity).method_5752().contains("magma_pig") && source.method_5526() instanceof class_1665) {
                return false;
            }
            if (entity instanceof class_1589 && ((class_1589)entity).method_5752().contains("magma_pig_mount") && source.method_5526() instanceof class_1665) {
                return false;
            }

            // --- Teletransporte del ghast y de su jinete ---
            if (entity instanceof class_1571 && ((class_1571)entity).method_5797() != null && ((class_1571)entity).method_5797().getString().equals("ghast feliz")) {
                // A ghast named exactly "ghast feliz" tries to teleport whenever it is about to
                // take damage, and the damage still goes through. A class_1590 tagged ghast_pig
                // that rides a class_1571 makes its mount teleport the same way.
                teleportGhastPigman(entity);
            }
            if (entity instanceof class_1590) {
                class_1297 vehicle = ((class_1590)entity).method_5854();
                if (vehicle instanceof class_1571 mountingGhast && ((class_1590)entity).method_5752().contains("ghast_pig")) {
                    teleportGhastPigman(mountingGhast);
                }
            }

            // An arrow tagged DemonicArrow that hits a living entity in a server world does no
            // direct damage. Instead a class_1541 with fuse 0 is spawned at the arrow's spot, the
            // arrow is discarded and the hit is cancelled. onTick adds this tag to arrows fired by
            // skeletons tagged DemonicSkeleton. Outside a server world the damage goes through.
            class_1297 attacker = source.method_5526();
            if (attacker instanceof class_1667
                    && ((class_1667)attacker).method_5752().contains("DemonicArrow")) {
                class_1937 entityWorld = entity.method_37908();
                if (entityWorld instanceof class_3218) {
                    class_3218 serverLevel = (class_3218) entityWorld;
                    class_1541 tnt = new class_1541(class_1299.field_6063, serverLevel);
                    tnt.method_5814(((class_1667)attacker).method_23317(),
                            ((class_1667)attacker).method_23318(),
                            ((class_1667)attacker).method_23321());
                    tnt.method_6967(0); // Explosión inmediata
                    serverLevel.method_8649(tnt);
                    ((class_1667)attacker).method_31472();
                    return false; // Cancelar daño
                }
            }

            // Every check passed, so the damage proceeds unchanged.
            return true;
        });
    }
    /**
     * Two independent checks on the block at method_23312, which the onTick comment calls the
     * block under the feet. In the End and The Beginning, bedrock gives field_5902 for 200 ticks
     * at amplifier 9 with a particle burst, at most once per BEDROCK_COOLDOWN per player. In the
     * four listed worlds, field_10114 or field_22090 gives field_5909 for 60 ticks at amplifier 2,
     * with no cooldown, on every call.
     */
    private void checkBedrockEffect(class_3222 player) {
        if (player.method_37908().method_27983().equals(class_1937.field_25181)|| 
            player.method_37908().method_27983().equals(ModDimensions.THE_BEGINNING_LEVEL_KEY)) {// The End o The Beginning
            class_2338 playerPos = player.method_23312();
            class_1937 world = player.method_37908();
            if (world.method_8320(playerPos).method_27852(class_2246.field_9987) // Bedrock
            ) {
                UUID playerId = player.method_5667();
                // The server's tick counter, so the cooldown is measured the same way in every
                // world. With the last application at tick 5000, at tick 5150 the check gives 150,
                // which is under 200, and nothing happens; at tick 5200 it passes.
                int currentTick = player.method_5682().method_3780();
                Integer lastApplication = bedrockCooldowns.get(playerId);
                if (lastApplication == null || currentTick - lastApplication >= BEDROCK_COOLDOWN) {
                    player.method_6092(new class_1293(
                        class_1294.field_5902,
                        200, // 10 segundos en ticks
                        9,
                        false,
                        true
                    ));
                    ((class_3218)player.method_37908()).method_65096(
                        class_2398.field_11214,
                        player.method_23317(),
                        player.method_23318() + 0.1,
                        player.method_23321(),
                        20,
                        0.5,
                        0.1,
                        0.5,
                        0.1
                    );
                    bedrockCooldowns.put(playerId, currentTick);
                }
            }
        }
        if (player.method_37908().method_27983().equals(class_1937.field_25179)|| 
            player.method_37908().method_27983().equals(class_1937.field_25180)|| 
            player.method_37908().method_27983().equals(class_1937.field_25181)|| 
            player.method_37908().method_27983().equals(ModDimensions.THE_BEGINNING_LEVEL_KEY)) {
            class_2338 playerPos = player.method_23312();
            class_1937 world = player.method_37908();
            if (world.method_8320(playerPos).method_27852(class_2246.field_10114)
                || world.method_8320(playerPos).method_27852(class_2246.field_22090)) {
                player.method_6092(new class_1293(
                class_1294.field_5909,
                60, // 3 segundos en ticks
                2,
                false,
                true
            ));
            }
           
        }
    }
    /**
     * Players in The Beginning lose field_5905 on every call, so that effect cannot last on a
     * player there.
     */
    private void removeBeginningInvisibility(class_3222 player) {
        if (player.method_37908().method_27983().equals(ModDimensions.THE_BEGINNING_LEVEL_KEY) && player.method_6059(class_1294.field_5905)) {
           player.method_6016(class_1294.field_5905);
        }
    }

    /**
     * The 20-block box is a cube whose corners lie farther than 20 blocks away; the distance test
     * trims it to a radius of 20. putIfAbsent starts a 40-tick countdown only for bears without
     * one, so staying near a bear never restarts its timer. onTick calls this every 10 ticks.
     */
    private void detectPolarBears(class_3218 world) {
        for (class_3222 player : world.method_18456()) {
            List<class_1456> nearbyBear = world.method_8390(
                class_1456.class, 
                player.method_5829().method_1014(20), // 20 bloques
                polarBear -> polarBear.method_5805() && !polarBear.method_31481()
            );
            
            for (class_1456 polarBear : nearbyBear) {
                UUID bearId = polarBear.method_5667();
                // Oso polar a menos de 20 bloques del jugador
                boolean isNearby = player.method_5739(polarBear) < 20.0f;
                if (isNearby) {
                    // Empieza la cuenta regresiva de 40 ticks
                    polarBearTimers.putIfAbsent(bearId, 40); 
                }
            }
        }
    }
    /**
     * Called on every onTick. A bear in another world resolves to null here and keeps its entry,
     * so only the world holding it advances its timer. From 40, the value reaches 0 after 40 calls
     * and the bear explodes on the 41st, about 2 seconds at 20 ticks per second, with power 10 and
     * the bear as the source. Entries that no longer resolve to a live bear are dropped.
     */
    private void processPolarBearTimers(class_3218 world) {
        if (polarBearTimers.isEmpty()) {
            return;
        }
        Iterator<Map.Entry<UUID, Integer>> iterator = polarBearTimers.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<UUID, Integer> entry = iterator.next();
            UUID bearId = entry.getKey();
            int timeLeft = entry.getValue();
            class_1297 entity = world.method_14190(bearId);

            if (entity == null) {
                continue; // Entidad no cargada en este mundo: se conserva su temporizador
            }
            
            if (entity instanceof class_1456 polarBear && polarBear.method_5805()) {
                if (timeLeft <= 0) {
                    world.method_8437(
                        polarBear, 
                        polarBear.method_23317(), 
                        polarBear.method_23318(), 
                        polarBear.method_23321(), 
                        10, // Gran explosión
                        class_1937.class_7867.field_40891
                    );
                    polarBear.method_31472();
                    // Eliminar del mapa usando el iterador para evitar crasheos
                    iterator.remove();
                } else {
                    // Restar 1 tick
                    entry.setValue(timeLeft - 1); 
                }
            } else {
                // Si no es un oso polar vivo, quitarlo del mapa.
                iterator.remove();
            }
        }
    }

    /**
     * Every cat within 200 blocks of a player in this world, SupernovaCat-tagged ones excepted, is
     * renamed, given a visible name and the galactic_cat tag, once. That tag is what makes its
     * death summon a random mob. The same box-then-distance trimming as the polar bear scan
     * applies.
     */
    private void handleGalacticCats(class_3218 world) {
        for (class_3222 player : world.method_18456()) {
            List<class_1451> nearbyCats = world.method_8390(
                class_1451.class, 
                player.method_5829().method_1014(200), // 200 bloques
                cat -> cat.method_5805() && !cat.method_31481()
            );
            for (class_1451 cat : nearbyCats) {
                if (cat.method_5752().contains("SupernovaCat")) continue;
                UUID catId = cat.method_5667();
                boolean isNearby = player.method_5739(cat) < 200.0f;
                if (isNearby && !warnedSupernovaCats.contains(catId)) {
                    cat.method_5665(class_2561.method_43470("Gato Galáctico").method_27692(class_124.field_1065));
                    cat.method_5880(true);
                    cat.method_5780("galactic_cat");
                    warnedSupernovaCats.add(catId);
                }
            }
        }
    }

    /**
     * For each dragon UUID found in this world, the bar's progress is health over max health
     * clamped to 0..1; for example, 150 of 200 shows 0.75. Players within 150 blocks are added to
     * the bar and others removed. When a player is within 150 blocks, the dragon's phase manager
     * is set to field_7076. IDs not found here are kept for the world that holds them. Found
     * entities that are not live dragons lose their ID and bar.
     */
    private void handleGalacticDragonAI(class_3218 world) {
        if (galacticDragonIds.isEmpty()) return;
        Iterator<UUID> it = galacticDragonIds.iterator();
        while (it.hasNext()) {
            UUID id = it.next();
            class_1297 e = world.method_14190(id);
            if (e == null) continue; // No está en este mundo
            if (e instanceof class_1510 dragon && dragon.method_5805()) {
                // The bar is built the first time the dragon is seen, with the name "Gato
                // Galáctico Ascendido", colour field_5783 and style field_5795.
                class_3213 bossEvent = galacticDragonBossBars.computeIfAbsent(id,
                        k -> new class_3213(class_2561.method_43470("Gato Galáctico Ascendido").method_27692(class_124.field_1064),
                                class_1259.class_1260.field_5783, class_1259.class_1261.field_5795));
                bossEvent.method_5408(class_3532.method_15363(dragon.method_6032() / dragon.method_6063(), 0f, 1f));
                for (class_3222 p : world.method_18456()) {
                    if (p.method_5739(dragon) <= 150.0f) bossEvent.method_14088(p);
                    else bossEvent.method_14089(p);
                }

                class_1657 target = world.method_18460(dragon, 150.0);
                if (target != null) {
                    dragon.method_6831().method_6863(class_1527.field_7076);
                }
            } else {
                it.remove();
                class_3213 be = galacticDragonBossBars.remove(id);
                if (be != null) be.method_14094();
            }
        }
    }

    /**
     * An explosion of power 2.0 goes off at the cat's spot, then method_43048(42) picks a case
     * from 0 to 41. Cases 0 to 34 each name a mob, and 35 to 41 fall to the default, which builds
     * the same type as case 9, so that type comes up 8 times in 42. Whatever is chosen is moved to
     * the cat's spot, spawned and announced by name to every player on the server.
     */
    private void spawnRandomMobFromGalacticCat(class_3218 world, double x, double y, double z) {
        class_5819 rand = world.method_8409();
        world.method_8437(null, x, y, z, 2.0f, class_1937.class_7867.field_40888);

        class_1297 mob = switch (rand.method_43048(42)) {
            // The skeleton rider is positioned, spawned and mounted before the spider is in the
            // world. The spider is the yielded value, so the shared code below positions and
            // spawns it afterwards.
            case 0 -> {
                class_1549 caveSpider = new class_1549(class_1299.field_6084, world);
                class_1547 rider = new class_1613(class_1299.field_6137, world);
                rider.method_5814(x, y, z);
                world.method_8649(rider);
                rider.method_5873(caveSpider, true);
                yield caveSpider;
            }
            case 1 -> new class_1581(class_1299.field_6065, world);
            case 2 -> new class_1613(class_1299.field_6137, world);
            case 3 -> new class_1548(class_1299.field_6046, world);
            case 4 -> new class_1560(class_1299.field_6091, world);
            case 5 -> new class_1545(class_1299.field_6099, world);
            case 6 -> new class_1639(class_1299.field_6076, world);
            case 7 -> new class_1593(class_1299.field_6078, world);
            case 8 -> new class_1551(class_1299.field_6123, world);
            case 9 -> new class_1576(class_1299.field_6071, world);
            case 10 -> new class_1627(class_1299.field_6098, world);
            case 11 -> new class_1604(class_1299.field_6105, world);
            case 12 -> new class_1632(class_1299.field_6117, world);
            case 13 -> new class_1564(class_1299.field_6090, world);
            case 14 -> new class_1559(class_1299.field_6128, world);
            case 15 -> new class_1634(class_1299.field_6059, world);
            case 16 -> new class_1621(class_1299.field_6069, world);
            case 17 -> new class_1589(class_1299.field_6102, world);
            case 18 -> new class_1571(class_1299.field_6107, world);
            case 19 -> new class_7260(class_1299.field_38095, world);
            case 20 -> new class_1590(class_1299.field_6050, world);
            case 21 -> new class_4836(class_1299.field_22281, world); // Piglin
            case 22 -> new class_1577(class_1299.field_6118, world); // Guardian
            case 23 -> new class_1550(class_1299.field_6086, world); // Elder Guardian
            case 24 -> new class_1640(class_1299.field_6145, world); // Witch
            case 25 -> new class_9254(class_1299.field_49148, world);
            
            // --- JEFE: ULTRA RAVAGER ---
            case 26 -> {
                // Ultra Ravager: max health and health are both set to 500, and it gets two
                // effects at amplifier 1 with duration -1. Objects.requireNonNull throws if the
                // entity lacks the attribute, where other spots in this class skip the step
                // instead.
                class_1584 ravager = new class_1584(class_1299.field_6134, world);
                ravager.method_24203(x, y, z);
                Objects.requireNonNull(ravager.method_5996(class_5134.field_23716)).method_6192(500.0);
                ravager.method_6033(500.0f);
                ravager.method_5665(class_2561.method_43470("Ultra Ravager").method_27692(class_124.field_1065));
                ravager.method_5880(false);
                ravager.method_6092(new class_1293(class_1294.field_5904, -1, 1, false, false));
                ravager.method_6092(new class_1293(class_1294.field_5910, -1, 1, false, false));
                yield ravager;
            }
            case 27 -> {
                class_1584 ultraRav = new class_1584(class_1299.field_6134, world);
                ultraRav.method_5814(x, y, z);
                Ravagercreator.setupUltraRavagerStack(ultraRav, world);
                yield ultraRav;
            }
            case 28 -> {
                class_1642 giant = new class_1642(class_1299.field_6051, world);
                giant.method_5814(x, y, z);
                GiantZombieHandler.summonGiant(giant, world);
                yield giant;
            }
            case 29 -> {
                // The new cat is tagged SupernovaCat, but handleSupernovaCats runs before the cat
                // is added to the world, so this call cannot see it. It is picked up and warned
                // about on a later onTick.
                class_1451 supernovaCat = new class_1451(class_1299.field_16281, world);
                supernovaCat.method_5780("SupernovaCat");
                handleSupernovaCats(world);
                yield supernovaCat;
            }
            case 30 -> new class_1528(class_1299.field_6119, world);
            case 31 -> {
                class_1510 dragon = new class_1510(class_1299.field_6116, world);
                dragon.method_5780("galactic_dragon");
                // Registering the UUID is what lets handleGalacticDragonAI give this dragon a boss
                // bar and phase control.
                galacticDragonIds.add(dragon.method_5667());
                yield dragon;
            }
            case 32 -> {
                // Besides its two effects, the golem gets a priority-1 class_1400 goal aimed at
                // class_1657 through the mixin accessor, the same goal the enderman roll adds.
                class_1439 golem = new class_1439(class_1299.field_6147, world);
                golem.method_6092(new class_1293(class_1294.field_5910, -1, 3, false, false)); // Fuerza IV
                golem.method_6092(new class_1293(class_1294.field_5904, -1, 2, false, false)); // Velocidad III
                MobAccessor accessor = (MobAccessor) golem;
                accessor.getTargetSelector().method_6277(1, new class_1400(golem, class_1657.class, true));
                yield golem;
            }
            case 33 -> new class_1549(class_1299.field_6084, world);
            case 34 -> {
                class_1639 witherSkeleton = new class_1639(class_1299.field_6076, world);
                WitherEmperorHandler.spawnEmperor(witherSkeleton, world);
                yield witherSkeleton;
            }
            default -> new class_1576(class_1299.field_6071, world);
        };
        // Setting the position here overrides any position set inside a case, so every summoned
        // mob appears exactly at the cat's coordinates.
        if (mob != null) {
            mob.method_5814(x, y, z);
            world.method_8649(mob);
            class_2561 spawnMsg = class_2561.method_43470(
                "§5✦ ¡Un Gato Galáctico ha caído! Ha invocado a " + mob.method_5477().getString() + "!");
            for (class_3222 p : world.method_8503().method_3760().method_14571()) {
                p.method_64398(spawnMsg);
            }
        }
   }
    /**
     * Works in two parts. The scan loops over every player on the server but searches only this
     * world, warning once per SupernovaCat-tagged cat within 200 blocks: the coordinates go to all
     * players and a 400-tick timer starts. The int casts truncate toward zero, so -12.7 shows as
     * -12. The countdown then works like the polar bear one: 400 calls to reach 0 and an explosion
     * of power 55 on the next, about 20 seconds at 20 ticks per second.
     */
    private void handleSupernovaCats(class_3218 world) {
        for (class_3222 player : world.method_8503().method_3760().method_14571()) {
            List<class_1451> nearbyCats = world.method_8390(
                class_1451.class, 
                player.method_5829().method_1014(200), // 200 bloques
                cat -> cat.method_5805() && !cat.method_31481()
            );
            for (class_1451 cat : nearbyCats) {
                if (!cat.method_5752().contains("SupernovaCat")) continue;
                
                boolean isNearby = player.method_5739(cat) < 200.0f;
                if (isNearby && !warnedSupernovaCats.contains(cat.method_5667())) {
                    warnedSupernovaCats.add(cat.method_5667());
                    int x = (int) cat.method_23317();
                    int y = (int) cat.method_23318();
                    int z = (int) cat.method_23321();
                    class_2561 warningMessage = class_2561.method_43470(
                        "¡Un gato supernova va a explotar en " + x + ", " + y + ", " + z + "!").method_27692(class_124.field_1061);
                    world.method_8503().method_3760().method_43514(warningMessage, false);
                    // The warning and the timer start in the same step, so the countdown begins at
                    // the first scan that finds the cat, not when the cat appeared.
                    supernovaCatTimers.put(cat.method_5667(), 400); // Cuenta regresiva de 400 ticks
                }
            }
        }
        Iterator<Map.Entry<UUID, Integer>> iterator = supernovaCatTimers.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<UUID, Integer> entry = iterator.next();
            UUID catId = entry.getKey();
            int timeLeft = entry.getValue();
            class_1297 entity = world.method_14190(catId);

            if (entity == null) continue;

            if (entity instanceof class_1451 cat && cat.method_5805()) {
                if (timeLeft <= 0) {
                    // ¡EXPLOTA!
                    world.method_8437(cat, cat.method_23317(), cat.method_23318(), cat.method_23321(), 55.0f, class_1937.class_7867.field_40891);
                    // After the explosion the UUID stays in warnedSupernovaCats; only the branch
                    // below removes it, when the entry no longer maps to a live cat.
                    cat.method_31472();
                    iterator.remove();
                } else {
                    entry.setValue(timeLeft - 1);
                }
            } else {
                iterator.remove();
                warnedSupernovaCats.remove(catId); // Limpiar cuando ya no es un gato vivo
            }
        }
    }

   /**
     * Intenta teletransportar una entidad a una posición aleatoria cercana.
     */
    public static boolean teleportRandomly(class_1309 entity) {
        if (!entity.method_5805()) return false;
        
        double teleportRange = 48.0;
        double x = entity.method_23317() + (entity.method_59922().method_43058() - 0.5) * teleportRange;
        double y = entity.method_23318() + (entity.method_59922().method_43048(32));
        double z = entity.method_23321() + (entity.method_59922().method_43058() - 0.5) * teleportRange;
        
        // Usa el método de teletransporte de la entidad
        boolean success = entity.method_6082(x, y, z, true);
        if (success) {
            entity.method_37908().method_43128(null, entity.method_23317(), entity.method_23318(), entity.method_23321(), 
                              class_3417.field_14879, class_3419.field_15251, 1.0f, 1.0f);
        }
        return success;
    }
   /**
    * Damage counts as dodgeable when its direct source is a class_1676, when it is in either of
    * the two tags, or when its type is field_42342.
    */
   private static boolean isDodgeableDamage(class_1282 source) {
        return source.method_5526() instanceof class_1676 || // Proyectiles
               source.method_48789(class_8103.field_42250) ||
               source.method_48789(class_8103.field_42246) ||
               source.method_49708(class_8111.field_42342);
    }
   /**
    * Each attempt draws a fresh random point, so up to 64 points are tried. Callers cancel the
    * damage whether or not one succeeds.
    */
   private static boolean dodgeWithTeleport(class_1309 entity) {
        for (int i = 0; i < 64; i++) {
            if (teleportRandomly(entity)) {
                return true;
            }
        }
        return false;
   }

   /**
    * Builds and spawns one ghast at the given point. In The Beginning it is named "§6Ghast
    * Definitivo" with 240 max health; elsewhere it is "§6Ender Ghast" with 75. These are the names
    * the ALLOW_DAMAGE dodge branches look for. A priority-1 goal passes its method_6264 test with
    * 9% chance each time it is asked, and each start performs one teleportRandomly.
    */
   public static void spawnEnderGhast(class_3218 world, double x, double y, double z) {
        class_1571 enderGhast = new class_1571(class_1299.field_6107, world);
        enderGhast.method_5814(x, y, z);

        if (world.method_27983().equals(ModDimensions.THE_BEGINNING_LEVEL_KEY)) {
                enderGhast.method_5665(class_2561.method_43470("§6Ghast Definitivo"));
                class_1324 maxHealth = enderGhast.method_5996(class_5134.field_23716);
                if (maxHealth != null) {
                    maxHealth.method_6192(240.0);
                    enderGhast.method_6033(240.0f);
                }
            } else {
                enderGhast.method_5665(class_2561.method_43470("§6Ender Ghast"));
                class_1324 maxHealth = enderGhast.method_5996(class_5134.field_23716);
                if (maxHealth != null) {
                    maxHealth.method_6192(75.0); // Vida más alta
                    enderGhast.method_6033(75.0f);
                }
            }
            enderGhast.method_5880(false); // Nombre no siempre visible
                
            // Teletransporte aleatorio ocasional
            MobAccessor accessor = (MobAccessor) enderGhast;
            accessor.getGoalSelector().method_6277(1, new class_1352() {
                    @Override
                    public boolean method_6264() {
                        return enderGhast.method_59922().method_43057() < 0.09f;
                    }
                    @Override
                    public void method_6269() {
                        teleportRandomly(enderGhast);
                    }
                });

           // Spawned last, after the name and goal are in place, so its own load event sees a
           // named ghast and the unnamed-ghast branch in The Beginning leaves it alone.
           world.method_8649(enderGhast);
       
   }

    /**
     * Returns true when the caller must stop with this entity: either it was already removed, or
     * it was one of the replaced kinds and has now been discarded. For each kind, it counts
     * existing replacement mobs in a box around the entity and spawns one only when fewer than 5
     * are there. The replaced mob is discarded either way, so in crowded areas it vanishes with
     * nothing in its place.
     */
    private boolean handleMobReplacement(class_1309 entity, class_3218 world) {
        if (entity.method_31481()) return true;

        // Reemplazar por guardianes ancianos
        if (entity instanceof class_1477) {
            class_238 checkArea = entity.method_5829().method_1014(50.0);
            int nearbyGuardians = world.method_18467(class_1550.class, checkArea).size();
               
            // With 4 elder guardians within 50 blocks a fifth is spawned; with 5 or more none is.
            // The replaced mob is discarded in both cases.
            if (nearbyGuardians < 5) {
                class_1550 guardian = new class_1550(class_1299.field_6086, world);
                guardian.method_5814(entity.method_23317(), entity.method_23318(), entity.method_23321());
                guardian.method_36456(entity.method_36454());
                guardian.method_6092(new class_1293(class_1294.field_5904, -1, 2)); // Velocidad III
                guardian.method_6092(new class_1293(class_1294.field_5907, -1, 1)); //Resistencia II
                world.method_8649(guardian);
            }
            entity.method_31472();
            return true;
        }
        // class_1550 is excluded, so the elder guardians this method spawns are not replaced again
        // when they load; the same count-and-cap rule applies.
        if (entity instanceof class_1577 && !(entity instanceof class_1550)) {
            class_238 checkArea = entity.method_5829().method_1014(50.0);
            int nearbyGuardians = world.method_18467(class_1550.class, checkArea).size();
               
            if (nearbyGuardians < 5) {
                class_1550 guardian = new class_1550(class_1299.field_6086, world);
                guardian.method_5814(entity.method_23317(), entity.method_23318(), entity.method_23321());
                guardian.method_36456(entity.method_36454());
                guardian.method_6092(new class_1293(class_1294.field_5904, -1, 2)); // Velocidad III
                guardian.method_6092(new class_1293(class_1294.field_5907, -1, 1)); // Resistencia II
                world.method_8649(guardian);
            }
            entity.method_31472();
            return true;
        }
        // Reemplazar por blazes
        if (entity instanceof class_1420) {
            // Counted in a box grown by 70 with a cap of 5. The new class_1545 has its health set
            // to 200 directly and gets field_5907 at amplifier 1.
            class_238 checkArea = entity.method_5829().method_1014(70.0);
            int nearbyBlazes = world.method_18467(class_1545.class, checkArea).size();
               
            if (nearbyBlazes < 5) {
                class_1545 blaze = new class_1545(class_1299.field_6099, world);
                blaze.method_5814(entity.method_23317(), entity.method_23318(), entity.method_23321());
                blaze.method_36456(entity.method_36454());
                blaze.method_6033(200f);
                blaze.method_6092(new class_1293(class_1294.field_5907, -1, 1)); //Resistencia II
                world.method_8649(blaze);
            }
            entity.method_31472();
            return true;
        }
        // class_1590 and class_1551 also pass the class_1642 test, so they are excluded here and
        // keep their own handling. Only class_1632 mobs count toward the cap of 5, even though the
        // mob spawned may be a class_1564.
        if (entity instanceof class_1642 && !(entity instanceof class_1590) && !(entity instanceof class_1551)) {
            class_238 checkArea = entity.method_5829().method_1014(70.0);
            int nearbyVindicator = world.method_18467(class_1632.class, checkArea).size();
               
            if (nearbyVindicator < 5) {

                class_1632 vindicator = new class_1632(class_1299.field_6117, world);
                vindicator.method_5814(entity.method_23317(), entity.method_23318(), entity.method_23321());
                vindicator.method_36456(entity.method_36454());
                    class_1799 axe = new class_1799(class_1802.field_8556); // hacha de diamante
                    class_9304.class_9305 enchantments = new class_9304.class_9305(class_9304.field_49385);
                    class_2378<class_1887> registry = world.method_30349().method_30530(class_7924.field_41265);
                    registry.method_46746(class_1893.field_9118).ifPresent(holder -> enchantments.method_57547(holder, 5));
                    axe.method_57379(class_9334.field_49633, enchantments.method_57549());
                    vindicator.method_5673(class_1304.field_6173, axe);
                    vindicator.method_6092(new class_1293(class_1294.field_5910, -1, 0));
                class_1324 maxHealthAttribute = vindicator.method_5996(class_5134.field_23716);
                if (maxHealthAttribute != null) {
                    double currentMaxHealth = maxHealthAttribute.method_6201();
                    maxHealthAttribute.method_6192(currentMaxHealth * 2.0); // Doble la vida
                    vindicator.method_6033(vindicator.method_6063()); // Cura al máximo
                }
               
                //~50% chance evoker vs vindi
               if (world.field_9229.method_43048(100) <= 50) {
                // Reached on a roll of 0 to 50, 51 outcomes of 100; the other 49 spawn the
                // vindicator prepared above. The vindicator is fully built either way.
                class_1564 evoker = new class_1564(class_1299.field_6090, world);
                evoker.method_5814(entity.method_23317(), entity.method_23318(), entity.method_23321());
                evoker.method_36456(entity.method_36454());
                world.method_8649(evoker);

               } else {
                world.method_8649(vindicator);
               }
                processedIllagers.add(vindicator.method_5667());
               
            }
            entity.method_31472();
            return true;
        }

        
       // Reemplazar por gatos
        if (entity instanceof class_1493) {
            class_238 checkArea = entity.method_5829().method_1014(50.0);
            int nearbyCat = world.method_18467(class_1451.class, checkArea).size();
            
            if (nearbyCat < 5) {
                
                class_1451 cat = new class_1451(class_1299.field_16281, world);
                cat.method_5814(entity.method_23317(), entity.method_23318(), entity.method_23321());
                cat.method_36456(entity.method_36454());
                world.method_8649(cat);
            }
            entity.method_31472();
            return true;
        }
        // Reemplazar por peces globo
        if (entity instanceof class_1462) {
            class_238 checkArea = entity.method_5829().method_1014(50.0);
            int nearbyPufferfish = world.method_18467(class_1454.class, checkArea).size();
            
            if (nearbyPufferfish < 5) {
                
                class_1454 pufferfish = new class_1454(class_1299.field_6062, world);
                pufferfish.method_5814(entity.method_23317(), entity.method_23318(), entity.method_23321());
                pufferfish.method_36456(entity.method_36454());
                world.method_8649(pufferfish);
            }
            entity.method_31472();
            return true;
        }
        // Convertir aldeanos en vindicators
        if (entity instanceof class_1646 && !entity.method_5752().contains("ProcessedStack")) {
                // Villagers without the ProcessedStack tag become a plain vindicator. Unlike the
                // branches above, there is no nearby cap.
                class_1632 vindicator = new class_1632(class_1299.field_6117, world);
                vindicator.method_5814(entity.method_23317(), entity.method_23318(), entity.method_23321());
                vindicator.method_36456(entity.method_36454());
                world.method_8649(vindicator);
            entity.method_31472();
            return true;
        }
        return false;
   }

   /**
    * Applies one set of buffs per mob, picked by the first matching type in the else-if chain.
    * tryClaim with D60_69_INSERT_KEY runs it once per entity, so reloading a mob does not add its
    * goals again. Entities that are not class_1308 return at once.
    */
   private void insertEffect(class_1309 entity, class_3218 world) {
        if (!(entity instanceof class_1308)) return;
        if (!MobProcessingTracker.tryClaim((class_1308) entity, D60_69_INSERT_KEY)) return;

        if (entity instanceof class_1439) {
            // Golem de hierro
            class_1439 ironGolem = (class_1439) entity;
            ironGolem.method_6092(new class_1293(class_1294.field_5904, -1, 3, false, true)); // Velocidad IV
            ironGolem.method_6092(new class_1293(class_1294.field_5910, -1, 3, false, true)); // Fuerza IV
            ironGolem.method_6092(new class_1293(class_1294.field_5907, -1, 3, false, true)); // Resistencia IV
            ironGolem.method_6092(new class_1293(class_1294.field_5918, -1, 0, false, true));
        } else if (entity instanceof class_1560) {
            // Enderman
            class_1560 enderman = (class_1560) entity;
            enderman.method_6092(new class_1293(class_1294.field_5910, -1, 9, false, true)); // Fuerza X
        } 

        else if (entity instanceof class_1604) {
            // Pillager
            class_1604 pillager = (class_1604) entity;
            // Pillagers get field_5905 without particles, a class_1802.field_8399 item carrying
            // field_9098 at level 1 in the main hand, and MachineGunGoal at priority 1, which only
            // runs while they hold a class_1764 item.
            pillager.method_6092(new class_1293(class_1294.field_5905, -1, 0, false, false));

               class_1799 crossbow = new class_1799(class_1802.field_8399); //Ballesta
                   
               class_9304.class_9305 enchantments = new class_9304.class_9305(class_9304.field_49385);
               class_2378<class_1887> registry = world.method_30349().method_30530(class_7924.field_41265);
                   registry.method_46746(class_1893.field_9098).ifPresent(holder -> enchantments.method_57547(holder, 1));
                   crossbow.method_57379(class_9334.field_49633, enchantments.method_57549());
               pillager.method_5673(class_1304.field_6173, crossbow);

            // IA de disparo rápido
            MobAccessor accessor = (MobAccessor) pillager;
               accessor.getGoalSelector().method_6277(1, new MachineGunGoal(pillager));

       } 
           else if (entity instanceof class_1584) {
            // Ravager
            class_1584 ravager = (class_1584) entity;
            ravager.method_6092(new class_1293(class_1294.field_5910, -1, 1, false, true)); // Fuerza II
            ravager.method_6092(new class_1293(class_1294.field_5907, -1, 0, false, true)); // Resistencia I
        }
        else if (entity instanceof class_1632) {
            // Vindicator
            class_1632 vindicator = (class_1632) entity;
               
            class_1799 axe = new class_1799(class_1802.field_8556); // hacha de diamante
            class_9304.class_9305 enchantments = new class_9304.class_9305(class_9304.field_49385);
            class_2378<class_1887> registry = world.method_30349().method_30530(class_7924.field_41265);
            registry.method_46746(class_1893.field_9118).ifPresent(holder -> enchantments.method_57547(holder, 5));
            axe.method_57379(class_9334.field_49633, enchantments.method_57549());
            vindicator.method_5673(class_1304.field_6173, axe);
        }
        else if (entity instanceof class_1548) {
            // Creeper
            class_1548 creeper = (class_1548) entity;
            creeper.method_6092(new class_1293(class_1294.field_5907, -1, 1, false, true)); // Resistencia II
            creeper.method_6092(new class_1293(class_1294.field_5904, -1, 1, false, true)); // Velocidad II
       
        }
        else if (entity instanceof class_1640) {
            // Witch
            class_1640 witch = (class_1640) entity;
            // Escalar la vida si es base (26.0)
            class_1324 maxHealth = witch.method_5996(class_5134.field_23716);
            // Only a witch whose base max health is 26 or less is raised to 52 and healed to it; a
            // higher base is left as it is. Speed and the potion-throwing goal are added either
            // way.
            if (maxHealth != null && maxHealth.method_6201() <= 26.0) {
                maxHealth.method_6192(52.0); // Doble de vida
                witch.method_6033(52.0f);
            }
            witch.method_6092(new class_1293(class_1294.field_5904, -1, 1, false, true)); // Velocidad II
            MobAccessor accessor = (MobAccessor) witch;
            accessor.getGoalSelector().method_6277(1, new ImpossibleWitchGoal(witch));
            
        }
        else if (entity instanceof class_1551) {
            // Drowned
            class_1551 drowned = (class_1551) entity;
            drowned.method_5673(class_1304.field_6173, new class_1799(class_1802.field_8547));
            class_1324 attackDamage = drowned.method_5996(class_5134.field_23721);
            if (attackDamage != null) {
                attackDamage.method_6192(30.0); // 15 corazones
            }
        }
        else if (entity instanceof class_4466) {
            // Abejas normales
            class_4466 bee = (class_4466) entity;
            class_1324 attackDamage = bee.method_5996(class_5134.field_23721);
            if (attackDamage != null) {
                attackDamage.method_6192(30.0); // Daño masivo
            }
        }

        else if (entity instanceof class_1634) {
            // Vexes
            class_1634 vex = (class_1634) entity;
            vex.method_6092(new class_1293(class_1294.field_5907, -1, 2, false, true)); // Resistencia III
            vex.method_6092(new class_1293(class_1294.field_5910, -1, 2, false, true)); // Fuerza III

            class_1324 attackDamage = vex.method_5996(class_5134.field_23721);
            if (attackDamage != null) {
                attackDamage.method_6192(14.0); // 7 corazones
            }
        }
        else if (entity instanceof class_1621 || entity instanceof class_1589) {
            // Tanks
            class_1324 maxHealth = entity.method_5996(class_5134.field_23716); 
            if (maxHealth != null) {
                maxHealth.method_6192(200.0); // 100 corazones
                entity.method_6033(200.0f);
            }
        }
        else if (entity instanceof class_1606) {
            // Shulkers definitivos
            class_1606 shulker = (class_1606) entity;
            // Shulkers and pufferfish get field_5907 at amplifier 5 with an Integer.MAX_VALUE
            // duration, where the other branches use -1.
            shulker.method_6092(new class_1293(class_1294.field_5907, Integer.MAX_VALUE, 5, false, true)); // Resistencia VI
        }
        else if (entity instanceof class_1454) {
            // Pez globo definitivo
            class_1454 pufferfish = (class_1454) entity;
            pufferfish.method_6092(new class_1293(class_1294.field_5907, Integer.MAX_VALUE, 5, false, true));
           
        }
    }
    
    /**
     * Undoes onPhaseStart for online players. active goes false first so the listeners stop. Then
     * the three health modifiers are removed, health is clamped to the new maximum, and the lock
     * item is cleared from every inventory slot. After that every tracking set and map is emptied,
     * method_14094 is called on each dragon bar before the map is cleared, the cooldowns return to
     * 0 and MushroomSpawn is disabled. Listeners stay registered, and players offline at this
     * moment keep their modifiers and lock items.
     */
    @Override
    public void onPhaseEnd(class_3218 world) {
        this.active = false;
       
        MinecraftServer server = world.method_8503();
        if (server != null) {
            for (class_3222 player : server.method_3760().method_14571()) {
                class_1324 healthAttribute = player.method_5996(class_5134.field_23716);
                if (healthAttribute != null) {
                    healthAttribute.method_6200(DAY40_PENALTY_ID);
                    healthAttribute.method_6200(DAY60_PENALTY_ID);
                    healthAttribute.method_6200(ORB_PENALTY_ID);
                    if (player.method_6032() > player.method_6063()) {
                        player.method_6033(player.method_6063());
                    }
                } // Remover penalizaciones
               
                //Limpieza del inventario
                for (int i = 0; i < player.method_31548().method_5439(); i++) {
                    if (player.method_31548().method_5438(i).method_31574(class_1802.field_8615)) {
                        player.method_31548().method_5447(i, class_1799.field_8037);
                    }
                }
            }
        }
       
        // Resetear las cosas
        processedEnderman.clear();
        processedCreeper.clear();
        processedIllagers.clear();
        bedrockCooldowns.clear();
        cleanedPlayers.clear();
        supernovaCatTimers.clear();
        polarBearTimers.clear();
        warnedSupernovaCats.clear();
        galacticDragonBossBars.values().forEach(class_3213::method_14094);
        galacticDragonBossBars.clear();
        sleepCheckCooldown = 0;
        mobConversionCooldown = 0;
        galacticCatsCooldown = 0;
        MushroomSpawn.disable();
    }
   
    /**
     * Runs only while DateManager reports a day from 60 to 70 inclusive, and never reads the
     * active flag. Each call lowers the cooldowns and, per player, restores missing penalties and
     * runs the checks. On every tick it drives the timers, the dragon logic and the helper
     * managers. The cat and bear scans run every 10 calls and the mob pass every 60, and an arrow
     * scan ends each call.
     */
    @Override
    public void onTick(class_3218 world) {
        // Solo ejecutamos lógica si estamos en el rango de días
        if(!(DateManager.getCurrentRealDay() <= 70 && DateManager.getCurrentRealDay() >= 60)) { return; }
           
        // Reducir los cooldowns
        if (sleepCheckCooldown > 0) sleepCheckCooldown--;
        if (mobConversionCooldown > 0) mobConversionCooldown--;
        if (galacticCatsCooldown > 0) galacticCatsCooldown--;
               
        // COMPROBAR PLAYERs INDIVIDUALMENTE
        for (class_3222 player : world.method_18456()) {
               
            class_1324 healthAttribute = player.method_5996(class_5134.field_23716);
            if (healthAttribute != null) {
                // Both modifiers are added back only when neither ID is on the attribute; a player
                // carrying just one of the two gets nothing added here.
                if ((healthAttribute.method_6199(DAY40_PENALTY_ID) == null) &&
                    (healthAttribute.method_6199(DAY60_PENALTY_ID) == null)) {
                    class_1322 penalty = new class_1322(
                        DAY40_PENALTY_ID,
                        -8.0,
                        class_1322.class_1323.field_6328
                    );
                    class_1322 day60Penalty = new class_1322(
                        DAY60_PENALTY_ID,
                        -8.0,
                        class_1322.class_1323.field_6328
                    );
                    healthAttribute.method_26837(penalty);
                    healthAttribute.method_26837(day60Penalty);
                    if (player.method_6032() > player.method_6063()) {
                        player.method_6033(player.method_6063());
                    }
                }
            }
                // Efectos según el bloque bajo los pies
                checkBedrockEffect(player);
                removeBeginningInvisibility(player);
                checkRandomLevitation(player);
                handleInventoryRestriction(player);
                TotemManager.giveSurvivorMedalIfEligible(player);
                trySpawnWildSnowGolem(player);
                CripticShulkerHandler.trySpawnCripticShulker(player);
        }
        
        // EJECUTAR GATOS GALÁCTICOS (Intervalo: 10 ticks)
        if (galacticCatsCooldown == 0) {
            handleGalacticCats(world);
            detectPolarBears(world);
            galacticCatsCooldown = GALACTIC_CATS_INTERVAL;
        }

        // These countdowns advance by one on every call, while the scans that start them run only
        // every 10 calls.
        processPolarBearTimers(world);
        handleSupernovaCats(world);
        handleGalacticDragonAI(world);
       // Called on every in-range tick; onPhaseEnd is where the matching disable happens.
       MushroomSpawn.enable();
        LifeOrbManager.handleTick(world);
        WitherSpawn.handleTick(world);
        // EJECUTAR CONVERSIÓN DE MOBS (Intervalo: 60 ticks)
        if (mobConversionCooldown == 0) {
            runPeriodicMobPass(world);
            mobConversionCooldown = MOB_CONVERSION_INTERVAL;
        }
        
        // Two steps per arrow. An arrow whose method_24921 owner is a class_1613 tagged
        // DemonicSkeleton gets the DemonicArrow tag. A tagged arrow older than 2 ticks whose
        // velocity's method_1027 is below 0.01 (has all but stopped) explodes with power 6, its
        // owner passed as source, and is discarded. ALLOW_DAMAGE handles hits on living entities;
        // this covers arrows that come to rest anywhere else.
        for (class_1297 entity : world.method_27909()) {
            if (entity instanceof class_1667) {
                class_1667 arrow = (class_1667) entity;

                // Verificacion si la flecha fue invocada por un esqueleto demonico y etiquetarla
                if (!arrow.method_5752().contains("DemonicArrow") &&
                        arrow.method_24921() instanceof class_1613) {
                    class_1613 skeleton = (class_1613) arrow.method_24921();
                    if (skeleton.method_5752().contains("DemonicSkeleton")) {
                        arrow.method_5780("DemonicArrow");
                    }
                }
                // Flecha demoníaca detenida: explota
                if (arrow.method_5752().contains("DemonicArrow") &&
                        arrow.field_6012 > 2 &&
                        arrow.method_18798().method_1027() < 0.01) {
                    class_1541 tnt = new class_1541(class_1299.field_6063, world);
                    world.method_8437(arrow.method_24921(), arrow.method_23317(), arrow.method_23318(), arrow.method_23321(), 6.0f, class_1937.class_7867.field_40891);
                    arrow.method_31472();

                }
            }
        }
    }
   
    @Override
    public String getPhaseName() {
        return "Fase 7: Días 60-69";
    }
    /**
     * Picks the slots to lock from the relics anywhere in the inventory. The Beginning relic frees
     * every slot and wins over the End relic, which frees 4, 13, 22 and 31; with neither relic the
     * full LOCKED_SLOTS applies. Lock items outside the chosen list are cleared first. Then each
     * locked slot not yet holding one gets a new lock item, and its previous stack goes to
     * method_7328. Runs every tick for each player and on entity loads.
     */
    private void handleInventoryRestriction(class_3222 player) {
        boolean hasEndRelic = false;
        boolean hasBeginningRelic = false;
        
        for (int i = 0; i < player.method_31548().method_5439(); i++) {
            class_1799 stack = player.method_31548().method_5438(i);
            if (stack.method_31574(ModItems.END_RELIC)) {
                hasEndRelic = true;
            }
            if (stack.method_31574(ModItems.BEGINNING_RELIC)) {
                hasBeginningRelic = true;
            }
        }

        List<Integer> slotsToLock;
        if (hasBeginningRelic) {
            // Todos los slots se desbloquean
            slotsToLock = Collections.emptyList();
        } else if (hasEndRelic) {
            // Se bloquean LOCKED_SLOTS_WITH_END_RELIC
            slotsToLock = LOCKED_SLOTS_WITH_END_RELIC;
        } else {
            // Se bloquean LOCKED_SLOTS
            slotsToLock = LOCKED_SLOTS;
        }

        // Quitar el ítem de bloqueo de los slots que no están bloqueados
        for (int i = 0; i < player.method_31548().method_5439(); i++) {
            class_1799 stack = player.method_31548().method_5438(i);
            // Lock items in slots that are no longer locked are cleared here, so picking up a
            // relic frees its slots on the very next call.
            if (stack.method_31574(class_1802.field_8615) && !slotsToLock.contains(i)) {
                player.method_31548().method_5447(i, class_1799.field_8037);
            }
        }

        if (slotsToLock.isEmpty()) {
            cleanedPlayers.add(player.method_5667());
        } else {
            // The text names the relic still needed: with the End relic it asks for the Beginning
            // relic, and with neither it asks for the End relic.
            String msg = hasEndRelic ? "§c¡Necesitas la Reliquia del Comienzo para usar este slot!" : "§c¡Necesitas la Reliquia del Fin para usar este slot!";
            
            for (int slot : slotsToLock) {
                class_1799 stack = player.method_31548().method_5438(slot);
                // The slot is filled before method_7328 is called, but stack still refers to the
                // stack that was in the slot, so that stack is what gets passed, even when the
                // slot was empty. One message goes out per slot filled.
                if (!stack.method_31574(class_1802.field_8615)) {
                    player.method_31548().method_5447(slot, new class_1799(class_1802.field_8615));
                    player.method_7328(stack,false);
                    player.method_7353(class_2561.method_43470(msg).method_27692(class_124.field_1067), true);
                }
            }
        
            cleanedPlayers.remove(player.method_5667());
        }
    }

    /**
     * When method_43057 is 0.8 or more (20%), the ghast stays put. Otherwise up to 32 points are
     * tried, within 8 blocks horizontally and from 8 below to 7 above, since method_43048(16) - 8
     * gives -8 to 7. The first point whose block is air wins, and method_5859 moves the ghast
     * there. The sound plays only when it carries a passenger. If none of the 32 blocks is air,
     * nothing moves.
     */
    private static void teleportGhastPigman(class_1309 ghast) {
        // 20% de las veces no se mueve
        if (ghast.method_59922().method_43057() >= 0.8f) return;

        class_1937 level = ghast.method_37908();
        for (int i = 0; i < 32; i++) {
            double x = ghast.method_23317() + (ghast.method_59922().method_43058() - 0.5) * 16;
            double y = ghast.method_23318() + (ghast.method_59922().method_43048(16) - 8);
            double z = ghast.method_23321() + (ghast.method_59922().method_43058() - 0.5) * 16;
            class_2338 targetPos = class_2338.method_49637(x, y, z);
            if (level.method_8320(targetPos).method_26215()) { // Asegurarse de que sea aire
                ghast.method_5859(x, y, z);
                if (ghast.method_5782()) { // Solo si lleva jinete
                    level.method_43128(null, x, y, z, class_3417.field_14890, class_3419.field_15251, 1f, 1f);
                    ghast.method_5783(class_3417.field_14890, 1f, 1f);
                }
                break;
            }
        }
    }
   /**
    * Keys passed to MobProcessingTracker. Each names one step that runs only when tryClaim returns
    * true for that entity and key, so the steps stay independent of one another.
    */
   private static final String D60_69_INSERT_KEY = "insert_effect_d60_69";
   private static final String D60_69_SKELETON_KEY = "skeleton_class_d60_69";
   private static final String D60_69_PHANTOM_KEY = "phantom_d60_69";
   private static final String D60_69_BEGINNING_WITHER_KEY = "beginning_wither_d60_69";

   /**
    * Runs every 60 ticks over every entity in the world. For each living entity,
    * handleMobReplacement comes first. Then, unless the type is a special neutral, the five listed
    * types go to convertToRavager, and the rest go to convertToHostile if not already hostile.
    * applySpiderEffects runs for every living entity that was not replaced, special neutrals
    * included.
    */
   private void runPeriodicMobPass(class_3218 world) {
        for (class_1297 entity : world.method_27909()) {
            if (entity instanceof class_1309) {
                class_1309 mob = (class_1309) entity;

                if (handleMobReplacement(mob, world)) continue;
                class_1299<?> type = mob.method_5864();

                // Los neutrales especiales no se convierten
                if (!isSpecialNeutral(type)) {
                    // Cinco tipos pasan a ravager; el resto se vuelve hostil si aún no lo es
                    if (type == class_1299.field_6093 || type == class_1299.field_6085 ||
                        type == class_1299.field_6115 || type == class_1299.field_6132 || type == class_1299.field_6143) {
                        HostileMobConverter.convertToRavager(mob, world);
                    } else if (!HostileMobConverter.isAlreadyHostile(mob)) {
                        HostileMobConverter.convertToHostile(mob);
                    }
                }
                // Aplicar efectos especiales de araña
                applySpiderEffects(entity, world);
            }
        }
   }

    // Lista de efectos para arañas de cueva, silverfish, endermites y otros
private static final List<class_1293> SPIDER_EFFECT_POOL = List.of(
    new class_1293(class_1294.field_5912, Integer.MAX_VALUE, 2, false, true), // Brillo
    new class_1293(class_1294.field_5924, Integer.MAX_VALUE, 3, false, true),
    new class_1293(class_1294.field_5913, Integer.MAX_VALUE, 4, false, true),
    new class_1293(class_1294.field_5910, Integer.MAX_VALUE, 0, false, true), // Fuerza I
    new class_1293(class_1294.field_5904, Integer.MAX_VALUE, 3, false, true), // Velocidad IV
    new class_1293(class_1294.field_5905, Integer.MAX_VALUE, 0, false, true), // Invisibilidad
    new class_1293(class_1294.field_5906, Integer.MAX_VALUE, 0, false, true),
    new class_1293(class_1294.field_5907, Integer.MAX_VALUE, 2, false, true)  // Resistencia III
);
/**
 * A class_1628 that is not already a class_1549 is swapped for a new class_1549 at the same
 * position and rotation. On a roll of 0 to 10 (11 of 100) the new one also gets ModuloDeMuerte's
 * setup. The new spider only gets its effects on a later pass. The listed kinds, including only
 * named class_1452, get random effects once, marked by the EffectsApplied tag, and a class_1549
 * without passengers also gets a skeleton rider.
 */
private void applySpiderEffects(class_1297 entity, class_3218 world) {
    // Las arañas se convierten en arañas de cueva; ~10% reciben un equipamiento especial
    if (entity instanceof class_1628) {
        class_1628 spider = (class_1628) entity;
        
        // Evita conversiones innecesarias
        if (!(spider instanceof class_1549)) {
            // Crear araña de cueva
            class_1549 caveSpider = new class_1549(class_1299.field_6084, world);
            caveSpider.method_5808(spider.method_23317(), spider.method_23318(), spider.method_23321(), 
                                spider.method_36454(), spider.method_36455());
            world.method_8649(caveSpider);
            spider.method_31472();
            if (world.field_9229.method_43048(100) <= 10) {
                ModuloDeMuerte.setupCaveSpiderStack(caveSpider, world);
            }
            return;
        }
    }
    // Verificar si la entidad es un objetivo
    boolean isTarget = entity instanceof class_1549 ||entity instanceof class_1614 || entity instanceof class_1559 || 
                      (entity instanceof class_1452 && ((class_1452) entity).method_16914()) || 
                      (entity instanceof class_1593 || entity instanceof class_1632);
    
    if (!isTarget) return;
    
    // Revisar si ya tiene efectos
    if (entity instanceof class_1549 && ((class_1549) entity).method_5752().contains("EffectsApplied")) return;
    if (entity instanceof class_1614 && ((class_1614) entity).method_5752().contains("EffectsApplied")) return;
    if (entity instanceof class_1559 && ((class_1559) entity).method_5752().contains("EffectsApplied")) return;
    if (entity instanceof class_1452 && ((class_1452) entity).method_5752().contains("EffectsApplied")) return;
    if (entity instanceof class_1593 && ((class_1593) entity).method_5752().contains("EffectsApplied")) return;
    if (entity instanceof class_1632 && ((class_1632) entity).method_5752().contains("EffectsApplied")) return;
    
    // Aplicar efectos
    if (entity instanceof class_1549) {
        class_1549 caveSpider = (class_1549) entity;
        caveSpider.method_5780("EffectsApplied");
        applyRandomEffects(caveSpider, world.field_9229);
        
        if (caveSpider.method_5685().isEmpty()) {
            addSkeletonRider(caveSpider, world);
        }
    } 
    else if (entity instanceof class_1614) {
        class_1614 silverfish = (class_1614) entity;
        silverfish.method_5780("EffectsApplied");
        applyRandomEffects(silverfish, world.field_9229);
    }
    else if (entity instanceof class_1559) {
        class_1559 endermite = (class_1559) entity;
        endermite.method_5780("EffectsApplied");
        applyRandomEffects(endermite, world.field_9229);
    }
    else if (entity instanceof class_1452) {
        class_1452 pig = (class_1452) entity;
        pig.method_5780("EffectsApplied");
        applyRandomEffects(pig, world.field_9229);
    }
    else if (entity instanceof class_1593) {
        class_1593 phantom = (class_1593) entity;
        phantom.method_5780("EffectsApplied");
        applyRandomEffects(phantom, world.field_9229);
    }
    else if (entity instanceof class_1632) {
        class_1632 vindicator = (class_1632) entity;
        vindicator.method_5780("EffectsApplied");
        applyRandomEffects(vindicator, world.field_9229);
    }
}

/**
 * Shuffles a copy of the shared pool with a java.util.Random seeded from the world's generator,
 * then applies the first effects in that order: 3 for class_1593, 5 for everything else. A
 * class_1549 skips field_5912 without it counting, so it still gets 5 of the other 7. For example,
 * if field_5912 comes first for a cave spider, positions 2 to 6 are applied. Each applied effect
 * is a fresh copy, so the pool's own instances never end up on an entity.
 */
private void applyRandomEffects(class_1309 entity, class_5819 random) {
    // Copia mezclada de la lista
    List<class_1293> effects = new ArrayList<>(SPIDER_EFFECT_POOL);
    Collections.shuffle(effects, new Random(random.method_43055()));
    
    // Los phantoms reciben menos efectos
    int maxEffects = (entity instanceof class_1593) ? 3 : 5;
    
    // Aplicar efectos
    int applied = 0;
    for (int i = 0; i < effects.size() && applied < maxEffects; i++) {
        class_1293 effect = effects.get(i);
        if (!(entity instanceof class_1549 && effect.method_5579().equals(class_1294.field_5912))) {
            entity.method_6092(new class_1293(effect));
            applied++;
        }
    }
}
/**
 * Bonus drops for three tagged kinds, spawned as new item entities at the body. A class_1584
 * tagged UltraRavager drops one field_8288, the tagged class_1590 drops 32 field_8695, and the
 * tagged class_1646 drops two field_8463. This runs before the drop wipe in the same listener. The
 * tagged class_1590 returns before the wipe, and the other two types are not in the wiped list, so
 * these drops stay.
 */
private void handleEmperatrizDrop (class_1309 entity, class_1282 damageSource) {
     if(entity instanceof class_1584 && ((class_1584)entity).method_5752().contains("UltraRavager")) {
            class_1799 totem = new class_1799(class_1802.field_8288); // Tótem de la Inmortalidad
            class_1542 itemEntity = new class_1542(
                (class_3218)entity.method_37908(),
                entity.method_23317(),
                entity.method_23318(),
                entity.method_23321(),
                totem
            );
            entity.method_37908().method_8649(itemEntity);
        } else if (entity instanceof class_1590 && ((class_1590)entity).method_5752().contains("CarlosPigman")) {
            class_1799 golden = new class_1799(class_1802.field_8695, 32);
            class_1542 itemEntity = new class_1542(
                (class_3218)entity.method_37908(),
                entity.method_23317(),
                entity.method_23318(),
                entity.method_23321(),
                golden
            );
            entity.method_37908().method_8649(itemEntity);
        }else if(entity instanceof class_1646 && ((class_1646)entity).method_5752().contains("JessVillager")) {
            class_1799 apple = new class_1799(class_1802.field_8463, 2); // Manzanas de oro
            class_1542 itemEntity = new class_1542(
                (class_3218)entity.method_37908(),
                entity.method_23317(),
                entity.method_23318(),
                entity.method_23321(),
                apple
            );
            entity.method_37908().method_8649(itemEntity);
        }
 }

    /**
     * Only class_1613 entities are handled, once each under D60_69_SKELETON_KEY. The skeleton's
     * current vehicle is passed along, so a wither replacement can take its place on the mount.
     */
    private void convertNormalSkeletons(class_1309 entity, class_3218 world) {
        // Solo procesa esqueletos normales
        if (!(entity instanceof class_1613)) return;
        if (!MobProcessingTracker.tryClaim(
                (class_1308) entity, D60_69_SKELETON_KEY)) return;
        class_1613 skeleton = (class_1613) entity;
        createRandomSkeletonClass(skeleton, world, skeleton.method_5854());
    }

    /**
     * Nothing happens if the spider already has a passenger. The new skeleton is not spawned here;
     * createRandomSkeletonClass spawns it, or its wither replacement, and puts it on the spider.
     */
    private void addSkeletonRider(class_1628 spider, class_3218 world) {
        // Verificar si ya tiene un jinete
        if (spider.method_5782()) return;
        
        // Crear esqueleto
        class_1613 skeleton = new class_1613(class_1299.field_6137, world);
        skeleton.method_5814(spider.method_23317(), spider.method_23318(), spider.method_23321());
        // Asignarle un equipamiento especial
        createRandomSkeletonClass(skeleton, world, spider);
    }
    
    /**
     * Unlike the spider version, this does not check for an existing passenger. The phantom path
     * reaches it once per phantom, through that path's tracker claim.
     */
    private void addSkeletonRiders(class_1593 phantom, class_3218 world) {
        
        class_1613 skeleton = new class_1613(class_1299.field_6137, world);
        skeleton.method_5814(phantom.method_23317(), phantom.method_23318(), phantom.method_23321());
            createRandomSkeletonClass(skeleton, world, phantom);
    }
    
    /**
     * The new skeleton is first marked under D60_69_SKELETON_KEY, the key convertNormalSkeletons
     * passes to tryClaim. method_43048(99) gives 0 to 98. Seven classes cover 14 values each
     * (0-13, 14-27 and so on up to 84-97), and only 98 picks the last one, 1 chance in 99. For
     * example, a roll of 50 lands in 42-55, the gold crossbow class.
     */
    private void createRandomSkeletonClass(class_1613 skeleton, class_3218 world, class_1297 vehicle) {
        MobProcessingTracker.markProcessed(skeleton, D60_69_SKELETON_KEY);
        int roll = world.field_9229.method_43048(99); // Valores de 0 a 98
        // The vehicle argument wins and the skeleton's current mount is the fallback; the final
        // branch receives vehicle exactly as given.
        class_1297 actualVehicle = vehicle != null ? vehicle : skeleton.method_5854();

        if(roll < 14) {
            applyDiamondSkeletonEquipment(skeleton, world, actualVehicle);
        }else if (roll < 28) {
            convertToWitherSkeletonWithBow(skeleton, world, actualVehicle);
        } else if (roll < 42) {
            applyDiamondAxeSkeletonEquipment(skeleton, world, actualVehicle);
        } else if (roll < 56) {
            applyCrossbowGoldSkeletonEquipment(skeleton, world, actualVehicle);
        } else if (roll < 70) {
            convertToWitherSkeletonWithPowerBow(skeleton, world, actualVehicle);
        } else if (roll < 84) {
            applyScientificSkeletonEquipment(skeleton, world, actualVehicle);
        } else if (roll < 98) {
            applyDemonicSkeletonEquipment(skeleton, world, actualVehicle);
        } else {
            convertToUltimateWitherSkeleton(skeleton, world, vehicle);
        }
    }

        /**
         * Keeps the skeleton itself. It gets four armour stacks with field_9111 at level 5, a
         * field_8102 with field_9103 at level 50, and a field_8087 whose potion contents hold
         * field_5921 for 1 tick; max health and health are then set to 100. It is spawned and
         * mounted only when there is a vehicle, since a skeleton classed in place is already in
         * the world.
         */
        private void applyDiamondSkeletonEquipment(class_1613 skeleton, class_3218 world, class_1297 vehicle) {
            class_2378<class_1887> registry = world.method_30349().method_30530(class_7924.field_41265);
     
            class_1799 helmet = new class_1799(class_1802.field_8805);
            class_1799 chest = new class_1799(class_1802.field_8058);
            class_1799 leggings = new class_1799(class_1802.field_8348);
            class_1799 boots = new class_1799(class_1802.field_8285);
            class_1799 bow = new class_1799(class_1802.field_8102);

            registry.method_46746(class_1893.field_9111).ifPresent(h -> {
                helmet.method_7978(h, 5);
                chest.method_7978(h, 5);
                leggings.method_7978(h, 5);
                boots.method_7978(h, 5);
            });

            registry.method_46746(class_1893.field_9103).ifPresent(b -> {
                bow.method_7978(b, 50);
            });

            skeleton.method_5673(class_1304.field_6169, helmet);
            skeleton.method_5673(class_1304.field_6174, chest);
            skeleton.method_5673(class_1304.field_6172, leggings);
            skeleton.method_5673(class_1304.field_6166, boots);
            skeleton.method_5673(class_1304.field_6173, bow);

            class_1799 arrow = new class_1799(class_1802.field_8087);
            class_1293 effect = new class_1293(class_1294.field_5921, 1, 1);
            class_1844 potionContents = new class_1844(
                Optional.empty(), Optional.of(0x430A09), List.of(effect), Optional.empty()
            );
            arrow.method_57379(class_9334.field_49651, potionContents);
            skeleton.method_5673(class_1304.field_6171, arrow);

            class_1324 maxHealthAttribute = skeleton.method_5996(class_5134.field_23716);
            if (maxHealthAttribute != null) {
                maxHealthAttribute.method_6192(100.0);
                skeleton.method_6033(100.0f);
            }
            skeleton.method_5665(class_2561.method_43470("§6Ultra Esqueleto Guerrero"));

            if (vehicle != null) {
                world.method_8649(skeleton);
                skeleton.method_5804(vehicle);
            }
        }
    /**
     * Replaces the skeleton with a class_1639 that copies its position, body rotation and head
     * rotation. The new mob gets a field_8102 with field_9116 at 50 and field_9103 at 110, four
     * armour items, the same arrow and 60 health. It is spawned and put on the vehicle when there
     * is one, and the old skeleton is discarded.
     */
    private void convertToWitherSkeletonWithBow(class_1613 skeleton, class_3218 world, class_1297 vehicle) {

        class_1639 witherSkeleton = new class_1639(class_1299.field_6076, world);
        witherSkeleton.method_5814(skeleton.method_23317(), skeleton.method_23318(), skeleton.method_23321());
        witherSkeleton.method_36456(skeleton.method_36454());
        witherSkeleton.method_5847(skeleton.method_5791());

        class_1799 bow = new class_1799(class_1802.field_8102);
        class_9304.class_9305 enchantments = new class_9304.class_9305(class_9304.field_49385);
        class_2378<class_1887> registry = world.method_30349().method_30530(class_7924.field_41265);
        
        registry.method_46746(class_1893.field_9116).ifPresent(flame -> {
            enchantments.method_57547(flame, 50);
        });
        registry.method_46746(class_1893.field_9103).ifPresent(power -> {
            enchantments.method_57547(power, 110);
        });
        bow.method_57379(class_9334.field_49633, enchantments.method_57549());
        witherSkeleton.method_5673(class_1304.field_6173, bow);
        witherSkeleton.method_5673(class_1304.field_6169, new class_1799(class_1802.field_8283));
        witherSkeleton.method_5673(class_1304.field_6174, new class_1799(class_1802.field_8873));
        witherSkeleton.method_5673(class_1304.field_6172, new class_1799(class_1802.field_8218));
        witherSkeleton.method_5673(class_1304.field_6166, new class_1799(class_1802.field_8313));

        class_1799 arrow = new class_1799(class_1802.field_8087);
        class_1293 effect = new class_1293(class_1294.field_5921, 1, 1);
        class_1844 potionContents = new class_1844(
            Optional.empty(), Optional.of(0x430A09), List.of(effect), Optional.empty()
        );
        arrow.method_57379(class_9334.field_49651, potionContents);
        witherSkeleton.method_5673(class_1304.field_6171, arrow);

        class_1324 maxHealthAttribute = witherSkeleton.method_5996(class_5134.field_23716);
        if (maxHealthAttribute != null) {
            maxHealthAttribute.method_6192(60.0);
            witherSkeleton.method_6033(60.0f);
        }
        witherSkeleton.method_5665(class_2561.method_43470("§6Ultra Esqueleto Táctico"));

        world.method_8649(witherSkeleton);
        if (vehicle != null) witherSkeleton.method_5804(vehicle);
        skeleton.method_31472();
    }
        /**
         * Keeps the skeleton. It gets a field_8556 with field_9124 at 20 and field_9118 at 100,
         * four armour items, the same arrow and 100 health, and is spawned and mounted only when
         * there is a vehicle.
         */
        private void applyDiamondAxeSkeletonEquipment(class_1613 skeleton, class_3218 world, class_1297 vehicle) {
            class_1799 axe = new class_1799(class_1802.field_8556);
            class_9304.class_9305 enchantments = new class_9304.class_9305(class_9304.field_49385);
            class_2378<class_1887> registry = world.method_30349().method_30530(class_7924.field_41265);
            
            
            registry.method_46746(class_1893.field_9124).ifPresent(fire -> {
                enchantments.method_57547(fire, 20);
            });
            registry.method_46746(class_1893.field_9118).ifPresent(sharp -> {
                enchantments.method_57547(sharp, 100);
            });
            axe.method_57379(class_9334.field_49633, enchantments.method_57549());
            
            skeleton.method_5673(class_1304.field_6173, axe);
            skeleton.method_5673(class_1304.field_6169, new class_1799(class_1802.field_8743));
            skeleton.method_5673(class_1304.field_6174, new class_1799(class_1802.field_8523));
            skeleton.method_5673(class_1304.field_6172, new class_1799(class_1802.field_8396));
            skeleton.method_5673(class_1304.field_6166, new class_1799(class_1802.field_8660));
            class_1799 arrow = new class_1799(class_1802.field_8087);
            class_1293 effect = new class_1293(class_1294.field_5921, 1, 1);
            class_1844 potionContents = new class_1844(
                Optional.empty(), Optional.of(0x430A09), List.of(effect), Optional.empty()
            );
            arrow.method_57379(class_9334.field_49651, potionContents);
            skeleton.method_5673(class_1304.field_6171, arrow);
            
            class_1324 maxHealthAttribute = skeleton.method_5996(class_5134.field_23716);
            if (maxHealthAttribute != null) {
                maxHealthAttribute.method_6192(100.0);
                skeleton.method_6033(100.0f);
            }
            skeleton.method_5665(class_2561.method_43470("§6Ultra Esqueleto Infernal"));
            
            if (vehicle != null) {
                world.method_8649(skeleton);
                skeleton.method_5804(vehicle);
            }
        }
        /**
         * Keeps the skeleton. It gets a field_8399 with field_9118 at 100, the gold armour set,
         * the same arrow, field_5904 at amplifier 3 with duration -1, and 60 health.
         */
        private void applyCrossbowGoldSkeletonEquipment(class_1613 skeleton, class_3218 world, class_1297 vehicle) {
            class_1799 crossbow = new class_1799(class_1802.field_8399);
             class_9304.class_9305 enchantments = new class_9304.class_9305(class_9304.field_49385);
            class_2378<class_1887> registry = world.method_30349().method_30530(class_7924.field_41265);
            
            
            registry.method_46746(class_1893.field_9118).ifPresent(sharp -> {
                enchantments.method_57547(sharp, 100);
            });
            crossbow.method_57379(class_9334.field_49633, enchantments.method_57549());
            
            skeleton.method_5673(class_1304.field_6173, crossbow);
            skeleton.method_5673(class_1304.field_6169, new class_1799(class_1802.field_8862)); // Casco de oro
            skeleton.method_5673(class_1304.field_6174, new class_1799(class_1802.field_8678)); // pechera de oro
            skeleton.method_5673(class_1304.field_6172, new class_1799(class_1802.field_8416)); // Pantalones de oro
            skeleton.method_5673(class_1304.field_6166, new class_1799(class_1802.field_8753)); // Botas de oro
            class_1799 arrow = new class_1799(class_1802.field_8087);
            class_1293 effect = new class_1293(class_1294.field_5921, 1, 1);
            class_1844 potionContents = new class_1844(
                Optional.empty(), Optional.of(0x430A09), List.of(effect), Optional.empty()
            );
            arrow.method_57379(class_9334.field_49651, potionContents);
            skeleton.method_5673(class_1304.field_6171, arrow);
            skeleton.method_6092(new class_1293(class_1294.field_5904, -1, 3, false, true)); //Velocidad IV

            class_1324 maxHealthAttribute = skeleton.method_5996(class_5134.field_23716);
            if (maxHealthAttribute != null) {
                maxHealthAttribute.method_6192(60.0);
                skeleton.method_6033(60.0f);
            }
            skeleton.method_5665(class_2561.method_43470("§6Ultra Esqueleto Asesino"));
            
            if (vehicle != null) {
                world.method_8649(skeleton);
                skeleton.method_5804(vehicle);
            }
        }
        /**
         * The DemonicSkeleton tag is what onTick uses to tag this skeleton's arrows, which then
         * explode on a hit or once they stop. Gear is the four custom ModArmorMaterials pieces and
         * a plain field_8102, with 100 health.
         */
        private void applyDemonicSkeletonEquipment(class_1613 skeleton, class_3218 world, class_1297 vehicle) {
            class_1799 helmet = new class_1799(ModArmorMaterials.NETHERITE_DEMONIACA_HELMET);
            class_1799 chest = new class_1799(ModArmorMaterials.NETHERITE_DEMONIACA_CHESTPLATE);
            class_1799 leggings = new class_1799(ModArmorMaterials.NETHERITE_DEMONIACA_LEGGINGS);
            class_1799 boots = new class_1799(ModArmorMaterials.NETHERITE_DEMONIACA_BOOTS);
            class_1799 bow = new class_1799(class_1802.field_8102);
            
            skeleton.method_5673(class_1304.field_6169, helmet);
            skeleton.method_5673(class_1304.field_6174, chest);
            skeleton.method_5673(class_1304.field_6172, leggings);
            skeleton.method_5673(class_1304.field_6166, boots);
            skeleton.method_5673(class_1304.field_6173, bow);
            
            class_1799 arrow = new class_1799(class_1802.field_8087);
            class_1293 effect = new class_1293(class_1294.field_5921, 1, 1);
            class_1844 potionContents = new class_1844(
                Optional.empty(), Optional.of(0x80FF80), List.of(effect), Optional.empty()
            );
            arrow.method_57379(class_9334.field_49651, potionContents);
            skeleton.method_5673(class_1304.field_6171, arrow);
            skeleton.method_5780("DemonicSkeleton");
            skeleton.method_5665(class_2561.method_43470("§6Ultra Esqueleto Demoníaco"));
            class_1324 maxHealthAttribute = skeleton.method_5996(class_5134.field_23716);
            if (maxHealthAttribute != null) {
                maxHealthAttribute.method_6192(100.0);
                skeleton.method_6033(100.0f);
            }
            
            if (vehicle != null) {
                world.method_8649(skeleton);
                skeleton.method_5804(vehicle);
            }
        }
        /**
         * Its arrow's potion contents carry four effects of 360 ticks each, so one hit applies all
         * four at once. Health is 100.
         */
        private void applyScientificSkeletonEquipment(class_1613 skeleton, class_3218 world, class_1297 vehicle) {
            class_1799 helmet = new class_1799(ModArmorMaterials.NETHERITE_CIENTIFICA_HELMET);
            class_1799 chest = new class_1799(ModArmorMaterials.NETHERITE_CIENTIFICA_CHESTPLATE);
            class_1799 leggings = new class_1799(ModArmorMaterials.NETHERITE_CIENTIFICA_LEGGINGS);
            class_1799 boots = new class_1799(ModArmorMaterials.NETHERITE_CIENTIFICA_BOOTS);
            class_1799 bow = new class_1799(class_1802.field_8102);
            
            skeleton.method_5673(class_1304.field_6169, helmet);
            skeleton.method_5673(class_1304.field_6174, chest);
            skeleton.method_5673(class_1304.field_6172, leggings);
            skeleton.method_5673(class_1304.field_6166, boots);
            skeleton.method_5673(class_1304.field_6173, bow);
            class_1799 arrow = new class_1799(class_1802.field_8087);
            class_1293 slow = new class_1293(class_1294.field_5909, 360, 2);
            class_1293 weakness = new class_1293(class_1294.field_5911, 360, 0);
            class_1293 glowing = new class_1293(class_1294.field_5912, 360, 0);
            class_1293 poison = new class_1293(class_1294.field_5899, 360, 2);
            
            class_1844 potionContents = new class_1844(
                Optional.empty(), Optional.of(0x7FA8B8), 
                List.of(slow, weakness, glowing, poison), 
                Optional.empty()
            );
            arrow.method_57379(class_9334.field_49651, potionContents);
            skeleton.method_5673(class_1304.field_6171, arrow);
            class_1324 maxHealthAttribute = skeleton.method_5996(class_5134.field_23716);
            if (maxHealthAttribute != null) {
                maxHealthAttribute.method_6192(100.0);
                skeleton.method_6033(100.0f);
            }
            skeleton.method_5665(class_2561.method_43470("§6Ultra Esqueleto Científico"));
            if (vehicle != null) {
                world.method_8649(skeleton);
                skeleton.method_5804(vehicle);
            }
        }
        /**
         * Replaces the skeleton with a class_1639 holding a field_8102 whose field_9103 level is
         * 32765, with 400 health. It gets no armour and no arrow stack. It mounts the vehicle
         * through method_5873 with force true.
         */
        private void convertToUltimateWitherSkeleton(class_1613 skeleton, class_3218 world, class_1297 vehicle) {

            class_1639 witherSkeleton = new class_1639(class_1299.field_6076, world);
            witherSkeleton.method_5814(skeleton.method_23317(), skeleton.method_23318(), skeleton.method_23321());
            witherSkeleton.method_36456(skeleton.method_36454());
            witherSkeleton.method_5847(skeleton.method_5791());

            class_1799 bow = new class_1799(class_1802.field_8102);
            class_9304.class_9305 enchantments = new class_9304.class_9305(class_9304.field_49385);
            class_2378<class_1887> registry = world.method_30349().method_30530(class_7924.field_41265);
            registry.method_46746(class_1893.field_9103).ifPresent(power -> {
                enchantments.method_57547(power, 32765);
            });
            
            bow.method_57379(class_9334.field_49633, enchantments.method_57549());
            witherSkeleton.method_5673(class_1304.field_6173, bow);

            class_1324 maxHealthAttribute = witherSkeleton.method_5996(class_5134.field_23716);
            if (maxHealthAttribute != null) {
                maxHealthAttribute.method_6192(400.0);
                witherSkeleton.method_6033(400.0f);
            }
            witherSkeleton.method_5665(class_2561.method_43470("§6Ultra Esqueleto Definitivo"));

            world.method_8649(witherSkeleton);
            if (vehicle != null) witherSkeleton.method_5873(vehicle, true);
            skeleton.method_31472(); // Eliminar el esqueleto original
       }

    /**
     * Replaces the skeleton with a class_1639 holding a field_8102 with field_9103 at 150,
     * field_5904 at amplifier 1, armour dyed through dyeLeatherArmor with DEMON_RED, the usual
     * arrow and 40 health. The helmet also gets class_9300(false) in its field_49630 component.
     */
    private void convertToWitherSkeletonWithPowerBow(class_1613 skeleton, class_3218 world, class_1297 vehicle) {
       
        // Esqueleto Wither con Arco de Poder
        class_1639 witherSkeleton = new class_1639(class_1299.field_6076, world);
        witherSkeleton.method_5814(skeleton.method_23317(), skeleton.method_23318(), skeleton.method_23321());
        witherSkeleton.method_36456(skeleton.method_36454());
        witherSkeleton.method_5847(skeleton.method_5791());

        class_1799 bow = new class_1799(class_1802.field_8102);
        class_9304.class_9305 enchantments = new class_9304.class_9305(class_9304.field_49385);
        class_2378<class_1887> registry = world.method_30349().method_30530(class_7924.field_41265);
        registry.method_46746(class_1893.field_9103).ifPresent(power -> {
            enchantments.method_57547(power, 150);
        });
        bow.method_57379(class_9334.field_49633, enchantments.method_57549());
        witherSkeleton.method_5673(class_1304.field_6173, bow);
        witherSkeleton.method_6092(new class_1293(class_1294.field_5904, -1, 1, false, true)); // Velocidad II

        class_1799 helmet = new class_1799(class_1802.field_8267);
        helmet.method_57379(class_9334.field_49630, new class_9300(false));
        
        class_1799 chestplate = new class_1799(class_1802.field_8577);
        class_1799 leggings = new class_1799(class_1802.field_8570);
        class_1799 boots = new class_1799(class_1802.field_8370);
        
        final int DEMON_RED = 0xB02E26;
        dyeLeatherArmor(helmet, DEMON_RED);
        dyeLeatherArmor(chestplate, DEMON_RED);
        dyeLeatherArmor(leggings, DEMON_RED);
        dyeLeatherArmor(boots, DEMON_RED);
        
        witherSkeleton.method_5673(class_1304.field_6169, helmet);
        witherSkeleton.method_5673(class_1304.field_6174, chestplate);
        witherSkeleton.method_5673(class_1304.field_6172, leggings);
        witherSkeleton.method_5673(class_1304.field_6166, boots);
        class_1799 arrow = new class_1799(class_1802.field_8087);
        class_1293 effect = new class_1293(class_1294.field_5921, 1, 1);
        class_1844 potionContents = new class_1844(
            Optional.empty(), Optional.of(0x430A09), List.of(effect), Optional.empty()
        );
        arrow.method_57379(class_9334.field_49651, potionContents);
        witherSkeleton.method_5673(class_1304.field_6171, arrow);
        class_1324 maxHealthAttribute = witherSkeleton.method_5996(class_5134.field_23716);
            if (maxHealthAttribute != null) {
                maxHealthAttribute.method_6192(40.0);
                witherSkeleton.method_6033(40.0f);
            }
            witherSkeleton.method_5665(class_2561.method_43470("§6Ultra Esqueleto Pesadilla"));
        world.method_8649(witherSkeleton);
        if(vehicle != null){
            witherSkeleton.method_5873(vehicle, true);
        }
        skeleton.method_31472(); // Eliminar el esqueleto original
    }
    /**
     * Writes the colour into the stack's field_49644 component as a class_9282 with false as its
     * second argument, replacing any value already there.
     */
    private void dyeLeatherArmor(class_1799 armor, int color) {
       armor.method_57379(class_9334.field_49644, new class_9282(color, false));
    }

    /**
     * Startup counterpart of runPeriodicMobPass, with the same replacement and conversion order.
     * Here special neutrals are skipped with continue, and no spider effects are applied.
     */
    private void convertAllExistingMobs(class_3218 world) {
        for (class_1297 entity : world.method_27909()) {
            if (entity instanceof class_1309) {
                class_1309 mob = (class_1309) entity;
                
                if (handleMobReplacement(mob, world)) continue;
                class_1299<?> type = mob.method_5864();

                // Los neutrales especiales no se convierten
                if (isSpecialNeutral(type)) continue;
                // Cinco tipos pasan a ravager; el resto se vuelve hostil si aún no lo es
                if (type == class_1299.field_6093 || type == class_1299.field_6085 ||
                    type == class_1299.field_6115 || type == class_1299.field_6132 || type == class_1299.field_6143) {
                    HostileMobConverter.convertToRavager(mob, world);
                } else if (!HostileMobConverter.isAlreadyHostile(mob)) {
                    HostileMobConverter.convertToHostile(mob);
                }
            }
        }
    }
   // CLASE INTERNA: MachineGunGoal para pillagers
   public static class MachineGunGoal extends class_1352 {
       /**
        * Holds the pillager this goal drives; cooldown counts ticks between shots. The constructor
        * claims two control flags, so other goals using those flags do not run alongside this one.
        */
       private final class_1604 mob;
       private int cooldown;
       private static final int FIRE_RATE = 3;

       public MachineGunGoal(class_1604 mob) {
           this.mob = mob;
           this.method_6265(EnumSet.of(class_1352.class_4134.field_18405, class_1352.class_4134.field_18406));
       }

       /**
        * Runs while the pillager has a target and method_24520 finds a class_1764 item in its
        * hands.
        */
       @Override
       public boolean method_6264() {
           return this.mob.method_5968() != null &&
                  this.mob.method_24520(is -> is.method_7909() instanceof class_1764);
       }

       /**
        * Resets the countdown to 0, so the first tick after start fires at once if the target is
        * in sight.
        */
       @Override
       public void method_6269() {
           this.cooldown = 0;
       }

       /**
        * Turns toward the target every tick. When the pre-decremented countdown reaches 0 or
        * below, it either fires and waits 3 ticks, or waits 10 ticks when the target is out of
        * sight. From 3 the values go 2, 1, 0, so a visible target is shot every third tick, about
        * 6.7 arrows per second at 20 ticks per second.
        */
       @Override
       public void method_6268() {
           class_1309 target = this.mob.method_5968();
           if (target == null) return;

           this.mob.method_5988().method_6226(target, 30F, 30F);

           if (--this.cooldown <= 0) {
               if (this.mob.method_5985().method_6369(target)) {
                   // Si puede ver, dispara
                   this.performShot(target);
                   this.cooldown = FIRE_RATE;
               } else {
                   // Si no puede ver, espera sin disparar
                   this.cooldown = 10;
               }
           }
       }
       /**
        * The arrow is built once with the ammo stack as weapon, and again with null as weapon when
        * the main hand holds a class_1764; in that case only the second one is used. Aim is one
        * third of the target's height, raised by 0.2 per block of horizontal distance, so at 10
        * blocks the aim rises by 2. Speed is 3.0 and spread 5, and field_7572 is set to field_7592
        * before spawning.
        */
       private void performShot(class_1309 target) {
           class_1799 ammo = new class_1799(class_1802.field_8107); // flechas
           class_1665 arrow = class_1675.method_18813(this.mob, ammo, 1.0f, ammo);
           if (this.mob.method_6047().method_7909() instanceof class_1764) {
                   arrow = class_1675.method_18813(this.mob, new class_1799(class_1802.field_8107), 1.0f, null);       
           }
           double dX = target.method_23317() - this.mob.method_23317();
           double dY = target.method_23323(0.3333333333333333) - arrow.method_23318();
           double dZ = target.method_23321() - this.mob.method_23321();
           double dHorizontal = Math.sqrt(dX * dX + dZ * dZ);
           arrow.method_7485(dX, dY + dHorizontal * 0.2F, dZ, 3.0f, 5f);
           this.mob.method_5783(class_3417.field_15187, 1.0F, 1.0F / (this.mob.method_59922().method_43057() * 0.4F + 0.8F));
           arrow.field_7572 = class_1665.class_1666.field_7592;
           this.mob.method_37908().method_8649(arrow);
       }
   }
    /**
     * Adds a one-shot teleport goal. It can start only for a live creeper whose method_7007 is 0
     * or less and whose target is a class_1657, and then only on a 5% roll. method_6266 returns
     * false, which ends the goal right after it starts, so each start is a single
     * teleportRandomly.
     */
    private void applyEndermanBehavior(class_1548 creeper) {
        MobAccessor accessor = (MobAccessor) creeper;
        accessor.getGoalSelector().method_6277(1, new class_1352() {
            @Override
            public boolean method_6264() {
                return creeper.method_5805() && creeper.method_7007() <= 0 && creeper.method_5968() instanceof class_1657 && creeper.method_59922().method_43057() < 0.05f;
            }

            @Override
            public boolean method_6266() { return false; }

            @Override
            public void method_6269() {
                teleportRandomly(creeper);
            }
        });
    }
    // CLASE INTERNA: ImpossibleWitchGoal 
    public static class ImpossibleWitchGoal extends class_1352 {
        /**
         * Holds the witch this goal drives. attackCooldown starts at 0, so the first tick with a
         * visible target within 15 blocks throws a potion.
         */
        private final class_1640 witch;
        private int attackCooldown;

        public ImpossibleWitchGoal(class_1640 witch) {
            this.witch = witch;
            this.method_6265(EnumSet.of(class_1352.class_4134.field_18405, class_1352.class_4134.field_18406));
        }

        /**
         * Runs while the witch has a target that is alive.
         */
        @Override
        public boolean method_6264() {
            class_1309 target = this.witch.method_5968();
            return target != null && target.method_5805();
        }

        /**
         * Movement has three bands by squared distance. Above 100 (10 blocks) the witch paths
         * toward the target, below 16 (4 blocks) it stops, and in between it keeps whatever path
         * it has. A throw needs sight and a squared distance of at most 225 (15 blocks), then
         * waits 30 ticks. While out of range the countdown keeps falling, so a throw comes on the
         * first tick the conditions allow.
         */
        @Override
        public void method_6268() {
            class_1309 target = this.witch.method_5968();
            if (target == null) return;

            double distSq = this.witch.method_5858(target);
            boolean canSee = this.witch.method_5985().method_6369(target);

            if (distSq > 100.0) { // Si está a más de 10 bloques, se acerca
                this.witch.method_5942().method_6335(target, 1.0);
            } else if (distSq < 16.0) {  // Si está muy cerca, se detiene
                this.witch.method_5942().method_6340();
            }

            this.witch.method_5988().method_6226(target, 30.0f, 30.0f);
            if (--this.attackCooldown <= 0) {
                if (canSee && distSq <= 15.0 * 15.0) {
                    this.throwImpossiblePotion(target);
                    this.attackCooldown = 30;
                }
            }
        }

        /**
         * Throws one potion with one effect chosen by method_43048(3): 0 gives field_5921 for 1
         * tick at amplifier 3, 1 gives field_5899 for 6000 ticks at amplifier 2, and 2 gives
         * field_5909 for 400 ticks at amplifier 4. The throw aims at 0.6 of the target's height
         * plus 0.2 per block of horizontal distance, with speed 0.75 and spread 4. The sound is
         * pitched from 0.8 to 1.2.
         */
        private void throwImpossiblePotion(class_1309 target) {
            class_1686 thrownPotion = new class_1686(class_1299.field_6045, this.witch.method_37908());
            thrownPotion.method_7432(this.witch);
            thrownPotion.method_5814(this.witch.method_23317(), this.witch.method_23320(), this.witch.method_23321());

            class_1799 potionStack = new class_1799(class_1802.field_8436);

            List<class_1293> effects = new ArrayList<>();

            int random = this.witch.method_59922().method_43048(3);

            if (random == 0) {
                effects.add(new class_1293(class_1294.field_5921, 1, 3));
            } else if (random == 1) {
                effects.add(new class_1293(class_1294.field_5899, 6000, 2));
            } else {
                effects.add(new class_1293(class_1294.field_5909, 400, 4)); // Lentitud V
            }
            potionStack.method_57379(class_9334.field_49651, new class_1844(
                Optional.empty(),
                Optional.of(0x385858), // Color personalizado
                effects,
                Optional.empty()
            ));

            thrownPotion.method_16940(potionStack);
            double dX = target.method_23317() - this.witch.method_23317();
            double dY = target.method_23323(0.6D) - thrownPotion.method_23318();
            double dZ = target.method_23321() - this.witch.method_23321();
            double dHorizontal = Math.sqrt(dX * dX + dZ * dZ);
            thrownPotion.method_7485(dX, dY + dHorizontal * 0.2D, dZ, 0.75F, 4.0F);
            this.witch.method_37908().method_43128(null, this.witch.method_23317(), this.witch.method_23318(), this.witch.method_23321(), class_3417.field_15067, class_3419.field_15251, 1.0F, 0.8F + this.witch.method_59922().method_43057() * 0.4F);
            this.witch.method_37908().method_8649(thrownPotion);
        }
    }
    /**
     * Overworld only, and only at night or while rain falls on the player's position. Each call
     * has one chance in 10,000, and a hit gives field_5902 at amplifier 0 for 60 + (0 to 340)
     * ticks, so 60 to 400. It is called every tick from onTick and again on entity loads; from the
     * tick calls alone a player waits about 500 seconds on average at 20 ticks per second.
     */
    private void checkRandomLevitation(class_3222 player) {
        class_1937 level = player.method_37908();
        if (level.method_27983() != class_1937.field_25179) { // Solo en Overworld
            return;
        }

        boolean isNight = !level.method_8530();
        boolean isRaining = level.method_8419() && level.method_8311(player.method_24515());

        if (!isNight && !isRaining) {
            return;
        } // Solo si estamos en la noche o lloviendo

        if (level.field_9229.method_43048(10000) != 0) { // 1 de cada 10,000 TICKS revisados
            return;
        }
        int durationTicks = 60 + level.field_9229.method_43048(341); // Duración: 3 a 20 segundos
        player.method_6092(new class_1293(
            class_1294.field_5902,
            durationTicks,
            0, // Nivel 1 de levitación
            false,
            true 
        ));
    }
    /**
     * Overworld only, with a 1-in-400 roll per call, about once per 20 seconds per player at 20
     * ticks per second. Nothing spawns if 12 or more class_1473 are within the 64-block box. The
     * spot is a random angle at 16 to 40 blocks; for example, angle 0 and distance 20 give x + 20
     * and z + 0. y comes from the field_13203 heightmap. The block below must give method_51367
     * true, and both the spot and the block above must be air. The golem is centred on the block
     * with a random yaw and passed through method_5943 with field_16459 before spawning.
     */
    private void trySpawnWildSnowGolem(class_3222 player) {
        class_3218 level = player.method_51469();
        if (level.method_27983() != class_1937.field_25179) return; // Solo en Overworld
        if (level.field_9229.method_43048(400) != 0) return; // ~1 cada 400 ticks

        class_238 checkArea = player.method_5829().method_1014(64.0);
        if (level.method_18467(class_1473.class, checkArea).size() >= 12) return; // Límite cercano

        double angle = level.field_9229.method_43058() * Math.PI * 2.0;
        double distance = 16.0 + level.field_9229.method_43058() * 24.0; // 16-40 bloques
        int x = player.method_31477() + (int) Math.round(Math.cos(angle) * distance);
        int z = player.method_31479() + (int) Math.round(Math.sin(angle) * distance);
        int y = level.method_8624(class_2902.class_2903.field_13203, x, z);
        class_2338 groundPos = new class_2338(x, y - 1, z);
        class_2338 spawnPos = new class_2338(x, y, z);

        // Terreno válido: bloque sólido debajo + espacio libre
        if (!level.method_8320(groundPos).method_51367()) return;
        if (!level.method_8320(spawnPos).method_26215()) return;
        if (!level.method_8320(spawnPos.method_10084()).method_26215()) return;

        class_1473 snowGolem = new class_1473(class_1299.field_6047, level);
        snowGolem.method_5808(x + 0.5, y, z + 0.5, level.field_9229.method_43057() * 360.0f, 0.0f);
        snowGolem.method_5943(level, level.method_8404(spawnPos), class_3730.field_16459, null);
        level.method_8649(snowGolem);
    }
}
