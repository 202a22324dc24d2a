/*
 * Starts a test server on day 60 with one joined player, then ticks it and checks what appears
 * near that player over time: a random lifting effect and a delayed entity during rain, a capped
 * ring of golems, tagged shulkers in the nether, and night monsters after the biome is changed.
 * Each test gets a fresh server in a temporary world from start and stops it in stop, so tests
 * share no state. The helpers around, distance and spots only look inside AROUND and measure from
 * the player's x and z. Loops that wait for a chance event carry an assertTrue bound, so an event
 * that never happens fails the test instead of hanging it.
 */
package com.zensanix.permadeath.handlers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import com.zensanix.permadeath.Cambios.CripticShulkerHandler;
import com.zensanix.permadeath.TestServer;
import com.zensanix.permadeath.utils.DateManager;

import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1473;
import net.minecraft.class_1528;
import net.minecraft.class_1588;
import net.minecraft.class_1606;
import net.minecraft.class_1937;
import net.minecraft.class_1972;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5454;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Lo que los días 60 a 69 hacen aparecer alrededor de los jugadores con el paso de los ticks. */
class Day60to69HazardsTest {
    /**
     * Box 128 blocks wide on x and z, from y -64 to 200, centred on the origin. Every search in
     * these tests is limited to it, so entities farther out are never counted.
     */
    private static final class_238 AROUND = new class_238(-64, -64, -64, 64, 200, 64);
    @TempDir
    Path world;
    private MinecraftServer server;
    private class_3218 overworld;
    private class_3222 player;

    @BeforeEach
    void start() {
        server = TestServer.start(world);
        overworld = server.method_30002();
        player = server.joinPlayer("Steve");
        // One tick after setting the day gives the server a pass on day 60 before the test body
        // starts.
        DateManager.setCurrentDay(server, 60);
        server.tick();
    }

    @AfterEach
    void stop() {
        server.stop();
    }

    /** Un suelo de 91 × 91 bloques en y = 63, con el jugador en su centro. */
    private void standOnFloor(class_3218 world) {
        for (int x = -45; x <= 45; x++) {
            for (int z = -45; z <= 45; z++) world.method_8501(new class_2338(x, 63, z), class_2246.field_10471.method_9564());
        }
        // The player lands on the centre of block 0, 0, one block above the floor, which is the
        // point the distance helper measures from.
        player.method_5731(new class_5454(world, new class_243(0.5, 64, 0.5), class_243.field_1353, 0, 0, class_5454.field_52247));
    }

    private <T extends class_1297> List<T> around(class_3218 world, Class<T> type) {
        return world.method_8390(type, AROUND, entity -> true);
    }

    private double distance(class_1297 entity) {
        // The player's x and z are combined with the entity's own y, so the distance is horizontal
        // only; an entity at 16.5, 70, 0.5 with the player at 0.5, 64, 0.5 gives sqrt(16²) = 16.
        return Math.sqrt(entity.method_5649(player.method_23317(), entity.method_23318(), player.method_23321()));
    }

    @Test
    void inTheRainPlayersAreLiftedAtRandomAndAfterAnHourAWitherComesForThem() {
        // Rain is set for a million ticks without thunder, well past the loop's 300,000-tick cap,
        // so it cannot stop during the test.
        overworld.method_27910(0, 1_000_000, true, false);
        int lifts = 0;
        int witherTick = -1;
        // The loop runs until the delayed entity has appeared and at least one lift has been seen.
        for (int tick = 1; witherTick < 0 || lifts == 0; tick++) {
            assertTrue(tick < 300_000);
            // The state before the tick is kept so that a lift counts only on the tick the effect
            // newly appears, not on every tick it lasts.
            boolean lifted = player.method_6059(class_1294.field_5902);
            server.tick();
            if (!lifted && player.method_6059(class_1294.field_5902)) {
                lifts++;
                assertEquals(0, player.method_6112(class_1294.field_5902).method_5578());
                // Each new lift must be at amplifier 0 and last no more than 400 ticks.
                assertTrue(player.method_6112(class_1294.field_5902).method_5584() <= 400);
            }
            // Only the first tick an entity of this type is seen is recorded.
            if (witherTick < 0 && !around(overworld, class_1528.class).isEmpty()) witherTick = tick;
        }
        // 72,000 ticks is one hour at 20 ticks per second, counted from the first loop tick.
        assertEquals(72_000, witherTick);
        // method_5858 gives a squared distance, so a value below 1.0 means the entity is within
        // one block of the player.
        assertTrue(around(overworld, class_1528.class).get(0).method_5858(player) < 1.0);
    }

