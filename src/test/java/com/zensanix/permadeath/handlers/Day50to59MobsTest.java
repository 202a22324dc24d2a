/*
 * Runs the day-50 phase on a fresh server for each test. It checks what mobs become or gain when
 * spawned in the overworld, the Nether, the End and THE_BEGINNING_LEVEL_KEY, along with damage
 * filters by source, teleport dodges and drop rules. Spawning, lookup, enchantment-level and retry
 * helpers are imported from Day50to59World. Steve joins only in the tests that need a player, at a
 * position each test picks. Many tests repeat a spawn up to a cap to reach rare random outcomes,
 * or count outcomes and assert a range.
 */
package com.zensanix.permadeath.handlers;

import static com.zensanix.permadeath.handlers.Day50to59World.at;
import static com.zensanix.permadeath.handlers.Day50to59World.floor;
import static com.zensanix.permadeath.handlers.Day50to59World.level;
import static com.zensanix.permadeath.handlers.Day50to59World.move;
import static com.zensanix.permadeath.handlers.Day50to59World.name;
import static com.zensanix.permadeath.handlers.Day50to59World.spawn;
import static com.zensanix.permadeath.handlers.Day50to59World.until;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.zensanix.permadeath.TestServer;
import com.zensanix.permadeath.dimension.ModDimensions;
import com.zensanix.permadeath.items.ModArmorMaterials;
import com.zensanix.permadeath.utils.DateManager;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents;
import net.minecraft.class_1282;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1420;
import net.minecraft.class_1439;
import net.minecraft.class_1451;
import net.minecraft.class_1454;
import net.minecraft.class_1462;
import net.minecraft.class_1477;
import net.minecraft.class_1493;
import net.minecraft.class_1510;
import net.minecraft.class_1542;
import net.minecraft.class_1545;
import net.minecraft.class_1547;
import net.minecraft.class_1548;
import net.minecraft.class_1560;
import net.minecraft.class_1570;
import net.minecraft.class_1571;
import net.minecraft.class_1576;
import net.minecraft.class_1577;
import net.minecraft.class_1584;
import net.minecraft.class_1589;
import net.minecraft.class_1590;
import net.minecraft.class_1593;
import net.minecraft.class_1604;
import net.minecraft.class_1613;
import net.minecraft.class_1621;
import net.minecraft.class_1632;
import net.minecraft.class_1634;
import net.minecraft.class_1639;
import net.minecraft.class_1640;
import net.minecraft.class_1642;
import net.minecraft.class_1646;
import net.minecraft.class_1667;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1893;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2487;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_4019;
import net.minecraft.class_4466;
import net.minecraft.class_4836;
import net.minecraft.class_8113;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Day 50-59 mobs: what they become on load, the damage they take, what their deaths leave. */
class Day50to59MobsTest {
    /**
     * The five class names: the skeleton test requires every one of them, and each phantom rider's
     * name must be one of them.
     */
    private static final Set<String> SKELETON_CLASSES = Set.of("§6Esqueleto Guerrero", "§6Esqueleto Táctico",
            "§6Esqueleto Infernal", "§6Esqueleto Asesino", "§6Esqueleto Pesadilla");
    @TempDir
    Path world;
    private MinecraftServer server;
    private class_3218 overworld;
    private class_3222 steve;

    @BeforeEach
    void start() {
        server = TestServer.start(world);
        overworld = server.method_30002();
        // The phase starts before any player exists; the tests that need Steve call join later, so
        // his arrival also comes after day 50 is in effect.
        DateManager.setCurrentDay(server, 50);
        server.tick();
    }

    @AfterEach
    void stop() {
        server.stop();
    }

    private void join(double x, double z) {
        steve = server.joinPlayer("Steve");
        move(steve, overworld, x, 64, z);
    }

    private static boolean charged(class_1548 creeper) {
        class_2487 nbt = new class_2487();
        creeper.method_5652(nbt);
        return nbt.method_10577("powered");
    }

    /**
     * The arrow's owner is steve, which is still null in tests that never call join, so there the
     * arrow has no attacker.
     */
    private class_1282 arrow() {
        return overworld.method_48963().method_48811(new class_1667(class_1299.field_6122, overworld), steve);
    }

