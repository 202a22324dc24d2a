/*
 * Applies the rules of one timed game phase to a server: onPhaseStart sets the shared `active`
 * flag, registers the Fabric callbacks once, places a one-time structure, gives every online
 * player a fixed -8 max-health modifier, converts the mobs already loaded and may reload data
 * packs. The callbacks for block use, damage, entity load, sleep attempts and death each do
 * nothing unless `active` is set. The entity-load callback is where most per-mob work happens:
 * replacement, class rolls, equipment, effects and hostility. onTick is gated by the real-day
 * counter rather than by `active`; it keeps the health modifier in place, applies the bedrock
 * effect and the locked inventory slots, counts down the cat explosion timers and runs a mob pass
 * over every entity of the world. One-time work on a mob is recorded in entity tags or
 * MobProcessingTracker keys so reloaded entities are not rolled again, while the per-player and
 * per-cat collections live in this instance and are emptied by onPhaseEnd.
 */
package com.zensanix.permadeath.handlers;

import com.zensanix.permadeath.Cambios.Day25GiantMobsHandler;
import com.zensanix.permadeath.Cambios.HostileMobConverter;
import com.zensanix.permadeath.Cambios.ModuloDeMuerte;
import com.zensanix.permadeath.Cambios.MushroomSpawn;
import com.zensanix.permadeath.Cambios.PvpChanges;
import com.zensanix.permadeath.Cambios.Ravagercreator;
import com.zensanix.permadeath.Cambios.TotemManager;
import com.zensanix.permadeath.items.ModArmorMaterials;
import com.zensanix.permadeath.items.ModItems;
import com.zensanix.permadeath.mixin.MobAccessor;
import com.zensanix.permadeath.mixin.SleepCounter;
import com.zensanix.permadeath.utils.DateManager;
import com.zensanix.permadeath.utils.MobProcessingTracker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import net.fabricmc.fabric.api.entity.event.v1.EntitySleepEvents;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.minecraft.class_124;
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
import net.minecraft.class_1477;
import net.minecraft.class_1493;
import net.minecraft.class_1510;
import net.minecraft.class_1542;
import net.minecraft.class_1545;
import net.minecraft.class_1548;
import net.minecraft.class_1549;
import net.minecraft.class_1551;
import net.minecraft.class_1559;
import net.minecraft.class_1560;
import net.minecraft.class_1564;
import net.minecraft.class_1571;
import net.minecraft.class_1577;
import net.minecraft.class_1584;
import net.minecraft.class_1589;
import net.minecraft.class_1590;
import net.minecraft.class_1593;
import net.minecraft.class_1604;
import net.minecraft.class_1613;
import net.minecraft.class_1614;
import net.minecraft.class_1621;
import net.minecraft.class_1628;
import net.minecraft.class_1632;
import net.minecraft.class_1639;
import net.minecraft.class_1640;
import net.minecraft.class_1642;
import net.minecraft.class_1646;
import net.minecraft.class_1657;
import net.minecraft.class_1665;
import net.minecraft.class_1675;
import net.minecraft.class_1676;
import net.minecraft.class_1686;
import net.minecraft.class_1764;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_18;
import net.minecraft.class_1802;
import net.minecraft.class_1844;
import net.minecraft.class_1887;
import net.minecraft.class_1893;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2378;
import net.minecraft.class_238;
import net.minecraft.class_2398;
import net.minecraft.class_2415;
import net.minecraft.class_2470;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_26;
import net.minecraft.class_2806;
import net.minecraft.class_2902;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3492;
import net.minecraft.class_3499;
import net.minecraft.class_3730;
import net.minecraft.class_4284;
import net.minecraft.class_4466;
import net.minecraft.class_4836;
import net.minecraft.class_5134;
import net.minecraft.class_5136;
import net.minecraft.class_5819;
import net.minecraft.class_7225;
import net.minecraft.class_7924;
import net.minecraft.class_8103;
import net.minecraft.class_9282;
import net.minecraft.class_9300;
import net.minecraft.class_9304;
import net.minecraft.class_9334;
import net.minecraft.server.MinecraftServer;

/**
 * All collections below are plain HashMap and HashSet instances shared by the registered callbacks
 * and onTick; onPhaseEnd empties them, but the callbacks stay registered for the life of the
 * instance.
 */
public class Day40to49Handler implements PhaseManager.PhaseHandler {
    /**
     * Every registered callback reads this as its first check, and this class never unregisters
     * them, so clearing it in onPhaseEnd is what switches their effects off; volatile makes the
     * new value visible to whichever thread runs the next callback.
     */
    private volatile boolean active = false;
    /**
     * Guards registerListeners so a second onPhaseStart on the same instance does not register
     * every callback again, which would apply each rule twice per event.
     */
    private boolean listenersRegistered = false;
    /**
     * These countdowns drop by one per onTick call while above zero and are set back to zero in
     * onPhaseEnd.
     */
    private int sleepCheckCooldown = 0;
    private int mobConversionCooldown = 0;
    private static final int MOB_CONVERSION_INTERVAL = 60; // 3 segundos
    private int supernovaCatCooldown = 0;

    // Endermen ya procesados en el End
    private final Set<UUID> processedEnderman = new HashSet<>();

    // Cooldown para el efecto de bedrock por jugador
    private final Map<UUID, Integer> bedrockCooldowns = new HashMap<>();
    /**
     * Minimum gap, in server ticks, between two bedrock effects for one player; checkBedrockEffect
     * compares it with the difference between the current server tick and the tick stored in
     * bedrockCooldowns.
     */
    private static final int BEDROCK_COOLDOWN = 200; // 10 segundos

    // Slots bloqueados
    private static final List<Integer> LOCKED_SLOTS = Arrays.asList(4, 13, 22, 31, 40);

