/*
 * Drives the rules for the later days through a started server, then checks in-memory state, the
 * text files each rule keeps in the world folder and what the player's clientLog received. Each
 * test sets the day through DateManager, then calls the rule's handleTick or apply method directly
 * or ticks the server, and asserts on entities, file lines or health. The life orb and mikecrack
 * tests stop and restart the server on the same folder to show that saved state is read back at
 * start. The wither test on two folders shows that timers come from the folder being run.
 */
package com.zensanix.permadeath.Cambios;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import com.zensanix.permadeath.TestServer;
import com.zensanix.permadeath.utils.DateManager;

import net.minecraft.class_1299;
import net.minecraft.class_1317;
import net.minecraft.class_1528;
import net.minecraft.class_1548;
import net.minecraft.class_1588;
import net.minecraft.class_2246;
import net.minecraft.class_238;
import net.minecraft.class_2338;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3730;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class WorldRulesTest {
    /**
     * JUnit gives each test a new empty folder, so a file such as permadeath_lifeorb.txt never
     * carries over from one test to the next.
     */
    @TempDir
    Path world;

    @Test
    void onDaySixtyTheLifeOrbCountsDownEightHoursThenSwitchesOnForGood() throws Exception {
        MinecraftServer server = TestServer.start(world);
        // The day is set after start, so the tick that start runs still saw day 1; the direct
        // handleTick call below is what starts the countdown.
        DateManager.setCurrentDay(server, 60);
        class_3222 player = server.joinPlayer("Steve");
        // One direct tick writes the file: its first line is a deadline in epoch milliseconds, and
        // its second line says whether the orb is already on.
        LifeOrbManager.handleTick(server.method_30002());
        String[] saved = Files.readString(world.resolve("permadeath_lifeorb.txt")).split("\n");
        // left is the time until the deadline. It must fall between 28,740,000 and 28,800,000 ms,
        // that is, within one minute below eight hours, which allows for the time spent between
        // the write and this read.
        long left = Long.parseLong(saved[0]) - System.currentTimeMillis();
        assertTrue(left > 8 * 3600_000L - 60_000 && left <= 8 * 3600_000L, "left: " + left);
        assertEquals("false", saved[1]);
        // The boss bar may already show a few seconds less, so the pattern accepts 8:00:00 or
        // 7:59:50 to 7:59:59; the whole log is printed if it fails.
        assertTrue(player.clientLog.stream().anyMatch(line -> line.matches("bossbar: §60(8:00:00|7:59:5\\d) para obtener Life Orb")),
                player.clientLog.toString());
        server.stop();

        // Vencido el plazo (también tras reiniciar), la fase del día 60 activa el orbe para siempre en el primer tick
        Files.writeString(world.resolve("permadeath_lifeorb.txt"), (System.currentTimeMillis() - 1000) + "\nfalse");
        // The deadline written above is one second in the past, so the tick inside start switches
        // the orb on and rewrites the file as -1 and true.
        server = TestServer.start(world);
        assertTrue(LifeOrbManager.isLifeOrbActive());
        assertEquals("-1\ntrue", Files.readString(world.resolve("permadeath_lifeorb.txt")));
        // A later day in the same run must leave the orb on.
        DateManager.setCurrentDay(server, 65);
        LifeOrbManager.handleTick(server.method_30002());
        assertTrue(LifeOrbManager.isLifeOrbActive());
        server.stop();
    }

    @Test
    void fromDaySixtyAnHourInTheOverworldCallsAWitherOnThePlayer() throws Exception {
        MinecraftServer server = TestServer.start(world);
        DateManager.setCurrentDay(server, 60);
        class_3222 player = server.joinPlayer("Steve");
        // The player is placed at a fixed point so that the wither search around the player covers
        // where it appears.
        player.method_5814(10.5, 64, 10.5);
        // Each file line is uuid:counter. A counter of 2 is low enough for the three ticks below
        // to reach the spawn.
        Files.writeString(world.resolve("permadeath_wither.txt"), player.method_5667() + ":2\n");
        class_3218 overworld = server.method_30002();
        for (int i = 0; i < 3; i++) WitherSpawn.handleTick(overworld);
        List<class_1528> withers = overworld.method_18467(class_1528.class, player.method_5829());
        assertEquals(1, withers.size());
        // After the spawn the counter is written back as 72000, the value the next countdown
        // starts from.
        assertEquals(player.method_5667() + ":72000\n", Files.readString(world.resolve("permadeath_wither.txt")));
        server.stop();
    }

    @Test
    void aSecondWorldInTheSameGameReadsItsOwnWitherTimers() throws Exception {
        // The old world in a subfolder ticks on day 60 first, so WitherSpawn has already worked
        // with another folder before this world starts.
        MinecraftServer old = TestServer.start(world.resolve("old"));
        DateManager.setCurrentDay(old, 60);
        WitherSpawn.handleTick(old.method_30002());
        old.stop();

        MinecraftServer server = TestServer.start(world);
        DateManager.setCurrentDay(server, 60);
        class_3222 player = server.joinPlayer("Steve");
        Files.writeString(world.resolve("permadeath_wither.txt"), player.method_5667() + ":2\n");
        // A single wither here shows that the counter of 2 written to this world's file is the one
        // that was read.
        for (int i = 0; i < 3; i++) WitherSpawn.handleTick(server.method_30002());
        assertEquals(1, server.method_30002().method_18467(class_1528.class, player.method_5829()).size());
        server.stop();
    }

    @Test
    void mikecrackModeSpawnsCreepersAroundPlayersAndLiftsTheirSpawnRules() throws Exception {
        MinecraftServer server = TestServer.start(world);
        class_3218 overworld = server.method_30002();
        // A floor of 49 by 49 blocks at y 63, from -24 to 24 on both axes, gives creepers
        // somewhere to stand within 24 blocks of the player.
        for (int x = -24; x <= 24; x++) {
            for (int z = -24; z <= 24; z++) overworld.method_8501(new class_2338(x, 63, z), class_2246.field_10471.method_9564());
        }
        class_3222 player = server.joinPlayer("Steve");
        player.method_5814(0.5, 64, 0.5);
        class_2338 litSpot = new class_2338(20, 64, 20);
        // Before the mode is on, both spawn checks refuse this spot, and 40 ticks spawn no creeper
        // because natural spawning starts off.
        assertFalse(class_1317.method_20638(class_1299.field_6046, overworld, class_3730.field_16459, litSpot, overworld.field_9229));
        assertFalse(class_1588.method_20680(class_1299.field_6046, overworld, class_3730.field_16459, litSpot, overworld.field_9229));
        TestServer.tick(server, 40);
        assertTrue(creepers(overworld).isEmpty());

        // Enabling the mode makes the same two checks pass at the same spot.
        mikecrack.enable(server);
        assertTrue(class_1317.method_20638(class_1299.field_6046, overworld, class_3730.field_16459, litSpot, overworld.field_9229));
        assertTrue(class_1588.method_20680(class_1299.field_6046, overworld, class_3730.field_16459, litSpot, overworld.field_9229));
        TestServer.tick(server, 20);
        List<class_1548> creepers = creepers(overworld);
        // The count can vary, so only a range of 1 to 5 is checked.
        assertTrue(!creepers.isEmpty() && creepers.size() <= 5, "creepers: " + creepers.size());
        for (class_1548 creeper : creepers) {
            // distance is the larger of the x and z offsets from the player at 0.5, 0.5. For
            // example, a creeper at x 12.5, z 3.5 gives max(12, 3) = 12, which lies inside the
            // ring of 8 to 24; y must be 64, on top of the floor.
            double distance = Math.max(Math.abs(creeper.method_23317() - 0.5), Math.abs(creeper.method_23321() - 0.5));
            assertTrue(distance >= 8 && distance <= 24 && creeper.method_23318() == 64);
        }
        server.stop();
        // By the time stop returns the flag is in permadeath_mikecrack.txt, and the next start
        // reads it back.
        assertEquals("true", Files.readString(world.resolve("permadeath_mikecrack.txt")));
        server = TestServer.start(world);
        assertTrue(mikecrack.isEnabled());
        mikecrack.disable(server);
        server.stop();
        // The extra start and stop shows that disabling was saved too: after a fresh start the
        // flag reads false.
        TestServer.start(world).stop();
        assertFalse(mikecrack.isEnabled());
    }

    private static List<class_1548> creepers(class_3218 world) {
        // The box runs from -30 to 30 on x and z and from 0 to 100 in height, which covers the
        // whole ring of up to 24 blocks around the player.
        return world.method_18467(class_1548.class, new class_238(-30, 0, -30, 30, 100, 30));
    }

    @Test
    void pvpIsOnFromDayFortyToSixtyNine() {
        MinecraftServer server = TestServer.start(world);
        class_3222 attacker = server.joinPlayer("Alex");
        class_3222 victim = server.joinPlayer("Steve");
        // Days 39 and 70 lie just outside the window and 40 and 69 just inside, so each edge is
        // tested from both sides.
        for (long day : new long[] {39, 40, 69, 70}) {
            DateManager.setCurrentDay(server, day);
            // The gamerule is applied directly after each day change, because this test never
            // ticks the server.
            PvpChanges.applyPvpGamerule(server.method_30002());
            // Health is reset to 20 before each hit. A hit of 4 leaves 16 when PvP is on and 20
            // when the hit is refused.
            victim.method_6033(20.0F);
            victim.method_64397(server.method_30002(), server.method_30002().method_48963().method_48802(attacker), 4.0F);
            assertEquals(day >= 40 && day < 70 ? 16.0F : 20.0F, victim.method_6032(), "day " + day);
        }
        server.stop();
    }
}
