/*
 * Checks that a joined player gets exactly one survivor medal once the day reaches 55 and none at
 * 54, counting medals in every inventory slot with TotemManager.isSurvivorMedal.
 */
package com.zensanix.permadeath.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import com.zensanix.permadeath.Cambios.TotemManager;
import com.zensanix.permadeath.TestServer;

import net.minecraft.class_1661;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SurvivalAchievementManagerTest {
    @TempDir
    Path world;

    private static int medals(class_3222 player) {
        class_1661 inventory = player.method_31548();
        int count = 0;
        for (int i = 0; i < inventory.method_5439(); i++) {
            if (TotemManager.isSurvivorMedal(inventory.method_5438(i))) count++;
        }
        return count;
    }

    @Test
    void survivorMedalIsGivenOnceFromDayFiftyFive() {
        MinecraftServer server = TestServer.start(world);
        class_3222 player = server.joinPlayer("Steve");
        DateManager.setCurrentDay(server, 54);
        TestServer.tick(server, 40);
        assertEquals(0, medals(player));

        DateManager.setCurrentDay(server, 55);
        // Forty ticks at day 55 must leave one medal, not one per tick, and method_5752() must
        // then hold permadeath_survivor_medal_given.
        TestServer.tick(server, 40);
        assertEquals(1, medals(player));
        assertTrue(player.method_5752().contains("permadeath_survivor_medal_given"));
        server.stop();
    }
}
