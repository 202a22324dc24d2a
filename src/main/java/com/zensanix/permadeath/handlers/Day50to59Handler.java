/*
 * Runs a game phase whose per-tick work happens only while DateManager reports a real day from 50
 * through 60. PhaseManager drives it through onPhaseStart, onTick and onPhaseEnd. onPhaseStart
 * registers Fabric listeners once, and all but one of them do nothing unless the volatile active
 * flag is set. Each entity loaded into a server world runs through a chain of conversions: giant
 * and emperor hooks, enderman and creeper swaps, Beginning-dimension upgrades, mob replacement,
 * skeleton and pigman classes, per-type effects and neutral-to-hostile conversion. A 60-tick sweep
 * repeats the replacement and conversion on every loaded entity. Per-tick work keeps a -8
 * max-health modifier, block-standing effects, random levitation, Nether mob rain and locked
 * inventory slots, and counts down UUID-keyed timers for polar bears and supernova cats and boss
 * bars for dragons summoned by galactic cats, which onPhaseEnd clears with most other state.
 */
package com.zensanix.permadeath.handlers;

import com.zensanix.permadeath.Cambios.Day25GiantMobsHandler;
import com.zensanix.permadeath.Cambios.GiantZombieHandler;
import com.zensanix.permadeath.Cambios.HostileMobConverter;
import com.zensanix.permadeath.Cambios.ModuloDeMuerte;
import com.zensanix.permadeath.Cambios.MushroomSpawn;
import com.zensanix.permadeath.Cambios.PvpChanges;
import com.zensanix.permadeath.Cambios.Ravagercreator;
import com.zensanix.permadeath.Cambios.TotemManager;
import com.zensanix.permadeath.Cambios.WitherEmperorHandler;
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
import net.minecraft.class_1477;
import net.minecraft.class_1493;
import net.minecraft.class_1510;
import net.minecraft.class_1527;
import net.minecraft.class_1528;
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
import net.minecraft.class_1675;
import net.minecraft.class_1676;
import net.minecraft.class_1686;
import net.minecraft.class_1764;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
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
import net.minecraft.class_2487;
import net.minecraft.class_2561;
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
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Listeners registered in onPhaseStart capture this instance, so its sets, maps and active flag
 * are what every later event reads; a second instance would register a second, independent set of
 * listeners.
 */
public class Day50to59Handler implements PhaseManager.PhaseHandler {
    private static final Logger LOGGER = LoggerFactory.getLogger("PermadeathDay50-59");
    /**
     * Written by onPhaseStart and onPhaseEnd and read at the top of every listener except the
     * END_WORLD_TICK one; volatile makes a flip visible to whichever thread runs the callbacks.
     */
    private volatile boolean active = false;
    /**
     * Fabric events cannot be unregistered, so this guard keeps a phase restart from adding a
     * second copy of every listener; the listeners stay for the server's lifetime and go quiet
     * through the active flag instead.
     */
    private boolean listenersRegistered = false;
    private int sleepCheckCooldown = 0;

    /**
     * The ENTITY_LOAD listener passes these types to convertToHostile unconditionally, while
     * convertAllExistingMobs and runPeriodicMobPass skip them, so a special neutral is converted
     * only when it loads. Twelve types are compared by reference.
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

    // Cooldown for periodic mob conversions (in ticks)
    private int mobConversionCooldown = 0;
    /**
     * runPeriodicMobPass runs when mobConversionCooldown is 0 and the cooldown is then reset to
     * this value; onTick decrements before checking, so runs fall exactly 60 ticks apart, for
     * example on the phase's ticks 1, 61 and 121.
     */
    private static final int MOB_CONVERSION_INTERVAL = 60; // 3 segundos

    // Cooldown para gatos galácticos
    private int galacticCatsCooldown = 0;
    /**
     * handleGalacticCats and detectPolarBears run together whenever galacticCatsCooldown reaches
     * 0, counted the same way as MOB_CONVERSION_INTERVAL, so every 10 ticks.
     */
    private static final int GALACTIC_CATS_INTERVAL = 10;
    
    /**
     * UUIDs of End endermen whose conversion roll came out as no change (15 to 99); a later load
     * of the same enderman returns early instead of rolling again.
     */
    private final Set<UUID> processedEnderman = new HashSet<>();
    /**
     * UUIDs of creepers already named by the 20/80 roll. The powered NBT rewrite in the creeper
     * branch runs before this check, so it repeats on every load while the naming roll happens
     * once.
     */
    private final Set<UUID> processedCreeper = new HashSet<>();
    /**
     * Receives the UUID of each vindicator built in handleMobReplacement, also when the 1-in-100
     * evoker roll spawned an evoker in its place.
     */
    private final Set<UUID> processedIllagers = new HashSet<>();
    /**
     * Player UUID to the server tick count (method_3780) at which checkBedrockEffect last applied
     * its effect; the gap to the current tick is compared with BEDROCK_COOLDOWN.
     */
    private final Map<UUID, Integer> bedrockCooldowns = new HashMap<>();
    /**
     * The effect given on bedrock also lasts 200 ticks, so a player who keeps standing there gets
     * it renewed as it runs out: applied at tick 1000, next at tick 1200 or later.
     */
    private static final int BEDROCK_COOLDOWN = 200; // 10 segundos
    private static final int NETHER_BEDROCK_CEILING_Y = 127;
    private static final int NETHER_RAIN_TRIGGER_OFFSET = 10;
    /**
     * Fixed spawn height for Nether rain; checkNetherMobRain also uses it as a threshold, so
     * players below 147 - 30 = 117 trigger nothing.
     */
    private static final int NETHER_RAIN_SPAWN_Y = 147;
    /**
     * Half-width of the square used for rain spawns: X and Z each get (random * 2 - 1) * 12, an
     * offset in [-12, 12).
     */
    private static final double NETHER_RAIN_RADIUS = 12.0;
    /**
     * The roll method_43048(25) must return 0, so a player high enough in the Nether gets on
     * average one spawn attempt every 25 ticks.
     */
    private static final int NETHER_RAIN_CHANCE = 25;

    /**
     * Player inventory indices kept filled with the lock item while the player lacks
     * ModItems.END_RELIC. In the player inventory layout 4 is the middle hotbar slot, 13, 22 and
     * 31 are the middle column of the main grid, and 40 is the offhand.
     */
    private static final List<Integer> LOCKED_SLOTS = Arrays.asList(4, 13, 22, 31, 40);
    /**
     * handleInventoryRestriction adds a player's UUID while they hold the relic and removes it on
     * any tick they do not.
     */
    private final Set<UUID> cleanedPlayers = new HashSet<>();
    
    // Timers de explosión para osos polares y gatos supernova
    private final Map<UUID, Integer> supernovaCatTimers = new HashMap<>();
    /**
     * Polar bear UUID to remaining ticks; detectPolarBears inserts 40 only for bears without an
     * entry, and processPolarBearTimers decrements every tick.
     */
    private final Map<UUID, Integer> polarBearTimers = new HashMap<>();
    /**
     * Cat UUIDs already handled by handleGalacticCats or handleSupernovaCats; the set is shared,
     * so a cat in it is skipped by both. Entries leave only when handleSupernovaCats finds a timed
     * cat dead or of another type, or at onPhaseEnd.
     */
    private final Set<UUID> warnedSupernovaCats = new HashSet<>();

    // Control de los dragones invocados por gatos galácticos
    private final Map<UUID, class_3213> galacticDragonBossBars = new HashMap<>();
    /**
     * UUIDs of class_1510 dragons summoned by galactic cats; handleGalacticDragonAI walks this set
     * each tick and creates and drops the matching boss bars in galacticDragonBossBars.
     */
    private final Set<UUID> galacticDragonIds = new HashSet<>();

    // Penalización de -8 de vida máxima durante la fase
    private static final class_2960 DAY40_PENALTY_ID =
        class_2960.method_60655("permadeath", "day40_penalty");

    /**
     * Turns the phase on: registers the listeners the first time, applies the health modifier to
     * every online player, sweeps the loaded entities of the passed world, then announces the
     * phase and applies the PvP gamerule. Only entities of the passed world are swept here.
     */
    @Override
    public void onPhaseStart(class_3218 world) {
        active = true;
        if (!listenersRegistered) {
            registerListeners();
            listenersRegistered = true;
        }
        
        DateManager.getCurrentRealDay();

        // -8 vida máxima; ajustar la vida actual al nuevo máximo.
        MinecraftServer server = world.method_8503();
        for (class_3222 player : server.method_3760().method_14571()) {
            class_1324 healthAttribute = player.method_5996(class_5134.field_23716);
            if (healthAttribute != null) {
                // Removing the modifier by id first means the add that follows never meets an
                // existing modifier with the same id, so repeated starts leave a single -8 rather
                // than stacking.
                healthAttribute.method_6200(DAY40_PENALTY_ID);
                // An operation field_6328 modifier of -8 on max health; with a base of 20 the
                // maximum becomes 12, and onTick re-adds the same modifier when it goes missing.
                class_1322 penalty = new class_1322(DAY40_PENALTY_ID, -8.0, class_1322.class_1323.field_6328);
                healthAttribute.method_26837(penalty);
                // Clamps current health to the reduced maximum: a player at 20 with a new maximum
                // of 12 is set to 12.
                if (player.method_6032() > player.method_6063()) {
                    player.method_6033(player.method_6063());
                }
            }
        }

        // Conversion runs before the announcement, so the loaded entities of this world are
        // already replaced or converted when players read the message.
        convertAllExistingMobs(world);
        broadcastPhaseStartMessage(world);
    }