    /**
     * A player attacker gets the player attack source and any other mob gets the mob attack
     * source, so the filters can be checked per kind of attacker.
     */
    private class_1282 melee(class_1309 attacker) {
        return attacker instanceof class_3222 player ? overworld.method_48963().method_48802(player)
                : overworld.method_48963().method_48812(attacker);
    }

    /** Hit by an arrow: true if it was not hurt and teleported away. */
    private boolean dodges(class_1309 mob) {
        double x = mob.method_23317();
        double z = mob.method_23321();
        float health = mob.method_6032();
        boolean hurt = mob.method_64397((class_3218) mob.method_37908(), arrow(), 1.0F);
        // Only x and z are compared, so a move that changes nothing but height does not count as a
        // dodge.
        return !hurt && mob.method_6032() == health && (mob.method_23317() != x || mob.method_23321() != z);
    }

    private int dropped(class_1792 item) {
        // Only items inside -99..99 on x and z and 0..99 in height are counted, and stack sizes
        // are summed rather than entities.
        return overworld.method_8390(class_1542.class, new class_238(-99, 0, -99, 99, 99, 99), e -> e.method_6983().method_31574(item))
                .stream().mapToInt(e -> e.method_6983().method_7947()).sum();
    }

    @Test
    void endermenHuntAndBecomeCreepersOrEnderGhasts() {
        join(0.5, 0.5);
        List<class_1560> endermen = new ArrayList<>();
        // 300 endermen spawn at z 10.5, ten blocks from Steve. After one tick the number targeting
        // him must be strictly between 25 and 100.
        for (int i = 0; i < 300; i++) endermen.add(spawn(overworld, new class_1560(class_1299.field_6091, overworld), 0.5, 64, 10.5));
        server.tick();
        long hunting = endermen.stream().filter(enderman -> enderman.method_5968() == steve).count();
        assertTrue(hunting > 25 && hunting < 100, "hunting: " + hunting);

        class_3218 end = server.method_3847(class_1937.field_25181);
        class_1548 creeper = null;
        class_1571 enderGhast = null;
        for (int i = 0; i < 3000 && (creeper == null || enderGhast == null); i++) {
            // Each End attempt is 10 blocks further along x (attempt 3 is at 30.5), so a
            // replacement from an earlier attempt is not picked up by a later lookup.
            class_1560 enderman = spawn(end, new class_1560(class_1299.field_6091, end), i * 10 + 0.5, 64, 0.5);
            // An enderman that is still present did not convert, so the loop moves on; a removed
            // one left either a creeper at its spot or a ghast within 4 blocks.
            if (!enderman.method_31481()) continue;
            if (at(end, class_1548.class, enderman) != null) creeper = at(end, class_1548.class, enderman);
            else enderGhast = end.method_8390(class_1571.class, enderman.method_5829().method_1014(4), e -> true).get(0);
        }
        // The End creeper must be charged and carry the effect, and the End ghast must have the
        // name and 75 health.
        assertTrue(charged(creeper) && creeper.method_6059(class_1294.field_5905));
        assertEquals("§6Ender Ghast", name(enderGhast));
        assertEquals(75.0F, enderGhast.method_6032());

        class_3218 nether = server.method_3847(class_1937.field_25180);
        class_1560 enderman = spawn(nether, new class_1560(class_1299.field_6091, nether), 0.5, 64, 0.5);
        // In the Nether the enderman must be removed on spawn and replaced by a charged creeper at
        // its spot.
        assertTrue(enderman.method_31481());
        assertTrue(charged(at(nether, class_1548.class, enderman)));
    }

    @Test
    void creepersAreChargedEnderOrQuantumCreepers() {
        Set<String> names = new HashSet<>();
        for (int i = 0; i < 100; i++) {
            // Creepers are spaced 2 blocks apart along x. Each must be charged and must carry the
            // effect exactly when it is an Ender Creeper.
            class_1548 creeper = spawn(overworld, new class_1548(class_1299.field_6046, overworld), i * 2, 64, 0);
            assertTrue(charged(creeper));
            assertEquals(name(creeper).equals("§6Ender Creeper"), creeper.method_6059(class_1294.field_5905));
            names.add(name(creeper));
        }
        // Across 100 spawns both variants must appear, and no other name may.
        assertEquals(Set.of("§6Ender Creeper", "§6Quantum Creeper"), names);
        class_3218 nether = server.method_3847(class_1937.field_25180);
        // A Nether creeper always gets the effect, and one in the Beginning must be the charged,
        // effected "§6Ender Quantum Creeper".
        assertTrue(spawn(nether, new class_1548(class_1299.field_6046, nether), 0, 64, 0).method_6059(class_1294.field_5905));
        class_3218 beginning = server.method_3847(ModDimensions.THE_BEGINNING_LEVEL_KEY);
        class_1548 creeper = spawn(beginning, new class_1548(class_1299.field_6046, beginning), 0, 64, 0);
        assertEquals("§6Ender Quantum Creeper", name(creeper));
        assertTrue(charged(creeper) && creeper.method_6059(class_1294.field_5905));
    }