    /**
     * True for twelve entity types. In the entity-load callback these types skip the
     * already-hostile early return and always reach HostileMobConverter.convertToHostile, while
     * runPeriodicMobPass and convertAllExistingMobs leave them out of both the ravager and the
     * hostile conversion.
     */
    private static boolean isSpecialNeutral(class_1299<?> type) {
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

    // Para controlar jugadores limpiados
    private final Set<UUID> cleanedPlayers = new HashSet<>();

    /**
     * Remaining ticks before each warned cat explodes, keyed by cat UUID; an entry survives while
     * the cat is unloaded and is removed when the cat explodes or stops being a living cat.
     */
    private final Map<UUID, Integer> supernovaCatTimers = new HashMap<>();
    /**
     * Cats whose warning was already broadcast, so each entry stands for one message and one timer
     * start; entries leave only when the cat turns invalid or the phase ends.
     */
    private final Set<UUID> warnedSupernovaCats = new HashSet<>();
    /**
     * Fixed identifier of the max-health modifier, which lets onPhaseStart, onTick and onPhaseEnd
     * find, replace and remove the same modifier instead of stacking new ones.
     */
    private static final class_2960 DAY40_PENALTY_ID =
            class_2960.method_60655("permadeath", "day40_penalty");

    @Override
    public void onPhaseStart(class_3218 world) {
        // Set before any spawning below, so entities created by the conversions already meet
        // active callbacks when they load.
        active = true;

        if (!listenersRegistered) {
            registerListeners();
            listenersRegistered = true;
        }
        // The return value is ignored; spawnCustomPortal always works in the overworld and,
        // through PortalState, places the structure at most once per save.
        spawnCustomPortal(world);
        DateManager.getCurrentRealDay();
        MinecraftServer server = world.method_8503();
        // Every player on the server is handled, not only those in the world passed in.
        for (class_3222 player : server.method_3760().method_14571()) {
            class_1324 healthAttribute = player.method_5996(class_5134.field_23716);
            if (healthAttribute != null) {
                // Removing the modifier by id before adding it keeps a repeated onPhaseStart from
                // stacking two penalties or colliding with one that onTick already added under the
                // same id.
                healthAttribute.method_6200(DAY40_PENALTY_ID);
                class_1322 penalty =
                        new class_1322(DAY40_PENALTY_ID, -8.0D, class_1322.class_1323.field_6328);
                healthAttribute.method_26837(penalty);

                // The clamp keeps current health from staying above the lowered maximum: a player
                // at 20 drops to 12.
                if (player.method_6032() > player.method_6063()) {
                    player.method_6033(player.method_6063());
                }
            }
        }
        // Rewrites the mobs already loaded in this one world; entities loaded later are handled by
        // the entity-load callback and by runPeriodicMobPass in onTick.
        convertAllExistingMobs(world);

        checkDateAndReload(server);

        if (server != null) {
            class_2561 message = class_2561.method_43470("§e=== Fase 5: Días 40-49 ===\n");
            server.method_3760().method_43514(message, false);
        }
        PvpChanges.applyPvpGamerule(world);
    }

    /**
     * Registers five Fabric callbacks. Each one first tests `active` and, when it is false,
     * returns the same value it uses for its no-match case, so after onPhaseEnd the callbacks stay
     * registered but change nothing.
     */
    private void registerListeners() {
        UseBlockCallback.EVENT.register((player, world, hand, hitResult) -> {
            if (!active) return class_1269.field_5811;

            class_1799 stack = player.method_5998(hand);
            // field_8615 is the item handleInventoryRestriction puts into the locked slots; using
            // any block with it in the hand returns field_5814, and every other case returns
            // field_5811.
            if (stack.method_31574(class_1802.field_8615)) {
                return class_1269.field_5814;
            }
            return class_1269.field_5811;
        });

        // Returning false from ALLOW_DAMAGE cancels the hit entirely, so each branch below that
        // returns false is full immunity for that hit, and true lets the damage proceed.
        ServerLivingEntityEvents.ALLOW_DAMAGE.register((entity, source, amount) -> {
            if (!active) return true;
            if (entity instanceof class_3222 player) {
                // TotemManager gets the first say for player victims: a non-null answer is
                // returned as it is and skips every rule below, while null means it made no
                // decision.
                Boolean totemResult = TotemManager.handleTotemDamage(player, source, amount);
                if (totemResult != null) return totemResult;
            }
            // ========== HABILIDADES DE JEFES EN DIMENSIONES ==========

            // CREEPER: en el End esquiva el daño con teletransporte
            if (entity instanceof class_1548 creeper) {
                // Only in the field_25181 dimension: a creeper hit by a dodgeable source tries up
                // to 64 random teleports, and the hit is cancelled even when every attempt fails.
                if (entity.method_37908().method_27983() == class_1937.field_25181) {
                    if (isDodgeableDamage(source)) {
                        dodgeWithTeleport(creeper);
                        return false; // se queda invulnerable
                    }
                }
            }

            // GHAST: el Ender Ghast esquiva el daño; el ghast llamado "ghast" se teletransporta
            if (entity instanceof class_1571 ghast) {
                // Matches the name spawnEnderGhast gives: "§6Ender Ghast" upper-cased is "§6ENDER
                // GHAST", which contains the search text, so the colour code in front does not
                // stop the match.
                if (ghast.method_16914() &&
                        ghast.method_5797().getString().toUpperCase().contains("ENDER GHAST")) {
                    if (isDodgeableDamage(source)) {
                        dodgeWithTeleport(ghast);
                        return false;
                    }
                }
                // Exact match on the name handleClassPigman gives its ghast mount; the hit still
                // goes through, and teleportGhastPigman only attempts a move in about 80% of
                // calls.
                if (ghast.method_5797() != null &&
                        ghast.method_5797().getString().equals("ghast feliz")) {
                    teleportGhastPigman(ghast);
                }
            }
            // The rider tagged "magma_pig" and its mount tagged "magma_pig_mount", both set in
            // handleClassPigman case 3, ignore hits whose direct source is a class_1665; the
            // class_1676 check further down gives the same pair immunity to that source type too.
            if (entity instanceof class_1590 piglin) {
                if (piglin.method_5752().contains("magma_pig")) {
                    if (source.method_5526() instanceof class_1665) {
                        return false;
                    }
                }
            }
            if (entity instanceof class_1589 cube) {
                if (cube.method_5752().contains("magma_pig_mount")) {
                    if (source.method_5526() instanceof class_1665) {
                        return false;
                    }
                }
            }
            // Hitting a rider tagged "ghast_pig" while it sits on a ghast may teleport that ghast;
            // the damage itself is not cancelled.
            if (entity instanceof class_1590 piglin) {
                class_1297 vehicle = piglin.method_5854();
                if (vehicle instanceof class_1571 ghast) {
                    if (piglin.method_5752().contains("ghast_pig")){
                        teleportGhastPigman(ghast);
                    }
                }
            }
            // Inmunidad del cerdo magma a proyectiles
            if (source.method_5526() instanceof class_1676) {
                if (entity instanceof class_1589 cube && cube.method_5752().contains("magma_pig_mount")) {
                    return false;
                }
                // También al piglin
                if (entity instanceof class_1590 piglin && piglin.method_5752().contains("magma_pig")) {
                    return false;
                }
            }
            return true;
        });

        // Runs for every entity loaded into a server world, including those spawned by this class,
        // so replacements created here come back through this same callback.
        ServerEntityEvents.ENTITY_LOAD.register((entity, world) -> {
            if (!active) return;
            // A dropped stack of the locked-slot item is deleted as soon as it loads, and nothing
            // else in this callback runs for it.
            if (entity instanceof class_1542 itemEntity) {
                if (itemEntity.method_6983().method_31574(class_1802.field_8615)) {
                    itemEntity.method_31472();
                    return;
                }}
            if ((class_1937) world instanceof class_3218 serverWorld && entity instanceof class_1309 livingEntity) {
                if (livingEntity instanceof class_1560 enderman) {
                    // About one enderman in five gets an extra priority-1 target goal against
                    // class_1657, and the roll is made again on every load.
                    if (!enderman.method_31481() && world.field_9229.method_43057() < 0.2f) {
                        MobAccessor accessor = (MobAccessor) enderman;
                        accessor.getTargetSelector().method_6277(1,
                                new class_1400<>(enderman, class_1657.class, true));
                    }
                    if (world.method_27983() == class_1937.field_25181) {
                        if (enderman.method_31481()) return;
                        // chance is 0..99: 0..10 (11 values, 11%) becomes an Ender Creeper, 11..14
                        // (4%) becomes an Ender Ghast unless a living class_1510 is present, and
                        // 15..99 records the enderman in processedEnderman so it is not rolled
                        // again this phase.
                        int chance = world.field_9229.method_43048(100);
                        // A recorded enderman returns here before any later rule, so on that load
                        // and every later one it also skips handleMobReplacement, insertEffect and
                        // the hostile conversion; processedEnderman is only emptied by onPhaseEnd.
                        if (processedEnderman.contains(enderman.method_5667())) return;
                        if (chance <= 10) {
                            class_1548 newCreeper = new class_1548(class_1299.field_6046, world);
                            newCreeper.method_5814(enderman.method_23317(), enderman.method_23318(), enderman.method_23321());
                            // The new creeper's own load also runs through this callback, so it
                            // receives the creeper rules below: the powered flag, the dimension
                            // effect and the teleport goal.
                            world.method_8649(newCreeper);
                            newCreeper.method_5665(class_2561.method_43470("§6Ender Creeper"));
                            enderman.method_31472();
                            return;
                        }
                        else if (chance < 15) {
                            // Verificar si ya existe un Ender Dragon vivo
                            boolean dragonAlive = false;
                            // When a living class_1510 exists, the enderman is neither replaced
                            // nor recorded, so it falls through to the common rules and rolls
                            // again the next time it loads.
                            for (class_1297 e : serverWorld.method_27909()) {
                                if (e instanceof class_1510 dragon && dragon.method_5805()) {
                                    dragonAlive = true;
                                    break;
                                }
                            }
                            if (!dragonAlive) {
                                spawnEnderGhast(serverWorld, enderman.method_23317(), enderman.method_23318() + 3, enderman.method_23321());
                                enderman.method_31472();
                                return;
                            }}
                        else{
                        processedEnderman.add(enderman.method_5667());}
                    }}
                if (livingEntity instanceof class_1560 enderman) {
                    // In the field_25180 dimension every enderman that reaches this point is
                    // swapped for a named creeper, with no roll.
                    if (world.method_27983() == class_1937.field_25180) {
                        // Convertir Enderman en Ender Creeper
                        class_1548 newCreeper = new class_1548(class_1299.field_6046, world);
                        newCreeper.method_5814(enderman.method_23317(), enderman.method_23318(), enderman.method_23321());
                        newCreeper.method_5665(class_2561.method_43470("§6Ender Creeper"));
                        world.method_8649(newCreeper);
                        enderman.method_31472();
                        return;
                    }
                }
                // Writes the creeper's saved data, sets "powered" to true and reads it back, so
                // the flag is switched through the save format; this runs on every load of any
                // creeper, whatever spawned it.
                if (livingEntity instanceof class_1548 creeper) {
                    class_2487 nbt = new class_2487();
                    creeper.method_5652(nbt);
                    nbt.method_10556("powered", true);
                    creeper.method_5749(nbt);

                    // si está en Nether o End, darle un efecto permanente y aplicar el comportamiento de Enderman
                    if (world.method_27983() == class_1937.field_25181
                            || world.method_27983() == class_1937.field_25180) {
                        // Duration -1 with both visibility flags false; this effect and another
                        // applyEndermanBehavior goal are added on each load in either dimension.
                        creeper.method_6092(new class_1293(class_1294.field_5905, -1, 0, false, false));
                        applyEndermanBehavior(creeper);
                    }
                }
                // handleMobReplacement returns true for removed entities and for ones it just
                // replaced, so nothing else is applied to an entity that is gone.
                if (handleMobReplacement(livingEntity, serverWorld)) return;
                // Each skeleton gets one class roll here; its tracker key makes later loads skip
                // it.
                convertNormalSkeletons(livingEntity, serverWorld);
                // Order matters: handleClassPigman marks "pigman_outcome_d40_49" on the pigmen it
                // gives a class, and insertEffect claims that same key right after, so only pigmen
                // without a class reach its diamond-armour branch.
                handleClassPigman(livingEntity, serverWorld);
                insertEffect(livingEntity, serverWorld);
                Day25GiantMobsHandler.transformGiantMobs(livingEntity, serverWorld);
                class_1299<?> type = livingEntity.method_5864();

                // Los neutrales especiales siempre se convierten
                if (!isSpecialNeutral(type) && HostileMobConverter.isAlreadyHostile(livingEntity)) {
                    // Already-hostile mobs stop here, before the phantom rules and
                    // convertToHostile, unless their type is in isSpecialNeutral.
                    return;
                }
                // logica de PHANTOM (una sola vez: la marca se guarda con el phantom y sobrevive a recargas)
                if (livingEntity instanceof class_1593 phantom && MobProcessingTracker.tryClaim(phantom, "phantom_d40_49")) {
                    // Runs once per phantom thanks to the tracker claim: method_7091(9), then the
                    // base maximum health is doubled, e.g. 20 becomes 40, the phantom is healed to
                    // the new maximum, and a classed skeleton rider is added.
                    phantom.method_7091(9);
                    class_1324 maxHealthAttribute = phantom.method_5996(class_5134.field_23716);
                    if (maxHealthAttribute != null) {
                        double currentMaxHealth = maxHealthAttribute.method_6201();
                        maxHealthAttribute.method_6192(currentMaxHealth * 2);
                        phantom.method_6033(phantom.method_6063());
                    }
                    addSkeletonRiders(phantom, world);
                }
                HostileMobConverter.convertToHostile(livingEntity);
            }
        });

        // También añadir listener para que el contador se reinicie al dormir
        EntitySleepEvents.ALLOW_SLEEPING.register((player, sleepingPos) -> {
            // Fabric reads null as no objection to sleeping; the same null is returned when the
            // world is not a server world.
            if (!active) return null;

            class_1937 world = player.method_37908();
            if (world instanceof class_3218 serverWorld) {
                // Efectos de dormir
                serverWorld.method_65096(class_2398.field_11221,
                        sleepingPos.method_10263() + 0.5, sleepingPos.method_10264() + 1, sleepingPos.method_10260() + 0.5,
                        1, 0.0D, 0.0D, 0.0D, 0.0D);

                serverWorld.method_60511(null, sleepingPos.method_10263(), sleepingPos.method_10264(), sleepingPos.method_10260(),
                        class_3417.field_15152, class_3419.field_15245, 1.0f, 1.0f);

                // Reiniciar el contador de phantoms
                ((SleepCounter.PlayerAccessor)player).setSleepCounter(0);

                // Enviar mensaje al jugador
                player.method_7353(
                        class_2561.method_43470("[PERMADEATH] Contador de phantoms reiniciado")
                                .method_27692(class_124.field_1061),
                        false
                );

                // A non-null reason refuses the sleep attempt, so in a server world the particle,
                // sound, counter reset and message happen and the attempt then ends with reason
                // field_7531.
                return class_1657.class_1658.field_7531;
            }
            return null;
        });

        ServerLivingEntityEvents.AFTER_DEATH.register((entity, damageSource) -> {
            if (!active) return;
            // The giant-mob drop handler runs only from real day 25 on; handleEmperatrizDrop runs
            // on any day while the phase is active.
            long day = DateManager.getCurrentRealDay();
            if (day >= 25) {
                Day25GiantMobsHandler.handleGiantMobArmorDrops(entity,damageSource);
            }
            handleEmperatrizDrop(entity,damageSource);
            // For these sixteen types the fresh item entities around the body are deleted, except
            // four netherite pieces; other types keep their drops.
            if (entity instanceof class_1439 ||
                    entity instanceof class_5136 ||
                    entity instanceof class_1590 ||
                    entity instanceof class_1577 ||
                    entity instanceof class_1560 ||
                    entity instanceof class_1640 ||
                    entity instanceof class_1639 ||
                    entity instanceof class_1564 ||
                    entity instanceof class_1593 ||
                    entity instanceof class_1551 ||
                    entity instanceof class_1545 ||
                    entity instanceof class_4836 ||
                    entity instanceof class_1621 ||
                    entity instanceof class_1589 ||
                    entity instanceof class_1613 ||
                    entity instanceof class_1571) {

                class_1937 world = entity.method_37908();
                if (world instanceof class_3218 serverWorld) {
                    // A mob tagged "CarlosPigman" keeps its drops, including the 32 items
                    // handleEmperatrizDrop has just spawned, because the cleanup below never runs
                    // for it.
                    if (entity instanceof class_1590 && entity.method_5752().contains("CarlosPigman")) {
                        return; // NO dropear items
                    }
                    // Searches class_1542 entities in the dead entity's box grown by 2 blocks on
                    // each side.
                    serverWorld.method_18467(
                            class_1542.class,
                            entity.method_5829().method_1014(2)
                    ).forEach(itemEntity -> {
                        class_1792 item = itemEntity.method_6983().method_7909();
                        if (item == ModArmorMaterials.NETHERITE_HELMET || item == ModArmorMaterials.NETHERITE_CHESTPLATE
                                || item == ModArmorMaterials.NETHERITE_LEGGINGS || item == ModArmorMaterials.NETHERITE_BOOTS) return;
                        // field_6012 is still 0 only for items that have not ticked yet, which
                        // separates this death's drops from older items in the same box; any other
                        // item created in that same tick inside the box is removed with them.
                        if (itemEntity.field_6012 > 0) return; // solo lo que acaba de soltar al morir (aún sin tick)
                        itemEntity.method_31472(); // elimina
                    });
                }
            }
        });
    }
    public void checkDateAndReload(MinecraftServer server) {
        // Math.toIntExact throws if the day counter does not fit in an int; from day 40 on the
        // server reloads with the data pack ids that are currently enabled.
        int currentDay = Math.toIntExact(DateManager.getCurrentRealDay());

        // Día 40 o posterior
        if (currentDay >= 40) {
            // Obtener los packs de datos habilitados
            Collection<String> selectedIds = server.method_3836().method_29210();

            // Recargar los recursos
            server.method_29439(selectedIds).thenAccept(v -> {
                // The reload is asynchronous; this runs only if the returned future completes
                // normally, so a failed reload prints nothing here.
                System.out.println("¡Día 40 alcanzado! Recetas actualizadas.");
            });
        }
    }
    /**
     * Places the "begginningportal" template in the overworld at most once per save and returns
     * its origin, or null when it was placed before, the overworld is missing or the template
     * cannot be found. In the last two cases hasSpawned stays false, so the next call tries again.
     */
    public static class_2338 spawnCustomPortal(class_3218 worldParam) {
        // Antes de usar `world`, forzarlo al Overworld
        MinecraftServer server = worldParam.method_8503();
        // The world passed in only supplies the server and a log line; placement and PortalState
        // both use the overworld.
        class_3218 world = server.method_3847(class_1937.field_25179);

        if (world == null) {
            System.out.println("[Permadeath] ERROR: no se pudo obtener el Overworld");
            return null;
        }

        // Debug: ver desde dónde se está invocando
        System.out.println("[Permadeath] spawnCustomPortal ejecutándose en Overworld (invocado desde " + worldParam.method_27983().method_29177() + ")");

        PortalState state = PortalState.get(world.method_8503());

        if (state.hasSpawned) {
            System.out.println("[Permadeath] Portal ya generado previamente en " + state.getPortalPos());
            return null;
        }

        // Coordenadas X, Z aleatorias dentro de un rango
        int x = world.field_9229.method_43048(5001) - 2500;
        // nextInt(5001) gives 0..5000, so x and z are uniform in -2500..2500 inclusive.
        int z = world.field_9229.method_43048(5001) - 2500;

        // Cargar chunk
        world.method_8402(x >> 4, z >> 4, class_2806.field_12803, true);

        // Y a 40 bloques de la superficie
        int surfaceY = world.method_8624(class_2902.class_2903.field_13202, x, z);
        // The chunk (x >> 4, which rounds toward negative infinity, so x = -1 is chunk -1) is
        // loaded with create set to true first so the heightmap query has data; the origin sits 40
        // above that height, e.g. a surface value of 70 gives y 110.
        int spawnY = surfaceY + 40;

        class_2338 spawnPos = new class_2338(x, spawnY, z);

        // Plantilla
        class_2960 structureId = class_2960.method_60655("permadeath", "begginningportal");
        Optional<class_3499> templateOpt = world.method_8503().method_27727().method_15094(structureId);

        if (templateOpt.isPresent()) {
            class_3492 settings = new class_3492()
                    .method_15123(class_2470.field_11467)
                    .method_15125(class_2415.field_11302)
                    .method_15133(false);

            // spawnPos is both the position and the pivot, with flags 3, so the fixed rotation and
            // mirror from the settings above turn the template around its own origin.
            templateOpt.get().method_15172(world, spawnPos, spawnPos, settings, world.field_9229, 3);

            // Marcar y guardar
            state.hasSpawned = true;
            // Coordinates are saved only after placement; method_80 marks the state dirty so it is
            // written with the world save and hasSpawned survives restarts.
            state.portalX = spawnPos.method_10263();
            state.portalY = spawnPos.method_10264();
            state.portalZ = spawnPos.method_10260();
            state.method_80();

            return spawnPos;
        } else {
            System.out.println("[Permadeath] ERROR: no se encontró el structure template " + structureId + " — revisa que exista data/permadeath/structures/" + structureId.method_12832() + ".nbt");
        }

        return null;
    }
    /**
     * Acts only in the field_25181 dimension and only when the block at the player's method_23312
     * position is field_9987.
     */
    private void checkBedrockEffect(class_3222 player) {
        if (player.method_37908().method_27983().equals(class_1937.field_25181)) {
            if (player.method_37908().method_8320(player.method_23312()).method_27852(class_2246.field_9987)) {
                UUID playerId = player.method_5667();
                int currentTick = player.method_5682().method_3780();

                Integer lastApplication = bedrockCooldowns.get(playerId);
                // With a stored tick of 1000, a current tick of 1150 gives 150 < 200 and nothing
                // happens, while 1200 reapplies. The effect lasts 200 ticks at amplifier 9, equal
                // to the cooldown, so a player who stays on that block has it renewed as it runs
                // out.
                if (lastApplication == null || currentTick - lastApplication >= BEDROCK_COOLDOWN) {
                    player.method_6092(new class_1293(
                            class_1294.field_5902, 200, 9, false, true));
                    ((class_3218) player.method_37908()).method_65096(
                            class_2398.field_11214,
                            player.method_23317(), player.method_23318() + 0.1, player.method_23321(),
                            20, 0.5, 0.1, 0.5, 0.1);
                    bedrockCooldowns.put(playerId, currentTick);
                }
            }
        }
    }
    /**
     * Every living cat within reach of an online player qualifies, with no further test on the
     * cat, so this includes the cats handleMobReplacement creates from class_1493.
     */
    private void handleSupernovaCats(class_3218 world) {
        for (class_3222 player : world.method_8503().method_3760().method_14571()) {
            // Buscar gatos SUPERNOVAS cerca del jugador
            List<class_1451> nearbyCats = world.method_8390(
                    class_1451.class,
                    player.method_5829().method_1014(200),
                    cat -> cat.method_5805() && !cat.method_31481()
            );
            for (class_1451 cat : nearbyCats) {
                // The box reaches 200 blocks along each axis, so its corners lie farther than 200;
                // this distance test narrows the search to a sphere of radius 200.
                boolean isNearby = player.method_5739(cat) < 200;
                // A cat is warned and timed once: the warned set keeps later passes and other
                // players from restarting its timer at 400.
                if (isNearby && !warnedSupernovaCats.contains(cat.method_5667())) {
                    warnedSupernovaCats.add(cat.method_5667());
                    // Casting truncates toward zero, so a cat at x = -3.7 is announced at -3.
                    int x = (int) cat.method_23317();
                    int y = (int) cat.method_23318();
                    int z = (int) cat.method_23321();
                    class_2561 warningMessage = class_2561.method_43470("¡Un gato supernova va a explotar en " + x + ", " + y + ", " + z + "!")
                            .method_27692(class_124.field_1061);
                    // The warning goes to every player on the server.
                    world.method_8503().method_3760().method_43514(warningMessage, false);

                    // Iniciar el timer
                    supernovaCatTimers.put(cat.method_5667(), 400);
                }
            }
        }

        // Procesar timers de explosión
        Iterator<Map.Entry<UUID, Integer>> iterator = supernovaCatTimers.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<UUID, Integer> entry = iterator.next();
            UUID catId = entry.getKey();
            int timeLeft = entry.getValue();

            // method_14190 only finds the cat in this world; null leaves the timer untouched, so a
            // cat in an unloaded chunk resumes its countdown when it loads again.
            class_1297 entity = world.method_14190(catId);
            if (entity == null) {
                // Gato no cargado: el timer se conserva
                continue;
            }

            if (entity instanceof class_1451 cat && cat.method_5805()) {
                // A fresh timer of 400 reaches 0 after 400 calls, and the explosion comes on the
                // first call that finds 0, the 401st.
                if (timeLeft <= 0) {
                    // Explosion of power 250 at the cat with the cat as source and mode
                    // field_40891; the cat is then discarded and its timer dropped, while its UUID
                    // stays in the warned set until the phase ends.
                    world.method_8437(cat, cat.method_23317(), cat.method_23318(), cat.method_23321(), 250.0f,
                            class_1937.class_7867.field_40891);
                    cat.method_31472();
                    iterator.remove();
                } else {
                    // Un tick menos por cada tick del mundo del gato: 400 ticks = 20 segundos
                    entry.setValue(Math.max(0, timeLeft - 1));
                }
            } else {
                // Gato ya no válido, limpiar
                iterator.remove();
                // The warning entry goes with the timer, so an entity with that UUID would be
                // warned afresh.
                warnedSupernovaCats.remove(catId);
            }
        }
    }
    /**
     * Moves a living entity by up to 24 blocks on x and z and 0..31 blocks up through method_6082
     * with its flag set to true. Returns false for a dead entity or a rejected destination;
     * callers either retry or ignore the result.
     */
    public static boolean teleportRandomly(class_1309 entity) {
        if (!entity.method_5805()) return false;

        // (nextDouble - 0.5) * 48 lies in [-24, 24).
        double x = entity.method_23317() + (entity.method_59922().method_43058() - 0.5) * 48.0;
        double y = entity.method_23318() + entity.method_59922().method_43048(32); // solo hacia arriba
        double z = entity.method_23321() + (entity.method_59922().method_43058() - 0.5) * 48.0;

        boolean success = entity.method_6082(x, y, z, true);
        if (success) {
            // Position is read after the move, so the sound plays where the entity arrived.
            entity.method_37908().method_43128(null, entity.method_23317(), entity.method_23318(), entity.method_23321(),
                    class_3417.field_14879, class_3419.field_15251, 1.0f, 1.0f);
        }
        return success;
    }
    /**
     * Dodgeable means the direct source is a class_1676 or the damage type carries tag
     * field_42250.
     */
    private static boolean isDodgeableDamage(class_1282 source) {
        return source.method_5526() instanceof class_1676 || source.method_48789(class_8103.field_42250);
    }
    /**
     * Stops at the first successful teleport; the damage callback ignores the result and cancels
     * the hit either way.
     */
    private static boolean dodgeWithTeleport(class_1309 entity) {
        for (int i = 0; i < 64; i++) {
            if (teleportRandomly(entity)) return true;
        }
        return false;
    }
    /**
     * The name set here is what the damage callback matches to grant the dodge; base maximum and
     * current health are both set to 75.
     */
    public static void spawnEnderGhast(class_3218 world, double x, double y, double z) {
        class_1571 enderGhast = new class_1571(class_1299.field_6107, world);
        enderGhast.method_5814(x, y, z);
        enderGhast.method_5665(class_2561.method_43470("§6Ender Ghast"));
        enderGhast.method_5880(false);
        class_1324 maxHealth = enderGhast.method_5996(class_5134.field_23716);
        if (maxHealth != null) {
            maxHealth.method_6192(75.0D);
            enderGhast.method_6033(75.0F);
        }
        MobAccessor accessor = (MobAccessor) enderGhast;
        // Anonymous goal at priority 1: each time the goal selector asks method_6264 there is a 9%
        // chance it starts, and starting calls teleportRandomly once.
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

        world.method_8649(enderGhast);
    }
    /**
     * Returns true when the entity is already removed or has just been replaced, telling callers
     * to stop. Each branch counts the replacement type near the entity and spawns one only while
     * fewer than five exist, but the original is discarded in every case: with five guardians
     * within 50 blocks, a class_1477 simply disappears.
     */
    private boolean handleMobReplacement(class_1309 entity, class_3218 world) {
        if (entity.method_31481()) return true;

        // Reemplazo por guardianes
        if (entity instanceof class_1477) {
            class_238 checkArea = entity.method_5829().method_1014(50);
            int nearbyGuardians = world.method_18467(class_1577.class, checkArea).size();

            if (nearbyGuardians < 5) {
                // The copy takes the original's position and yaw; both effects have duration -1,
                // with amplifiers 2 and 1.
                class_1577 guardian = new class_1577(class_1299.field_6118, world);
                guardian.method_5814(entity.method_23317(), entity.method_23318(), entity.method_23321());
                guardian.method_36456(entity.method_36454());
                guardian.method_6092(new class_1293(
                        class_1294.field_5904, -1, 2));
                guardian.method_6092(new class_1293(
                        class_1294.field_5907, -1, 1));
                world.method_8649(guardian);
            }

            entity.method_31472();
            return true;

        }
        // Reemplazo por blazes
        else if (entity instanceof class_1420) {
            class_238 checkArea = entity.method_5829().method_1014(70);
            int nearbyBlazes = world.method_18467(class_1545.class, checkArea).size();

            if (nearbyBlazes < 5) {
                class_1545 blaze = new class_1545(class_1299.field_6099, world);
                blaze.method_5814(entity.method_23317(), entity.method_23318(), entity.method_23321());
                blaze.method_36456(entity.method_36454());
                blaze.method_6092(new class_1293(
                        class_1294.field_5907, -1, 1));
                world.method_8649(blaze);
            }

            entity.method_31472();
            return true;
        }
        // Reemplazo por vindicators
        else if (entity instanceof class_1642 &&
                !(entity instanceof class_1590)&&
                !(entity instanceof class_1551)) {
            // class_1590 and class_1551 are excluded from this class_1642 branch, so pigmen go on
            // to handleClassPigman and insertEffect instead.
            class_238 checkArea = entity.method_5829().method_1014(70);
            int nearbyVindicator = world.method_18467(class_1632.class, checkArea).size();

            if (nearbyVindicator < 5) {
                class_1632 vindicator = new class_1632(class_1299.field_6117, world);
                vindicator.method_5814(entity.method_23317(), entity.method_23318(), entity.method_23321());
                vindicator.method_36456(entity.method_36454());
                vindicator.method_5673(class_1304.field_6173, new class_1799(class_1802.field_8475));
                vindicator.method_6092(new class_1293(class_1294.field_5910, -1, 0));
                // Buff de vida +100%
                class_1324 maxHealthAttribute = vindicator.method_5996(class_5134.field_23716);
                if (maxHealthAttribute != null) {
                    double currentMaxHealth = maxHealthAttribute.method_6201();
                    maxHealthAttribute.method_6192(currentMaxHealth * 2); // Duplica la vida máxima (+100%)
                    vindicator.method_6033(vindicator.method_6063()); // Cura al máximo nuevo
                }

                world.method_8649(vindicator);
            }

            entity.method_31472();
            return true;
        }
        // Reemplazo por gatos
        else if (entity instanceof class_1493) {
            // Each class_1493 becomes a class_1451 while fewer than five are within 50 blocks;
            // since handleSupernovaCats takes every living cat, these replacements are later
            // announced and exploded.
            class_238 checkArea = entity.method_5829().method_1014(50);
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

        return false;
    }
    /**
     * The branches form an else-if chain, so the first matching type decides and later branches
     * are not reached for that entity. Most branches run again on every load; pigmen and piglins
     * run once through tracker claims, and the witch health change is held back by its base-value
     * test.
     */
    private void insertEffect(class_1309 entity, class_3218 world) {
        // IRON GOLENS
        if (entity instanceof class_1439 golem) {
            golem.method_6092(new class_1293(
                    class_1294.field_5904, -1, 3, false, true));
            golem.method_6092(new class_1293(
                    class_1294.field_5910, -1, 0, false, true));
        // ENDERMAN
        } else if (entity instanceof class_1560 enderman){
            enderman.method_6092(new class_1293(
                    class_1294.field_5910, -1, 1, false, true));
        // PILLAGER
        } else if (entity instanceof class_1604 pillager) {
            pillager.method_6092(new class_1293(
                    class_1294.field_5905, -1, 0, false, false));
            // The crossbow gets level 1 of field_9098 from the world's registry; if the lookup is
            // empty it is equipped without it.
            class_1799 crossbow = new class_1799(class_1802.field_8399);

            class_9304.class_9305 enchantments = new class_9304.class_9305(class_9304.field_49385);
            class_2378<class_1887> registry = world.method_30349()
                    .method_30530(class_7924.field_41265);

            registry.method_46746(class_1893.field_9098)
                    .ifPresent(e -> enchantments.method_57547(e, 1));
            crossbow.method_57379(class_9334.field_49633, enchantments.method_57549());
            pillager.method_5673(class_1304.field_6173, crossbow);

            // Extender el goal personalizado
            MobAccessor accessor = (MobAccessor) pillager;
            // MachineGunGoal is added at priority 1 and is added again on each load of the same
            // pillager.
            accessor.getGoalSelector().method_6277(1, new MachineGunGoal(pillager));
        // ZOMBIFIED PIGMAN
        } else if (entity instanceof class_1590 pigman) {
            // Only pigmen not yet claimed under this key get the diamond set; those given a class
            // by handleClassPigman were marked under the same key just before.
            if (MobProcessingTracker.tryClaim(pigman, "pigman_outcome_d40_49")) {
                pigman.method_5673(class_1304.field_6169, new class_1799(class_1802.field_8805));
                pigman.method_5673(class_1304.field_6174, new class_1799(class_1802.field_8058));
                pigman.method_5673(class_1304.field_6172, new class_1799(class_1802.field_8348));
                pigman.method_5673(class_1304.field_6166, new class_1799(class_1802.field_8285));
                pigman.method_5665(class_2561.method_43470("§6Pigman Full Diamante"));
                pigman.method_5880(false);
            }
        // PIGLIN
        } else if (entity instanceof class_4836 piglin){
            if (!MobProcessingTracker.tryClaim(piglin, "piglin_outcome_d40_49")) {
                return;
            }
            // nextInt(100) <= 20 covers 0..20, 21 values, so 21% of claimed piglins become a
            // ravager built by Ravagercreator and are discarded; the rest get the gold set, and
            // the claim keeps the roll from repeating.
            if (world.field_9229.method_43048(100) <= 20) {
                class_1584 newRavager = new class_1584(class_1299.field_6134, world);
                if (newRavager != null) {
                    newRavager.method_5814(entity.method_23317(), entity.method_23318(), entity.method_23321());
                    Ravagercreator.setupUltraRavagerStack(newRavager,world);
                    world.method_8649(newRavager);
                    piglin.method_31472();
                }
            } else {
                piglin.method_5673(class_1304.field_6169, new class_1799(class_1802.field_8862));
                piglin.method_5673(class_1304.field_6174, new class_1799(class_1802.field_8678));
                piglin.method_5673(class_1304.field_6172, new class_1799(class_1802.field_8416));
                piglin.method_5673(class_1304.field_6166, new class_1799(class_1802.field_8753));
                piglin.method_5665(class_2561.method_43470("§6Piglin Full Oro"));
                piglin.method_5880(false);
            }
        // RAVAGER
        } else if (entity instanceof class_1584 ravager) {
            ravager.method_6092(new class_1293(
                    class_1294.field_5910, -1, 1, false, true));
            ravager.method_6092(new class_1293(
                    class_1294.field_5907, -1, 0, false, true));
        // CREEPER
        } else if (entity instanceof class_1548 creeper) {
            creeper.method_6092(new class_1293(
                    class_1294.field_5907, -1, 1, false, true));
            creeper.method_6092(new class_1293(
                    class_1294.field_5904, -1, 1, false, true));
        // WITCH
        } else if (entity instanceof class_1640 witch) {
            class_1324 maxHealth = witch.method_5996(class_5134.field_23716);
            // The base-value test lets this run on every load without re-healing: a witch with
            // base 26 goes to 52, and once at 52 the condition is false.
            if (maxHealth != null && maxHealth.method_6201() <= 26) {
                maxHealth.method_6192(52);
                witch.method_6033(52.0f);
            }
            witch.method_6092(new class_1293(
                    class_1294.field_5904, -1, 1, false, true));
            // Extender el goalSelector para añadir tu goal personalizado
            MobAccessor accessor = (MobAccessor) witch;
            // ImpossibleWitchGoal is added at priority 1 on every load.
            accessor.getGoalSelector().method_6277(1, new ImpossibleWitchGoal(witch));
        // ENDERMAN
        } else if (entity instanceof class_1560 endermanMob){
            endermanMob.method_6092(new class_1293(
                    class_1294.field_5910, Integer.MAX_VALUE, 1, false, true));
        }
    }
    /**
     * Clears `active` first so the registered callbacks stop acting, then removes the health
     * modifier from every online player, deletes every field_8615 stack from their inventories and
     * resets all per-instance collections and countdowns.
     */
    @Override
    public void onPhaseEnd(class_3218 world) {
        active = false;

        // Limpiar modificadores
        MinecraftServer server = world.method_8503();
        if (server != null) {
            for (class_3222 player : server.method_3760().method_14571()) {
                class_1324 healthAttribute = player.method_5996(class_5134.field_23716);
                if (healthAttribute != null) {
                    healthAttribute.method_6200(DAY40_PENALTY_ID);
                    if (player.method_6032() > player.method_6063()) {
                        player.method_6033(player.method_6063());
                    }
                }
                // Limpiar slots
                for (int i = 0; i < player.method_31548().method_5439(); i++) {
                    // Every slot is searched, locked or not.
                    if (player.method_31548().method_5438(i).method_31574(class_1802.field_8615)) {
                        player.method_31548().method_5447(i, class_1799.field_8037);
                    }
                }
            }
        }
        processedEnderman.clear();
        bedrockCooldowns.clear();
        cleanedPlayers.clear();
        supernovaCatTimers.clear();
        warnedSupernovaCats.clear();
        sleepCheckCooldown = 0;
        // Counterpart of the MushroomSpawn.enable call made on each onTick.
        MushroomSpawn.disable();
        mobConversionCooldown = 0;
        supernovaCatCooldown = 0;
    }

    @Override
    public void onTick(class_3218 world) {
        // Runs for real days 40 through 50 inclusive, reading DateManager twice; outside that
        // range cooldowns, players, cats and mobs are left untouched.
        if(DateManager.getCurrentRealDay() > 50 || DateManager.getCurrentRealDay() < 40) return;
        // Reducir cooldowns
        if (sleepCheckCooldown > 0) sleepCheckCooldown--;
        if (mobConversionCooldown > 0) mobConversionCooldown--;
        if (supernovaCatCooldown > 0) supernovaCatCooldown--;

        // Penalización de vida, efecto de bedrock y restricción de inventario por jugador
        for (class_3222 player : world.method_18456()) {
            class_1324 healthAttribute = player.method_5996(class_5134.field_23716);
            // The modifier is added only when missing, which covers players who joined after
            // onPhaseStart without stacking on those who already have it.
            if (healthAttribute != null && healthAttribute.method_6199(DAY40_PENALTY_ID) == null) {
                class_1322 penalty =
                        new class_1322(DAY40_PENALTY_ID, -8.0D, class_1322.class_1323.field_6328);
                healthAttribute.method_26837(penalty);

                if (player.method_6032() > player.method_6063()) {
                    player.method_6033(player.method_6063());
                }
            }
            // Only players in this world are checked here, while onPhaseStart and
            // handleSupernovaCats go through the server's full player list.
            checkBedrockEffect(player);
            handleInventoryRestriction(player);
        }
        handleSupernovaCats(world);
        MushroomSpawn.enable();
        // Touches every entity in this world on every call.
        runPeriodicMobPass(world);
    }

    @Override
    public String getPhaseName() {
        return "Fase 5: Días 40-49";
    }

    /**
     * Locked slots are 4, 13, 22, 31 and 40 of LOCKED_SLOTS; in the vanilla player inventory 4 is
     * a hotbar slot, 13, 22 and 31 are main slots and 40 is the offhand. A player carrying
     * ModItems.END_RELIC anywhere loses every field_8615 stack, locked slots included. Without it,
     * stray field_8615 stacks outside the locked slots are removed and each locked slot is forced
     * to hold one.
     */
    private void handleInventoryRestriction(class_3222 player) {
        boolean hasRelic = false;

        // Verificar si tiene la reliquia
        for (int i = 0; i < player.method_31548().method_5439(); i++) {
            if (player.method_31548().method_5438(i).method_31574(ModItems.END_RELIC)) {
                hasRelic = true;
                break;
            }
        }

        for (int i = 0; i < player.method_31548().method_5439(); i++) {
            class_1799 stack = player.method_31548().method_5438(i);

            if (stack.method_31574(class_1802.field_8615)) {
                if (hasRelic) {
                    player.method_31548().method_5447(i, class_1799.field_8037);
                } else {
                    if (!LOCKED_SLOTS.contains(i)) {
                        player.method_31548().method_5447(i, class_1799.field_8037);
                    }
                }
            }
        }
        // cleanedPlayers holds players who had the relic at their last check and loses them once
        // the relic is gone; onPhaseEnd clears it.
        if (hasRelic && !cleanedPlayers.contains(player.method_5667())) {
            cleanedPlayers.add(player.method_5667());
        }

        if (!hasRelic) {
            for (int slot : LOCKED_SLOTS) {
                class_1799 stack = player.method_31548().method_5438(slot);
                // Example: slot 13 holding torches gets a new field_8615 stack and the torches,
                // still referenced by `stack`, are passed to method_7328; an empty slot is filled
                // the same way, and the action-bar message goes out once per slot refilled in this
                // call.
                if (!stack.method_31574(class_1802.field_8615)) {
                    player.method_31548().method_5447(slot, new class_1799(class_1802.field_8615));
                    player.method_7328(stack, false);
                    player.method_7353(
                            class_2561.method_43470("§c¡Necesitas la Reliquia del Fin para usar este slot!")
                                    .method_27692(class_124.field_1067),
                            true
                    );
                }
            }
            cleanedPlayers.remove(player.method_5667());
        }
    }
    /**
     * Gives a pigman with no vehicle and no "pigman_outcome_d40_49" mark a 31% chance
     * (nextInt(100) <= 30, values 0..30) of one of four mounted classes chosen uniformly by
     * nextInt(4). Only the chosen ones are marked here; insertEffect claims the rest right after,
     * so each pigman is rolled once.
     */
    private static void handleClassPigman(class_1309 livingEntity, class_3218 level) {
        if (livingEntity instanceof class_1590 pigman) {
            if (pigman.method_5765() || MobProcessingTracker.isProcessed(pigman, "pigman_outcome_d40_49")) return;
            class_5819 random = pigman.method_59922();
            if (random.method_43048(100) <= 30) {
                MobProcessingTracker.markProcessed(pigman, "pigman_outcome_d40_49");
                class_1308 mount = null;
                String classTag = "";
                String customName = "";
                int randomType = random.method_43048(4);
                // Base attack damage is overwritten per class: 20, 12 and 8 for cases 0, 1 and 2,
                // while case 3 leaves it as it was.
                class_1324 attackDamage = pigman.method_5996(class_5134.field_23721);
                switch (randomType) {
                    case 0 -> { // Pink Pig
                        // Type field_6093 is one of the five types runPeriodicMobPass hands to
                        // convertToRavager, and as a named class_1452 this mount also matches
                        // applySpiderEffectsTo.
                        mount = new class_1452(class_1299.field_6093, level);
                        mount.method_5665(class_2561.method_43470("Tony el cerdo").method_27692(class_124.field_1064));
                        classTag = "pink_pig";
                        customName = "Pink Pigman";

                        pigman.method_5673(class_1304.field_6169, new class_1799(ModArmorMaterials.NETHERITE_PINK_HELMET));
                        pigman.method_5673(class_1304.field_6174, new class_1799(ModArmorMaterials.NETHERITE_PINK_CHESTPLATE));
                        pigman.method_5673(class_1304.field_6172, new class_1799(ModArmorMaterials.NETHERITE_PINK_LEGGINGS));
                        pigman.method_5673(class_1304.field_6166, new class_1799(ModArmorMaterials.NETHERITE_PINK_BOOTS));
                        if (attackDamage != null) {attackDamage.method_6192(20.0);}
                    }
                    case 1 -> { // Yellow Pig
                        // field_20346 is one of the isSpecialNeutral types; the base-value test
                        // gives it 100 health only while its base is 26 or less.
                        mount = new class_4466(class_1299.field_20346, level);
                        class_1324 maxHealth = mount.method_5996(class_5134.field_23716);
                        if (maxHealth != null && maxHealth.method_6201() <= 26) {
                            maxHealth.method_6192(100);
                            mount.method_6033(100.0f);
                        }
                        classTag = "yellow_pig";
                        customName = "Yellow Pigman";
                        pigman.method_5673(class_1304.field_6169, new class_1799(ModArmorMaterials.NETHERITE_BOMB_HELMET));
                        pigman.method_5673(class_1304.field_6174, new class_1799(ModArmorMaterials.NETHERITE_BOMB_CHESTPLATE));
                        pigman.method_5673(class_1304.field_6172, new class_1799(ModArmorMaterials.NETHERITE_BOMB_LEGGINGS));
                        pigman.method_5673(class_1304.field_6166, new class_1799(ModArmorMaterials.NETHERITE_BOMB_BOOTS));
                        if (attackDamage != null) {attackDamage.method_6192(12.0);}
                    }
                    case 2 -> { // Ghast Pigman
                        mount = new class_1571(class_1299.field_6107, level);
                        // This name and the "ghast_pig_mount" tag let the damage callback
                        // recognise the mount; the rider's "ghast_pig" tag is set after the
                        // switch.
                        mount.method_5665(class_2561.method_43470("ghast feliz"));
                        mount.method_5780("ghast_pig_mount");
                        classTag = "ghast_pig";
                        customName = "Ghast Pigman";
                        teleportRandomly(mount);
                        if (attackDamage != null) {attackDamage.method_6192(8.0);}
                        // Infinite field_5904 at amplifier 3, and all four armour slots are
                        // emptied.
                        pigman.method_6092(new class_1293(
                                class_1294.field_5904, -1, 3, false, true)); // duración infinita
                        pigman.method_5673(class_1304.field_6169, class_1799.field_8037);
                        pigman.method_5673(class_1304.field_6174, class_1799.field_8037);
                        pigman.method_5673(class_1304.field_6172, class_1799.field_8037);
                        pigman.method_5673(class_1304.field_6166, class_1799.field_8037);
                    }
                    case 3 ->{
                        class_1589 magma = new class_1589(class_1299.field_6102, level);
                        magma.method_5943(level, level.method_8404(pigman.method_24515()), class_3730.field_16467, null);
                        // Size is fixed after initialization and health refilled to the maximum of
                        // that size.
                        magma.method_7161(1, true);
                        magma.method_6033(magma.method_6063());
                        magma.method_5665(class_2561.method_43470("Mini"));
                        magma.method_5780("magma_pig_mount");
                        mount = magma;
                        classTag = "magma_pig";
                        customName = "Magma Pigman";
                        class_1324 pigmanMaxHealth = pigman.method_5996(class_5134.field_23716);
                        if (pigmanMaxHealth != null) {
                            // The rider's base maximum and current health are set to 1, and slot
                            // field_6173 gets an arrow whose potion contents hold field_5921 for 1
                            // tick at amplifier 1 with a fixed colour.
                            pigmanMaxHealth.method_6192(1);
                            pigman.method_6033(1.0f);
                        }
                        class_1799 arrow = new class_1799(class_1802.field_8087);
                        class_1293 effect = new class_1293(
                                class_1294.field_5921, 1, 1
                        ); // amplificador 1

                        class_1844 potionContents = new class_1844(
                                Optional.empty(),                // potion: sin tipo específico
                                Optional.of(0x430A09),        // color hex (sin alpha)
                                List.of(effect),                 // efectos personalizados
                                Optional.empty()                 // sin nombre personalizado
                        );
                        arrow.method_57379(class_9334.field_49651, potionContents);
                        pigman.method_5673(class_1304.field_6173, arrow);
                    }
                    default -> {
                    }
                }

                if (mount != null) {
                    // The mount takes the pigman's position and yaw with pitch 0 and is spawned
                    // before the pigman rides it.
                    mount.method_5808(
                            pigman.method_23317(), pigman.method_23318(), pigman.method_23321(),
                            pigman.method_36454(), 0.0f
                    );
                    // El cubo de magma ya se inicializó antes de fijar su tamaño 1: otra vez lo volvería a sortear
                    if (!(mount instanceof class_1589)) mount.method_5943(level, level.method_8404(pigman.method_24515()), class_3730.field_16467, null);
                    level.method_8649(mount);
                    pigman.method_5804(mount);
                    // The damage callback tests the "magma_pig" and "ghast_pig" tags; "pink_pig"
                    // and "yellow_pig" are not tested in this class.
                    pigman.method_5780(classTag);
                    pigman.method_5665(class_2561.method_43470(customName).method_27692(class_124.field_1065));
                    pigman.method_5880(false);
                }
            }
        }
    }

    /**
     * Acts in 80% of calls (nextFloat below 0.8). Tries up to 32 points within ±8 on x and z and
     * -8..7 on y, moves the ghast to the first one whose block state passes method_26215 and
     * stops; if none passes, it stays put.
     */
    private static void teleportGhastPigman(class_1309 ghast) {
        if (ghast.method_59922().method_43057() >= 0.8f) return;
        class_1937 level = ghast.method_37908();
        for (int i = 0; i < 32; i++) {
            double x = ghast.method_23317() + (ghast.method_59922().method_43058() - 0.5) * 16.0;
            double y = ghast.method_23318() + (ghast.method_59922().method_43048(16) - 8);
            double z = ghast.method_23321() + (ghast.method_59922().method_43058() - 0.5) * 16.0;
            class_2338 targetPos = class_2338.method_49637(x, y, z);

            if (level.method_8320(targetPos).method_26215()) {
                ghast.method_5859(x, y, z);
                // The sound plays only when something rides the ghast, both at the destination and
                // from the ghast itself.
                if (ghast.method_5782()) {
                    level.method_43128(null, x, y, z, class_3417.field_14890,
                            class_3419.field_15251, 1.0f, 1.0f);
                    ghast.method_5783(class_3417.field_14890, 1.0f, 1.0f);
                }
                return;
            }
        }
    }

    /**
     * Same split as convertAllExistingMobs but on every tick: replacements first, then for other
     * types either the ravager or the hostile conversion. Unlike that method, special-neutral
     * types still go on to applySpiderEffectsTo.
     */
    private void runPeriodicMobPass(class_3218 world) {
        for (class_1297 entity : world.method_27909()) {
            if (!(entity instanceof class_1309 livingEntity)) continue;

            if (handleMobReplacement(livingEntity, world)) {
                // El mob fue reemplazado
                continue;
            }

            class_1299<?> type = livingEntity.method_5864();
            if (!isSpecialNeutral(type)) {
                if (type == class_1299.field_6093
                        || type == class_1299.field_6085
                        || type == class_1299.field_6115
                        || type == class_1299.field_6132
                        || type == class_1299.field_6143) {

                    // field_6093 is also the type of the mount handleClassPigman gives case 0
                    // pigmen, so those mounts reach convertToRavager too.
                    HostileMobConverter.convertToRavager(livingEntity, world);

                } else { // cualquier otro mob

                    // isAlreadyHostile keeps convertToHostile from being called on the same mob
                    // every tick.
                    if (!HostileMobConverter.isAlreadyHostile(livingEntity)) {
                        HostileMobConverter.convertToHostile(livingEntity);
                    }
                }
            }
            applySpiderEffectsTo(entity, world);
        }
    }
    /** Pool de efectos posibles para arañas */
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
     * Every class_1628 that is not already a class_1549 is replaced by a new class_1549 with the
     * same position and rotation, and 11% of them (nextInt(100) <= 10) go to ModuloDeMuerte; the
     * method then returns, so the new entity gets its effects on a later pass.
     */
    private void applySpiderEffectsTo(class_1297 entity, class_3218 world) {
        if (entity instanceof class_1628) {
            class_1628 spider = (class_1628) entity;
            // No convertir Cave Spiders en Cave Spiders recursivamente
            if (!(spider instanceof class_1549)) {
                class_1549 caveSpider = new class_1549(class_1299.field_6084, world);
                caveSpider.method_5808(spider.method_23317(), spider.method_23318(), spider.method_23321(), spider.method_36454(), spider.method_36455());
                world.method_8649(caveSpider);
                spider.method_31472();

                if (world.field_9229.method_43048(100) <= 10){
                    ModuloDeMuerte.setupCaveSpiderStack(caveSpider, world);
                }
                return;
            }
        }
        // Targets are class_1549, class_1614, class_1559 and class_1452 with a custom name; the
        // "EffectsApplied" command tag, saved with the entity, limits the effects to once per mob
        // across reloads.
        boolean isTarget = (entity instanceof class_1549) ||
                (entity instanceof class_1614) ||
                (entity instanceof class_1559) ||
                (entity instanceof class_1452 pig && pig.method_16914());

        if (!isTarget) return;
        if (entity instanceof class_1549 cs && cs.method_5752().contains("EffectsApplied")) {
            return;
        }

        if (entity instanceof class_1614 silverfish && silverfish.method_5752().contains("EffectsApplied")) {
            return;
        }
        if (entity instanceof class_1559 endermite && endermite.method_5752().contains("EffectsApplied")) {
            return;
        }
        if (entity instanceof class_1452 pig){
            if (pig.method_5752().contains("EffectsApplied")) return;
        }
        if (entity instanceof class_1549 caveSpider) {
            caveSpider.method_5780("EffectsApplied");
            applyRandomEffects(caveSpider, world.field_9229);
            // A cave spider with no passengers also gets a classed skeleton rider;
            // addSkeletonRider checks passengers again before creating one.
            if (caveSpider.method_5685().isEmpty()) {
                addSkeletonRider(caveSpider, world);
            }
        } else if (entity instanceof class_1614 silverfish) {
            silverfish.method_5780("EffectsApplied");
            applyRandomEffects(silverfish, world.field_9229);
        } else if (entity instanceof class_1559 endermite) {
            endermite.method_5780("EffectsApplied");
            applyRandomEffects(endermite, world.field_9229);
        }
        else if (entity instanceof class_1452 plainPig) {
            plainPig.method_5780("EffectsApplied");
            // Para cerdos con nombre, dar efectos aleatorios
            applyRandomEffects(plainPig, world.field_9229);
        }
    }
    /**
     * Copies the eight-entry SPIDER_EFFECT_POOL, shuffles it with a java.util.Random seeded from
     * the world random's next long, and applies the first five, all with duration -1. Each is
     * applied as a fresh copy, so the shared pool instances are never the ones attached to a mob.
     */
    private void applyRandomEffects(class_1309 entity, class_5819 random) {
        // Crear una lista de efectos para selección aleatoria
        List<class_1293> effects = new ArrayList<>(SPIDER_EFFECT_POOL);
        // Mezclar para aleatoriedad
        Collections.shuffle(effects, new Random(random.method_43055()));

        // Aplicar 5 efectos aleatorios
        for (int i = 0; i < 5 && i < effects.size(); i++) {
            entity.method_6092(new class_1293(effects.get(i)));
        }
    }
    /**
     * Spawns a fixed drop at the death position for three tagged mobs: one field_8288 for
     * "UltraRavager", 32 field_8695 for "CarlosPigman" and 2 field_8463 for "JessVillager". It
     * runs before the death callback's item cleanup; class_1584 and class_1646 are not in that
     * cleanup's type list and "CarlosPigman" returns before it, so all three drops stay.
     */
    private void handleEmperatrizDrop(class_1309 entity, class_1282 damageSource) {
        if (entity instanceof class_1584 ravager && ravager.method_5752().contains("UltraRavager")) {
            class_1799 totem = new class_1799(class_1802.field_8288);
            class_1542 itemEntity = new class_1542(
                    (class_3218) ravager.method_37908(),
                    ravager.method_23317(), ravager.method_23318(), ravager.method_23321(),
                    totem
            );
            ravager.method_37908().method_8649(itemEntity);
            return;
        } else if (entity instanceof class_1590 zombiePig && zombiePig.method_5752().contains("CarlosPigman")) {
            class_1799 golden = new class_1799(class_1802.field_8695, 32);
            class_1542 itemEntity = new class_1542(
                    (class_3218) zombiePig.method_37908(),
                    zombiePig.method_23317(), zombiePig.method_23318(), zombiePig.method_23321(),
                    golden
            );
            zombiePig.method_37908().method_8649(itemEntity);
        } else if (entity instanceof class_1646 villager && villager.method_5752().contains("JessVillager")) {
            class_1799 apple = new class_1799(class_1802.field_8463, 2);
            class_1542 itemEntity = new class_1542(
                    (class_3218) villager.method_37908(),
                    villager.method_23317(), villager.method_23318(), villager.method_23321(),
                    apple
            );
            villager.method_37908().method_8649(itemEntity);
        }
    }
    private void convertNormalSkeletons(class_1309 entity, class_3218 world) {
        if (entity instanceof class_1613 skeleton) {
            // The tracker claim limits each skeleton to one roll; its current vehicle, possibly
            // null, is passed along.
            if (!MobProcessingTracker.tryClaim(skeleton, "skeleton_class_d40_49")) return;
            // 100% de probabilidad de convertir a clase
            createRandomSkeletonClass(skeleton, world, skeleton.method_5854());
        }
    }
    /**
     * The new skeleton is not spawned here; the class method spawns it because the spider is
     * passed as a non-null vehicle.
     */
    private void addSkeletonRider(class_1628 spider, class_3218 world) {
        if (!spider.method_5782()) {
            class_1613 skeleton = new class_1613(class_1299.field_6137, world);
            skeleton.method_5814(spider.method_23317(), spider.method_23318(), spider.method_23321());
            createRandomSkeletonClass(skeleton, world, spider);
        }
    }
    /**
     * The phantom is always passed as the vehicle, so whichever class is chosen spawns the
     * skeleton or its replacement and mounts it.
     */
    private void addSkeletonRiders(class_1593 phantom, class_3218 world) {
            class_1613 skeleton = new class_1613(class_1299.field_6137, world);
            skeleton.method_5814(phantom.method_23317(), phantom.method_23318(), phantom.method_23321());
            createRandomSkeletonClass(skeleton, world, phantom);
    }
    /**
     * Marks the skeleton before anything is spawned, so a rider created here that loads and
     * reaches convertNormalSkeletons fails its tryClaim and is not rolled again. nextInt(5) picks
     * one of five classes with equal chance: 0, 2 and 3 re-equip the skeleton in place, while 1
     * and 4 spawn a class_1639 in its place and discard it.
     */
    private void createRandomSkeletonClass(class_1613 skeleton, class_3218 world, class_1297 vehicle) {
        MobProcessingTracker.markProcessed(skeleton, "skeleton_class_d40_49");
        int type = world.field_9229.method_43048(5);

        // Usar el vehículo especificado o buscar uno existente
        class_1297 actualVehicle = vehicle != null ? vehicle : skeleton.method_5854();

        switch (type) {
            case 0 -> applyDiamondSkeletonEquipment(skeleton, world, actualVehicle);
            case 1 -> convertToWitherSkeletonWithBow(skeleton, world, actualVehicle);
            case 2 -> applyDiamondAxeSkeletonEquipment(skeleton, world, actualVehicle);
            case 3 -> applyCrossbowGoldSkeletonEquipment(skeleton, world, actualVehicle);
            case 4 -> convertToWitherSkeletonWithPowerBow(skeleton, world, actualVehicle);
        }
    }
    /**
     * Each armour piece gets field_9111 at level 4 through method_7978 only if the registry lookup
     * finds it; the bow goes in field_6173, the potion-tipped arrow in field_6171, and base and
     * current health become 40.
     */
    private void applyDiamondSkeletonEquipment(class_1613 skeleton, class_3218 world, class_1297 vehicle) {
        class_2378<class_1887> registry = world.method_30349().method_30530(class_7924.field_41265);
        // Crear cada pieza de armadura
        class_1799 helmet = new class_1799(class_1802.field_8805);
        class_1799 chest = new class_1799(class_1802.field_8058);
        class_1799 leggings = new class_1799(class_1802.field_8348);
        class_1799 boots = new class_1799(class_1802.field_8285);

        // Encantamiento de nivel 4 en cada pieza
        registry.method_46746(class_1893.field_9111).ifPresent(protection -> {
            helmet.method_7978(protection, 4);
            chest.method_7978(protection, 4);
            leggings.method_7978(protection, 4);
            boots.method_7978(protection, 4);
        });

        // Equipar las piezas con los encantamientos
        skeleton.method_5673(class_1304.field_6169, helmet);
        skeleton.method_5673(class_1304.field_6174, chest);
        skeleton.method_5673(class_1304.field_6172, leggings);
        skeleton.method_5673(class_1304.field_6166, boots);

        // RESTO DE EQUIPAMIENTO (bow y flecha) EN SU SLOT...
        skeleton.method_5673(class_1304.field_6173, new class_1799(class_1802.field_8102));

        class_1799 arrow = new class_1799(class_1802.field_8087);
        class_1293 effect = new class_1293(class_1294.field_5921, 1, 1);
        class_1844 potionContents = new class_1844(
                Optional.empty(),
                Optional.of(0x430A09),
                List.of(effect),
                Optional.empty()
        );
        arrow.method_57379(class_9334.field_49651, potionContents);
        skeleton.method_5673(class_1304.field_6171, arrow);

        // Salud aumentada a 40
        class_1324 maxHealthAttribute = skeleton.method_5996(class_5134.field_23716);
        if (maxHealthAttribute != null) {
            maxHealthAttribute.method_6192(40.0D);
            skeleton.method_6033(40.0f);
        }

        skeleton.method_5665(class_2561.method_43470("§6Esqueleto Guerrero"));

        // An existing skeleton without a vehicle is already in the world and is only re-equipped;
        // a new rider always has a vehicle and is spawned and mounted here.
        if (vehicle != null) {
            world.method_8649(skeleton);
            skeleton.method_5804(vehicle);
        }
    }

    /**
     * Replaces the skeleton with a class_1639 that copies its position, yaw and head yaw and
     * carries a bow with field_9116 at 30 and field_9103 at 25, a four-piece set, the
     * potion-tipped arrow and 40 health. The replacement is spawned with or without a vehicle, and
     * the original is discarded.
     */
    private void convertToWitherSkeletonWithBow(class_1613 skeleton, class_3218 world, class_1297 vehicle) {
        class_1639 witherSkeleton = new class_1639(class_1299.field_6076, world);
        witherSkeleton.method_5814(skeleton.method_23317(), skeleton.method_23318(), skeleton.method_23321());
        witherSkeleton.method_36456(skeleton.method_36454());
        witherSkeleton.method_5847(skeleton.method_5791());

        class_1799 bow = new class_1799(class_1802.field_8102);
        class_9304.class_9305 enchantments = new class_9304.class_9305(class_9304.field_49385);
        class_2378<class_1887> registry = world.method_30349().method_30530(class_7924.field_41265);

        registry.method_46746(class_1893.field_9116).ifPresent(holder -> enchantments.method_57547(holder, 30));
        registry.method_46746(class_1893.field_9103).ifPresent(holder -> enchantments.method_57547(holder, 25));
        bow.method_57379(class_9334.field_49633, enchantments.method_57549());
        witherSkeleton.method_5673(class_1304.field_6173, bow);

        class_1799 helmet = new class_1799(class_1802.field_8283);
        class_1799 chestplate = new class_1799(class_1802.field_8873);
        class_1799 leggings = new class_1799(class_1802.field_8218);
        class_1799 boots = new class_1799(class_1802.field_8313);
        witherSkeleton.method_5673(class_1304.field_6169, helmet);
        witherSkeleton.method_5673(class_1304.field_6174, chestplate);
        witherSkeleton.method_5673(class_1304.field_6172, leggings);
        witherSkeleton.method_5673(class_1304.field_6166, boots);

        class_1799 arrow = new class_1799(class_1802.field_8087);
        class_1293 effect = new class_1293(class_1294.field_5921, 1, 1);
        class_1844 potionContents = new class_1844(
                Optional.empty(),
                Optional.of(0x430A09),
                List.of(effect),
                Optional.empty()
        );
        arrow.method_57379(class_9334.field_49651, potionContents);
        witherSkeleton.method_5673(class_1304.field_6171, arrow);

        class_1324 maxHealthAttribute = witherSkeleton.method_5996(class_5134.field_23716);
        if (maxHealthAttribute != null) {
            maxHealthAttribute.method_6192(40.0D);
            witherSkeleton.method_6033(40.0f);
        }
        witherSkeleton.method_5665(class_2561.method_43470("§6Esqueleto Táctico"));
        world.method_8649(witherSkeleton);
        if (vehicle != null) {
            witherSkeleton.method_5804(vehicle);
        }
        skeleton.method_31472();
    }

    /**
     * In-place class with an axe carrying field_9124 at level 10, a four-piece set, the
     * potion-tipped arrow and 40 health; like applyDiamondSkeletonEquipment it spawns the skeleton
     * only when a vehicle is given.
     */
    private void applyDiamondAxeSkeletonEquipment(class_1613 skeleton, class_3218 world, class_1297 vehicle) {
        class_1799 axe = new class_1799(class_1802.field_8556);
        class_9304.class_9305 enchantments = new class_9304.class_9305(class_9304.field_49385);
        class_2378<class_1887> registry = world.method_30349().method_30530(class_7924.field_41265);

        registry.method_46746(class_1893.field_9124).ifPresent(holder -> enchantments.method_57547(holder, 10));
        axe.method_57379(class_9334.field_49633, enchantments.method_57549());
        skeleton.method_5673(class_1304.field_6173, axe);
        skeleton.method_5673(class_1304.field_6169, new class_1799(class_1802.field_8743));
        skeleton.method_5673(class_1304.field_6174, new class_1799(class_1802.field_8523));
        skeleton.method_5673(class_1304.field_6172, new class_1799(class_1802.field_8396));
        skeleton.method_5673(class_1304.field_6166, new class_1799(class_1802.field_8660));

        class_1799 arrow = new class_1799(class_1802.field_8087);
        class_1293 effect = new class_1293(class_1294.field_5921, 1, 1);
        class_1844 potionContents = new class_1844(
                Optional.empty(),
                Optional.of(0x430A09),
                List.of(effect),
                Optional.empty()
        );
        arrow.method_57379(class_9334.field_49651, potionContents);
        skeleton.method_5673(class_1304.field_6171, arrow);

        class_1324 maxHealthAttribute = skeleton.method_5996(class_5134.field_23716);
        if (maxHealthAttribute != null) {
            maxHealthAttribute.method_6192(40.0D);
            skeleton.method_6033(40.0f);
        }

        skeleton.method_5665(class_2561.method_43470("§6Esqueleto Infernal"));

        if (vehicle != null) {
            world.method_8649(skeleton);
            skeleton.method_5804(vehicle);
        }
    }

    /**
     * In-place class with a crossbow carrying field_9118 at 25, a four-piece set, the
     * potion-tipped arrow, an infinite field_5904 at amplifier 1 and 40 health.
     */
    private void applyCrossbowGoldSkeletonEquipment(class_1613 skeleton, class_3218 world, class_1297 vehicle) {
        class_1799 crossbow = new class_1799(class_1802.field_8399);
        class_9304.class_9305 enchantments = new class_9304.class_9305(class_9304.field_49385);
        class_2378<class_1887> registry = world.method_30349().method_30530(class_7924.field_41265);

        registry.method_46746(class_1893.field_9118).ifPresent(holder -> enchantments.method_57547(holder, 25));
        crossbow.method_57379(class_9334.field_49633, enchantments.method_57549());
        skeleton.method_5673(class_1304.field_6173, crossbow);
        skeleton.method_5673(class_1304.field_6169, new class_1799(class_1802.field_8862));
        skeleton.method_5673(class_1304.field_6174, new class_1799(class_1802.field_8678));
        skeleton.method_5673(class_1304.field_6172, new class_1799(class_1802.field_8416));
        skeleton.method_5673(class_1304.field_6166, new class_1799(class_1802.field_8753));

        class_1799 arrow = new class_1799(class_1802.field_8087);
        class_1293 effect = new class_1293(class_1294.field_5921, 1, 1);
        class_1844 potionContents = new class_1844(
                Optional.empty(),
                Optional.of(0x430A09),
                List.of(effect),
                Optional.empty()
        );
        arrow.method_57379(class_9334.field_49651, potionContents);
        skeleton.method_5673(class_1304.field_6171, arrow);
        skeleton.method_6092(new class_1293(class_1294.field_5904, -1, 1, false, true));
        class_1324 maxHealthAttribute = skeleton.method_5996(class_5134.field_23716);
        if (maxHealthAttribute != null) {
            maxHealthAttribute.method_6192(40.0D);
            skeleton.method_6033(40.0f);
        }

        skeleton.method_5665(class_2561.method_43470("§6Esqueleto Asesino"));

        if (vehicle != null) {
            world.method_8649(skeleton);
            skeleton.method_5804(vehicle);
        }

    }

    /**
     * Replacement class: a class_1639 with a bow carrying only field_9103 at 50, a dyed leather
     * set, the potion-tipped arrow and 40 health.
     */
    private void convertToWitherSkeletonWithPowerBow(class_1613 skeleton, class_3218 world, class_1297 vehicle) {
        class_1639 witherSkeleton = new class_1639(class_1299.field_6076, world);
        witherSkeleton.method_5814(skeleton.method_23317(), skeleton.method_23318(), skeleton.method_23321());
        witherSkeleton.method_36456(skeleton.method_36454());
        witherSkeleton.method_5847(skeleton.method_5791());

        class_1799 bow = new class_1799(class_1802.field_8102);
        class_9304.class_9305 enchantments = new class_9304.class_9305(class_9304.field_49385);
        class_2378<class_1887> registry = world.method_30349().method_30530(class_7924.field_41265);

        registry.method_46746(class_1893.field_9103).ifPresent(holder -> enchantments.method_57547(holder, 50));
        bow.method_57379(class_9334.field_49633, enchantments.method_57549());
        witherSkeleton.method_5673(class_1304.field_6173, bow);

        // EQUIPAMIENTO DE CUERO TEÑIDO
        class_1799 helmet = new class_1799(class_1802.field_8267);
        class_1799 chestplate = new class_1799(class_1802.field_8577);
        class_1799 leggings = new class_1799(class_1802.field_8570);
        class_1799 boots = new class_1799(class_1802.field_8370);

        // Aplicar el mismo color a todas las piezas
        int leatherColor = 0xB02E26;
        dyeLeatherArmor(helmet, leatherColor);
        // Only the helmet also gets component field_49630 set to new class_9300(false).
        helmet.method_57379(class_9334.field_49630, new class_9300(false));
        dyeLeatherArmor(chestplate, leatherColor);
        dyeLeatherArmor(leggings, leatherColor);
        dyeLeatherArmor(boots, leatherColor);

        witherSkeleton.method_5673(class_1304.field_6169, helmet);
        witherSkeleton.method_5673(class_1304.field_6174, chestplate);
        witherSkeleton.method_5673(class_1304.field_6172, leggings);
        witherSkeleton.method_5673(class_1304.field_6166, boots);

        // RESTO DEL EQUIPAMIENTO
        class_1799 arrow = new class_1799(class_1802.field_8087);
        class_1293 effect = new class_1293(class_1294.field_5921, 1, 1);
        class_1844 potionContents = new class_1844(
                Optional.empty(),
                Optional.of(0x430A09),
                List.of(effect),
                Optional.empty()
        );
        arrow.method_57379(class_9334.field_49651, potionContents);
        witherSkeleton.method_5673(class_1304.field_6171, arrow);

        class_1324 maxHealthAttribute = witherSkeleton.method_5996(class_5134.field_23716);
        if (maxHealthAttribute != null) {
            maxHealthAttribute.method_6192(40.0D);
            witherSkeleton.method_6033(40.0f);
        }

        witherSkeleton.method_5665(class_2561.method_43470("§6Esqueleto Pesadilla"));
        world.method_8649(witherSkeleton);

        if (vehicle != null) {
            // Mounts with method_5873(vehicle, true), while the other classes use method_5804.
            witherSkeleton.method_5873(vehicle, true);
        }
        skeleton.method_31472();
    }

    /**
     * Sets component field_49644 to the colour with a false flag, replacing any earlier value of
     * that component.
     */
    private void dyeLeatherArmor(class_1799 armor, int color) {
        armor.method_57379(class_9334.field_49644, new class_9282(color, false));
    }
    /**
     * Runs once from onPhaseStart over every entity of the given world. Replacements come first;
     * then special-neutral types are skipped, the five listed types go to convertToRavager and any
     * other mob not yet hostile goes to convertToHostile, with spider handling left to
     * runPeriodicMobPass.
     */
    private void convertAllExistingMobs(class_3218 world) {
        for (class_1297 entity : world.method_27909()) {
            if (!(entity instanceof class_1309 livingEntity)) continue;
            if (handleMobReplacement(livingEntity, world)) {
                continue;
            }
            class_1299<?> type = livingEntity.method_5864();
            if (isSpecialNeutral(type)) continue;
            if (type == class_1299.field_6093
                    || type == class_1299.field_6085
                    || type == class_1299.field_6115
                    || type == class_1299.field_6132
                    || type == class_1299.field_6143) {

                HostileMobConverter.convertToRavager(livingEntity, world);

            } else { // cualquier otro mob

                if (!HostileMobConverter.isAlreadyHostile(livingEntity)) {
                    HostileMobConverter.convertToHostile(livingEntity);
                }
            }
        }
    }
    /**
     * Goal for a class_1604 that, while it has a target and holds a class_1764 item, fires one
     * arrow every 3 calls when the target is visible and waits 10 calls when it is not. It claims
     * controls field_18405 and field_18406, so other goals needing those controls cannot run
     * alongside it.
     */
    public static class MachineGunGoal extends class_1352 {
        private final class_1604 mob;
        /**
         * Calls left before the next shot attempt; counts down once per method_6268 call.
         */
        private int cooldown;
        private static final int FIRE_RATE = 3; // ticks entre disparos

        public MachineGunGoal(class_1604 mob) {
            this.mob = mob;
            this.method_6265(EnumSet.of(class_1352.class_4134.field_18405, class_1352.class_4134.field_18406));
        }

        @Override
        public boolean method_6264() {
            // Solo funciona si tiene una ballesta Y un objetivo
            return mob.method_5968() != null &&
                    mob.method_24520(stack -> stack.method_7909() instanceof class_1764);
        }

        @Override
        public void method_6269() {
            // Starting at 0 makes the first method_6268 call decrement to -1 and shoot at once if
            // the target is visible.
            this.cooldown = 0;
        }

        @Override
        public void method_6268() {
            class_1309 target = mob.method_5968();
            if (target == null) return;

            // Mirar hacia el objetivo
            mob.method_5988().method_6226(target, 30.0F, 30.0F);

            // Pre-decrement: after a shot sets 3, the next calls see 2 and 1, and the third call
            // reaches 0 and shoots again.
            if (--cooldown <= 0) {
                if (mob.method_5985().method_6369(target)) {
                    performShot(target);
                    cooldown = FIRE_RATE;
                } else {
                    // Out of sight, the next visibility check comes 10 calls later instead of on
                    // the next call.
                    cooldown = 10;
                }
            }
        }

        private void performShot(class_1309 target) {
            // Crear proyectil
            class_1799 ammo = new class_1799(class_1802.field_8107);
            class_1665 arrow = class_1675.method_18813(mob, ammo, 1.0F, ammo);

            // Con ballesta en la mano principal, crear la flecha sin arma de origen
            if (mob.method_6047().method_7909() instanceof class_1764) {
                arrow = class_1675.method_18813(mob, new class_1799(class_1802.field_8107), 1.0F, null);
            }

            double dX = target.method_23317() - mob.method_23317();
            // Vertical aim is one third of the target's height, measured from the arrow's own
            // spawn height.
            double dY = target.method_23323(0.3333333333333333D) - arrow.method_23318();
            double dZ = target.method_23321() - mob.method_23321();
            // Horizontal distance adds lift to the aim at 0.2 per block, e.g. 2 at 10 blocks,
            // before the arrow is launched at speed 3.0 with divergence 5.0.
            double dHorizontal = Math.sqrt(dX * dX + dZ * dZ);

            // Disparo con poca dispersión
            arrow.method_7485(dX, dY + dHorizontal * 0.2F, dZ, 3.0F, 5.0F);

            // Sonido de disparo
            mob.method_5783(class_3417.field_15187, 1.0F, 1.0F / (mob.method_59922().method_43057() * 0.4F + 0.8F));

            // Permiso de recogida de la flecha
            arrow.field_7572 = class_1665.class_1666.field_7592;

            // Pickup status field_7592 is set before spawning; the sound's pitch, 1 / (0.8..1.2),
            // ranges from about 0.83 to 1.25.
            mob.method_37908().method_8649(arrow);
        }
    }
    /**
     * Adds a priority-1 goal that starts when the creeper is alive, method_7007() is at most 0,
     * its target is a class_1657 and a 5% roll passes, and then calls teleportRandomly once;
     * method_6266 returning false ends it right after starting. Each call adds another copy.
     */
    private void applyEndermanBehavior(class_1548 creeper) {
        MobAccessor accessor = (MobAccessor) creeper;

        accessor.getGoalSelector().method_6277(1, new class_1352() {
            @Override
            public boolean method_6264() {
                return creeper.method_5805() && creeper.method_7007() <= 0 && creeper.method_5968() instanceof class_1657 && creeper.method_59922().method_43057() < 0.05f; // 5% por tick
            }

            @Override
            public boolean method_6266() {
                return false; // se ejecuta una vez y se va
            }

            @Override
            public void method_6269() {
                teleportRandomly(creeper);
            }
        });
    }
    /**
     * Goal for a class_1640 that runs while it has a living target: it closes in beyond 10 blocks,
     * stops moving within 4 blocks and keeps its current path in between, always looks at the
     * target, and throws a potion every 30 calls while the target is visible and within 15 blocks.
     */
    public static class ImpossibleWitchGoal extends class_1352 {
        private final class_1640 witch;
        /**
         * Starts at 0, so the first qualifying call throws at once; it is decremented on every
         * method_6268 call, even while the target is out of range.
         */
        private int attackCooldown;

        public ImpossibleWitchGoal(class_1640 witch) {
            this.witch = witch;
            this.method_6265(EnumSet.of(class_1352.class_4134.field_18405, class_1352.class_4134.field_18406));
        }

        @Override
        public boolean method_6264() {
            class_1309 target = witch.method_5968();
            return target != null && target.method_5805();
        }

        @Override
        public void method_6268() {
            class_1309 target = witch.method_5968();
            if (target == null) return;

            // 1. Acercarse si está lejos, detenerse si está cerca
            double distSq = witch.method_5858(target);
            boolean canSee = witch.method_5985().method_6369(target);

            // Squared distances: 100 is 10 blocks, 16 is 4 blocks and 225 further down is 15
            // blocks.
            if (distSq > 100) {
                witch.method_5942().method_6335(target, 1.0D);
            } else if (distSq < 16) {
                witch.method_5942().method_6340();
            }

            // 2. Siempre mirar al objetivo
            witch.method_5988().method_6226(target, 30.0F, 30.0F);

            // 3. Lanzar poción aleatoria cada 30 ticks si cumple condiciones
            if (--attackCooldown <= 0 && canSee && distSq <= 225) {
                throwImpossiblePotion(target);
                attackCooldown = 30;
            }
        }

        /**
         * Builds one thrown potion with one of three effects picked uniformly by nextInt(3):
         * field_5921 for 1 tick at amplifier 3, field_5899 for 6000 ticks at amplifier 2, or
         * field_5909 for 400 ticks at amplifier 4, all with a fixed colour.
         */
        private void throwImpossiblePotion(class_1309 target) {
            // Crear la poción
            class_1686 thrownPotion = new class_1686(class_1299.field_6045, witch.method_37908());
            thrownPotion.method_7432(witch);
            // Starts at the witch's eye height, which the vertical aim below is measured from.
            thrownPotion.method_5814(witch.method_23317(), witch.method_23320(), witch.method_23321());

            class_1799 potionStack = new class_1799(class_1802.field_8436);
            List<class_1293> effects = new ArrayList<>();
            int random = witch.method_59922().method_43048(3);
            if (random == 0) {
                effects.add(new class_1293(class_1294.field_5921, 1, 3)); }
            else if (random == 1){
                effects.add(new class_1293(class_1294.field_5899, 6000, 2));}
            else {
                effects.add(new class_1293(class_1294.field_5909, 400, 4));
            }

            potionStack.method_57379(class_9334.field_49651,
                    new class_1844(Optional.empty(), Optional.of(0x385858),effects,Optional.empty()));

            thrownPotion.method_16940(potionStack);

            // Calcular trayectoria hacia el jugador
            double dX = target.method_23317() - witch.method_23317();
            // Aims at 0.6 of the target's height and adds 0.2 of lift per horizontal block, e.g. 2
            // at 10 blocks, then launches at speed 0.75 with divergence 4.
            double dY = target.method_23323(0.6D) - thrownPotion.method_23318(); // apuntar al centro del jugador
            double dZ = target.method_23321() - witch.method_23321();
            double dHorizontal = Math.sqrt(dX * dX + dZ * dZ);

            // Ajustar parábola (similar a proyectiles)
            thrownPotion.method_7485(dX, dY + dHorizontal * 0.2D, dZ, 0.75F, 4.0F);

            // Sonido de lanzamiento
            witch.method_37908().method_43128(null, witch.method_23317(), witch.method_23318(), witch.method_23321(),
                    class_3417.field_15067, class_3419.field_15251,
                    1.0F, 0.8F + witch.method_59922().method_43057() * 0.4F);

            witch.method_37908().method_8649(thrownPotion);
        }
    }

    /**
     * Per-save record of whether the structure was placed and where, kept in the overworld's
     * persistent state storage under "permadeath_portal_state_day40"; Integer.MIN_VALUE marks the
     * coordinates as unknown.
     */
    public static class PortalState extends class_18 {
        public boolean hasSpawned = false;
        public int portalX = Integer.MIN_VALUE;
        public int portalY = Integer.MIN_VALUE;
        public int portalZ = Integer.MIN_VALUE;

        /**
         * Reads the coordinates only when "PortalX" exists, so a save that never stored them keeps
         * MIN_VALUE; a missing "PortalSpawned" reads as false.
         */
        public static PortalState load(class_2487 tag, class_7225.class_7874 registries) {
            PortalState state = new PortalState();
            state.hasSpawned = tag.method_10577("PortalSpawned");
            if (tag.method_10545("PortalX")) {
                state.portalX = tag.method_10550("PortalX");
                state.portalY = tag.method_10550("PortalY");
                state.portalZ = tag.method_10550("PortalZ");
            }
            return state;
        }

        @Override
        public class_2487 method_75(class_2487 tag, class_7225.class_7874 registries) {
            tag.method_10556("PortalSpawned", hasSpawned);
            // Coordinates are written only when portalX is known, the same test load uses, and
            // PortalY and PortalZ always go together with PortalX.
            if (portalX != Integer.MIN_VALUE) {
                tag.method_10569("PortalX", portalX);
                tag.method_10569("PortalY", portalY);
                tag.method_10569("PortalZ", portalZ);
            }
            return tag;
        }

        /**
         * Returns null unless the structure was placed and its coordinates are known.
         */
        public class_2338 getPortalPos() {
            if (hasSpawned && portalX != Integer.MIN_VALUE) {
                return new class_2338(portalX, portalY, portalZ);
            }
            return null;
        }

        /**
         * Loads the state from the overworld's storage or creates an empty one with the
         * no-argument constructor; the storage keeps the loaded object, so the fields set in
         * spawnCustomPortal are the ones written on save.
         */
        public static PortalState get(MinecraftServer server) {
            class_3218 overworld = server.method_3847(class_1937.field_25179);
            class_26 storage = overworld.method_17983();
            return storage.method_17924(
                    new class_18.class_8645<>(PortalState::new, PortalState::load, class_4284.field_19212),
                    "permadeath_portal_state_day40"
            );
        }
    }
}
