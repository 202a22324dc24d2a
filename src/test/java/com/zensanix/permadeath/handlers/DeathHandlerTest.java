/*
 * Checks what a player's death does: the death tag, a thunderstorm, its length, and announcements
 * to other players. The kill helper deals 1000 damage through the world's damage sources. Storm
 * length is read from PermadeathUtils static state, which the second test resets before each death
 * so values from earlier kills do not add up.
 */
package com.zensanix.permadeath.handlers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import com.zensanix.permadeath.TestServer;
import com.zensanix.permadeath.utils.DateManager;
import com.zensanix.permadeath.utils.PermadeathUtils;

import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DeathHandlerTest {
    @TempDir
    Path world;

    private static void kill(class_3222 player) {
        class_3218 world = player.method_51469();
        // 1000 damage is far above any health in these tests, so one call always kills.
        player.method_64397(world, world.method_48963().method_48830(), 1000.0F);
    }

    @Test
    void aPlayersDeathStartsTheStormTagsHimAndIsAnnounced() {
        MinecraftServer server = TestServer.start(world);
        DateManager.setCurrentDay(server, 10);
        class_3222 steve = server.joinPlayer("Steve");
        class_3222 alex = server.joinPlayer("Alex");
        assertFalse(PermadeathUtils.hasDeathTag(steve));

        kill(steve);
        assertTrue(PermadeathUtils.hasDeathTag(steve));
        assertTrue(PermadeathUtils.isStormActive());
        // On day 10 a death gives 10 × 72000 = 720000 ticks of storm.
        assertEquals(10 * 72000L, PermadeathUtils.getStormTicksRemaining());
        // The overworld must be both raining and thundering.
        assertTrue(server.method_30002().method_8419() && server.method_30002().method_8546());
        assertTrue(alex.clientLog.stream().anyMatch(line -> line.startsWith("chat: ") && line.contains("Steve ha muerto")),
                alex.clientLog.toString());
        // Cada jugador lo oye una vez, aunque estén juntos
        assertEquals(1, alex.clientLog.stream().filter("sound: permadeath:permadeath"::equals).count(), alex.clientLog.toString());

        // Otra muerte alarga la tormenta
        kill(alex);
        // The second death adds another 720000 ticks, so the total is 1440000.
        assertEquals(2 * 10 * 72000L, PermadeathUtils.getStormTicksRemaining());
        server.stop();
    }

    @Test
    void stormLengthFollowsTheDay() {
        MinecraftServer server = TestServer.start(world);
        // Each row pairs a day with the storm length expected from one death on that day. Day 30
        // gives 432000 and day 52 gives 108000.
        long[][] expected = {{25, 72000}, {30, 6 * 72000}, {50, 36000}, {52, 3 * 36000}};
        for (long[] dayAndTicks : expected) {
            // The storm is reset first, because otherwise each kill would extend the previous
            // storm instead of giving its own length.
            PermadeathUtils.resetStorm(server);
            DateManager.setCurrentDay(server, dayAndTicks[0]);
            // Each day joins a new player named after the day, so every row kills a fresh player.
            kill(server.joinPlayer("Jugador" + dayAndTicks[0]));
            assertEquals(dayAndTicks[1], PermadeathUtils.getStormTicksRemaining(), "día " + dayAndTicks[0]);
        }
        server.stop();
    }
}
