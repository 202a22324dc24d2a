/*
 * Tests the storm kept by PermadeathUtils on a test server. Each test writes permadeath_storm.txt
 * into the temporary world before starting, so the server begins with a storm already running. The
 * tests then check the action-bar countdown, the end message and file reset, the remaining ticks
 * after a restart, and the changes expected at days 30, 50 and 60.
 */
package com.zensanix.permadeath.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import com.zensanix.permadeath.TestServer;

import net.minecraft.class_1294;
import net.minecraft.class_1299;
import net.minecraft.class_1642;
import net.minecraft.class_1928;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class StormTest {
    @TempDir
    Path world;

    /**
     * The file holds the active flag and the remaining ticks on two lines and is read at startup,
     * so it must be written before start; the day is set only afterwards.
     */
    private MinecraftServer startWithStorm(long ticks, long day) throws Exception {
        Files.writeString(world.resolve("permadeath_storm.txt"), "true\n" + ticks);
        MinecraftServer server = TestServer.start(world);
        DateManager.setCurrentDay(server, day);
        return server;
    }

    private static boolean naturalRegeneration(MinecraftServer server) {
        return server.method_3767().method_20746(class_1928.field_19395).method_20753();
    }

    @Test
    void stormCountsDownOnTheActionBarAndEndsWithTheMessage() throws Exception {
        MinecraftServer server = startWithStorm(40, 1);
        class_3222 player = server.joinPlayer("Steve");
        TestServer.tick(server, 20);
        assertTrue(server.method_30002().method_8419() && server.method_30002().method_8546());
        // After 20 of the 40 ticks, 20 remain, which at 20 ticks per second is one second.
        assertTrue(player.clientLog.contains("actionbar: §7Quedan: 00:00:01 de tormenta"), player.clientLog.toString());

        // 45 ticks in all passes the 40-tick length, so the storm must be over.
        TestServer.tick(server, 25);
        assertFalse(PermadeathUtils.isStormActive());
        assertFalse(server.method_30002().method_8419());
        assertTrue(player.clientLog.contains("chat: §7§lLa Tormenta ha finalizado..."), player.clientLog.toString());
        // Once the storm is over, the file holds the inactive flag and zero ticks.
        assertEquals("false\n0", Files.readString(world.resolve("permadeath_storm.txt")));
        server.stop();
    }

    @Test
    void stormIsFoundAgainAfterARestart() throws Exception {
        MinecraftServer server = startWithStorm(5000, 5);
        TestServer.tick(server, 100);
        long remaining = PermadeathUtils.getStormTicksRemaining();
        server.stop();

        server = TestServer.start(world);
        assertTrue(PermadeathUtils.isStormActive());
        // The count read after the restart is expected to be one tick lower than the one read
        // before stopping.
        assertEquals(remaining - 1, PermadeathUtils.getStormTicksRemaining());
        server.stop();
    }

    @Test
    void fromDayFiftyNaturalRegenerationIsOffWhileTheStormLasts() throws Exception {
        MinecraftServer server = startWithStorm(30, 50);
        // From day 50 the rule must be off after the first storm tick and back on once the 30-tick
        // storm has ended.
        server.tick();
        assertFalse(naturalRegeneration(server));
        TestServer.tick(server, 40);
        assertTrue(naturalRegeneration(server));

        // Un reinicio a mitad de tormenta la devuelve, y la siguiente tormenta la vuelve a quitar
        PermadeathUtils.triggerStormByDay(server.method_30002());
        server.tick();
        PermadeathUtils.resetStorm(server);
        assertTrue(naturalRegeneration(server));
        PermadeathUtils.triggerStormByDay(server.method_30002());
        server.tick();
        assertFalse(naturalRegeneration(server));
        server.stop();
    }

    @Test
    void mobsAreBoostedByTheTwentyFiveDayLevelDuringTheStorm() throws Exception {
        MinecraftServer server = startWithStorm(1000, 30);
        class_1642 zombie = new class_1642(class_1299.field_6051, server.method_30002());
        server.method_30002().method_8649(zombie);
        TestServer.tick(server, 20);
        // At day 30 the zombie must carry effect field_5910 at amplifier 0 plus effects field_5907
        // and field_5904.
        assertEquals(0, zombie.method_6112(class_1294.field_5910).method_5578());
        assertTrue(zombie.method_6059(class_1294.field_5907) && zombie.method_6059(class_1294.field_5904));
        server.stop();

        // Un mundo que empieza en el día 50 ya está en el segundo nivel
        Files.delete(world.resolve("permadeath_boost.txt"));
        server = startWithStorm(1000, 50);
        server.tick();
        assertEquals("2\n2", Files.readString(world.resolve("permadeath_boost.txt")));
        server.stop();
    }

    @Test
    void fromDaySixtyPlayersInTheRainGoBlind() throws Exception {
        MinecraftServer server = startWithStorm(200000, 60);
        class_3222 player = server.joinPlayer("Steve");
        // Ticks until the player has effect field_5919, at most 60000 times; the 200000-tick storm
        // outlasts that cap.
        for (int i = 0; i < 60000 && !player.method_6059(class_1294.field_5919); i++) server.tick();
        assertTrue(player.method_6059(class_1294.field_5919));
        server.stop();
    }
}