    /**
     * Registers seven Fabric callbacks. Each captures this instance and shares its UUID sets and
     * timers; all but the END_WORLD_TICK callback return a neutral result at once while active is
     * false.
     */
    private void registerListeners() {
        UseBlockCallback.EVENT.register((player, level, hand, hitResult) -> {
            if (!active) return class_1269.field_5811;
            
            class_1799 stack = player.method_5998(hand);
            // Holding the lock item placed in LOCKED_SLOTS yields field_5814; every other case
            // yields field_5811, which lets normal block use go on.
            if (stack.method_31574(class_1802.field_8615)) {
                return (class_1269.field_5814);
            }
            return class_1269.field_5811;
        });

        // Returning false cancels the damage. Checks run in a fixed order: the totem hook for
        // players, then per-type dodges and immunities, then ghast-pigman relocation, which moves
        // the ghast but never cancels the hit.
        ServerLivingEntityEvents.ALLOW_DAMAGE.register((entity, source, amount) -> {
            if (!active) return true;

            if (entity instanceof class_3222 player) {
                // Manejar tótem de la resurrección antes del tótem vanilla
                Boolean totemResult = TotemManager.handleTotemDamage(player, source, amount);
                // A null result means TotemManager left this damage alone and the checks below
                // still apply; any non-null value is final.
                if (totemResult != null) {
                    return totemResult; // Si el tótem manejó el daño, usar su resultado
                }
            }

            if (entity instanceof class_1548 creeper) {
                // Custom names keep their leading color code, so contains is used instead of
                // equals. A dodgeable hit triggers up to 64 random teleport tries and is cancelled
                // whether or not any try succeeds.
                if (entity.method_16914() && 
                    (entity.method_5797().getString().contains("Ender Creeper") ||
                    entity.method_5797().getString().contains("Ender Quantum Creeper")) &&
                    isDodgeableDamage(source)) {
                    dodgeWithTeleport(creeper);
                    return false;
                }
            }

            // For class_1454 only damage whose method_5526 entity is a class_1657 gets through;
            // other sources, including those with no entity, are cancelled.
            if (entity instanceof class_1454) {
                // Solo el jugador puede hacer daño
                if (!(source.method_5526() instanceof class_1657)) {
                    return false;
                }
            }

            // Ghasts especiales esquivan con teletransporte
            if (entity instanceof class_1571 ghast && ghast.method_16914() && 
                    ghast.method_5797().getString().contains("Ghast Definitivo")) {
                    
                // A Ghast Definitivo dodges a hit from a class_1676 source entity 30% of the time
                // (method_43057 below 0.3) and always dodges damage tagged class_8103.field_42250;
                // other damage passes. The teleport result is not checked, so a dodge cancels the
                // hit either way.
                if (source.method_5526() instanceof class_1676) {
                    if (ghast.method_37908().field_9229.method_43057() < 0.3f) {
                        dodgeWithTeleport(ghast);
                        return false;
                    }
                } else if (source.method_48789(class_8103.field_42250)) {
                    dodgeWithTeleport(ghast);
                    return false;
                }
            } else if (entity instanceof class_1571 enderGhast) {
                if (enderGhast.method_16914() &&
                    enderGhast.method_5797().getString().toUpperCase().contains("ENDER GHAST") &&
                    isDodgeableDamage(source)) {
                    dodgeWithTeleport(enderGhast);
                    return false;
                }
            }

            // Emperador Wither: solo el jugador puede dañarlo
            if (entity instanceof class_1639 witherSkeleton) {
                
                // Verificar si es un Wither Skeleton con el tag wither_emperor
                if (witherSkeleton.method_5752().contains("wither_emperor")) {
                    // Tagged emperors accept damage only when the source entity is a class_1657,
                    // so damage with no source entity is also refused.
                    if (!(source.method_5526() instanceof class_1657)) {
                        return false; // Cancelar daño de cualquier otra fuente
                    }
                }
            }
            // Magma Pigman inmune a proyectiles
            if (entity instanceof class_1590 zombifiedPiglin) {
                
                // Verificar si es un Magma Pigman con el tag magma_pig
                if (zombifiedPiglin.method_5752().contains("magma_pig")) {
                    // Only class_1665 source entities are refused; melee and other damage still
                    // reach the magma_pig rider.
                    if (source.method_5526() instanceof class_1665) {
                        return false; // Cancelar daño de proyectil
                    }
                }
            }
            // Montura del Magma Pigman inmune a proyectiles
            if (entity instanceof class_1589 magmaCube) {
                
                // Verificar si es la montura con el tag magma_pig_mount
                if (magmaCube.method_5752().contains("magma_pig_mount")) {
                    // handleClassPigman tags the mount magma_pig_mount, so both halves of a Magma
                    // Pigman refuse class_1665 hits.
                    if (source.method_5526() instanceof class_1665) {
                        return false; // Cancelar daño de proyectil
                    }
                }
            }

            // Independent of the dodge logic above: it runs only when the damage was not cancelled
            // earlier and only relocates the ghast. The name must equal the uncolored "ghast
            // feliz" given to Ghast Pigman mounts in handleClassPigman.
            if (entity instanceof class_1571 ghast) {
                if (ghast.method_5797() != null && ghast.method_5797().getString().equals("ghast feliz")) {
                    teleportGhastPigman(ghast);
                }
            } else if (entity instanceof class_1590 pigman) {
                // Damage to a ghast_pig-tagged rider triggers the same relocation roll on its
                // ghast mount, so hitting either half of the pair can move it.
                class_1297 vehicle = pigman.method_5854();
                if (vehicle instanceof class_1571 mountingGhast) {
                    if (pigman.method_5752().contains("ghast_pig")) {
                        teleportGhastPigman(mountingGhast);
                    }
                }
            }
                                    
            return true;
        });

        // Fires for each entity loaded into a server world, including entities this handler
        // spawns, so every replacement made here runs through this chain again. A step that
        // removes or replaces the entity returns early; otherwise later steps keep layering
        // changes onto the same entity.
        ServerEntityEvents.ENTITY_LOAD.register((entity, level) -> {
            if (!active) return;
            
            // Eliminar del suelo el objeto de bloqueo de slots
            if (entity instanceof class_1542) {
                // Item entities holding the lock item are removed as soon as they load, so a lock
                // item tossed or spilled does not stay on the ground.
                class_1542 itemEntity = (class_1542) entity;
                if (itemEntity.method_6983().method_31574(class_1802.field_8615)) {
                    itemEntity.method_31472();
                    return;
                }
            }
            
            // Conversión de mobs
            if (level instanceof class_3218 && entity instanceof class_1309) {
                class_1309 livingEntity = (class_1309) entity;

                class_3218 serverLevel = level;
                
                // The giant and emperor hooks go first; a true result means they took the entity
                // over and nothing below touches it.
                if (GiantZombieHandler.trySpawnGiant(livingEntity, serverLevel)) {
                    return;
                }

                if (WitherEmperorHandler.trySpawnEmperor(livingEntity, serverLevel)) {
                    return;
                }
                
                // Endermen get two independent rolls: a 20% chance, in any dimension, of a
                // priority-1 goal targeting players, added through the MobAccessor mixin, and in
                // the End a conversion roll on method_43048(100).
                if (livingEntity instanceof class_1560) {
                    class_1560 enderman = (class_1560) livingEntity;
                    if (!enderman.method_31481() && level.field_9229.method_43057() < 0.2f) {
                        // Accedemos al selector de objetivos mediante el mixin
                        MobAccessor accessor = (MobAccessor) enderman;

                        accessor.getTargetSelector().method_6277(1, 
                        new class_1400<class_1657>(enderman, class_1657.class, true));
                    }
                
                    // End conversion: 0 to 10 (11 of 100) gives an Ender Creeper; 11 to 14 gives
                    // an Ender Ghast 3 blocks up unless a live class_1510 is in the level; 15 to
                    // 99 marks the enderman so later loads skip it. A roll of 11 to 14 with a
                    // dragon alive leaves the enderman unmarked, so it rolls again on its next
                    // load.
                    if (level.method_27983() == class_1937.field_25181) {
                        if (enderman.method_31481()) {
                            return;
                        }

                        int chance = level.field_9229.method_43048(100);
                        if (processedEnderman.contains(enderman.method_5667())) {
                            return;
                        }
                        if (chance <= 10) {
                            // The new creeper fires ENTITY_LOAD itself and goes through the
                            // creeper branch below, which can rename it Quantum Creeper and, since
                            // this is the End, adds invisibility and the teleport goal.
                            class_1548 newCreeper = new class_1548(class_1299.field_6046, level);
                            newCreeper.method_5665(class_2561.method_43470("\u00a76Ender Creeper"));
                            newCreeper.method_5814(enderman.method_23317(), enderman.method_23318(), enderman.method_23321());

                            level.method_8649(newCreeper);
                            enderman.method_31472();
                            return;
                        } else if (chance < 15) {
                            boolean dragonAlive = false;
                            // Iterates every entity of the level looking for a living class_1510,
                            // once for each enderman load that rolls 11 to 14.
                            for (class_1297 e : serverLevel.method_27909()) {
                                if (e instanceof class_1510 dragon && dragon.method_5805()) {
                                    dragonAlive = true;
                                    break;
                                }
                            }

                            if (!dragonAlive) {
                                spawnEnderGhast(serverLevel, enderman.method_23317(), enderman.method_23318() + 3, enderman.method_23321());
                                enderman.method_31472();
                                return;
                            }
                        } else {
                            processedEnderman.add(enderman.method_5667());
                        }
                    }
                }
                // In the Nether every enderman is replaced by an Ender Creeper with no roll and no
                // processed set; the replacement then goes through the creeper branch on its own
                // load.
                if (livingEntity instanceof class_1560 enderman && 
                    level.method_27983() == class_1937.field_25180) {
                    class_1548 newCreeper = new class_1548(class_1299.field_6046, level);
                    newCreeper.method_5814(enderman.method_23317(), enderman.method_23318(), enderman.method_23321());

                    newCreeper.method_5665(class_2561.method_43470("\u00a76Ender Creeper"));

                    level.method_8649(newCreeper);
                    enderman.method_31472();
                    return;
                }

                // Every creeper load writes the creeper's NBT out, sets powered to true and reads
                // it back. This happens before the processedCreeper check, so it repeats on every
                // load while the naming roll happens once.
                if (livingEntity instanceof class_1548 creeper) {
                    // Potenciar a Quantum Creeper Powered
                    class_2487 nbt = new class_2487();
                    creeper.method_5652(nbt);
                    nbt.method_10556("powered", true);
                    creeper.method_5749(nbt);

                    if (processedCreeper.contains(creeper.method_5667())) {
                        return;
                    }

                    // 20 of 100 rolls make an invisible Ender Creeper with the random-teleport
                    // goal; the other 80 only rename it Quantum Creeper. Both record the UUID, so
                    // the roll is not repeated while the set holds it.
                    if (level.field_9229.method_43048(100) < 20) {

                        // Cambiar nombre
                        creeper.method_5665(class_2561.method_43470("\u00a76Ender Creeper"));

                        // Efecto Invisibilidad
                        creeper.method_6092(new class_1293(
                            class_1294.field_5905,
                            Integer.MAX_VALUE, // duración infinita
                            0,                 // nivel I
                            false, false));    // sin partículas ni icono

                        applyEndermanBehavior(creeper);
                        processedCreeper.add(creeper.method_5667());
                    } else {
                        creeper.method_5665(class_2561.method_43470("\u00a76Quantum Creeper"));
                        processedCreeper.add(creeper.method_5667());
                    }

                    // En End, Nether o Beginning: invisibilidad
                    if (level.method_27983() == class_1937.field_25181 ||
                        level.method_27983() == class_1937.field_25180 ||
                        level.method_27983() == ModDimensions.THE_BEGINNING_LEVEL_KEY) {

                        // Only reached on a creeper's first load, since processed creepers
                        // returned above; creepers in the End, Nether or Beginning get
                        // invisibility and the teleport goal whatever the roll gave.
                        creeper.method_6092(new class_1293(
                            class_1294.field_5905,
                            Integer.MAX_VALUE,
                            0,
                            false, false));

                        // In the Beginning this overwrites the name from the roll, so every
                        // Beginning creeper ends up named Ender Quantum Creeper.
                        if (level.method_27983() == ModDimensions.THE_BEGINNING_LEVEL_KEY) {
                            creeper.method_5665(class_2561.method_43470("\u00a76Ender Quantum Creeper"));
                        }

                        applyEndermanBehavior(creeper);
                    }
                }
                
                // Intercambio de Wither Skeleton en The Beginning
                if (livingEntity instanceof class_1639 witherSkeleton && 
                    level.method_27983() == ModDimensions.THE_BEGINNING_LEVEL_KEY &&
                    MobProcessingTracker.tryClaim(witherSkeleton, "beginning_wither_d50_59")) {
                    
                    // Beginning wither skeletons are upgraded once, guarded by the
                    // MobProcessingTracker key. The sword gets class_1893.field_9118 at level 25
                    // when the registry holds it; ifPresent skips it otherwise.
                    class_1799 sword = new class_1799(class_1802.field_22022); // Espada de Netherite
                    
                    class_9304.class_9305 enchantments = new class_9304.class_9305(class_9304.field_49385);
                    class_2378<class_1887> registry = level.method_30349().method_30530(class_7924.field_41265);
                    
                    // Encantamiento nivel 25
                    registry.method_46746(class_1893.field_9118).ifPresent(holder -> {
                        enchantments.method_57547(holder, 25);
                    });
                    
                    // Aplicar encantamientos
                    sword.method_57379(class_9334.field_49633, enchantments.method_57549());
                    // Triples the attribute's base value, not its modified total, then heals to
                    // the new maximum: a base of 20 becomes 60.
                    class_1324 maxHealthAttribute = witherSkeleton.method_5996(class_5134.field_23716);
                    if (maxHealthAttribute != null) {
                        double currentMaxHealth = maxHealthAttribute.method_6201();
                        maxHealthAttribute.method_6192(currentMaxHealth * 3); // Triplicar la vida máxima
                        witherSkeleton.method_6033(witherSkeleton.method_6063()); // Establecer la vida actual al nuevo máximo
                    }
                    witherSkeleton.method_5673(class_1304.field_6173, sword);
                    // Armadura Netherite rosa
                    witherSkeleton.method_5673(class_1304.field_6174, new class_1799(ModArmorMaterials.NETHERITE_PINK_CHESTPLATE));
                    witherSkeleton.method_5673(class_1304.field_6166, new class_1799(ModArmorMaterials.NETHERITE_PINK_BOOTS));
                    
                    witherSkeleton.method_5665(class_2561.method_43470("\u00a76Wither Skeleton Ros\u00e1ceo"));
                }
                
                // Intercambio de Ghast en The Beginning
                if (livingEntity instanceof class_1571 ghast && !ghast.method_16914() &&
                    level.method_27983() == ModDimensions.THE_BEGINNING_LEVEL_KEY) {
                    // Only unnamed ghasts are swapped, so the replacement, which spawnEnderGhast
                    // names Ghast Definitivo in the Beginning, skips this branch when its own
                    // ENTITY_LOAD fires.
                    spawnEnderGhast(serverLevel, ghast.method_23317(), ghast.method_23318() + 3, ghast.method_23321());  
                    ghast.method_31472();
                }

                // Intercambio de Vex en The Beginning
                if (livingEntity instanceof class_1634 vex && !vex.method_16914() &&
                    level.method_27983() == ModDimensions.THE_BEGINNING_LEVEL_KEY) {
                    // Unnamed vexes in the Beginning get an item carrying class_1893.field_9121 at
                    // level 20 and a honey block display riding them; the rename keeps the branch
                    // from matching on the next load.
                    class_1799 crystal = new class_1799(class_1802.field_8301);

                    class_9304.class_9305 enchantments = new class_9304.class_9305(class_9304.field_49385);
                    
                    // Obtener registry
                    class_2378<class_1887> registry = level.method_30349().method_30530(class_7924.field_41265);

                    // Encantamiento nivel 20
                    registry.method_46746(class_1893.field_9121).ifPresent(holder -> {
                        enchantments.method_57547(holder, 20);
                    });

                    // Aplicar encantamiento al cristal
                    crystal.method_57379(class_9334.field_49633, enchantments.method_57549());

                    // Equipar en la mano principal
                    vex.method_5673(class_1304.field_6173, crystal);

                    // Renombrar el Vex
                    vex.method_5665(class_2561.method_43470("\u00a76Vex Definitivo"));

                    // Crear el display de honey block
                    class_8113.class_8122 honeyBlockDisplay = new class_8113.class_8122(
                        class_1299.field_42456,
                        level
                    );
                    
                    // Configurar el honey block como "cabeza"
                    honeyBlockDisplay.method_48897(new class_1799(class_1802.field_21086)); // Honey block
                    honeyBlockDisplay.method_48896(class_811.field_4316); // HEAD transform
                    
                    // Crear transformación para que se vea encima del Vex
                    class_4590 transform = new class_4590(
                        new Vector3f(0.0f, -0.15f, 0.0f), // Ajustado para pegar más
                        new Quaternionf(),
                        new Vector3f(0.55f, 0.55f, 0.55f),
                        new Quaternionf()
                    );
                    // Moves the block 0.15 down and scales it to 0.55 on each axis; the two
                    // identity quaternions leave it unrotated.
                    honeyBlockDisplay.method_48849(transform);
                    
                    // Configurar modo de orientación del display
                    honeyBlockDisplay.method_48847(class_8113.class_8114.field_42407);
                    // Posicionar el display encima del Vex
                    honeyBlockDisplay.method_5814(vex.method_23317(), vex.method_23318(), vex.method_23321());

                    // Marcar como un display de honey block de vex para uso en el tick handler
                    honeyBlockDisplay.method_5780("permadeath_vex_honey_head");

                    // The display is spawned before it mounts the vex. The tag lets the
                    // END_WORLD_TICK sweep find heads whose vehicle is gone, while AFTER_DEATH
                    // removes heads by passenger type.
                    level.method_8649(honeyBlockDisplay);
                    // Montar el display sobre el Vex
                    honeyBlockDisplay.method_5873(vex, true);
                    
                }
                
                // Manejar reemplazo de mobs
                if (handleMobReplacement(livingEntity, serverLevel)) {
                    return; // Mob fue reemplazado, no procesar más
                }

                // Convertir esqueletos normales en clases
                convertNormalSkeletons(livingEntity, serverLevel);

                // Pigmen especiales
                handleClassPigman(livingEntity, serverLevel);

                // Aplicar efectos y equipamiento según el tipo de mob
                insertEffect(livingEntity, serverLevel);
                
                // Transformaciones de mobs gigantes
                Day25GiantMobsHandler.transformGiantMobs(livingEntity, serverLevel);

                // Every class_1569 gets field_5918 with duration -1, the infinite-duration marker,
                // at amplifier 0; this repeats on each load.
                if (entity instanceof class_1569) {
                    livingEntity.method_6092(new class_1293(class_1294.field_5918, -1, 0, false, true, false));
                }

                // Phantoms
                if (livingEntity instanceof class_1593 && MobProcessingTracker.tryClaim((class_1593) livingEntity, "phantom_d50_59")) {
                    // Phantoms are claimed once: set to size 9 and given double their base max
                    // health. Then either, 1 time in 100 (a roll of exactly 1), four Ender Ghasts
                    // 3 blocks up replace the phantom, or it gets a classed skeleton rider.
                    class_1593 phantom = (class_1593) livingEntity;
                
                    phantom.method_7091(9); // Set size 9
                    class_1324 maxHealthAttribute = phantom.method_5996(class_5134.field_23716);
                    if (maxHealthAttribute != null) {
                        double currentMaxHealth = maxHealthAttribute.method_6201();
                        maxHealthAttribute.method_6192(currentMaxHealth * 2); // Duplicar la vida máxima
                        phantom.method_6033(phantom.method_6063()); // Establecer la vida actual al nuevo máximo
                    }
                    if (level.field_9229.method_43048(100) == 1) {
                        spawnEnderGhast(serverLevel, phantom.method_23317(), phantom.method_23318() + 3, phantom.method_23321());
                        spawnEnderGhast(serverLevel, phantom.method_23317(), phantom.method_23318() + 3, phantom.method_23321());
                        spawnEnderGhast(serverLevel, phantom.method_23317(), phantom.method_23318() + 3, phantom.method_23321());
                        spawnEnderGhast(serverLevel, phantom.method_23317(), phantom.method_23318() + 3, phantom.method_23321());
                        phantom.method_31472();
                        return;
                    }
                    addSkeletonRiders(phantom, level);

                }

                // Conversión de mobs neutrales a hostiles
                class_1299<?> type = livingEntity.method_5864();
                // Special neutrals always go to convertToHostile here, and other living entities
                // go when HostileMobConverter does not already count them hostile; both sweeps
                // skip special neutrals instead.
                if (isSpecialNeutral(type)
                    || !HostileMobConverter.isAlreadyHostile(livingEntity)) {
                    HostileMobConverter.convertToHostile(livingEntity);
                } 
            }

    
        });
        // Eliminar cabezas de honey block cuyo Vex ya no existe
        ServerTickEvents.END_WORLD_TICK.register(world -> {
            // Runs every 20 ticks of world time in every world, whether or not the phase is
            // active, so orphaned heads are still cleaned up after it ends.
            if (world.method_8510() % 20 != 0) return;

            List<? extends class_8113.class_8122> vexHoneyHeads = world.method_18198(
                class_5575.method_31795(class_8113.class_8122.class),
                (display) -> display.method_5752().contains("permadeath_vex_honey_head")
            );

            for (class_8113.class_8122 honeyDisplay : vexHoneyHeads) {
                class_1297 vehicle = honeyDisplay.method_5854();
                // A head whose vehicle is null, removed or not alive is discarded; this also
                // catches vexes that left the world without dying, which the AFTER_DEATH cleanup
                // does not see.
                if (vehicle == null || vehicle.method_31481() || !vehicle.method_5805()) {
                    honeyDisplay.method_31472();
                }
            }
            
        });

        // Fabric treats a non-null return as the reason to refuse sleep and null as no objection.
        // On a server level this always returns field_7531 after the particle, the sound and the
        // counter roll, so no player can sleep while the phase is active.
        EntitySleepEvents.ALLOW_SLEEPING.register((player, sleepingPos) -> {
            if (!active) return null;
                class_1937 level = player.method_37908();
                if (level instanceof class_3218 serverLevel) {
                    // Partículas sobre la cama
                    serverLevel.method_65096(
                        class_2398.field_11221,
                        sleepingPos.method_10263() + 0.5,
                        sleepingPos.method_10264() + 1,
                        sleepingPos.method_10260() + 0.5,
                        1, // cantidad de partículas
                        0.0, 0.0, 0.0, // offset
                        0.0 // velocidad
                    );
                    
                    // Efecto de sonido
                    serverLevel.method_60511(
                        null, // source
                        sleepingPos.method_10263(),
                        sleepingPos.method_10264(), 
                        sleepingPos.method_10260(),
                        class_3417.field_15152,
                        class_3419.field_15245,
                        1.0f, // volume
                        1.0f  // pitch
                    );

                    // ~10% de chance de resetear el contador de phantoms
                    if (serverLevel.field_9229.method_43048(100) <= 10) {
                        ((SleepCounter.PlayerAccessor) player).setSleepCounter(0);

                        // The roll passes for 0 to 10, 11 of 100. The counter is reset through the
                        // SleepCounter.PlayerAccessor mixin interface, and the player gets the
                        // message in chat, not the action bar.
                        player.method_7353(
                            class_2561.method_43470("[PERMADEATH] Contador de phantoms reiniciado")
                                .method_27692(class_124.field_1061),
                            false
                        );
                    }

                    // Devolver el motivo de fallo de sueño
                    return class_1657.class_1658.field_7531;
                }
                return null;
        });

        // The drop-pruning step at the end deletes new item entities around the corpse, so drops
        // added earlier in this listener survive only where their mob takes an early return there
        // or is not in its type list.
        ServerLivingEntityEvents.AFTER_DEATH.register((entity, damageSource) -> {
            if (!active) return;

            long day = DateManager.getCurrentRealDay();

            // Drops de armadura de mobs gigantes
            if (day >= 25) {
                Day25GiantMobsHandler.handleGiantMobArmorDrops(entity, damageSource);
            }
            handleEmperatrizDrop(entity, damageSource);

            class_1937 deathLevel = entity.method_37908();
            if (deathLevel instanceof class_3218 serverLevel) {
                GiantZombieHandler.handleDrops(entity, serverLevel);
            }
            WitherEmperorHandler.handleEmperorDrops(entity, (class_3218) entity.method_37908());

            // Gatos galácticos que invocan enemigos al morir
            if (entity instanceof class_1451 cat && cat.method_5752().contains("galactic_cat")) {
                // A galactic_cat-tagged cat's death calls spawnRandomMobFromGalacticCat at its
                // position: a small explosion and one of 42 rolled outcomes.
                class_1937 catLevel = entity.method_37908();
                if (catLevel instanceof class_3218 serverLevel) {
                    spawnRandomMobFromGalacticCat(serverLevel, cat.method_23317(), cat.method_23318(), cat.method_23321());
                }
            }

            // Dragones galácticos: limpiar boss bar al morir
            if (entity instanceof class_1510 dragon && dragon.method_5752().contains("galactic_dragon")) {
                // Removing the bar at death and calling method_14094 detaches it from all viewers
                // at once, without waiting for the next handleGalacticDragonAI pass.
                class_3213 be = galacticDragonBossBars.remove(dragon.method_5667());
                if (be != null) {
                    be.method_14094();
                }
            }

            // Vex Definitivo: eliminar la cabeza de honey block
            if (entity instanceof class_1634 vex && vex.method_5797() != null &&
                vex.method_5797().getString().contains("Vex Definitivo")) {
                
                // Buscar y remover la cabeza de honey block asociada
                for (class_1297 passenger : vex.method_5685()) {
                    // Each class_8122 passenger of a dying Vex Definitivo is discarded; this is
                    // the honey head mounted in ENTITY_LOAD.
                    if (passenger instanceof class_8113.class_8122) {
                        passenger.method_31472();
                    }
                }
            }

            // Cancelar drops de estos mobs
            if (entity instanceof class_1439 || entity instanceof class_5136 || 
                entity instanceof class_1590 || entity instanceof class_1577 || 
                entity instanceof class_1560 || entity instanceof class_1640 ||
                entity instanceof class_1639 || entity instanceof class_1564 ||
                entity instanceof class_1593 || entity instanceof class_1551 ||
                entity instanceof class_1545 || entity instanceof class_1613 ||
                entity instanceof class_4836 || entity instanceof class_1621 ||
                entity instanceof class_1589 || entity instanceof class_1571) {
                
                // Of the listed types, class_1590 with the special tag checked first and
                // wither_emperor class_1639 always keep their drops. Other class_1590 keep them
                // when method_43048(100) is below 33, 33 of 100. Every other listed mob loses
                // them.
                class_1937 mobLevel = entity.method_37908();
                if (mobLevel instanceof class_3218) {
                    class_3218 serverLevel = (class_3218) mobLevel;
                    
                    if (entity instanceof class_1590 && entity.method_5752().contains("CarlosPigman")) {
                        // Conserva siempre sus drops
                        return;
                    }
                    if (entity instanceof class_1639 && entity.method_5752().contains("wither_emperor"))  {
                        // Conserva siempre sus drops
                        return;
                    }
                    if (entity instanceof class_1590 && !entity.method_5752().contains("CarlosPigman")) {
                        // 33% de conservar los drops
                        if (serverLevel.field_9229.method_43048(100) < 33) {
                            return;
                        }
                    }
                    
                    // Buscar items del mob y eliminarlos
                    serverLevel.method_18467(class_1542.class, entity.method_5829().method_1014(2.0)).forEach(itemEntity -> {
                        // Items from this death are freshly created with age field_6012 at 0; the
                        // search covers the hitbox grown by 2 blocks on every side.
                        if (itemEntity.field_6012 > 0) return; // ya estaba en el suelo: no es del mob
                        class_1792 item = itemEntity.method_6983().method_7909();
                        // The four NETHERITE pieces from ModArmorMaterials are kept, so they
                        // survive even when dropped by listed types.
                        if (item == ModArmorMaterials.NETHERITE_HELMET || item == ModArmorMaterials.NETHERITE_CHESTPLATE
                                || item == ModArmorMaterials.NETHERITE_LEGGINGS || item == ModArmorMaterials.NETHERITE_BOOTS) return;
                        itemEntity.method_31472();
                    });
                }
            }

        });                               

        // Breaking a block while the main hand holds anything but the five items checked below,
        // empty hand included, costs the player 1 damage.
        PlayerBlockBreakEvents.AFTER.register((level, player, pos, state, blockEntity) -> {
            if (!active) return;
            
            if (player instanceof class_3222) {
                class_3222 serverPlayer = (class_3222) player;
                class_1799 tool = serverPlayer.method_6047();
                
                // Solo para herramientas NO-Netherite
                boolean isNetheriteTool = tool.method_31574(class_1802.field_22024) ||
                                         tool.method_31574(class_1802.field_22025) ||
                                         tool.method_31574(class_1802.field_22023) ||
                                         tool.method_31574(class_1802.field_22026) ||
                                         tool.method_31574(class_1802.field_22022);
                
                if (!isNetheriteTool) {
                    // Resetear cooldown de daño y aplicar daño
                    serverPlayer.field_6008 = 0;
                    // field_6008 is zeroed just before, so a recent hit's cooldown counter cannot
                    // absorb this damage and each qualifying break costs 1.
                    serverPlayer.method_64419(
                        serverPlayer.method_48923().method_48830(),
                        1.0f
                    );
                }
            }
        });

    }
    /**
     * Sends the header to every player through the player manager; the PvP gamerule is also set
     * here, so it takes effect when the phase starts.
     */
    private void broadcastPhaseStartMessage(class_3218 world) {
        MinecraftServer server = world.method_8503();
        if (server != null) {
            class_2561 message = class_2561.method_43470("\u00a7e=== Fase 6: D\u00edas 50-59 ===\n");
            server.method_3760().method_43514(message, false);
        }

        PvpChanges.applyPvpGamerule(world);
    }