    @Test
    void theBeginningsWitherSkeletonsGhastsAndVexes() {
        class_3218 beginning = server.method_3847(ModDimensions.THE_BEGINNING_LEVEL_KEY);
        class_1639 witherSkeleton = spawn(beginning, new class_1639(class_1299.field_6076, beginning), 0.5, 64, 0.5);
        assertEquals("§6Wither Skeleton Rosáceo", name(witherSkeleton));
        assertEquals(60.0F, witherSkeleton.method_6032());
        ServerEntityEvents.ENTITY_LOAD.invoker().onLoad(witherSkeleton, beginning); // su chunk se recarga
        // After the extra load event, maximum health must still be 60.
        assertEquals(60.0F, witherSkeleton.method_6063());
        // The main-hand item must have that enchantment at level 25.
        assertEquals(25, level(beginning, witherSkeleton.method_6047(), class_1893.field_9118));

        class_1571 ghast = spawn(beginning, new class_1571(class_1299.field_6107, beginning), 20.5, 64, 0.5);
        // The Beginning ghast is removed on spawn. Its replacement, found within 4 blocks, must be
        // "§6Ghast Definitivo" with 240 health.
        assertTrue(ghast.method_31481());
        class_1571 definitive = beginning.method_8390(class_1571.class, ghast.method_5829().method_1014(4), e -> e != ghast).get(0);
        assertEquals("§6Ghast Definitivo", name(definitive));
        assertEquals(240.0F, definitive.method_6032());

        class_1634 vex = spawn(beginning, new class_1634(class_1299.field_6059, beginning), -20.5, 64, 0.5);
        assertEquals("§6Vex Definitivo", name(vex));
        assertEquals(20, level(beginning, vex.method_6047(), class_1893.field_9121));
        // The vex's main-hand enchantment must be at level 20, and its rider must be of the
        // checked type and tagged "permadeath_vex_honey_head".
        assertTrue(vex.method_31483() instanceof class_8113.class_8122 head && head.method_5752().contains("permadeath_vex_honey_head"));
    }

    @Test
    void squidsBatsZombiesWolvesAndSalmonAreReplaced() {
        overworld.method_8501(new class_2338(0, 70, 0), class_2246.field_10471.method_9564()); // bajo techo: sin gigante
        // The guardian that replaces the squid must have amplifiers 1 and 2 in the two effects.
        class_1577 guardian = at(overworld, class_1577.class, spawn(overworld, new class_1477(class_1299.field_6114, overworld), 0.5, 64, 0.5));
        assertEquals(1, guardian.method_6112(class_1294.field_5907).method_5578());
        assertEquals(2, guardian.method_6112(class_1294.field_5904).method_5578());
        class_1545 blaze = at(overworld, class_1545.class, spawn(overworld, new class_1420(class_1299.field_6108, overworld), 0.5, 64, 0.5));
        assertTrue(blaze.method_6059(class_1294.field_5907));
        // The blaze that replaces the bat must have the effect and 200 health.
        assertEquals(200.0F, blaze.method_6032());
        assertNotNull(at(overworld, class_1451.class, spawn(overworld, new class_1493(class_1299.field_6055, overworld), 0.5, 64, 0.5)));
        // The wolf and the other replaced mob must leave an entity of their replacement type at
        // their spawn spot.
        assertNotNull(at(overworld, class_1454.class, spawn(overworld, new class_1462(class_1299.field_6073, overworld), 0.5, 64, 0.5)));

        // Spawns are retried until a vindicator appears at the spawn spot; it must have
        // enchantment level 5 and 40 health.
        class_1632 vindicator = until(() -> at(overworld, class_1632.class,
                spawn(overworld, new class_1576(class_1299.field_6071, overworld), 0.5, 64, 0.5)));
        assertEquals(5, level(overworld, vindicator.method_6047(), class_1893.field_9118));
        assertEquals(40.0F, vindicator.method_6032());
        // Eight more zombies at the same spot must each be removed on spawn. Counting the first
        // vindicator, exactly 5 vindicators must be within 70 blocks, so not every one of the
        // eight becomes a vindicator.
        for (int i = 0; i < 8; i++) {
            assertTrue(spawn(overworld, new class_1642(class_1299.field_6051, overworld), 0.5, 64, 0.5).method_31481());
        }
        assertEquals(5, overworld.method_18467(class_1632.class, vindicator.method_5829().method_1014(70)).size());
    }