    @Test
    void wildSnowGolemsGatherSixteenToFortyBlocksAwayTwelveAtMost() {
        standOnFloor(overworld);
        // 20,000 ticks gives the spawner enough passes to reach its cap of 12.
        TestServer.tick(server, 20_000);
        List<class_1473> golems = around(overworld, class_1473.class);
        assertEquals(12, golems.size());
        for (class_1473 golem : golems) {
            // Each golem must stand on the floor at y 64, between 16 and 40 blocks away, with half
            // a block of leeway on each bound.
            assertTrue(distance(golem) >= 15.5 && distance(golem) <= 40.5 && golem.method_23318() == 64, "at " + distance(golem));
        }
    }

    @Test
    void inTheNetherCripticShulkersAppearTwentyToFortyBlocksAway() {
        class_3218 nether = server.method_3847(class_1937.field_25180);
        standOnFloor(nether);
        List<class_1606> shulkers = List.of();
        for (int tick = 0; shulkers.isEmpty(); tick++) {
            assertTrue(tick < 20_000);
            server.tick();
            // Only shulkers carrying the handler's tag count, so any other shulker in the box does
            // not end the loop.
            shulkers = nether.method_8390(class_1606.class, AROUND, shulker -> shulker.method_5752().contains(CripticShulkerHandler.TAG));
        }
        assertEquals("§2Shulker Críptico", shulkers.get(0).method_5797().getString());
        // The tagged shulker must be 20 to 40 blocks away, with one block of leeway on each bound.
        assertTrue(distance(shulkers.get(0)) >= 19 && distance(shulkers.get(0)) <= 41);
    }

    @Test
    void onMushroomFieldsMonstersRiseAroundPlayersAtNight() {
        standOnFloor(overworld);
        overworld.method_29199(13_000);
        TestServer.tick(server, 900);
        // Time 13,000 is night, and with the default biome no monster may appear in 900 ticks, so
        // the spawns seen next come from the biome change.
        assertTrue(around(overworld, class_1588.class).isEmpty());

        overworld.setBiome(class_1972.field_9462);
        TestServer.tick(server, 900);
        List<class_1588> monsters = around(overworld, class_1588.class);
        assertTrue(!monsters.isEmpty());
        // A 5 bloques o más del jugador, medidos desde la esquina del bloque
        for (class_1588 monster : monsters) assertTrue(distance(monster) >= 4.2 && distance(monster) <= 29);

        // Las fases 40 a 69 encienden un solo oyente: dos columnas por ronda a lo sumo (con jinetes), tres rondas
        for (long day : new long[] {45, 55, 65}) {
            DateManager.setCurrentDay(server, day);
            server.tick();
        }
        // Columns are compared rather than monsters, so a rider and its mount in one column count
        // as a single spawn.
        Set<class_2338> before = spots();
        TestServer.tick(server, 900);
        Set<class_2338> spawned = spots();
        // Removing the earlier columns leaves only the columns that are new after the three phase
        // changes.
        spawned.removeAll(before);
        assertTrue(spawned.size() <= 6, spawned.toString());

        // Al terminar esas fases no aparecen más
        DateManager.setCurrentDay(server, 39);
        server.tick();
        before = spots();
        TestServer.tick(server, 900);
        // The set of columns must be exactly the same after 900 more ticks.
        assertEquals(before, spots());
    }

    /**
     * Each monster is mapped to its block column with y set to 0, so monsters stacked at one x, z
     * collapse into a single entry.
     */
    private Set<class_2338> spots() {
        Set<class_2338> spots = new HashSet<>();
        for (class_1588 monster : around(overworld, class_1588.class)) {
            spots.add(new class_2338(monster.method_24515().method_10263(), 0, monster.method_24515().method_10260()));
        }
        return spots;
    }
}
