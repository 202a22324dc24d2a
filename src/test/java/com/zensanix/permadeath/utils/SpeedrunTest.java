/*
 * Checks speedrun day stepping on a test server: with a 1200-tick interval the real day goes from
 * 1 to 2 exactly on the 1200th tick, and disabling speedrun returns it to 1.
 */
package com.zensanix.permadeath.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import com.zensanix.permadeath.TestServer;

import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SpeedrunTest {
    @TempDir
    Path world;

    @Test
    void speedrunAdvancesOneDayPerIntervalUpToSeventy() {
        MinecraftServer server = TestServer.start(world);
        DateManager.enableSpeedrun(1200);
        TestServer.tick(server, 1199);
        assertEquals(1, DateManager.getCurrentRealDay());
        server.tick();
        assertEquals(2, DateManager.getCurrentRealDay());
        // 1200 ticks at 20 per second is 60 seconds, shown as 1m.
        assertTrue(DateManager.getStatusInfo().contains("§7Cambio de día cada: §f1m"), DateManager.getStatusInfo());

        // Eighty more intervals would reach day 82, so 70 is the cap.
        TestServer.tick(server, 1200 * 80);
        assertEquals(70, DateManager.getCurrentRealDay());

        DateManager.disableSpeedrun();
        assertEquals(1, DateManager.getCurrentRealDay());
        server.stop();
    }
}