    @Test
    void skeletonsTakeOneOfFiveClasses() {
        Map<String, class_1547> classes = new HashMap<>();
        for (int i = 0; i < 300 && classes.size() < 5; i++) {
            // Up to 300 skeletons are spawned 2 blocks apart until all five names are seen. A
            // removed skeleton is looked up as the other skeleton type at its spot.
            class_1613 skeleton = spawn(overworld, new class_1613(class_1299.field_6137, overworld), i * 2, 64, 0);
            class_1547 classed = skeleton.method_31481() ? at(overworld, class_1639.class, skeleton) : skeleton;
            classes.put(name(classed), classed);
        }
        assertEquals(SKELETON_CLASSES, classes.keySet());
        // The Guerrero must have 100 health, the Táctico must be the other skeleton type, and the
        // Pesadilla's main-hand enchantment must be at level 60.
        assertEquals(100.0F, classes.get("§6Esqueleto Guerrero").method_6032());
        assertInstanceOf(class_1639.class, classes.get("§6Esqueleto Táctico"));
        assertEquals(60, level(overworld, classes.get("§6Esqueleto Pesadilla").method_6047(), class_1893.field_9103));
    }

    @Test
    void zombifiedPiglinsTakeAClassOrFullDiamond() {
        Map<String, class_1297> mounts = new HashMap<>();
        boolean diamond = false;
        // Up to 400 pigmen are spawned 3 blocks apart until four mounted names and one unmounted
        // pigman have been seen; a later mount under the same name replaces the earlier one.
        for (int i = 0; i < 400 && (mounts.size() < 4 || !diamond); i++) {
            class_1590 pigman = spawn(overworld, new class_1590(class_1299.field_6050, overworld), i * 3, 64, 0);
            if (pigman.method_5765()) {
                mounts.put(name(pigman), pigman.method_5854());
            } else {
                // Any unmounted pigman must be the diamond variant with the checked item in that
                // slot.
                assertEquals("§6Pigman Full Diamante", name(pigman));
                assertTrue(pigman.method_6118(class_1304.field_6174).method_31574(class_1802.field_8058));
                diamond = true;
            }
        }
        // The mounts are checked by their pigman's name: "Tony el cerdo", the bee type, "ghast
        // feliz" and "Mini".
        assertEquals("Tony el cerdo", name(mounts.get("Pink Pigman")));
        assertInstanceOf(class_4466.class, mounts.get("Yellow Pigman"));
        assertEquals("ghast feliz", name(mounts.get("Ghast Pigman")));
        assertEquals("Mini", name(mounts.get("Magma Pigman")));
        assertTrue(diamond);
    }

