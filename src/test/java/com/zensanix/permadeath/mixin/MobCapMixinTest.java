/*
 * Checks the monster spawn cap that the mixin ties to the current day. The first test reads the
 * cap directly for several days. The second runs natural spawning at night with one player, and
 * counts monsters before and after the day 11 change. The monsters helper counts every loaded
 * overworld entity of the monster type.
 */
package com.zensanix.permadeath.mixin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import com.zensanix.permadeath.TestServer;
import com.zensanix.permadeath.utils.DateManager;

import net.minecraft.class_1311;
import net.minecraft.class_1569;
import net.minecraft.class_1928;
import net.minecraft.class_3218;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MobCapMixinTest {
    @TempDir
    Path world;

    @Test
    void monsterCapIs140FromDayElevenToSixtyNine() {
        MinecraftServer server = TestServer.start(world);
        // The cap is 70 on day 10, 140 on days 11 and 69, and back to 70 on day 70, so the doubled
        // range is days 11 to 69 inclusive.
        int[][] dayAndCap = {{10, 70}, {11, 140}, {69, 140}, {70, 70}};
        for (int[] expected : dayAndCap) {
            DateManager.setCurrentDay(server, expected[0]);
            // The cap is read right after setting the day, with no tick in between.
            assertEquals(expected[1], class_1311.field_6302.method_6134(), "día " + expected[0]);
        }
        server.stop();
    }

    @Test
    void naturalSpawningFillsTheOverworldUpToTheMonsterCapOfTheDay() {
        MinecraftServer server = TestServer.start(world);
        server.method_3767().method_20746(class_1928.field_19390).method_20758(true, server);
        class_3218 overworld = server.method_30002();
        // A player must be present, because natural spawning only fills the area around players.
        overworld.method_29199(13000);
        server.joinPlayer("Steve");
        DateManager.setCurrentDay(server, 10);
        TestServer.tick(server, 150);
        // 150 ticks are enough to reach the day 10 cap of exactly 70.
        assertEquals(70, monsters(overworld));

        DateManager.setCurrentDay(server, 11);
        TestServer.tick(server, 50);
        // Once day 11 raises the cap to 140, spawning passes 70 within 50 ticks.
        assertTrue(monsters(overworld) > 70);
        server.stop();
    }

    private static long monsters(class_3218 world) {
        long count = 0;
        // Counts loaded entities of the monster type, which ignores passive mobs and players.
        for (var entity : world.method_27909()) if (entity instanceof class_1569) count++;
        return count;
    }
}