    /**
     * Two independent checks, both run on every tick; the second if is not an else of the first.
     * In the End or Beginning, standing on field_9987 gives field_5902 at amplifier 9 for 200
     * ticks, spaced by BEDROCK_COOLDOWN. In any of the four dimensions, standing on field_10114 or
     * field_22090 gives field_5909 at amplifier 1 for 20 ticks, renewed each tick while the player
     * stays.
     */
    private void checkBedrockEffect(class_3222 player) {
        if ((player.method_37908().method_27983().equals(class_1937.field_25181) || player.method_37908().method_27983().equals(ModDimensions.THE_BEGINNING_LEVEL_KEY)) &&
            player.method_37908().method_8320(player.method_23312()).method_27852(class_2246.field_9987)) {
            
            UUID playerId = player.method_5667();
            // The server tick count is shared by all worlds, so the cooldown keeps counting when
            // the player changes dimension.
            int currentTick = player.method_5682().method_3780();
            
            Integer lastApplication = bedrockCooldowns.get(playerId);
            // Applies on first contact or after a gap of at least 200 ticks: a last application at
            // 1000 allows the next at 1200, not 1199.
            if (lastApplication == null || (currentTick - lastApplication) >= BEDROCK_COOLDOWN) {
                player.method_6092(new class_1293(class_1294.field_5902, 200, 9, false, true)); // 10 segundos
                
                // Efecto de partículas
                ((class_3218) player.method_37908()).method_65096(
                    class_2398.field_11214,
                    player.method_23317(),
                    player.method_23318() + 0.1,
                    player.method_23321(),
                    20, // cantidad
                    0.5, 0.1, 0.5, // offset
                    0.1 // velocidad
                );
                
                bedrockCooldowns.put(playerId, currentTick);
            }
        } if ((player.method_37908().method_27983().equals(class_1937.field_25179) || player.method_37908().method_27983().equals(class_1937.field_25180) || player.method_37908().method_27983().equals(class_1937.field_25181) || player.method_37908().method_27983().equals(ModDimensions.THE_BEGINNING_LEVEL_KEY)) && 
                (player.method_37908().method_8320(player.method_23312()).method_27852(class_2246.field_10114) || 
                 player.method_37908().method_8320(player.method_23312()).method_27852(class_2246.field_22090))) {
            player.method_6092(new class_1293(class_1294.field_5909, 20, 1, false, true));
        }
    }

    /**
     * Per-player Nether rain: after the height and 1-in-25 gates it picks a point on the square
     * around the player at the fixed spawn height and spawns a random hostile there, only if that
     * block is air.
     */
    private void checkNetherMobRain(class_3222 player) {
        // Compared by reference to the vanilla Nether key; players in any other dimension leave at
        // once.
        if (player.method_37908().method_27983() != class_1937.field_25180) return;
        if (!(player.method_37908() instanceof class_3218)) return;

        class_3218 netherLevel = (class_3218) player.method_37908();
        if (player.method_23318() < NETHER_RAIN_SPAWN_Y - 30) {
            return;
        }

        class_5819 random = netherLevel.method_8409();
        if (random.method_43048(NETHER_RAIN_CHANCE) != 0) {
            return;
        }

    double spawnX = player.method_23317() + (random.method_43058() * 2 - 1) * NETHER_RAIN_RADIUS;
        double spawnZ = player.method_23321() + (random.method_43058() * 2 - 1) * NETHER_RAIN_RADIUS;
        double spawnY = NETHER_RAIN_SPAWN_Y;

    class_2338 spawnPos = class_2338.method_49637(spawnX, spawnY, spawnZ);
        if (!netherLevel.method_8320(spawnPos).method_26215()) {
            return;
        }

        class_1309 mob = createRandomRainMob(netherLevel, random);
        if (mob == null) {
            return;
        }

        mob.method_5814(spawnX, spawnY, spawnZ);
        // convertToHostile runs before method_8649, so the mob is already converted when its own
        // ENTITY_LOAD pass starts.
        HostileMobConverter.convertToHostile(mob);
        netherLevel.method_8649(mob);

        netherLevel.method_65096(
            class_2398.field_11240,
            spawnX,
            spawnY,
            spawnZ,
            3,
            0.3,
            0.1,
            0.3,
            0.01
        );
    }

    /**
     * method_43048(12) gives 0 to 11; 0 to 10 have their own cases and 11 falls to the default, so
     * each of the twelve types has a 1 in 12 chance.
     */
    private class_1309 createRandomRainMob(class_3218 world, class_5819 random) {
        int roll = random.method_43048(12);

        return switch (roll) {
            case 0 -> new class_1642(class_1299.field_6051, world);
            case 1 -> new class_1613(class_1299.field_6137, world);
            case 2 -> new class_1548(class_1299.field_6046, world);
            case 3 -> new class_1560(class_1299.field_6091, world);
            case 4 -> new class_1545(class_1299.field_6099, world);
            case 5 -> new class_1639(class_1299.field_6076, world);
            case 6 -> new class_1576(class_1299.field_6071, world);
            case 7 -> new class_1627(class_1299.field_6098, world);
            case 8 -> new class_1589(class_1299.field_6102, world);
            case 9 -> new class_1571(class_1299.field_6107, world);
            case 10 -> new class_4836(class_1299.field_22281, world);
            default -> new class_1590(class_1299.field_6050, world);
        };
    }
    /**
     * Runs every tick, so invisibility from any source is stripped as soon as the player is in the
     * Beginning.
     */
    private void removeBeginningInvisibility(class_3222 player) {
        // Si está en The Beginning y tiene Invisibilidad, quitarla
        if (player.method_37908().method_27983().equals(ModDimensions.THE_BEGINNING_LEVEL_KEY)) {
            if (player.method_6059(class_1294.field_5905)) { // Invisibility effect
                player.method_6016(class_1294.field_5905); // Remove Invisibility effect
            }
            
        }
    }
    /**
     * Scans each player's 20-block box for live class_1456; putIfAbsent starts a 40-tick timer
     * only for bears without one, so a bear seen by several players or on later scans keeps its
     * running count.
     */
    private void detectPolarBears(class_3218 world) {
        for (class_3222 player : world.method_18456()) {
            // Detectar osos polares cerca del jugador (radio de 20 bloques)
            List<class_1456> nearbyBear = world.method_8390(
                class_1456.class,
                player.method_5829().method_1014(20),
                bear -> bear.method_5805() && !bear.method_31481()
            );
            
            for (class_1456 polarBear : nearbyBear) {
                UUID bearId = polarBear.method_5667();

                // Iniciar timer si el oso está a menos de 20 bloques del jugador
                boolean isNearby = player.method_5739(polarBear) < 20;
                
                // The box from method_1014(20) reaches 20 blocks along each axis, so its corners
                // are farther than 20; this distance test trims it to a sphere.
                if (isNearby) {
                    // NO resetear el timer si ya existe
                    Integer previous = polarBearTimers.putIfAbsent(bearId, 40); 
                    
                    if (previous == null) {
                        LOGGER.info("[Osos] Timer iniciado para oso {}", bearId);
                    }
                }
            }
        }
    }
    /**
     * Called every tick. detectPolarBears runs earlier in the same onTick, so a bear first seen on
     * some tick is already counted down once on that tick and explodes 40 ticks later. A timer
     * whose bear is not loaded in this world is left alone; one whose UUID now maps to a dead bear
     * or another type is dropped.
     */
    private void processPolarBearTimers(class_3218 world) {
        if (polarBearTimers.isEmpty()) return;
        
        // Usar el iterador para poder eliminar entradas durante el recorrido
        Iterator<Map.Entry<UUID, Integer>> iterator = polarBearTimers.entrySet().iterator();
        
        while (iterator.hasNext()) {
            Map.Entry<UUID, Integer> entry = iterator.next();
            UUID bearId = entry.getKey();
            int timeLeft = entry.getValue();
            
            class_1297 entity = world.method_14190(bearId);
            
            // Entidad no cargada en este mundo: conservar el timer
            if (entity == null) {
                continue;
            }
            
            if (!(entity instanceof class_1456) || !entity.method_5805()) {
                // La entidad existe pero no es un oso o está muerta
                iterator.remove();
                continue;
            }
            
            class_1456 polarBear = (class_1456) entity;
            
            if (timeLeft <= 0) {
                LOGGER.info("[Osos] \u00a1EXPLOTANDO oso {} en {}, {}, {}!", 
                    bearId, polarBear.method_23317(), polarBear.method_23318(), polarBear.method_23321());
                
                world.method_8437(
                    polarBear,
                    polarBear.method_23317(),
                    polarBear.method_23318(),
                    polarBear.method_23321(),
                    10.0f, // ENORME explosión
                    class_1937.class_7867.field_40891
                );
                
                // Eliminar el oso
                polarBear.method_31472();
                iterator.remove();
            } else {
                entry.setValue(timeLeft - 1);
            }
        }
    }
    /**
     * Each cat within 200 blocks of a player that has no SupernovaCat tag and is not yet in the
     * shared set becomes a Gato Galáctico: named, name shown, tagged galactic_cat. Recording it in
     * warnedSupernovaCats keeps this method and handleSupernovaCats from handling it again.
     */
    private void handleGalacticCats(class_3218 world) {
        // Detectar gatos cercanos
        for (class_3222 player : world.method_18456()) {
            List<class_1451> nearbyCats = world.method_8390(
                class_1451.class,
                player.method_5829().method_1014(200.0), // 200 bloques
                (candidate) -> candidate.method_5805() && !candidate.method_31481()
            );
            
            for (class_1451 cat : nearbyCats) {
                if (cat.method_5752().contains("SupernovaCat")) continue;
                UUID catId = cat.method_5667();
                boolean isNearby = player.method_5739(cat) < 200.0f;
                
                // The 200-block box is a cube; the method_5739 distance test keeps only cats
                // inside a 200-block sphere.
                if (isNearby && !warnedSupernovaCats.contains(catId)) {
                    cat.method_5665(
                        class_2561.method_43470("Gato Gal\u00e1ctico")
                            .method_27692(class_124.field_1065)
                    );
                    cat.method_5880(true);
                    cat.method_5780("galactic_cat");

                    warnedSupernovaCats.add(catId);
                }
            }
        }
    }
    /**
     * Each tick, for every tracked dragon loaded in this world, it drops dead or mismatched
     * entries along with their bars. Otherwise it sets the bar's progress to health over max
     * clamped to 0..1 (100 of 200 gives 0.5), shows the bar within 150 blocks and hides it beyond,
     * and sets the dragon's phase while a player is near.
     */
    private void handleGalacticDragonAI(class_3218 world) {
        if (galacticDragonIds.isEmpty()) return;

        Iterator<UUID> it = galacticDragonIds.iterator();
        while (it.hasNext()) {
            UUID dragonId = it.next();
            class_1297 e = world.method_14190(dragonId);
            if (e == null) continue; // No está en este mundo
            if (!(e instanceof class_1510 dragon) || !dragon.method_5805()) {
                it.remove();
                // limpiar bossbar si quedó huérfana
                class_3213 be = galacticDragonBossBars.remove(dragonId);
                if (be != null) be.method_14094();
                continue;
            }

            // Crear/leer boss bar
            class_3213 bossEvent = galacticDragonBossBars.computeIfAbsent(dragonId, id -> new class_3213(
                        class_2561.method_43470("Gato Gal\u00e1ctico Ascendido").method_27692(class_124.field_1064),
                        class_1259.class_1260.field_5783,
                        class_1259.class_1261.field_5795
                ));

            // Actualizar progreso de vida
            bossEvent.method_5408(class_3532.method_15363(dragon.method_6032() / dragon.method_6063(), 0f, 1f));

            // Mostrar bossbar solo a jugadores cercanos
            for (class_3222 p : world.method_18456()) {
                // Every player in this world is added or removed on each tick, so one who walks
                // past 150 blocks loses the bar on the next tick; players in other worlds are not
                // touched here.
                if (p.method_5739(dragon) <= 150f) {
                    bossEvent.method_14088(p);
                } else {
                    bossEvent.method_14089(p);
                }
            }

            // Si hay un jugador cerca, cambiar la fase del dragón
            class_1657 target = world.method_18460(dragon, 150.0);
            // method_18460 returns the nearest player within 150 blocks, so the phase is set again
            // on every tick a player is that close.
            if (target != null) {
                dragon.method_6831().method_6863(class_1527.field_7076);
            }
        }
    }