    @Test
    void buffsFireResistanceAndTheGoalsOfPillagersAndWitches() {
        join(0.5, 10.5);
        // The golem stands at 30, 64, 30, away from the witch and the pillager. It must have
        // amplifiers 3 and 1 and lack the effect the witch has.
        class_1439 golem = spawn(overworld, new class_1439(class_1299.field_6147, overworld), 30, 64, 30);
        assertEquals(3, golem.method_6112(class_1294.field_5904).method_5578());
        assertEquals(1, golem.method_6112(class_1294.field_5907).method_5578());
        assertFalse(golem.method_6059(class_1294.field_5918));
        class_1640 witch = spawn(overworld, new class_1640(class_1299.field_6145, overworld), 5.5, 64, 0.5);
        assertEquals(52.0F, witch.method_6032());
        assertTrue(witch.method_6059(class_1294.field_5918));
        class_1604 pillager = spawn(overworld, new class_1604(class_1299.field_6105, overworld), 0.5, 64, 0.5);
        // The pillager's main-hand enchantment must be at level 1, and the pillager must carry the
        // effect.
        assertEquals(1, level(overworld, pillager.method_6047(), class_1893.field_9098));
        assertTrue(pillager.method_6059(class_1294.field_5905));

        // Su propia IA los haría apuntar al jugador
        witch.method_5980(steve);
        pillager.method_5980(steve);
        // Ten ticks must be enough for at least three crossbow shots and one witch throw. endsWith
        // matches the sound names whatever prefix the log line has.
        TestServer.tick(server, 10);
        assertTrue(steve.clientLog.stream().filter(line -> line.endsWith("item.crossbow.shoot")).count() >= 3);
        assertTrue(steve.clientLog.stream().anyMatch(line -> line.endsWith("entity.witch.throw")));
    }

    @Test
    void phantomsGrowCarryASkeletonOrBecomeFourEnderGhasts() {
        for (int i = 0; i < 3000; i++) {
            // Each phantom spawns at y 100. It must have size 9 and 40 health right away.
            class_1593 phantom = spawn(overworld, new class_1593(class_1299.field_6078, overworld), 0.5, 100, 0.5);
            assertEquals(9, phantom.method_7084());
            assertEquals(40.0F, phantom.method_6032());
            // A removed phantom must have left exactly four "§6Ender Ghast"s within 4 blocks, and
            // reaching that case ends the test as a pass.
            if (phantom.method_31481()) {
                assertEquals(4, overworld.method_8390(class_1571.class, phantom.method_5829().method_1014(4),
                        ghast -> name(ghast).equals("§6Ender Ghast")).size());
                return;
            }
            // Otherwise its rider's name must be one of the five skeleton classes.
            assertTrue(SKELETON_CLASSES.contains(name(phantom.method_31483())));
            // El jinete llega ya reclamado: la pasada de esqueletos no lo quita ni deja un esqueleto wither suelto
            assertFalse(phantom.method_31483().method_31481());
            // Si su chunk se recarga, ni crece otra vez ni suma otro jinete
            ServerEntityEvents.ENTITY_LOAD.invoker().onLoad(phantom, overworld);
            // After the load event the phantom must still have 40 maximum health and exactly one
            // passenger, and no unmounted wither skeleton may be within 4 blocks.
            assertEquals(40.0F, phantom.method_6063());
            assertEquals(1, phantom.method_5685().size());
            assertTrue(overworld.method_8390(class_1639.class, phantom.method_5829().method_1014(4), wither -> !wither.method_5765()).isEmpty());
            // Every overworld entity is discarded so that the next attempt starts with an empty
            // world.
            for (class_1297 entity : overworld.method_27909()) entity.method_31472();
        }
        // Reached only when none of the 3000 phantoms turned into ghasts.
        throw new AssertionError("no phantom turned into Ender Ghasts");
    }

    @Test
    void neutralMobsTurnOnPlayers() {
        join(0.5, 0.5);
        server.tick();
        // The mob spawns one block from Steve. After one tick Steve's health must be exactly 10.
        spawn(overworld, new class_4019(class_1299.field_17943, overworld), 1.5, 64, 0.5);
        server.tick();
        assertEquals(10.0F, steve.method_6032());
    }

    @Test
    void aZombieMayBecomeTheGiant() {
        // Zombies are spawned until a giant appears at the spawn spot; it must have that name and
        // 600 health.
        class_1570 giant = until(() -> at(overworld, class_1570.class,
                spawn(overworld, new class_1642(class_1299.field_6051, overworld), 0.5, 64, 0.5)));
        assertEquals("§eZombie Gigante", name(giant));
        assertEquals(600.0F, giant.method_6032());
    }

