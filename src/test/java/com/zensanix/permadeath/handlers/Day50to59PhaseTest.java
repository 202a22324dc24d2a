/*
 * Runs the day 50–59 phase against a real server, started in a new temporary world for each test.
 * The tests drive it by setting the current day through DateManager, ticking the server and moving
 * players between dimensions. They then check what results: max health and effects, entities
 * swapped out at the spot they stood on, locked inventory slots, lines captured in the player's
 * clientLog, and mobs showing up in given places. Day50to59World places, moves and finds entities,
 * and dayFifty gives each test a player who joins after the phase has begun.
 */
package com.zensanix.permadeath.handlers;

import static com.zensanix.permadeath.handlers.Day50to59World.at;
import static com.zensanix.permadeath.handlers.Day50to59World.floor;
import static com.zensanix.permadeath.handlers.Day50to59World.move;
import static com.zensanix.permadeath.handlers.Day50to59World.spawn;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.function.Predicate;

import com.zensanix.permadeath.Cambios.HostileMobConverter;
import com.zensanix.permadeath.Cambios.TotemManager;
import com.zensanix.permadeath.TestServer;
import com.zensanix.permadeath.dimension.ModDimensions;
import com.zensanix.permadeath.items.ModItems;
import com.zensanix.permadeath.utils.DateManager;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1430;
import net.minecraft.class_1452;
import net.minecraft.class_1456;
import net.minecraft.class_1477;
import net.minecraft.class_1542;
import net.minecraft.class_1549;
import net.minecraft.class_1577;
import net.minecraft.class_1584;
import net.minecraft.class_1588;
import net.minecraft.class_1628;
import net.minecraft.class_1646;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_1972;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class Day50to59PhaseTest {
    /**
     * Inventory slot indexes that the locked-slot test expects to hold the field_8615 blocker item
     * while the player lacks the end relic.
     */
    private static final int[] LOCKED = {4, 13, 22, 31, 40};
    /**
     * JUnit makes a new directory for each test, so every server starts on an empty world and no
     * phase state carries from one test to the next.
     */
    @TempDir
    Path world;
    private MinecraftServer server;
    private class_3218 overworld;

    @BeforeEach
    void start() {
        server = TestServer.start(world);
        overworld = server.method_30002();
    }

    @AfterEach
    void stop() {
        server.stop();
    }

    /**
     * Sets day 50 and ticks once before the join, so the phase is already active when the player
     * arrives. The player is then placed at the block centre above the origin in the overworld,
     * which is the point the spawn offsets in the tests are measured from.
     */
    private class_3222 dayFifty(String player) {
        DateManager.setCurrentDay(server, 50);
        server.tick();
        class_3222 joined = server.joinPlayer(player);
        move(joined, overworld, 0.5, 64, 0.5);
        return joined;
    }

    /**
     * Checks slot indexes from 0 up to the slot count and stops at the first match; an inventory
     * with no slots returns false.
     */
    private static boolean holds(class_1661 inventory, Predicate<class_1799> stack) {
        for (int i = 0; i < inventory.method_5439(); i++) if (stack.test(inventory.method_5438(i))) return true;
        return false;
    }

    @Test
    void phaseStartAndEnd() {
        // The player and the entities exist before day 50, so this test covers the switch applied
        // to things already in the world, not to new arrivals.
        class_3222 steve = server.joinPlayer("Steve");
        class_1477 squid = spawn(overworld, new class_1477(class_1299.field_6114, overworld), 40, 64, 0);
        class_1430 cow = spawn(overworld, new class_1430(class_1299.field_6085, overworld), -40, 64, 0);
        class_1646 villager = spawn(overworld, new class_1646(class_1299.field_6077, overworld), 0, 64, 40);
        assertFalse(server.method_3852());

        DateManager.setCurrentDay(server, 50);
        server.tick();
        // Max health and current health both come out at 12, so the lowered cap also clamps the
        // health the player has now.
        assertEquals(12.0F, steve.method_6063());
        assertEquals(12.0F, steve.method_6032());
        assertTrue(squid.method_31481() && cow.method_31481());
        // The squid's replacement is found at the squid's spot and carries effect field_5904 at
        // amplifier 2.
        assertEquals(2, at(overworld, class_1577.class, squid).method_6112(class_1294.field_5904).method_5578());
        assertNotNull(at(overworld, class_1584.class, cow));
        assertTrue(HostileMobConverter.isAlreadyHostile(villager));
        assertTrue(server.method_3852());
        assertTrue(steve.clientLog.contains("chat: §e=== Fase 6: Días 50-59 ===\n"));
        // Slot 4 is the first entry in LOCKED, so one tick into the phase it already holds a
        // blocker.
        assertTrue(steve.method_31548().method_5438(4).method_31574(class_1802.field_8615));

        // Going back to day 30 must undo the phase, giving 20 max health again and taking every
        // blocker out of the inventory.
        DateManager.setCurrentDay(server, 30);
        server.tick();
        assertEquals(20.0F, steve.method_6063());
        assertFalse(holds(steve.method_31548(), stack -> stack.method_31574(class_1802.field_8615)));
    }

    @Test
    void penaltyBedrockSoulSandAndNoInvisibilityInTheBeginning() {
        class_3222 alex = dayFifty("Alex");
        class_3218 end = server.method_3847(class_1937.field_25181);
        // The block is set one below the feet at y 64, so the check runs on what the player stands
        // on.
        end.method_8501(new class_2338(0, 63, 0), class_2246.field_9987.method_9564());
        move(alex, end, 0.5, 64, 0.5);
        server.tick();
        assertEquals(12.0F, alex.method_6063());
        assertEquals(9, alex.method_6112(class_1294.field_5902).method_5578());

        class_3218 nether = server.method_3847(class_1937.field_25180);
        nether.method_8501(new class_2338(0, 63, 0), class_2246.field_10114.method_9564());
        move(alex, nether, 0.5, 64, 0.5);
        server.tick();
        assertEquals(1, alex.method_6112(class_1294.field_5909).method_5578());

        // The effect is given for 600 ticks, so it is still active on the next tick; its removal
        // must come from the arrival in THE_BEGINNING.
        alex.method_6092(new class_1293(class_1294.field_5905, 600));
        move(alex, server.method_3847(ModDimensions.THE_BEGINNING_LEVEL_KEY), 0.5, 64, 0.5);
        server.tick();
        assertFalse(alex.method_6059(class_1294.field_5905));
    }

    @Test
    void atNightAPlayerIsSometimesLifted() {
        class_3222 steve = dayFifty("Steve");
        // The lift is random, so the loop sets the time back to 18000 before each tick to keep
        // every try at night. It stops on the first tick the effect appears, or after 200000
        // tries.
        for (int i = 0; i < 200_000 && !steve.method_6059(class_1294.field_5902); i++) {
            overworld.method_29199(18000);
            server.tick();
        }
        class_1293 lift = steve.method_6112(class_1294.field_5902);
        assertEquals(0, lift.method_5578());
        // The duration range 60 to 400 is inclusive on both ends.
        assertTrue(lift.method_5584() >= 60 && lift.method_5584() <= 400);
    }

    @Test
    void mobsRainOnTheNetherRoof() {
        class_3222 steve = dayFifty("Steve");
        class_3218 nether = server.method_3847(class_1937.field_25180);
        move(steve, nether, 0.5, 120, 0.5);
        // A one-block-thick layer at y 147, 27 blocks wide in x and z around the player's column,
        // with the player standing lower at y 120.
        class_238 sky = new class_238(-13, 147, -13, 14, 148, 14);
        for (int i = 0; i < 500 && nether.method_8390(class_1308.class, sky, mob -> true).isEmpty(); i++) server.tick();
        // allMatch is true on an empty list, so the next line checks that at least one mob really
        // appeared.
        assertTrue(nether.method_8390(class_1308.class, sky, mob -> true).stream().allMatch(HostileMobConverter::isAlreadyHostile));
        assertFalse(nether.method_8390(class_1308.class, sky, mob -> true).isEmpty());
    }

    @Test
    void slotsLockedWithoutTheEndRelicAndTheMedalFromDay55() {
        class_3222 steve = dayFifty("Steve");
        class_1661 inventory = steve.method_31548();
        // Slot 13 is locked. After the tick it holds a blocker, and the stack of 3 is dropped
        // within 2 blocks of the player with its count kept.
        inventory.method_5447(13, new class_1799(class_1802.field_8695, 3));
        server.tick();
        for (int slot : LOCKED) assertTrue(inventory.method_5438(slot).method_31574(class_1802.field_8615));
        assertEquals(3, overworld.method_18467(class_1542.class, steve.method_5829().method_1014(2)).get(0).method_6983().method_7947());
        assertTrue(steve.clientLog.stream().anyMatch(line -> line.startsWith("actionbar: ") && line.endsWith("¡Necesitas la Reliquia del Fin para usar este slot!")));

        // With the end relic held, every blocker goes away, but the medal is only given once the
        // day reaches 55.
        inventory.method_5447(0, new class_1799(ModItems.END_RELIC));
        server.tick();
        assertFalse(holds(inventory, stack -> stack.method_31574(class_1802.field_8615)));
        assertFalse(holds(inventory, TotemManager::isSurvivorMedal));
        DateManager.setCurrentDay(server, 55);
        server.tick();
        assertTrue(holds(inventory, TotemManager::isSurvivorMedal));
    }

    @Test
    void polarBearsNearPlayersExplode() {
        class_3222 steve = dayFifty("Steve");
        // The bear spawns 19 blocks east of the player. It is still there after 30 ticks and gone
        // within 60, and the player's health falling below 12 shows the blast reached him.
        class_1456 bear = spawn(overworld, new class_1456(class_1299.field_6042, overworld), 19.5, 64, 0.5);
        TestServer.tick(server, 30);
        assertFalse(bear.method_31481());
        TestServer.tick(server, 30);
        assertTrue(bear.method_31481());
        assertTrue(steve.method_6032() < 12.0F);
    }

    @Test
    void mobsSpawnInMushroomFieldsAtNight() {
        class_3222 steve = dayFifty("Steve");
        // The biome and the floor are set before nightfall so that spawning has both ground and
        // biome when night comes. The test then waits 600 ticks and looks within 25 blocks.
        overworld.setBiome(class_1972.field_9462);
        floor(overworld);
        overworld.method_29199(13000);
        TestServer.tick(server, 600);
        assertFalse(overworld.method_8390(class_1588.class, steve.method_5829().method_1014(25), mob -> true).isEmpty());
    }

    @Test
    void thePeriodicPassMakesCaveSpidersAndRavagers() {
        dayFifty("Steve");
        class_1628 spider = spawn(overworld, new class_1628(class_1299.field_6079, overworld), 20, 64, 0);
        class_1452 pig = spawn(overworld, new class_1452(class_1299.field_6093, overworld), -20, 64, 0);
        // After 16 ticks both mobs are gone. The pig becomes the same class that replaces the cow,
        // and the spider becomes class_1549.
        TestServer.tick(server, 16);
        assertTrue(spider.method_31481() && pig.method_31481());
        assertNotNull(at(overworld, class_1584.class, pig));
        class_1549 caveSpider = at(overworld, class_1549.class, spider);
        // The effects are counted only after a second pass of 16 ticks.
        TestServer.tick(server, 16);
        // Fire Resistance from its load, and 5 effects of the pool
        assertEquals(6, caveSpider.method_6088().size());
        assertTrue(caveSpider.method_5782());
    }

    @Test
    void lockItemBlockBreakingAndSleep() {
        class_3222 steve = dayFifty("Steve");
        // One more tick makes sure slot 4 holds the blocker before it is selected.
        server.tick();
        steve.method_31548().field_7545 = 4;
        // Using a block while the blocker is selected gives field_5814.
        assertEquals(class_1269.field_5814, steve.useBlock(class_1268.field_5808, new class_2338(0, 63, 0)));

        class_2338 block = new class_2338(2, 64, 0);
        overworld.method_8501(block, class_2246.field_10471.method_9564());
        steve.breakBlock(block);
        // Breaking the block with the blocker selected takes health from 12 to 11. Breaking it
        // again with field_22024 selected leaves 11, so that case costs nothing.
        assertEquals(11.0F, steve.method_6032());
        steve.method_31548().field_7545 = 0;
        steve.method_31548().method_5447(0, new class_1799(class_1802.field_22024));
        overworld.method_8501(block, class_2246.field_10471.method_9564());
        steve.breakBlock(block);
        assertEquals(11.0F, steve.method_6032());

        // Each try to sleep must be refused with field_7531. The loop repeats up to 500 times
        // until the phantom-counter reset message has been logged.
        for (int i = 0; i < 500 && !steve.clientLog.contains("chat: §c[PERMADEATH] Contador de phantoms reiniciado"); i++) {
            assertEquals(class_1657.class_1658.field_7531, steve.sleepIn(new class_2338(0, 64, 3)));
        }
        assertTrue(steve.clientLog.contains("chat: §c[PERMADEATH] Contador de phantoms reiniciado"));
    }
}