    /**
     * Explodes with power 2 and no source entity at the position, then rolls method_43048(42), 0
     * to 41. Cases 0 to 34 each pick one outcome, 1 in 42 each, and 35 to 41 fall to the default,
     * so class_1576 comes out 8 times in 42, counting case 9. The chosen mob is positioned,
     * spawned and announced to every online player by its name.
     */
    private void spawnRandomMobFromGalacticCat(class_3218 world, double x, double y, double z) {
        class_5819 rng = world.method_8409();
        world.method_8437(null, x, y, z, 2.0f, class_1937.class_7867.field_40888);

        // Seleccionar un tipo de spawn al azar
        int roll = rng.method_43048(42);
        class_1309 spawned = switch (roll) {      
            // A class_1613 rider is spawned first and mounted on the cave spider, which the shared
            // code below spawns afterwards.
            case 0 -> { 
                class_1549 caveSpider = new class_1549(class_1299.field_6084, world);
                class_1547 skeleton = new class_1613(class_1299.field_6137, world);
                skeleton.method_5814(x, y, z);
                world.method_8649(skeleton);
                skeleton.method_5873(caveSpider, true);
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
            case 21 -> new class_4836(class_1299.field_22281, world);
            case 22 -> new class_1577(class_1299.field_6118, world);
            case 23 -> new class_1550(class_1299.field_6086, world);
            case 24 -> new class_1640(class_1299.field_6145, world);
            case 25 -> new class_9254(class_1299.field_49148, world);
            // Ultra Ravager con custom stats
            case 26 -> {
                // This Ultra Ravager is built inline with 500 max health, a name and two infinite
                // effects, while case 27 uses Ravagercreator.setupUltraRavagerStack.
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
                // The tag makes handleGalacticCats skip this cat. handleSupernovaCats runs here
                // before the cat is spawned, so the per-tick call in onTick is the one that finds
                // it, announces it and starts its 400-tick timer.
                class_1451 supernovaCat = new class_1451(class_1299.field_16281, world);
                supernovaCat.method_5780("SupernovaCat");
                handleSupernovaCats(world);
                yield supernovaCat;
            }
            // Wither (boss-like)
            case 30 -> new class_1528(class_1299.field_6119, world);

            // Ender Dragon
            case 31 -> {
                // The UUID exists once the entity is constructed, so the dragon is registered
                // before the shared code spawns it; its boss bar appears once
                // handleGalacticDragonAI finds it loaded.
                class_1510 dragon = new class_1510(class_1299.field_6116, world);
                dragon.method_5780("galactic_dragon");
                galacticDragonIds.add(dragon.method_5667());
                yield dragon;
            }

            // Iron Golem reforzado
            case 32 -> {
                // The golem gets two effects lasting Integer.MAX_VALUE ticks and a priority-1
                // player-targeting goal added through the MobAccessor mixin.
                class_1439 golem = new class_1439(class_1299.field_6147, world);
                golem.method_6092(new class_1293(class_1294.field_5910, Integer.MAX_VALUE, 3, false, false));
                golem.method_6092(new class_1293(class_1294.field_5904, Integer.MAX_VALUE, 2, false, false));
                MobAccessor golemAccessor = (MobAccessor) golem;
                golemAccessor.getTargetSelector().method_6277(1, new class_1400<class_1657>(golem, class_1657.class, true));
                yield golem;
            }

            // Cave Spider
            case 33 -> new class_1549(class_1299.field_6084, world);

            // Wither Skeleton customizado usando WitherEmperorHandler
            case 34 -> {
                class_1639 witherSkeleton = new class_1639(class_1299.field_6076, world);
                WitherEmperorHandler.spawnEmperor(witherSkeleton, world);
                yield witherSkeleton;
            }
            default -> new class_1576(class_1299.field_6071, world);
        };

        // The message takes the name from method_5477, so mobs given a custom name in the cases
        // above appear under that name.
        if (spawned != null) {
            spawned.method_5814(x, y, z);
            world.method_8649(spawned);
            // Notificación en chat
            class_2561 spawnMsg = class_2561.method_43470("\u00a75\u2726 \u00a1Un Gato Gal\u00e1ctico ha ca\u00eddo! Ha invocado a " + spawned.method_5477().getString() + "!");
            for (class_3222 p : world.method_8503().method_3760().method_14571()) {
                p.method_64398(spawnMsg);
            }
        }
    }

    /**
     * Called every tick from onTick and once from case 29. First it walks the cats within 200
     * blocks of every online player: each live SupernovaCat-tagged cat not yet in
     * warnedSupernovaCats is announced server-wide with its coordinates and given a 400-tick
     * timer. Then it counts down the timers of cats loaded in this world, exploding each cat with
     * power 250 and discarding it when its timer is at 0.
     */
    private void handleSupernovaCats(class_3218 world) {
        // Detectar gatos cercanos
        for (class_3222 player : world.method_8503().method_3760().method_14571()) {
            List<class_1451> nearbyCats = world.method_8390(
                class_1451.class,
                player.method_5829().method_1014(200.0), // 200 bloques
                (candidate) -> candidate.method_5805() && !candidate.method_31481()
            );
            
            for (class_1451 cat : nearbyCats) {
                if (!cat.method_5752().contains("SupernovaCat")) continue;

                boolean isNearby = player.method_5739(cat) < 200.0f;

                // The shared set is written before the announcement, and handleGalacticCats never
                // adds SupernovaCat-tagged cats, so each supernova cat is announced once.
                if (isNearby && !warnedSupernovaCats.contains(cat.method_5667())) {
                    warnedSupernovaCats.add(cat.method_5667());

                        // Aviso una sola vez en todo el servidor
                        int x = (int) cat.method_23317();
                        int y = (int) cat.method_23318();
                        int z = (int) cat.method_23321();

                        // The coordinates were cast to int, which truncates toward zero: a cat at
                        // x -12.7 is reported as -12.
                        class_2561 warningMessage = class_2561.method_43470("\u00a1Un gato supernova va a explotar en " + x + ", " + y + ", " + z + "!")
                                .method_27692(class_124.field_1061); // Red color

                        // Enviar a todos los jugadores en chat global
                        world.method_8503().method_3760().method_43514(warningMessage, false);

                        // The loop below decrements the timer in this same call, so a cat timed on
                        // one tick explodes 400 ticks later.
                        supernovaCatTimers.put(cat.method_5667(), 400); // 400 ticks = 20 segundos
                    
                }
            }
        }
        
        // Contar ticks y explotar
        Iterator<Map.Entry<UUID, Integer>> iterator = supernovaCatTimers.entrySet().iterator();
        
        while (iterator.hasNext()) {
            Map.Entry<UUID, Integer> entry = iterator.next();
            UUID catId = entry.getKey();
            int timeLeft = entry.getValue();
            
            // Cats not loaded in this world keep their timers. A cat found dead or as another type
            // loses both its timer and its warned flag, so it could be announced again.
            class_1297 entity = world.method_14190(catId);
            
            if (entity == null) {
                continue;
            }

            if (!(entity instanceof class_1451 cat) || !cat.method_5805()) {
                iterator.remove();
                warnedSupernovaCats.remove(catId);
                continue;
            }
            
            if (timeLeft <= 0) {
                
                world.method_8437(
                    cat,
                    cat.method_23317(),
                    cat.method_23318(),
                    cat.method_23321(),
                    250.0f,  //EXPLOSION
                    class_1937.class_7867.field_40891
                );
                
                // Eliminar el gato
                cat.method_31472();
                iterator.remove();
            } else {
            entry.setValue(timeLeft - 1);
            }
        }
    }

    /**
     * Picks a point within 24 blocks on X and Z ((random - 0.5) * 48) and 0 to 31 blocks above,
     * never below, and method_6082 reports whether the move happened; the sound plays at the new
     * position only then. Dead entities return false without trying.
     */
    public static boolean teleportRandomly(class_1309 entity) {
        if (!entity.method_5805()) {
            return false;
        }
        double x = entity.method_23317() + (entity.method_59922().method_43058() - 0.5D) * 48.0D;  
        double y = entity.method_23318() + (entity.method_59922().method_43048(32));  
        double z = entity.method_23321() + (entity.method_59922().method_43058() - 0.5D) * 48.0D;  
        boolean success = entity.method_6082(x, y, z, true);        
        if (success) {
            entity.method_37908().method_43128(null, entity.method_23317(), entity.method_23318(), entity.method_23321(), 
                class_3417.field_14879, class_3419.field_15251, 1.0F, 1.0F);      
        }
        return success;
    }
    /**
     * Shared by the Ender Creeper and Ender Ghast dodges: a class_1676 direct source entity,
     * either of two damage tags, or the class_8111.field_42342 damage type.
     */
    private static boolean isDodgeableDamage(class_1282 source) {
        return source.method_5526() instanceof class_1676 || 
            source.method_48789(class_8103.field_42250) ||
            source.method_48789(class_8103.field_42246) ||
            source.method_49708(class_8111.field_42342);
    }
    /**
     * Up to 64 tries of teleportRandomly, stopping at the first success; false means every try
     * failed, though the ALLOW_DAMAGE callers cancel the hit either way.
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
     * In the Beginning the ghast is named Ghast Definitivo with 240 max health, elsewhere Ender
     * Ghast with 75. Both get a priority-1 goal that starts when method_43057 falls below 0.09 and
     * teleports the ghast. The custom name keeps it out of the Beginning ghast swap and matches
     * the name checks in ALLOW_DAMAGE.
     */
    public static void spawnEnderGhast(class_3218 world, double x, double y, double z) {
        class_1571 enderGhast = new class_1571(class_1299.field_6107, world);
        enderGhast.method_5814(x, y, z);

        if (world.method_27983().equals(ModDimensions.THE_BEGINNING_LEVEL_KEY)) {
            // Hyper-Ghast: Powerful and durable
            enderGhast.method_5665(class_2561.method_43470("\u00a76Ghast Definitivo"));
            class_1324 maxHealth = enderGhast.method_5996(class_5134.field_23716);
            if (maxHealth != null) {
                maxHealth.method_6192(240.0);
                enderGhast.method_6033(240.0f);
            }
        } else {
            // Normal Ender Ghast
            enderGhast.method_5665(class_2561.method_43470("\u00a76Ender Ghast"));
            class_1324 maxHealth = enderGhast.method_5996(class_5134.field_23716);
            if (maxHealth != null) {
                maxHealth.method_6192(75.0);
                enderGhast.method_6033(75.0f);
            }
        }

        enderGhast.method_5880(false);

        // Usar mixin para añadir un objetivo de teletransporte aleatorio (9% de chance por comprobación)
        MobAccessor accessor = (MobAccessor) enderGhast;
        accessor.getGoalSelector().method_6277(1, new class_1352() {
            @Override
            public boolean method_6264() { return enderGhast.method_59922().method_43057() < 0.09f; }
            @Override
            public void method_6269() { teleportRandomly(enderGhast); }
        });

        world.method_8649(enderGhast);
    }
    /**
     * Returns true whenever the entity is gone afterwards, so callers stop processing it. Each
     * branch removes the original but spawns a replacement only while fewer than 5 of the
     * replacement type are in the enlarged box: 4 guardians nearby means one more is spawned, 5
     * means the original just disappears.
     */
    private boolean handleMobReplacement(class_1309 entity, class_3218 world) {
        // An entity already removed, for example by an earlier step of the same ENTITY_LOAD pass,
        // counts as replaced, so nothing else touches it.
        if (entity.method_31481()) return true; // Entidad ya eliminada
                                        
        if (entity instanceof class_1477) {
            // Limitar guardians a máximo 5 en un radio de 50 bloques
            class_238 checkArea = entity.method_5829().method_1014(50.0);
            // method_1014(50.0) grows the box by 50 on every side, so the count covers a cube 100
            // blocks wide plus the entity's size, not a sphere.
            int nearbyGuardians = world.method_18467(class_1577.class, checkArea).size();
            
            if (nearbyGuardians < 5) {
                // Reemplazar con guardian vanilla con efectos
                class_1577 guardian = new class_1577(class_1299.field_6118, world);
                guardian.method_5814(entity.method_23317(), entity.method_23318(), entity.method_23321());
                guardian.method_36456(entity.method_36454()); // Heredar rotación
                
                // Aplicar efectos
                guardian.method_6092(new class_1293(class_1294.field_5904, -1, 2));
                guardian.method_6092(new class_1293(class_1294.field_5907, -1, 1));
                
                world.method_8649(guardian);
            }
            
            // Eliminar el mob original independientemente
            entity.method_31472();
            return true;
        }
        
         
        // Limitar blazes a máximo 5 en un radio de 70 bloques
        if (entity instanceof class_1420) {
            class_238 checkArea = entity.method_5829().method_1014(70.0);
            int nearbyBlazes = world.method_18467(class_1545.class, checkArea).size();
            
            if (nearbyBlazes < 5) {
                // Reemplazar con blaze vanilla
                class_1545 blaze = new class_1545(class_1299.field_6099, world);
                blaze.method_5814(entity.method_23317(), entity.method_23318(), entity.method_23321());
                blaze.method_36456(entity.method_36454()); // Heredar rotación

                Objects.requireNonNull(blaze.method_5996(class_5134.field_23716)).method_6192(200.0);
                blaze.method_6033(200.0f);
                blaze.method_6092(new class_1293(class_1294.field_5907, Integer.MAX_VALUE, 1));
                world.method_8649(blaze);
            }
            
            // Eliminar el mob original independientemente
            entity.method_31472();
            return true;
        }
        
        // Reemplazar zombies (excepto pigmen y ahogados) con Vindicators
        if ((entity instanceof class_1642 && !(entity instanceof class_1590))&& !(entity instanceof class_1551)) {
            // Limitar Vindicators a máximo 5 en un radio de 70 bloques
            class_238 checkArea = entity.method_5829().method_1014(70.0);
            // Zombies other than class_1590 and class_1551 are capped against class_1632 within 70
            // blocks. The vindicator is always built and equipped, but 1 time in 100 (a roll of
            // exactly 1) an evoker is spawned instead; the zombie is removed in every case, cap
            // reached or not.
            int nearbyVindicator = world.method_18467(class_1632.class, checkArea).size();
            
            if (nearbyVindicator < 5) {
                class_1632 vindicator = new class_1632(class_1299.field_6117, world);
                vindicator.method_5814(entity.method_23317(), entity.method_23318(), entity.method_23321());
                vindicator.method_36456(entity.method_36454()); // Heredar rotación
                
                // Encantar el hacha
                class_1799 axe = new class_1799(class_1802.field_8556);
                class_9304.class_9305 enchantments = new class_9304.class_9305(class_9304.field_49385);
                
                // Obtener registry
                class_2378<class_1887> registry = world.method_30349().method_30530(class_7924.field_41265);
                
                // Encantamiento nivel 5
                registry.method_46746(class_1893.field_9118).ifPresent(holder -> {
                    enchantments.method_57547(holder, 5);
                });

                // Aplicar encantamientos al arma
                axe.method_57379(class_9334.field_49633, enchantments.method_57549());
                
                vindicator.method_5673(class_1304.field_6173, axe); // Slot de arma
                
                // Aplicar efectos
                vindicator.method_6092(new class_1293(class_1294.field_5910, Integer.MAX_VALUE, 0));
 
                class_1324 maxHealthAttribute = vindicator.method_5996(class_5134.field_23716);
                if (maxHealthAttribute != null) {
                    double currentMaxHealth = maxHealthAttribute.method_6201();
                    maxHealthAttribute.method_6192(currentMaxHealth * 2); // Duplicar la vida máxima
                    vindicator.method_6033(vindicator.method_6063()); // Establecer la vida actual al nuevo máximo
                }
            if (world.field_9229.method_43048(100) == 1) {
                class_1564 evoker = new class_1564(class_1299.field_6090, world);
                evoker.method_5814(entity.method_23317(), entity.method_23318(), entity.method_23321());
                evoker.method_36456(entity.method_36454()); // Heredar rotación
                world.method_8649(evoker);
            } else {
                world.method_8649(vindicator);
            }
            processedIllagers.add(vindicator.method_5667());// Añadir a la lista de vindicators procesados
        }
            // Eliminar el mob original independientemente
            entity.method_31472();

            return true;
        }
        // Reemplazar con gatos (máximo 5 en un radio de 50 bloques)
        if (entity instanceof class_1493) {
            // class_1493 entities become class_1451 cats under the same cap, and these cats are
            // what handleGalacticCats later turns galactic.
            class_238 checkArea = entity.method_5829().method_1014(50.0);
            int nearbyCat = world.method_18467(class_1451.class, checkArea).size();
            
            if (nearbyCat < 5) {
                class_1451 cat = new class_1451(class_1299.field_16281, world);
                cat.method_5814(entity.method_23317(), entity.method_23318(), entity.method_23321());
                cat.method_36456(entity.method_36454()); // Heredar rotación
                world.method_8649(cat);
            }
            entity.method_31472();
            return true;
        }
        
        // Reemplazar con pufferfish (máximo 5 en un radio de 50 bloques)
        if (entity instanceof class_1462) {
            // class_1462 entities become class_1454 under the cap; the new class_1454 then gets
            // the insertEffect branch for its type and takes damage only from players through
            // ALLOW_DAMAGE.
            class_238 checkArea = entity.method_5829().method_1014(50.0);
            int nearbyPufferfish = world.method_18467(class_1454.class, checkArea).size();
            
            if (nearbyPufferfish < 5) {
                class_1454 pufferfish = new class_1454(class_1299.field_6062, world);
                pufferfish.method_5814(entity.method_23317(), entity.method_23318(), entity.method_23321());
                pufferfish.method_36456(entity.method_36454()); // Heredar rotación
                world.method_8649(pufferfish);
            }

            entity.method_31472();
            return true;
        }
        
        return false; // No se reemplazó nada
    }
    /**
     * Applied once per mob through the MobProcessingTracker claim. Branches form an else-if chain,
     * so the first matching instanceof wins and a type matching two branches gets only the earlier
     * one. Entities that are not class_1308 are skipped.
     */
    private void insertEffect(class_1309 entity, class_3218 world) {
                            
        if (entity instanceof class_1308) {
            class_1308 mob = (class_1308) entity;

            // Evitar aplicar estos efectos dos veces al mismo mob
            if (!MobProcessingTracker.tryClaim(mob, "insert_effect_d50_59")) {
                return;
            }

            if (entity instanceof class_1439) {
                class_1439 ironGolem = (class_1439) entity;
                
                // Efectos permanentes
                ironGolem.method_6092(new class_1293(class_1294.field_5904, Integer.MAX_VALUE, 3, false, true));
                ironGolem.method_6092(new class_1293(class_1294.field_5910, Integer.MAX_VALUE, 0, false, true));
                ironGolem.method_6092(new class_1293(class_1294.field_5907, Integer.MAX_VALUE, 1, false, true));
                
            } else if (entity instanceof class_1560) {
                class_1560 enderman = (class_1560) entity;
                enderman.method_6092(new class_1293(class_1294.field_5910, Integer.MAX_VALUE, 1, false, true));
                
            }else if (entity instanceof class_1604) {
                class_1604 pillager = (class_1604) entity;

                // Pillagers get invisibility with no particles or icon, a crossbow with
                // class_1893.field_9098 at level 1, and a priority-1 MachineGunGoal.
                pillager.method_6092(new class_1293(
                class_1294.field_5905,
                Integer.MAX_VALUE,
                0,
                false, false));

                // Crear ballesta encantada
                class_1799 crossbow = new class_1799(class_1802.field_8399);

                class_9304.class_9305 enchantments = new class_9304.class_9305(class_9304.field_49385);

                class_2378<class_1887> registry = world.method_30349().method_30530(class_7924.field_41265);

                // Encantamiento nivel 1
                registry.method_46746(class_1893.field_9098).ifPresent(holder -> {
                    enchantments.method_57547(holder, 1);
                });

                crossbow.method_57379(class_9334.field_49633, enchantments.method_57549());

                pillager.method_5673(class_1304.field_6173, crossbow);

                // Otorgar disparo rápido
                MobAccessor accessor = (MobAccessor) pillager;
                accessor.getGoalSelector().method_6277(1,new MachineGunGoal(pillager));
            }
            else if (entity instanceof class_1590) {
                class_1590 zombiePiglin = (class_1590) entity;

                // Uses the key handleClassPigman marks when it picks a special class.
                // handleClassPigman runs first in ENTITY_LOAD, so a pigman ends up with either a
                // special class or this diamond set.
                if (MobProcessingTracker.tryClaim(zombiePiglin, "pigman_outcome_d50_59")) {
                    zombiePiglin.method_5673(class_1304.field_6169, new class_1799(class_1802.field_8805)); // Casco de diamante
                    zombiePiglin.method_5673(class_1304.field_6174, new class_1799(class_1802.field_8058)); // Pechera de diamante
                    zombiePiglin.method_5673(class_1304.field_6172, new class_1799(class_1802.field_8348)); // Pantalones de diamante 
                    zombiePiglin.method_5673(class_1304.field_6166, new class_1799(class_1802.field_8285)); // Botas de diamante

                    zombiePiglin.method_5665(class_2561.method_43470("\u00a76Pigman Full Diamante"));
                    zombiePiglin.method_5880(false);
                }
            }
            
            else if (entity instanceof class_4836) {
                class_4836 piglin = (class_4836) entity;
                // ~20% de convertirse en Ultra Ravager
                if (world.field_9229.method_43048(100) <= 20) {
                    // method_43048(100) <= 20 passes for 0 to 20, 21 of 100; those piglins are
                    // replaced by a Ravagercreator ultra ravager stack, and the rest get gold
                    // armor and a name.
                    class_1584 newRavager = new class_1584(class_1299.field_6134, world);
                    if (newRavager != null) {
                        newRavager.method_5814(entity.method_23317(), entity.method_23318(), entity.method_23321());
                        Ravagercreator.setupUltraRavagerStack(newRavager, world);
                        world.method_8649(newRavager);
                        piglin.method_31472();
                    }
                } else {
                    piglin.method_5673(class_1304.field_6169, new class_1799(class_1802.field_8862)); // dorado
                    piglin.method_5673(class_1304.field_6174, new class_1799(class_1802.field_8678)); // dorado
                    piglin.method_5673(class_1304.field_6172, new class_1799(class_1802.field_8416)); // dorado
                    piglin.method_5673(class_1304.field_6166, new class_1799(class_1802.field_8753)); // dorado

                    piglin.method_5665(class_2561.method_43470("\u00a76Piglin Full Oro"));
                    piglin.method_5880(false);
                }
            } else if (entity instanceof class_1584) { 
                class_1584 ravager = (class_1584) entity;
                ravager.method_6092(new class_1293(class_1294.field_5910, Integer.MAX_VALUE, 1, false, true));
                ravager.method_6092(new class_1293(class_1294.field_5907, Integer.MAX_VALUE, 0, false, true));
            }
            else if (entity instanceof class_1632) {
                class_1632 vindicator = (class_1632) entity;
                // Equipar hacha encantada
                class_1799 axe = new class_1799(class_1802.field_8556);

                class_9304.class_9305 enchantments = new class_9304.class_9305(class_9304.field_49385);

                // Obtener registry
                class_2378<class_1887> registry = world.method_30349().method_30530(class_7924.field_41265);

                // Encantamiento nivel 5
                registry.method_46746(class_1893.field_9118).ifPresent(holder -> {
                    enchantments.method_57547(holder, 5);
                });
                axe.method_57379(class_9334.field_49633, enchantments.method_57549());
                vindicator.method_5673(class_1304.field_6173, axe);
            }
            
             else if (entity instanceof class_1548) {
                class_1548 creeper = (class_1548) entity;
                creeper.method_6092(new class_1293(class_1294.field_5907, Integer.MAX_VALUE, 1, false, true));
                creeper.method_6092(new class_1293(class_1294.field_5904, Integer.MAX_VALUE, 1, false, true));
            } else if (entity instanceof class_1640) {
                class_1640 witch = (class_1640) entity;

                class_1324 maxHealth = witch.method_5996(class_5134.field_23716);
                // Only a witch whose base max health is at most 26 is raised to 52; one already
                // above keeps its value. The ImpossibleWitchGoal is added either way.
                if (maxHealth != null && maxHealth.method_6201() <= 26.0) {
                    maxHealth.method_6192(52.0);
                    witch.method_6033(52.0f);
                }

                // Aplicar efectos
                witch.method_6092(new class_1293(class_1294.field_5904, Integer.MAX_VALUE, 1, false, true));
                MobAccessor accessor = (MobAccessor) witch;
                accessor.getGoalSelector().method_6277(1,new  ImpossibleWitchGoal(witch));
            }else if (entity instanceof class_1551) {
                class_1551 armedMob = (class_1551) entity;
                armedMob.method_5673(class_1304.field_6173, new class_1799(class_1802.field_8547)); // Slot de arma
            }
            else if (entity instanceof class_4466) {
                // class_4466 gets an attack damage base of 30; the Yellow Pigman mount from
                // handleClassPigman is this class and is spawned through ENTITY_LOAD, so it
                // reaches this branch as well.
                class_1324 attackDamage = entity.method_5996(class_5134.field_23721);
                if (attackDamage != null) {
                    attackDamage.method_6192(30.0);
                }            
                }
            else if (entity instanceof class_1634) { 
                class_1634 vex = (class_1634) entity;
                vex.method_6092(new class_1293(class_1294.field_5907, Integer.MAX_VALUE, 2, false, true));
            }
            else if (entity instanceof class_1621 ||entity instanceof class_1589) {
                // Vida máxima 200
                class_1324 maxHealth = entity.method_5996(class_5134.field_23716);
                // Sets 200 max health and heals to it for both class_1621 and class_1589, whatever
                // their size.
                if (maxHealth != null) {
                    maxHealth.method_6192(200.0);
                    entity.method_6033(200.0f);
                }
            }
            else if (entity instanceof class_1606) {
                class_1606 shulker = (class_1606) entity;
                shulker.method_6092(new class_1293(class_1294.field_5907, Integer.MAX_VALUE, 5, false, true));
            }else if (entity instanceof class_1454) { // Pufferfish
                class_1454 pufferfish = (class_1454) entity;
                pufferfish.method_6092(new class_1293(class_1294.field_5907, Integer.MAX_VALUE, 5, false, true));
            }     
        }

    }
    
    @Override
    public void onPhaseEnd(class_3218 world) {
        // Turns the phase off and undoes player-facing changes for players online now: it removes
        // the -8 modifier and every lock item. Then it clears the UUID sets, timers and cooldowns,
        // detaches every galactic dragon bar from its viewers and disables MushroomSpawn.
        active = false;

        MinecraftServer server = world.method_8503();
        if (server != null) {
            // Remover penalización de vida
            for (class_3222 player : server.method_3760().method_14571()) {
                class_1324 healthAttribute = player.method_5996(class_5134.field_23716);
                if (healthAttribute != null) {
                    healthAttribute.method_6200(DAY40_PENALTY_ID);
                    if (player.method_6032() > player.method_6063()) {
                        player.method_6033(player.method_6063());
                    }
                }

                // Walks every index up to method_5439, so lock items in the locked slots, the
                // offhand and anywhere else are all replaced with the empty stack.
                for (int i = 0; i < player.method_31548().method_5439(); i++) {
                    if (player.method_31548().method_5438(i).method_31574(class_1802.field_8615)) {
                        player.method_31548().method_5447(i, class_1799.field_8037);
                    }
                }
            }
        }

        processedEnderman.clear();
        processedCreeper.clear();
        processedIllagers.clear();
        bedrockCooldowns.clear();
        cleanedPlayers.clear();
        
        // Limpiar sistema de gatos galácticos
        supernovaCatTimers.clear();
        polarBearTimers.clear();
        warnedSupernovaCats.clear();
        // method_14094 runs on each bar before the map is cleared, so no player keeps a bar that
        // nothing will update.
        galacticDragonBossBars.values().forEach(class_3213::method_14094);
        galacticDragonBossBars.clear();
        sleepCheckCooldown = 0;
        mobConversionCooldown = 0;
        galacticCatsCooldown = 0;

        MushroomSpawn.disable();
    }

    @Override
    public void onTick(class_3218 world) {
        // Per-tick work is gated on the real day being 50 through 60 inclusive, not on active;
        // outside that range nothing happens, cooldowns included.
        if (DateManager.getCurrentRealDay() <= 60 ) {
            if (DateManager.getCurrentRealDay() >= 50 ) {
                if (sleepCheckCooldown > 0) {
                    sleepCheckCooldown--;
                }

                // Decrementar cooldowns
                if (mobConversionCooldown > 0) {
                    mobConversionCooldown--;
                }
                
                // Cooldowns para gatos galácticos y monitoreo de osos polares
                if (galacticCatsCooldown > 0) {
                    galacticCatsCooldown--;
                }

                for (class_3222 player : world.method_18456()) {
                    // Reaplicación defensiva del penalti si fue removido accidentalmente
                    class_1324 healthAttribute = player.method_5996(class_5134.field_23716);
                    // Re-adds the -8 for any player in this world who lacks it, such as one who
                    // joined after onPhaseStart ran, with the same clamp to the new maximum.
                    if (healthAttribute != null && healthAttribute.method_6199(DAY40_PENALTY_ID) == null) {
                        class_1322 penalty = new class_1322(DAY40_PENALTY_ID, -8.0, class_1322.class_1323.field_6328);
                        healthAttribute.method_26837(penalty);
                        if (player.method_6032() > player.method_6063()) {
                            player.method_6033(player.method_6063());
                        }
                    }
                    // These five checks run for every player in this world on every tick; only
                    // checkBedrockEffect keeps a cooldown, and the others roll or act on each
                    // call.
                    checkBedrockEffect(player);
                    removeBeginningInvisibility(player);
                    checkRandomLevitation(player);
                    checkNetherMobRain(player);
                    handleInventoryRestriction(player);
                    // Otorgar medalla de superviviente a partir del día 55
                    if (DateManager.getCurrentRealDay() >= 55) {
                        // From day 55 on, TotemManager decides on each tick whether this player
                        // gets the survivor medal.
                        TotemManager.giveSurvivorMedalIfEligible(player);
                    }
                }
                // Verificar gatos y osos cada GALACTIC_CATS_INTERVAL ticks
                if (galacticCatsCooldown == 0) {
                    handleGalacticCats(world);
                    detectPolarBears(world);
                    galacticCatsCooldown = GALACTIC_CATS_INTERVAL;
                }


                // Timers count down on every tick while detection only adds new entries every 10
                // ticks, so fuse lengths are measured in real ticks.
                processPolarBearTimers(world);
                handleSupernovaCats(world);
                handleGalacticDragonAI(world);

                // Enabled on every tick that passes the day gate; onPhaseEnd disables it.
                MushroomSpawn.enable();
                // Convertir mobs periódicamente
                if (mobConversionCooldown == 0) {       
                    runPeriodicMobPass(world);
                    mobConversionCooldown = MOB_CONVERSION_INTERVAL;
                }
            }
        }
    }

    @Override
    public String getPhaseName() {
        return "Fase 6: D\u00edas 50-59 ";
    }
    /**
     * Runs every tick. It first looks for ModItems.END_RELIC anywhere in the inventory, then
     * clears lock items: from every slot with the relic, from the other slots without it. Without
     * the relic it finally puts a lock item in each locked slot that lacks one, dropping the stack
     * that was there and warning the player on the action bar.
     */
    private void handleInventoryRestriction(class_3222 player) {
        // Verificar si el jugador tiene la Reliquia del Fin
        boolean hasRelic = false;
        for (int i = 0; i < player.method_31548().method_5439(); i++) {
            if (player.method_31548().method_5438(i).method_31574(ModItems.END_RELIC)) {
                hasRelic = true;
                break;
            }
        }
        
        // Limpiar el objeto de bloqueo del inventario
        for (int i = 0; i < player.method_31548().method_5439(); i++) {
            class_1799 stack = player.method_31548().method_5438(i);
            if (stack.method_31574(class_1802.field_8615)) {
                if (hasRelic) {
                    // Si tiene la Reliquia, eliminarlo de todos los slots
                    player.method_31548().method_5447(i, class_1799.field_8037);
                } else {
                    // Si NO tiene la Reliquia, eliminarlo excepto en slots bloqueados
                    if (!LOCKED_SLOTS.contains(i)) {
                        player.method_31548().method_5447(i, class_1799.field_8037);
                    }
                }
            }
        }
        
        // Si tiene la reliquia, marcar al jugador como limpiado
        if (hasRelic && !cleanedPlayers.contains(player.method_5667())) {
            cleanedPlayers.add(player.method_5667());
        }
        
        // Bloquear slots si NO tiene la Reliquia
        if (!hasRelic) {
            // Bloquear los 5 slots especiales
            for (int slot : LOCKED_SLOTS) {
                class_1799 stack = player.method_31548().method_5438(slot);
                
                // Si el slot bloqueado no tiene el objeto de bloqueo, ponerlo y tirar lo que hubiera
                if (!stack.method_31574(class_1802.field_8615)) {
                    // The old stack was read before the slot is overwritten, so method_7328 drops
                    // the displaced item; an empty slot still gets the lock item and the warning.
                    player.method_31548().method_5447(slot, new class_1799(class_1802.field_8615));
                    player.method_7328(stack, false); // Soltar el item al suelo
                    player.method_7353(
                        class_2561.method_43470("\u00a7c\u00a1Necesitas la Reliquia del Fin para usar este slot!")
                            .method_27692(class_124.field_1067),
                        true //actionbar
                    );
                }
            }
            
            // Quitar al jugador de la lista si ya no tiene la Reliquia
            cleanedPlayers.remove(player.method_5667());
        }
    }
    /**
     * Rolls once for each pigman that is not riding: method_43048(100) <= 30 passes for 0 to 30,
     * 31 of 100, and only then is the pigman marked. A pigman that fails stays unmarked and
     * insertEffect claims it for the diamond outcome. A winner gets one of four classes, each with
     * a mount, armor and attack damage, and is tagged and named only after mounting.
     */
    private static void handleClassPigman(class_1309 livingEntity, class_3218 level) {
                // Manejar Pigman con ~30% de chance de transformarse en tipos especiales
                if (livingEntity instanceof class_1590) {
                    class_1590 pigman = (class_1590) livingEntity;
                    // Pigmen already riding are skipped, so a class pigman whose load fires again
                    // while mounted is left alone.
                    if (pigman.method_5765() || MobProcessingTracker.isProcessed(pigman, "pigman_outcome_d50_59")) return;

                    // ~30% de probabilidad usando el random de la entidad
                    if (pigman.method_59922().method_43048(100) <= 30) {
                        MobProcessingTracker.markProcessed(pigman, "pigman_outcome_d50_59");


                        class_1308 mount = null;

                        String classTag = "";
                        String customName = "";
                        
                        // Elegir aleatoriamente entre los 4 tipos
                        int randomType = pigman.method_59922().method_43048(4);

                        class_1324 attackDamage = pigman.method_5996(class_5134.field_23721);

                        switch (randomType) {
                            case 0: // Pink Pigman
                                // Case 0, Pink Pigman: a pig mount with a purple name, a full
                                // NETHERITE_PINK set and an attack damage base of 20.
                                mount = new class_1452(class_1299.field_6093, level);
                                mount.method_5665(class_2561.method_43470("Tony el cerdo").method_27692(class_124.field_1064));
                                classTag = "pink_pig";
                                customName = "Pink Pigman";
                                
                                // Armadura Netherite Pink
                                pigman.method_5673(class_1304.field_6169, new class_1799(ModArmorMaterials.NETHERITE_PINK_HELMET));
                                pigman.method_5673(class_1304.field_6174, new class_1799(ModArmorMaterials.NETHERITE_PINK_CHESTPLATE));
                                pigman.method_5673(class_1304.field_6172, new class_1799(ModArmorMaterials.NETHERITE_PINK_LEGGINGS));
                                pigman.method_5673(class_1304.field_6166, new class_1799(ModArmorMaterials.NETHERITE_PINK_BOOTS));
                                
                                // Daño 20
                                if(attackDamage != null) {
                                    attackDamage.method_6192(20);
                                }

                            
                 
                                break;

                                
                            case 1: // Yellow Pigman
                                // Case 1, Yellow Pigman: the class_4466 mount's max health is
                                // raised to 100 only if its base is at most 26, and the rider gets
                                // the NETHERITE_BOMB set and a damage base of 6.
                                mount = new class_4466(class_1299.field_20346, level);
                                
                                        // Aumentar vida a 100
                                class_1324 maxHealth = mount.method_5996(class_5134.field_23716);
                                if (maxHealth != null && maxHealth.method_6201() <= 26.0) {
                                    maxHealth.method_6192(100.0);
                                    mount.method_6033(100.0f);
                                }

                                classTag = "yellow_pig";
                                customName = "Yellow Pigman";
                                pigman.method_5673(class_1304.field_6169, new class_1799(ModArmorMaterials.NETHERITE_BOMB_HELMET));
                                pigman.method_5673(class_1304.field_6174, new class_1799(ModArmorMaterials.NETHERITE_BOMB_CHESTPLATE));
                                pigman.method_5673(class_1304.field_6172, new class_1799(ModArmorMaterials.NETHERITE_BOMB_LEGGINGS));
                                pigman.method_5673(class_1304.field_6166, new class_1799(ModArmorMaterials.NETHERITE_BOMB_BOOTS));
                                
                                // Daño 6
                                if(attackDamage != null) {
                                    attackDamage.method_6192(6);
                                }
                                break;
                            case 2: // Ghast Pigman
                                // Case 2, Ghast Pigman: a ghast mount named ghast feliz, the exact
                                // name the ALLOW_DAMAGE relocation checks, while the rider loses
                                // all armor and gets an infinite field_5904 effect at amplifier 3.
                                mount = new class_1571(class_1299.field_6107, level);
                                mount.method_5665(class_2561.method_43470("ghast feliz"));
                                mount.method_5780("ghast_pig_mount"); // Marcar como montura de Ghast Pigman
                                teleportRandomly(mount);
                                classTag = "ghast_pig";
                                customName = "Ghast Pigman";

                                if(attackDamage != null) {
                                    attackDamage.method_6192(4); // Daño normal
                                }
                                pigman.method_6092(new class_1293(class_1294.field_5904, Integer.MAX_VALUE, 3, false, true));
                                pigman.method_5673(class_1304.field_6169, class_1799.field_8037);
                                pigman.method_5673(class_1304.field_6174, class_1799.field_8037);
                                pigman.method_5673(class_1304.field_6172, class_1799.field_8037);
                                pigman.method_5673(class_1304.field_6166, class_1799.field_8037);

                                break;
                                
                            case 3: // Magma Pigman
                                class_1589 magma = new class_1589(class_1299.field_6102, level);
                                // Case 3, Magma Pigman: the cube is initialized here, before
                                // method_7161 forces size 1 and method_6033 sets 1 health. The
                                // rider gets an arrow with a potion-contents component in its main
                                // hand, 1 health and no armor, and the tags on both halves enable
                                // the projectile immunity in ALLOW_DAMAGE.
                                magma.method_5943(level, level.method_8404(pigman.method_24515()), class_3730.field_16467, null);
                                magma.method_7161(1, true); // tamaño 1
                                magma.method_6033(1.0F); // Vida 1
                                magma.method_5665(class_2561.method_43470("Mini"));

                                mount = magma;
                                classTag = "magma_pig";
                                customName = "Magma Pigman";


                                magma.method_5780("magma_pig_mount"); // Marcar como montura de Magma Pigman
                                class_1799 arrow = new class_1799(class_1802.field_8087); // flecha con efecto

                                class_1293 effect = new class_1293(
                                    class_1294.field_5921, 1, 1
                                );
                                class_1844 potionContents = new class_1844(
                                    Optional.empty(),
                                    Optional.of(4393481),
                                    List.of(effect),
                                    Optional.empty()
                                );
                
                                arrow.method_57379(class_9334.field_49651, potionContents);

                                pigman.method_5673(class_1304.field_6173, arrow);
                                pigman.method_6033(1.0F); // Baja vida
                                pigman.method_5673(class_1304.field_6169, class_1799.field_8037);
                                pigman.method_5673(class_1304.field_6174, class_1799.field_8037);
                                pigman.method_5673(class_1304.field_6172, class_1799.field_8037);
                                pigman.method_5673(class_1304.field_6166, class_1799.field_8037);
                                break;
                        }

                        // The mount takes the pigman's position and yaw, is spawned, and only then
                        // does the pigman ride it through method_5804; the class tag and name are
                        // set last.
                        if (mount != null) {                      
                            // Posicionar la montura en la misma posición que el Pigman
                            mount.method_5808(
                                pigman.method_23317(),
                                pigman.method_23318(), 
                                pigman.method_23321(),
                                pigman.method_36454(), // rotación Y  
                                0.0F  // rotación de pitch
                            );
                            
                            // La montura de magma ya se inicializó antes de dejarla en tamaño 1
                            if (!(mount instanceof class_1589)) mount.method_5943(level, level.method_8404(pigman.method_24515()), class_3730.field_16467, null);
                            level.method_8649(mount);
                            pigman.method_5804(mount);
                            
                            // Etiquetar y renombrar solo después del montaje
                            pigman.method_5780(classTag);
                            pigman.method_5665(class_2561.method_43470(customName).method_27692(class_124.field_1065));
                            pigman.method_5880(false);
                        }
                    }
                } 
    }
    /**
     * Teletransporta al ghast a una posición de aire cercana (80% de probabilidad).
     */
    private static void teleportGhastPigman(class_1309 ghast) {
        // Returns at once 20% of the time (method_43057 at 0.8 or more). Otherwise it tries up to
        // 32 points within 8 blocks on X and Z and from 8 below to 7 above, moving the ghast to
        // the first one whose block is air; if none is air it stays. The sound plays only when the
        // ghast carries a passenger.
        if (ghast.method_59922().method_43057() >= 0.8f) return;

        class_1937 level = ghast.method_37908();

        for (int i = 0; i < 32; i++) {
            double x = ghast.method_23317() + (ghast.method_59922().method_43058() - 0.5) * 16;
            double y = ghast.method_23318() + (ghast.method_59922().method_43048(16) - 8);
            double z = ghast.method_23321() + (ghast.method_59922().method_43058() - 0.5) * 16;

            class_2338 targetPos = class_2338.method_49637(x, y, z);

            if (level.method_8320(targetPos).method_26215()) {
                ghast.method_5859(x, y, z); // Básicamente hacer el tp

                if (ghast.method_5782()) {
                    level.method_43128(null, x, y, z, class_3417.field_14890, class_3419.field_15251, 1.0F, 1.0F);
                    ghast.method_5783(class_3417.field_14890, 1.0F, 1.0F);
                }
                return;
            }
        }
    }

    /**
     * Startup sweep over every entity of the given world. Replacement comes first, special
     * neutrals are then skipped, five specific types go to convertToRavager, and any other entity
     * not already hostile goes to convertToHostile. Unlike ENTITY_LOAD it applies no skeleton
     * classes, pigman classes or per-type effects.
     */
    private void convertAllExistingMobs(class_3218 world) {
        for (class_1297 entity : world.method_27909()) {
            if (entity instanceof class_1309) {
                class_1309 livingEntity = (class_1309) entity;

                // Manejar reemplazo de mobs existentes PRIMERO
                if (handleMobReplacement(livingEntity, world)) {
                    continue; // Mob fue reemplazado, no procesar más
                }

                
                // No convertir mobs especiales neutrales
                class_1299<?> type = livingEntity.method_5864();
                if (isSpecialNeutral(type)) {
                    continue;
                }
                
                // Convertir ciertos animales a Ravager
                if (type == class_1299.field_6093 || type == class_1299.field_6085 || 
                    type == class_1299.field_6115 || type == class_1299.field_6132 || 
                    type == class_1299.field_6143) {
                    HostileMobConverter.convertToRavager(livingEntity, world);
                } else {
                    // Solo convertir si no es ya un mob hostil
                    if (!HostileMobConverter.isAlreadyHostile(livingEntity)) {
                        HostileMobConverter.convertToHostile(livingEntity);
                    }
                }
            }
        }
    }

    /**
     * Immutable templates; applyRandomEffects copies each chosen entry with new
     * class_1293(effect), so no mob receives an instance stored here.
     */
    private static final List<class_1293> SPIDER_EFFECT_POOL = List.of(
        new class_1293(class_1294.field_5912, Integer.MAX_VALUE, 2, false, true),
        new class_1293(class_1294.field_5924, Integer.MAX_VALUE, 3, false, true),
        new class_1293(class_1294.field_5913, Integer.MAX_VALUE, 4, false, true),
        new class_1293(class_1294.field_5910, Integer.MAX_VALUE, 0, false, true),
        new class_1293(class_1294.field_5904, Integer.MAX_VALUE, 3, false, true),
        new class_1293(class_1294.field_5905, Integer.MAX_VALUE, 0, false, true),
        new class_1293(class_1294.field_5906, Integer.MAX_VALUE, 0, false, true),
        new class_1293(class_1294.field_5907, Integer.MAX_VALUE, 2, false, true)
    );

    /**
     * Called for every living entity in the periodic sweep. A class_1628 that is not a class_1549
     * is replaced by a class_1549 at the same position and rotation, and a roll of 0 to 10 (11 of
     * 100) adds ModuloDeMuerte's stack; the newcomer gets its effects on a later sweep. Target
     * types are marked EffectsApplied once and given random effects.
     */
    private void applySpiderEffects(class_1297 entity, class_3218 world) {
        // Convertir arañas normales en arañas de cueva
        if (entity instanceof class_1628 spider && !(spider instanceof class_1549)) {
            class_1549 caveSpider = new class_1549(
                class_1299.field_6084, world);
            caveSpider.method_5808(spider.method_23317(), spider.method_23318(), spider.method_23321(), 
                              spider.method_36454(), spider.method_36455());
            world.method_8649(caveSpider);
            spider.method_31472(); // Eliminar la araña normal
            if (world.field_9229.method_43048(100) <= 10) {
                ModuloDeMuerte.setupCaveSpiderStack(caveSpider, world);
            }
            return; // Procesar la nueva araña de cueva en la próxima pasada
        }
        
        // Aplicar efectos SOLO a cave spiders, silverfish, endermites, pigs con nombre y phantoms
        boolean isTarget = (entity instanceof class_1549) || 
                          (entity instanceof class_1614) || 
                          (entity instanceof class_1559) ||
                          (entity instanceof class_1452 && ((class_1452) entity).method_16914()) ||
                          (entity instanceof class_1593);
        
        if (!isTarget) {
            return;
        }
        
        // Saltar si ya fue procesado
        if (entity instanceof class_1549) {
            class_1549 cs = (class_1549) entity;
            // The EffectsApplied tag is checked here and set before effects are applied, so each
            // target gets its random set once across all sweeps.
            if (cs.method_5752().contains("EffectsApplied")) return;
        }
        
        if (entity instanceof class_1614 sf && sf.method_5752().contains("EffectsApplied")) return;
        if (entity instanceof class_1559 em && em.method_5752().contains("EffectsApplied")) return;
        
        // Para pigs y phantoms, usar el tag
        if (entity instanceof class_1452 pig &&  pig.method_5752().contains("EffectsApplied")) return;
        if (entity instanceof class_1593 phantom && phantom.method_5752().contains("EffectsApplied")) return;
        
        if (entity instanceof class_1549) {
            class_1549 caveSpider = (class_1549) entity;
            caveSpider.method_5780("EffectsApplied");
            applyRandomEffects(caveSpider, world.field_9229);
            // Only a cave spider with no passengers gets a skeleton rider; one already carrying
            // anyone, such as the rider from the galactic cat's case 0, is left as it is.
            if (caveSpider.method_5685().isEmpty()) addSkeletonRider(caveSpider, world);

        } else if (entity instanceof class_1614) {
            class_1614 silverfish = (class_1614) entity;
            silverfish.method_5780("EffectsApplied");
            applyRandomEffects(silverfish, world.field_9229);
        } else if (entity instanceof class_1559) {
            class_1559 endermite = (class_1559) entity;
            endermite.method_5780("EffectsApplied");
            applyRandomEffects(endermite, world.field_9229);
        } else if (entity instanceof class_1452) {
            class_1452 pig = (class_1452) entity;
            // Marcar como procesado
            pig.method_5780("EffectsApplied");
            applyRandomEffects(pig, world.field_9229);
        } else if (entity instanceof class_1593) {
            class_1593 phantom = (class_1593) entity;
            // Marcar como procesado
            phantom.method_5780("EffectsApplied");
            applyRandomEffects(phantom, world.field_9229);
        }
    }
    
    /**
     * Shuffles a copy of the eight-entry pool with a java.util.Random seeded from the game's
     * generator, then applies entries in shuffled order up to the cap: 3 for class_1593, 5 for the
     * rest. Cave spiders skip field_5912 without using up a slot, so they still get 5 of the other
     * 7.
     */
    private void applyRandomEffects(class_1309 creature, class_5819 random) {
        // Crear una copia de la lista pool y mezclarla
        List<class_1293> effects = new ArrayList<>(SPIDER_EFFECT_POOL);
        Collections.shuffle(effects, new Random(random.method_43055())); // Usar la seed aleatoria del juego
        
        int maxEffects = (creature instanceof class_1593) ? 3 : 5; // Phantoms: 3 efectos, otros: 5
        int applied = 0;
        
        for (int i = 0; i < effects.size() && applied < maxEffects; i++) {
            class_1293 effect = effects.get(i);
            // Las arañas de cueva no reciben este efecto
            if (creature instanceof class_1549 && effect.method_5579().equals(class_1294.field_5912)) continue;
            creature.method_6092(new class_1293(effect));
            applied++;
        }
    }
    /**
     * Manejar drops especiales de mobs específicos con tags
     */
    private void handleEmperatrizDrop(class_1309 entity, class_1282 damageSource) {
        // UltraRavager drops Totem of Undying
        if (entity instanceof class_1584 && entity.method_5752().contains("UltraRavager")) {
            // At most one bonus drop per death through the else-if chain, each a new item entity
            // at the death position; the drop pruning later in AFTER_DEATH spares them only
            // because these types are outside its list or return early.
            class_1799 totem = new class_1799(class_1802.field_8288); // Totem of Undying
            class_1542 itemEntity = new class_1542((class_3218) entity.method_37908(), 
                entity.method_23317(), entity.method_23318(), entity.method_23321(), totem);
            entity.method_37908().method_8649(itemEntity);
        }
        // Pigman especial dropea 32 objetos
        else if (entity instanceof class_1590 && entity.method_5752().contains("CarlosPigman")) {
            class_1799 golden = new class_1799(class_1802.field_8695, 32);
            class_1542 itemEntity = new class_1542((class_3218) entity.method_37908(), 
                entity.method_23317(), entity.method_23318(), entity.method_23321(), golden);
            entity.method_37908().method_8649(itemEntity);
        }
        // Aldeano especial dropea 2 objetos
        else if (entity instanceof class_1646 && entity.method_5752().contains("JessVillager")) {
            class_1799 apple = new class_1799(class_1802.field_8463, 2);
            class_1542 itemEntity = new class_1542((class_3218) entity.method_37908(), 
                entity.method_23317(), entity.method_23318(), entity.method_23321(), apple);
            entity.method_37908().method_8649(itemEntity);
        }

    }
    /**
     * Claims each class_1613 once and rerolls it into one of five skeleton classes, keeping the
     * vehicle it already rides.
     */
    private void convertNormalSkeletons(class_1309 entity, class_3218 world) {
        if (entity instanceof class_1613) {
            class_1613 skeleton = (class_1613) entity;
            
            // Evitar procesamiento múltiple
            if (!MobProcessingTracker.tryClaim(skeleton, "skeleton_class_d50_59")) return;
            
            // Convertir aleatoriamente heredando el vehículo
            createRandomSkeletonClass(skeleton, world, skeleton.method_5854());
        }
    }
     /**
     * Añadir jinete esqueleto con clase aleatoria a una araña
     */
    private void addSkeletonRider(class_1628 spider, class_3218 world) {
        // Solo añadir jinete si no tiene ya uno
        if (!spider.method_5782()) {
            // A rider is created only when the spider has no passenger; createRandomSkeletonClass
            // spawns it and mounts it on the spider.
            class_1613 skeleton = new class_1613(class_1299.field_6137, world);
            skeleton.method_5814(spider.method_23317(), spider.method_23318(), spider.method_23321());
            
            // Convertir aleatoriamente
            createRandomSkeletonClass(skeleton, world, spider);
        }
    }
    // Añadir jinete esqueleto a un phantom
    private void addSkeletonRiders(class_1593 phantom, class_3218 world) {
        // Unlike addSkeletonRider there is no passenger check; phantoms reach this once, through
        // the phantom_d50_59 claim in ENTITY_LOAD.
        class_1613 skeleton = new class_1613(class_1299.field_6137, world);
        skeleton.method_5814(phantom.method_23317(), phantom.method_23318(), phantom.method_23321());
        
        // Convertir aleatoriamente
        createRandomSkeletonClass(skeleton, world, phantom);
    }
     /**
     * Convertir esqueleto en una de las 5 clases de esqueleto
     */
    private void createRandomSkeletonClass(class_1613 skeleton, class_3218 world, class_1297 vehicle) {
        // Marks the skeleton under the same key convertNormalSkeletons claims before anything
        // spawns, so a new rider firing ENTITY_LOAD fails that claim and is not rolled again.
        // method_43048(5) makes the five classes equally likely.
        MobProcessingTracker.markProcessed(skeleton, "skeleton_class_d50_59");
        int type = world.field_9229.method_43048(5); // 0-4
        
        // Usar el vehículo recibido o, si no hay, el actual del esqueleto
        class_1297 actualVehicle = vehicle != null ? vehicle : skeleton.method_5854();

        switch (type) {
            case 0:
                // Esqueleto Guerrero
                applyDiamondSkeletonEquipment(skeleton, world, actualVehicle);
                break;
                
            case 1:
                // Wither Skeleton con arco
                convertToWitherSkeletonWithBow(skeleton, world, actualVehicle);
                break;
                
            case 2:
                // Esqueleto con hacha
                applyDiamondAxeSkeletonEquipment(skeleton, world, actualVehicle);
                break;
                
            case 3:
                // Esqueleto con ballesta y armadura de oro
                applyCrossbowGoldSkeletonEquipment(skeleton, world, actualVehicle);
                break;
            case 4:
                // Wither Skeleton con arco fuerte
                convertToWitherSkeletonWithPowerBow(skeleton, world, actualVehicle);
                break;
        }
    }
    /**
     * Class 0: four diamond pieces with class_1893.field_9111 at level 4 when the registry holds
     * it, a plain bow, a tipped arrow in the offhand and 100 health. The skeleton is spawned and
     * mounted only when there is a vehicle; otherwise it is re-equipped where it stands.
     */
    private void applyDiamondSkeletonEquipment(class_1613 skeleton, class_3218 world, class_1297 vehicle) {
        class_2378<class_1887> registry = world.method_30349().method_30530(class_7924.field_41265);
        class_1799 helmet = new class_1799(class_1802.field_8805);
        class_1799 chest = new class_1799(class_1802.field_8058);
        class_1799 leggings = new class_1799(class_1802.field_8348);
        class_1799 boots = new class_1799(class_1802.field_8285);
        registry.method_46746(class_1893.field_9111).ifPresent(holder -> {
            helmet.method_7978(holder, 4);
            chest.method_7978(holder, 4);
            leggings.method_7978(holder, 4);
            boots.method_7978(holder, 4);
        });
        skeleton.method_5673(class_1304.field_6169, helmet);
        skeleton.method_5673(class_1304.field_6174, chest);
        skeleton.method_5673(class_1304.field_6172, leggings);
        skeleton.method_5673(class_1304.field_6166, boots);
        skeleton.method_5673(class_1304.field_6173, new class_1799(class_1802.field_8102)); // arco normal
        class_1799 arrow = new class_1799(class_1802.field_8087); // flecha con efecto
        class_1293 effect = new class_1293(class_1294.field_5921, 1, 1);
        class_1844 potionContents = new class_1844(
            Optional.empty(),
            Optional.of(4393481),
            List.of(effect),
            Optional.empty()
        );
        arrow.method_57379(class_9334.field_49651, potionContents);
        skeleton.method_5673(class_1304.field_6171, arrow); // poner flecha en offhand
        // Vida 100
        class_1324 maxHealthAttribute = skeleton.method_5996(class_5134.field_23716);
        if (maxHealthAttribute != null) {
            maxHealthAttribute.method_6192(100.0);
            skeleton.method_6033(100.0f);
        }
        skeleton.method_5665(class_2561.method_43470("\u00a76Esqueleto Guerrero"));
        if (vehicle != null) {
            world.method_8649(skeleton);
            skeleton.method_5873(vehicle, true);
        }
    }
    /**
     * Classes 1 and 4 change the entity type, so a new class_1639 takes the old skeleton's
     * position, yaw and head yaw, is spawned, rides the vehicle if there is one, and the original
     * is removed. This one has a bow with field_9116 at level 50 and field_9103 at level 40, and
     * 40 health.
     */
    private void convertToWitherSkeletonWithBow(class_1613 skeleton, class_3218 world, class_1297 vehicle) {
        // Convertir a Wither Skeleton manteniendo la posición y rotación
        class_1639 witherSkeleton = new class_1639(class_1299.field_6076, world);
        witherSkeleton.method_5814(skeleton.method_23317(), skeleton.method_23318(), skeleton.method_23321());
        witherSkeleton.method_36456(skeleton.method_36454()); // Mantener rotación Y
        witherSkeleton.method_5847(skeleton.method_5791()); // Mantener rotación de la cabeza

        class_1799 bow = new class_1799(class_1802.field_8102);
        class_9304.class_9305 enchantments = new class_9304.class_9305(class_9304.field_49385);
        class_2378<class_1887> registry = world.method_30349().method_30530(class_7924.field_41265);
        registry.method_46746(class_1893.field_9116).ifPresent(holder -> {
            enchantments.method_57547(holder, 50); // nivel 50
        });
        registry.method_46746(class_1893.field_9103).ifPresent(holder -> {
            enchantments.method_57547(holder, 40); // nivel 40
        });

        bow.method_57379(class_9334.field_49633, enchantments.method_57549());
        witherSkeleton.method_5673(class_1304.field_6173, bow);

        witherSkeleton.method_5673(class_1304.field_6169, new class_1799(class_1802.field_8283));
        witherSkeleton.method_5673(class_1304.field_6174, new class_1799(class_1802.field_8873));
        witherSkeleton.method_5673(class_1304.field_6172, new class_1799(class_1802.field_8218));
        witherSkeleton.method_5673(class_1304.field_6166, new class_1799(class_1802.field_8313));

        class_1799 arrow = new class_1799(class_1802.field_8087); // flecha con efecto

        class_1293 effect = new class_1293(
            class_1294.field_5921, 1, 1
        );
        class_1844 potionContents = new class_1844(
            Optional.empty(),
            Optional.of(4393481),
            List.of(effect),
            Optional.empty()
        );

        arrow.method_57379(class_9334.field_49651, potionContents);
        witherSkeleton.method_5673(class_1304.field_6171, arrow);

        class_1324 maxHealthAttribute = witherSkeleton.method_5996(class_5134.field_23716);
        if (maxHealthAttribute != null) {
            maxHealthAttribute.method_6192(40.0);
            witherSkeleton.method_6033(40.0f);
        }
        
        world.method_8649(witherSkeleton);
        witherSkeleton.method_5665(class_2561.method_43470("\u00a76Esqueleto T\u00e1ctico"));

        if (vehicle != null) {
            witherSkeleton.method_5873(vehicle, true);
        }
    
        // Remover el skeleton original
        skeleton.method_31472();
    }

    /**
     * Class 2 keeps the same skeleton and gives it an axe with field_9124 at level 20 and
     * field_9118 at level 25, a full armor set, the tipped arrow and 40 health.
     */
    private void applyDiamondAxeSkeletonEquipment(class_1613 skeleton, class_3218 world, class_1297 vehicle) {
        class_1799 axe = new class_1799(class_1802.field_8556);
        class_9304.class_9305 enchantments = new class_9304.class_9305(class_9304.field_49385);
        
        class_2378<class_1887> registry = world.method_30349().method_30530(class_7924.field_41265);
        registry.method_46746(class_1893.field_9124).ifPresent(holder -> {
            enchantments.method_57547(holder, 20); // nivel 20
        });
        registry.method_46746(class_1893.field_9118).ifPresent(holder -> {
            enchantments.method_57547(holder, 25); // nivel 25
        });
        
        axe.method_57379(class_9334.field_49633, enchantments.method_57549());

        skeleton.method_5673(class_1304.field_6173, axe);
        skeleton.method_5673(class_1304.field_6169, new class_1799(class_1802.field_8743));
        skeleton.method_5673(class_1304.field_6174, new class_1799(class_1802.field_8523));
        skeleton.method_5673(class_1304.field_6172, new class_1799(class_1802.field_8396));
        skeleton.method_5673(class_1304.field_6166, new class_1799(class_1802.field_8660));
        
        class_1799 arrow = new class_1799(class_1802.field_8087); // Arrow

        class_1293 effect = new class_1293(
            class_1294.field_5921, 1, 1
        );
        class_1844 potionContents = new class_1844(
            Optional.empty(),
            Optional.of(4393481),
            List.of(effect),
            Optional.empty()
        );

        arrow.method_57379(class_9334.field_49651, potionContents);

        skeleton.method_5673(class_1304.field_6171, arrow);

        class_1324 maxHealthAttribute = skeleton.method_5996(class_5134.field_23716);
        if (maxHealthAttribute != null) {
            maxHealthAttribute.method_6192(40.0);
            skeleton.method_6033(40.0f);
        }
        
        skeleton.method_5665(class_2561.method_43470("\u00a76Esqueleto Infernal"));
        if (vehicle != null) {
            world.method_8649(skeleton);
            skeleton.method_5873(vehicle, true);
        }
    }
    
    /**
     * Class 3: a crossbow with field_9118 at level 50, gold armor, the tipped arrow, an infinite
     * field_5904 effect at amplifier 1 and 40 health.
     */
    private void applyCrossbowGoldSkeletonEquipment(class_1613 skeleton, class_3218 world, class_1297 vehicle) {
        class_1799 crossbow = new class_1799(class_1802.field_8399);
        class_9304.class_9305 enchantments = new class_9304.class_9305(class_9304.field_49385);
        
        class_2378<class_1887> registry = world.method_30349().method_30530(class_7924.field_41265);
        registry.method_46746(class_1893.field_9118).ifPresent(holder -> {
            enchantments.method_57547(holder, 50); // nivel 50
        });
        
        crossbow.method_57379(class_9334.field_49633, enchantments.method_57549());
        skeleton.method_5673(class_1304.field_6173, crossbow);
        skeleton.method_5673(class_1304.field_6169, new class_1799(class_1802.field_8862)); // Gold helmet
        skeleton.method_5673(class_1304.field_6174, new class_1799(class_1802.field_8678)); // Gold chestplate
        skeleton.method_5673(class_1304.field_6172, new class_1799(class_1802.field_8416)); // Gold leggings
        skeleton.method_5673(class_1304.field_6166, new class_1799(class_1802.field_8753)); // Gold boots

        class_1799 arrow = new class_1799(class_1802.field_8087); // Arrow

        class_1293 effect = new class_1293(
            class_1294.field_5921, 1, 1
        );
        class_1844 potionContents = new class_1844(
            Optional.empty(),
            Optional.of(4393481),
            List.of(effect),
            Optional.empty()
        );

        arrow.method_57379(class_9334.field_49651, potionContents);

        
        skeleton.method_5673(class_1304.field_6171, arrow);

        // Velocidad II
        skeleton.method_6092(new class_1293(class_1294.field_5904, Integer.MAX_VALUE, 1, false, true)); // Speed II
        
        class_1324 maxHealthAttribute = skeleton.method_5996(class_5134.field_23716);
        if (maxHealthAttribute != null) {
            maxHealthAttribute.method_6192(40.0);
            skeleton.method_6033(40.0f);
        }
        
        skeleton.method_5665(class_2561.method_43470("\u00a76Esqueleto Asesino"));
        if (vehicle != null) {
            world.method_8649(skeleton);
            skeleton.method_5873(vehicle, true);
        }
    }

    /**
     * Class 4 follows class 1 but the bow carries field_9103 at level 60 and the armor is dyed
     * leather; the helmet also gets a class_9300(false) component under field_49630.
     */
    private void convertToWitherSkeletonWithPowerBow(class_1613 skeleton, class_3218 world, class_1297 vehicle) {
        // Convertir a Wither Skeleton 
        class_1639 witherSkeleton = new class_1639(class_1299.field_6076, world);
        witherSkeleton.method_5814(skeleton.method_23317(), skeleton.method_23318(), skeleton.method_23321());
        witherSkeleton.method_36456(skeleton.method_36454());
        witherSkeleton.method_5847(skeleton.method_5791());
        
        class_1799 bow = new class_1799(class_1802.field_8102);
        class_9304.class_9305 enchantments = new class_9304.class_9305(class_9304.field_49385);
        class_2378<class_1887> registry = world.method_30349().method_30530(class_7924.field_41265);
        registry.method_46746(class_1893.field_9103).ifPresent(holder -> {
            enchantments.method_57547(holder, 60); // 60 power
        });
        bow.method_57379(class_9334.field_49633, enchantments.method_57549());
        witherSkeleton.method_5673(class_1304.field_6173, bow);

        // Armadura de cuero teñida
        class_1799 helmet = new class_1799(class_1802.field_8267);
        helmet.method_57379(class_9334.field_49630, new class_9300(false));
        class_1799 chestplate = new class_1799(class_1802.field_8577);
        class_1799 leggings = new class_1799(class_1802.field_8570);
        class_1799 boots = new class_1799(class_1802.field_8370);

        // Teñir cuero (0xB02E26)
        dyeLeatherArmor(helmet, 11546150);
        dyeLeatherArmor(chestplate, 11546150);
        dyeLeatherArmor(leggings, 11546150);
        dyeLeatherArmor(boots, 11546150);

        witherSkeleton.method_5673(class_1304.field_6169, helmet);
        witherSkeleton.method_5673(class_1304.field_6174, chestplate);
        witherSkeleton.method_5673(class_1304.field_6172, leggings);
        witherSkeleton.method_5673(class_1304.field_6166, boots);
        class_1799 arrow = new class_1799(class_1802.field_8087);

        class_1293 effect = new class_1293(
            class_1294.field_5921, 1, 1
        );
        class_1844 potionContents = new class_1844(
            Optional.empty(),
            Optional.of(4393481),
            List.of(effect),
            Optional.empty()
        );

        arrow.method_57379(class_9334.field_49651, potionContents);

        witherSkeleton.method_5673(class_1304.field_6171, arrow);

        class_1324 maxHealthAttribute = witherSkeleton.method_5996(class_5134.field_23716);
        if (maxHealthAttribute != null) {
            maxHealthAttribute.method_6192(40.0);
            witherSkeleton.method_6033(40.0f);
        }
        
        witherSkeleton.method_5665(class_2561.method_43470("\u00a76Esqueleto Pesadilla"));
        world.method_8649(witherSkeleton);
        
        if (vehicle != null) {
            witherSkeleton.method_5873(vehicle, true);
        }
        
        skeleton.method_31472();
    }

    /**
     * Sets the field_49644 component to a class_9282 holding the color, replacing any earlier
     * value.
     */
    private void dyeLeatherArmor(class_1799 armor, int color) {
        armor.method_57379(class_9334.field_49644, new class_9282(color, false));
    }

    /**
     * Every 60 ticks, applies the same replacement and conversion rules as convertAllExistingMobs
     * to all entities of the world, then hands each surviving living entity to applySpiderEffects
     * for spider replacement and random effect sets.
     */
    private void runPeriodicMobPass(class_3218 world) {
        for (class_1297 entity : world.method_27909()) {
            if (entity instanceof class_1309) {
                class_1309 livingEntity = (class_1309) entity;

                // PRIMERO intentar reemplazar mobs
                if (handleMobReplacement(livingEntity, world)) {
                    continue; // Si se reemplazó, no procesar más
                }

                class_1299<?> type = livingEntity.method_5864();
                if (isSpecialNeutral(type)) {
                    // Los neutrales especiales no se convierten
                } else if (type == class_1299.field_6093 || type == class_1299.field_6085 || type == class_1299.field_6115
                        || type == class_1299.field_6132 || type == class_1299.field_6143) {
                    HostileMobConverter.convertToRavager(livingEntity, world);
                } else if (!HostileMobConverter.isAlreadyHostile(livingEntity)) {
                    HostileMobConverter.convertToHostile(livingEntity);
                }

                applySpiderEffects(entity, world);
            }
        }
    }
    /**
     * Objetivo de disparo rápido para pillagers 
     */
    public static class MachineGunGoal extends class_1352 {

        private final class_1604 mob;

        private int cooldown;

        /**
         * The counter is pre-decremented in method_6268, so a value of 3 fires on every third
         * tick, about 6 or 7 arrows per second at 20 ticks per second.
         */
        private static final int FIRE_RATE = 3; 

        public MachineGunGoal(class_1604 mob) {
            this.mob = mob;
            // Claims the two control flags given to method_6265, so other goals that need them
            // cannot run alongside.
            this.method_6265(EnumSet.of(class_1352.class_4134.field_18405, class_1352.class_4134.field_18406));
        }

        @Override
        public boolean method_6264() {
            // Starts only with a target and a class_1764 in either hand, the check method_24520
            // makes.
            return mob.method_5968() != null &&
                mob.method_24520(is -> is.method_7909() instanceof class_1764);
        }

        @Override
        public void method_6269() {
            // Resetting to 0 lets the first tick after start fire at once when the target is
            // visible.
            cooldown = 0;
        }

        @Override
        public void method_6268() {
            class_1309 target = mob.method_5968();
            if (target == null) return;

            // Mirar al objetivo constantemente
            mob.method_5988().method_6226(target, 30.0F, 30.0F);

            // With line of sight a shot fires and the wait is FIRE_RATE; without it the goal waits
            // 10 ticks before looking again.
            if (--cooldown <= 0) {
                if (mob.method_5985().method_6369(target)) {
                    performShot(target);
                    cooldown = FIRE_RATE; 
                } else {
                    cooldown = 10; // Esperar un poco si perdió la línea de visión
                }
            }
        }

        private void performShot(class_1309 target) {
            class_1799 ammo = new class_1799(class_1802.field_8107); // Flecha 
            // The arrow comes from class_1675.method_18813 with ammo as both stack and weapon, and
            // when the main hand holds a class_1764 it is built again with a null weapon before
            // aiming.
            class_1665 arrow = class_1675.method_18813(mob, ammo, 1.0F, ammo);

            if (mob.method_6047().method_7909() instanceof class_1764) {
                arrow = class_1675.method_18813(mob, new class_1799(class_1802.field_8107), 1.0F, null);
            }

            // Cálculo de trayectoria 
            double dX = target.method_23317() - mob.method_23317();
            // Aims at a third of the target's height and adds a fifth of the horizontal distance
            // to the vertical part: a target 20 blocks away gets 4 extra upward units. method_7485
            // then gets speed 3 and divergence 5.
            double dY = target.method_23323(0.3333333333333333) - arrow.method_23318(); 
            double dZ = target.method_23321() - mob.method_23321();
            double dHorizontal = Math.sqrt(dX * dX + dZ * dZ);

            arrow.method_7485(dX, dY + dHorizontal * 0.2F, dZ, 3f, 5f);

            
            // Pitch is 1 / (random * 0.4 + 0.8), between about 0.83 and 1.25.
            mob.method_5783(class_3417.field_15187, 1.0F, 1.0F / (mob.method_59922().method_43057() * 0.4F + 0.8F));
            
            // The pickup field is set to class_1665.class_1666.field_7592 before the arrow is
            // spawned.
            arrow.field_7572 = class_1665.class_1666.field_7592; 
            mob.method_37908().method_8649(arrow);
        }
    }

    /**
     * Adds a priority-1 goal that may start only for a living creeper with method_7007() at 0 or
     * below, a class_1657 target and a 5% roll per check. It reports false from method_6266, so it
     * ends right after it starts, and starting teleports the creeper randomly.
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
                Day50to59Handler.teleportRandomly(creeper); 
            }
        });

    }
    /**
     * Drives a witch's approach and potion throwing while its target lives; it claims the same two
     * control flags as MachineGunGoal.
     */
    public static class ImpossibleWitchGoal extends class_1352 {

        private final class_1640 witch;
        /**
         * Starts at 0, so the first visible target in range gets a potion at once; afterwards each
         * throw sets it to 30.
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

            double distSq = witch.method_5858(target);
            boolean canSee = witch.method_5985().method_6369(target);

            // Perseguir desde lejos
            if (distSq > 100.0) { // Si está a más de 10 bloques
                // Distances are squared: over 100 (10 blocks) the witch walks toward the target at
                // speed 1.0, under 16 (4 blocks) it stops, and in between it keeps whatever path
                // it had.
                witch.method_5942().method_6335(target, 1.0D);
            } else if (distSq < 16.0D) { // Si está muy cerca, detenerse
                witch.method_5942().method_6340();
            }

            // Mirar al objetivo
            witch.method_5988().method_6226(target, 30.0F, 30.0F);

            // Ataque
            if (--attackCooldown <= 0 && canSee && distSq <= 225.0f) { // Alcance 15 bloques (15^2 = 225)
                // The pre-decrement runs on every tick, so the cooldown keeps counting while the
                // target is hidden or far, and a throw is ready as soon as sight and range allow.
                throwImpossiblePotion(target);
                attackCooldown = 30; // Ataque cada 1.5 segundos
            }
        }

        

        /**
         * Builds a thrown potion owned by the witch at its eye height, carrying one of three
         * effects with 1 in 3 odds each. It is aimed like MachineGunGoal with a 0.2 lift factor,
         * speed 0.75 and divergence 4, and spawned after a sound with pitch between 0.8 and 1.2.
         */
        private void throwImpossiblePotion(class_1309 target) {
            class_1686 thrownPotion = new class_1686(class_1299.field_6045, witch.method_37908());
            thrownPotion.method_7432(witch); 
            thrownPotion.method_5814(witch.method_23317(), witch.method_23320(), witch.method_23321());

            class_1799 potionStack = new class_1799(class_1802.field_8436);
            List<class_1293> effects = new ArrayList<>();

            // Efectos
            int random = witch.method_59922().method_43048(3);
            if (random == 0) {
                effects.add(new class_1293(class_1294.field_5921, 1, 3));
            } else if(random == 1) {		
                effects.add(new class_1293(class_1294.field_5899, 6000, 2)); // 5 minutos
            }
            else {
                effects.add(new class_1293(class_1294.field_5909, 400, 4)); // 20 segundos
            }

            potionStack.method_57379(class_9334.field_49651, new class_1844(
                    Optional.empty(), Optional.of(3692632), effects, Optional.empty()));

            thrownPotion.method_16940(potionStack);


            // Lanzar hacia el objetivo
            double dX = target.method_23317() - witch.method_23317();
            double dY = target.method_23323(0.6) - thrownPotion.method_23318();
            double dZ = target.method_23321() - witch.method_23321();
            double dHorizontal = Math.sqrt(dX * dX + dZ * dZ);

            thrownPotion.method_7485(dX, dY + dHorizontal * 0.2D, dZ, 0.75F, 4.0F);

            witch.method_37908().method_43128(
                null,
                witch.method_23317(),
                witch.method_23318(),
                witch.method_23321(),
                class_3417.field_15067,
                class_3419.field_15251,
                1.0F,
                0.8F + witch.method_59922().method_43057() * 0.4F
            );

            witch.method_37908().method_8649(thrownPotion);
        }
    }

    /**
     * Overworld only, at night or while rain falls at the player's position. The 1-in-10000 roll
     * gives an expected wait of about 10000 qualifying ticks, roughly 8 minutes at 20 ticks per
     * second.
     */
    private void checkRandomLevitation(class_3222 player) {
        class_1937 level = player.method_37908();
        if (level.method_27983() != class_1937.field_25179) return;
        
        // Validación nocturna o de lluvia
        boolean isNight = !level.method_8530(); 
        boolean isRaining = level.method_8419() && level.method_8311(player.method_24515());
        if (!isNight && !isRaining) return;

        // 1/10000 por tick
        if (level.field_9229.method_43048(10000) != 0) return;
        
        // Duración de 60 a 400 ticks (3 a 20 segundos)
        int durationTicks = 60 + (level.field_9229.method_43048(281 + 60));
        
        // method_43048(341) yields 0 to 340, so the duration runs from 60 to 400 ticks; amplifier
        // 0 here against amplifier 9 for the same effect in checkBedrockEffect.
        player.method_6092(new class_1293(class_1294.field_5902, durationTicks, 0, false, true));

    }
    
}