    @Test
    void enderCreepersAndGhastsDodgeArrowsByTeleporting() {
        floor(overworld);
        // Creepers are retried until one is named "§6Ender Creeper". A single arrow must then be
        // dodged.
        class_1548 creeper = until(() -> spawn(overworld, new class_1548(class_1299.field_6046, overworld), 0.5, 64, 0.5),
                spawned -> name(spawned).equals("§6Ender Creeper"));
        assertTrue(dodges(creeper));

        class_3218 end = server.method_3847(class_1937.field_25181);
        floor(end);
        // Each retry spawns an End enderman and takes the first ghast within 4 blocks of it, or
        // null when none is there.
        class_1571 enderGhast = until(() -> {
            class_1560 enderman = spawn(end, new class_1560(class_1299.field_6091, end), 0.5, 64, 0.5);
            return end.method_8390(class_1571.class, enderman.method_5829().method_1014(4), e -> true).stream().findFirst().orElse(null);
        });
        assertTrue(dodges(enderGhast));

        class_3218 beginning = server.method_3847(ModDimensions.THE_BEGINNING_LEVEL_KEY);
        floor(beginning);
        // The Beginning ghast spawns at y 61; the "Ghast Definitivo" replacing it is found by
        // excluding the original.
        class_1571 ghast = spawn(beginning, new class_1571(class_1299.field_6107, beginning), 0.5, 61, 0.5);
        class_1571 definitive = beginning.method_8390(class_1571.class, ghast.method_5829().method_1014(4), e -> e != ghast).get(0);
        int dodged = 0;
        // Out of 100 arrows the definitive ghast must dodge more than 10 and fewer than 50. The
        // hits it does not dodge must bring its health below 200.
        for (int i = 0; i < 100; i++) if (dodges(definitive)) dodged++;
        assertTrue(dodged > 10 && dodged < 50, "dodged: " + dodged);
        assertTrue(definitive.method_6032() < 200.0F);
    }

    @Test
    void anEnderCreeperTeleportsOnceItTargetsAPlayer() {
        // Steve stands 20 blocks away along z, so the creeper starts away from him.
        join(0.5, 20.5);
        floor(overworld);
        class_1548 creeper = until(() -> spawn(overworld, new class_1548(class_1299.field_6046, overworld), 0.5, 64, 0.5),
                spawned -> name(spawned).equals("§6Ender Creeper"));
        creeper.method_5980(steve);
        // Waits up to 200 ticks for the creeper's x to leave 0.5.
        for (int i = 0; i < 200 && creeper.method_23317() == 0.5; i++) server.tick();
        assertTrue(creeper.method_23317() != 0.5);
    }

    @Test
    void pufferfishAndTheWitherEmperorOnlyByAPlayersHit() {
        join(0.5, 60.5);
        class_1454 pufferfish = spawn(overworld, new class_1454(class_1299.field_6062, overworld), 0.5, 64, 0.5);
        class_1545 blaze = spawn(overworld, new class_1545(class_1299.field_6099, overworld), 5.5, 64, 0.5);
        // The pufferfish must refuse a hit from the blaze and an arrow owned by Steve, yet accept
        // Steve's own melee hit.
        assertFalse(pufferfish.method_64397(overworld, melee(blaze), 2.0F));
        assertFalse(pufferfish.method_64397(overworld, arrow(), 2.0F));
        assertTrue(pufferfish.method_64397(overworld, melee(steve), 2.0F));

        class_3218 nether = server.method_3847(class_1937.field_25180);
        // Wither skeletons are spawned in the Nether until one carries the "wither_emperor" tag.
        class_1639 emperor = until(() -> spawn(nether, new class_1639(class_1299.field_6076, nether), 0.5, 64, 0.5),
                spawned -> spawned.method_5752().contains("wither_emperor"));
        assertEquals("§eWither Emperador", name(emperor));
        float health = emperor.method_6032();
        assertFalse(emperor.method_64397(nether, melee(blaze), 5.0F));
        // Blaze melee and an arrow owned by the player must both be refused without changing
        // health; only the player's direct 5-damage hit gets through, lowering health by exactly
        // 5.
        assertFalse(emperor.method_64397(nether, arrow(), 5.0F));
        assertEquals(health, emperor.method_6032());
        assertTrue(emperor.method_64397(nether, melee(steve), 5.0F));
        assertEquals(health - 5.0F, emperor.method_6032());
    }

