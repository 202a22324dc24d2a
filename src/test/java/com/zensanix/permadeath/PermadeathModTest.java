/*
 * Checks start-up and shutdown with whole servers. A start on a late day reloads data so the
 * life_orb recipe is present. Stop clears the static day, speedrun, storm and phase state, so a
 * second world starts at day 1 and phase 0. A joining player gets a welcome line with the day and
 * phase.
 */
package com.zensanix.permadeath;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;

import com.zensanix.permadeath.handlers.PhaseManager;
import com.zensanix.permadeath.utils.DateManager;
import com.zensanix.permadeath.utils.PermadeathUtils;

import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PermadeathModTest {
    @TempDir
    Path world;

    @Test
    void onADayFromSixtyTheStartReloadsTheDataForTheDaysRecipes() throws Exception {
        // The saved start date is 59 days ago, which the mod counts as day 60, so the first tick
        // of start already runs on a day from sixty.
        Files.writeString(world.resolve("permadeath_date.txt"), DateManager.formatDate(LocalDate.now().minusDays(59)));
        MinecraftServer server = TestServer.start(world);
        assertTrue(server.method_3772().ids().contains(class_2960.method_60655("permadeath", "life_orb")));
        assertEquals(4, server.getDataLoads());
        server.stop();
    }

    @Test
    void stoppingClearsTheStateSoTheNextWorldStartsClean(@TempDir Path otherWorld) {
        MinecraftServer first = TestServer.start(world);
        DateManager.setCurrentDay(first, 65);
        PermadeathUtils.triggerStormByDay(first.method_30002());
        // The tick after the storm trigger lets the phase for day 65 be detected, which is phase
        // 6.
        first.tick();
        assertEquals(6, PhaseManager.getCurrentPhase());
        DateManager.enableSpeedrun(1200);
        first.stop();

        // The second server uses another empty folder, so any value other than the defaults could
        // only come from memory left by the first.
        MinecraftServer second = TestServer.start(otherWorld);
        assertEquals(1, DateManager.getCurrentRealDay());
        assertFalse(DateManager.isSpeedrunEnabled());
        assertFalse(PermadeathUtils.isStormActive());
        assertEquals(0, PhaseManager.getCurrentPhase());
        second.stop();
    }

    @Test
    void aJoiningPlayerIsWelcomedWithTheDayAndThePhase() {
        MinecraftServer server = TestServer.start(world);
        class_3222 player = server.joinPlayer("Steve");
        // A fresh folder starts at day 1, so the first line the player receives is the welcome for
        // day 1 of 70 and phase 1.
        assertEquals("chat: §6Bienvenido a Permadeath, §fSteve§6.\n§7Día §f1§7/§f70 §7— §eFase 1: Días 1-9", player.clientLog.get(0));
        server.stop();
    }
}
