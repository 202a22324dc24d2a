/*
 * Checks the day 70 sleep and PvP rules on a test server with two players. The day is set to 45
 * and then to 70, with a tick after each, so the switch to day 70 happens while the server is
 * running. Alex then hits Steve to check PvP, and Steve tries to sleep once by day and once by
 * night.
 */
package com.zensanix.permadeath.handlers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import com.zensanix.permadeath.TestServer;
import com.zensanix.permadeath.utils.DateManager;

import net.minecraft.class_2338;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class Day70HandlerTest {
    @TempDir
    Path world;

    @Test
    void oneSleeperSkipsTheNightButNobodySleepsByDayAndPvpIsOff() {
        MinecraftServer server = TestServer.start(world);
        DateManager.setCurrentDay(server, 45);
        server.tick();
        DateManager.setCurrentDay(server, 70);
        server.tick();
        class_3218 overworld = server.method_30002();
        class_3222 steve = server.joinPlayer("Steve");
        class_3222 alex = server.joinPlayer("Alex");
        steve.method_64397(overworld, overworld.method_48963().method_48802(alex), 4.0F);
        // Alex hits Steve for 4, and Steve keeps full health of 20, so player damage is blocked.
        assertEquals(20.0F, steve.method_6032());

        // The world time is 1000 ticks into the fourth 24000-tick day, which the handler treats as
        // daytime.
        overworld.method_29199(24000 * 3 + 1000);
        steve.sleepIn(new class_2338(0, 64, 0));
        server.tick();
        assertFalse(steve.method_6113());
        assertTrue(steve.clientLog.contains("chat: §eSolo puedes dormir de noche"));
        // The time must not have been advanced past 100 ticks beyond where it was set.
        assertTrue(overworld.method_8532() < 24000 * 3 + 1100);

        // Steve sleeps 14000 ticks into the same day, which the handler accepts as night.
        overworld.method_29199(24000 * 3 + 14000);
        steve.sleepIn(new class_2338(0, 64, 0));
        server.tick();
        assertFalse(steve.method_6113());
        // Rounding the time down to a multiple of 24000 must give 96000, so one sleeper moved the
        // clock into the next day. Steve ends up awake again.
        assertEquals(24000 * 4, overworld.method_8532() - overworld.method_8532() % 24000);
        assertTrue(alex.clientLog.contains("chat: §fSteve§e ha dormido"), alex.clientLog.toString());
        server.stop();
    }
}