    @Test
    void magmaPigmenAndTheirMountsIgnoreArrows() {
        join(0.5, 60.5);
        // Pigmen are retried until one is tagged "magma_pig"; its mount must be tagged
        // "magma_pig_mount".
        class_1590 pigman = until(() -> spawn(overworld, new class_1590(class_1299.field_6050, overworld), 0.5, 64, 0.5),
                spawned -> spawned.method_5752().contains("magma_pig"));
        class_1589 mount = (class_1589) pigman.method_5854();
        assertTrue(mount.method_5752().contains("magma_pig_mount"));
        // Su cubo es siempre de tamaño 1
        for (int i = 0; i < 8; i++) {
            // Eight more magma pigmen must each ride a cube of size 1.
            assertEquals(1, ((class_1589) until(() -> spawn(overworld, new class_1590(class_1299.field_6050, overworld), 0.5, 64, 0.5),
                    spawned -> spawned.method_5752().contains("magma_pig")).method_5854()).method_7152());
        }
        // The pigman and its cube must each refuse a 1-damage arrow and accept Steve's 1-damage
        // melee hit.
        assertFalse(pigman.method_64397(overworld, arrow(), 1.0F));
        assertFalse(mount.method_64397(overworld, arrow(), 1.0F));
        assertTrue(mount.method_64397(overworld, melee(steve), 1.0F));
        assertTrue(pigman.method_64397(overworld, melee(steve), 1.0F));
    }

    @Test
    void hittingAGhastPigmanTeleportsItsGhast() {
        join(0.5, 60.5);
        class_1590 pigman = until(() -> spawn(overworld, new class_1590(class_1299.field_6050, overworld), 0.5, 64, 0.5),
                spawned -> spawned.method_5752().contains("ghast_pig"));
        class_1571 ghast = (class_1571) pigman.method_5854();
        double x = ghast.method_23317();
        // Steve's 0.5 hits on the pigman are repeated, up to 20 times, stopping at the first one
        // that moves the ghast's x.
        for (int i = 0; i < 20 && ghast.method_23317() == x; i++) pigman.method_64397(overworld, melee(steve), 0.5F);
        assertTrue(ghast.method_23317() != x);
    }

    @Test
    void galacticCatsExplodeAndSummonOneTheDragonWithItsBossBar() {
        join(0.5, 60.5);
        class_1510 dragon = null;
        boolean giant = false;
        boolean ultraStack = false;
        // The loop runs up to 1000 rounds until a dragon has been found and both a giant and an
        // Ultra Ravager stack have been seen.
        for (int i = 0; i < 1000 && (dragon == null || !giant || !ultraStack); i++) {
            // Each round removes everything except Steve and the dragon already found.
            for (class_1297 entity : overworld.method_27909()) if (entity != steve && entity != dragon) entity.method_31472();
            class_1451 cat = spawn(overworld, new class_1451(class_1299.field_16281, overworld), 0.5, 64, 0.5);
            class_1439 golem = spawn(overworld, new class_1439(class_1299.field_6147, overworld), 3.5, 64, 0.5);
            // Six ticks must turn the cat into the named "Gato Galáctico" tagged "galactic_cat".
            TestServer.tick(server, 6);
            assertEquals("Gato Galáctico", name(cat));
            assertTrue(cat.method_5752().contains("galactic_cat"));
            cat.method_5768(overworld);
            // The golem 3 blocks away must be hurt by the cat's death, and Steve's latest log line
            // must be the chat announcement.
            assertTrue(golem.method_6032() < golem.method_6063());
            assertTrue(steve.clientLog.get(steve.clientLog.size() - 1).startsWith("chat: §5✦ ¡Un Gato Galáctico ha caído! Ha invocado a "));
            if (dragon == null) {
                // The dragon is looked for within 2 blocks of the dead cat and must carry the
                // "galactic_dragon" tag.
                dragon = overworld.method_8390(class_1510.class, cat.method_5829().method_1014(2),
                        e -> e.method_5752().contains("galactic_dragon")).stream().findFirst().orElse(null);
                // lejos de las explosiones de los gatos siguientes
                if (dragon != null) dragon.method_5814(0.5, 64, 40.5);
            }
            // El gigante y la pila del Ultra Ravager también aparecen donde murió el gato
            for (class_1297 entity : overworld.method_27909()) {
                if (entity instanceof class_1570 || entity.method_5752().contains("ProcessedStack")) {
                    // Every giant and every entity tagged "ProcessedStack" must pass the < 36.0
                    // distance check against the dead cat.
                    assertTrue(entity.method_5858(cat) < 36.0, entity + " lejos del gato");
                }
                giant |= entity instanceof class_1570;
                ultraStack |= entity.method_5752().contains("UltraRavager");
            }
        }
        // After one more tick Steve's log must show the dragon's bossbar.
        server.tick();
        assertTrue(steve.clientLog.contains("bossbar: §5Gato Galáctico Ascendido"));
        // Los mundos que no tienen al dragón no esconden su barra
        assertFalse(steve.clientLog.contains("bossbar hidden: §5Gato Galáctico Ascendido"));
    }

    @Test
    void aSupernovaCatFromAGalacticCatExplodesTwentySecondsLater() {
        join(0.5, 60.5);
        // Each try clears the world except Steve, lets a cat become galactic over 6 ticks, kills
        // it and looks for a cat left at its spot.
        class_1451 supernova = until(() -> {
            for (class_1297 entity : overworld.method_27909()) if (entity != steve) entity.method_31472();
            class_1451 cat = spawn(overworld, new class_1451(class_1299.field_16281, overworld), 0.5, 64, 0.5);
            TestServer.tick(server, 6);
            cat.method_5768(overworld);
            return at(overworld, class_1451.class, cat);
        });
        // The supernova cat must still exist after 399 ticks and must be gone 2 ticks later, so
        // the blast falls on tick 400 or 401.
        TestServer.tick(server, 399);
        assertFalse(supernova.method_31481());
        TestServer.tick(server, 2);
        assertTrue(supernova.method_31481());
        // The chat warning gives 0, 64, 0, the block coordinates of the spawn point at 0.5, 64,
        // 0.5.
        assertTrue(steve.clientLog.contains("chat: §c¡Un gato supernova va a explotar en 0, 64, 0!"));
    }

    @Test
    void theListedMobsLeaveNoDrops() {
        class_1545 blaze = spawn(overworld, new class_1545(class_1299.field_6099, overworld), 0.5, 64, 0.5);
        // Lo que ya estaba en el suelo a su lado no es suyo y se queda
        spawn(overworld, new class_1542(overworld, 0, 0, 0, new class_1799(class_1802.field_8477)), 1.5, 64, 0.5);
        // The item at 1.5 is on the ground for a tick before the blaze dies; afterwards none of
        // the other checked item may be counted, and the earlier item must still count 1.
        server.tick();
        blaze.method_5768(overworld);
        assertEquals(0, dropped(class_1802.field_8894));
        assertEquals(1, dropped(class_1802.field_8477));

        // salvo la pieza de netherite que suelta un slime gigante
        for (int i = 0; i < 300 && dropped(ModArmorMaterials.NETHERITE_CHESTPLATE) == 0; i++) {
            // Slimes at x 20.5 are killed, up to 300 of them, until the chestplate drops. Exactly
            // one must then be found.
            spawn(overworld, new class_1621(class_1299.field_6069, overworld), 20.5, 64, 0.5).method_5768(overworld);
        }
        assertEquals(1, dropped(ModArmorMaterials.NETHERITE_CHESTPLATE));
    }

    @Test
    void theUltraRavagerAndItsRidersDrops() {
        // Each try spawns a piglin. A removed piglin means a ravager at its spot; a piglin that
        // stays must be the gold variant and is discarded before the next try.
        class_1584 ravager = until(() -> {
            class_4836 piglin = spawn(overworld, new class_4836(class_1299.field_22281, overworld), 0.5, 64, 0.5);
            if (piglin.method_31481()) return at(overworld, class_1584.class, piglin);
            assertEquals("§6Piglin Full Oro", name(piglin));
            assertTrue(piglin.method_6118(class_1304.field_6174).method_31574(class_1802.field_8678));
            piglin.method_31472();
            return null;
        });
        class_1590 carlos = (class_1590) ravager.method_31483();
        class_1646 jess = (class_1646) carlos.method_31483();
        // Las pasadas de pigman de la fase dejan en paz a los miembros de la pila
        assertEquals("Carlos el Esclavo", name(carlos));
        // The stack is killed from the top rider down. The three deaths together must leave
        // exactly 2, 32 and 1 of the three checked items.
        jess.method_5768(overworld);
        carlos.method_5768(overworld);
        ravager.method_5768(overworld);
        assertEquals(2, dropped(class_1802.field_8463));
        assertEquals(32, dropped(class_1802.field_8695));
        assertEquals(1, dropped(class_1802.field_8288));
    }
}
