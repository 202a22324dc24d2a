/*
 * Checks how PhaseManager follows the current day. This covers direct day changes, a phase reload
 * between a day change and the next tick, step-by-step transitions, and the setday command. Each
 * test starts a new server with Steve, and his chat log shows the phase announcements. Phases are
 * numbered from 0 inside PhaseManager, while the messages show the number plus one, so phase 2 is
 * announced as "Fase 3: Días 20-29".
 */
package com.zensanix.permadeath.handlers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import com.zensanix.permadeath.TestServer;
import com.zensanix.permadeath.utils.DateManager;

import net.minecraft.class_1299;
import net.minecraft.class_1549;
import net.minecraft.class_1628;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PhaseManagerTest {
    @TempDir
    Path world;
    private MinecraftServer server;
    private class_3222 player;

    @BeforeEach
    void start() {
        server = TestServer.start(world);
        player = server.joinPlayer("Steve");
    }

    @AfterEach
    void stop() {
        server.stop();
    }

    @Test
    void thePhaseFollowsTheDayEndingTheOldOneAndAnnouncingTheNew() {
        DateManager.setCurrentDay(server, 45);
        server.tick();
        assertEquals(4, PhaseManager.getCurrentPhase());
        // Day 45 falls in phase 4, whose health penalty brings the maximum from 20 down to 12.
        assertEquals(12.0F, player.method_6063());

        // Al cambiar de fase, el final de la de los días 40-49 quita su penalización de vida
        DateManager.setCurrentDay(server, 25);
        server.tick();
        assertEquals(2, PhaseManager.getCurrentPhase());
        assertEquals(20.0F, player.method_6063());
        // Index 2 is announced as "Fase 3", because the shown number is the index plus one.
        assertTrue(player.clientLog.contains("chat: §e=== Fase 3: Días 20-29 ===\n"));
        assertTrue(player.clientLog.contains("chat: §6⚠ Nueva fase iniciada: §fFase 3: Días 20-29"));
    }

    @Test
    void aReloadAfterTheDayMovedStillEndsTheOldPhase() {
        DateManager.setCurrentDay(server, 45);
        server.tick();
        DateManager.setCurrentDay(server, 25);
        // The reload happens between the day change and the tick. The assertions check that the
        // day 40 to 49 penalty is still removed and health returns to 20.
        PhaseManager.reloadPhases();
        server.tick();
        assertEquals(2, PhaseManager.getCurrentPhase());
        assertEquals(20.0F, player.method_6063());
    }

    @Test
    void theTransitionStepsThroughEachPhaseWithItsMessagesAndWaits() {
        DateManager.setCurrentDay(server, 35);
        PhaseManager.startTransitionTo(server.method_30002(), 3);
        assertTrue(PhaseManager.isTransitioning());
        // The transition does not change phases immediately: after 10 ticks the index is still 0.
        TestServer.tick(server, 10);
        assertEquals(0, PhaseManager.getCurrentPhase());

        int ticks = 0;
        while (PhaseManager.isTransitioning() && ticks++ < 5000) server.tick();
        assertFalse(PhaseManager.isTransitioning());
        assertEquals(3, PhaseManager.getCurrentPhase());
        List<String> steps = player.clientLog.stream().filter(line -> line.contains("Cargando →") || line.contains("✓")).toList();
        // Going from index 0 to 3 gives three "Cargando" steps, one each for Fase 2, 3 and 4, plus
        // one completion line.
        assertEquals(4, steps.size(), steps.toString());
        assertTrue(steps.get(0).contains("Fase 2: Días 10-19") && steps.get(1).contains("Fase 3: Días 20-29")
                && steps.get(2).contains("Fase 4: Días 30-39"), steps.toString());
        assertTrue(steps.get(3).contains("Carga de fases completada — Fase 4: Días 30-39"), steps.toString());

        // Asking for the phase that is already current starts no transition and only sends the "Ya
        // te encuentras en" message.
        PhaseManager.startTransitionTo(server.method_30002(), 3);
        assertFalse(PhaseManager.isTransitioning());
        assertTrue(player.clientLog.get(player.clientLog.size() - 1).contains("Ya te encuentras en"));
    }

    @Test
    void afterSetdaysTransitionTheOverworldGetsThePeriodicPasses() {
        DateManager.setCurrentDay(server, 45);
        server.tick();
        // The setday command starts a transition from phase 4 to phase 5, and the loop below waits
        // for it to finish.
        server.runCommand("permadeath setday 55");
        int ticks = 0;
        while (PhaseManager.isTransitioning() && ticks++ < 5000) server.tick();
        assertEquals(5, PhaseManager.getCurrentPhase());

        // La siguiente pasada periódica convierte la araña del Overworld y luego monta un esqueleto en su araña de cueva
        class_3218 overworld = server.method_30002();
        class_1628 spider = new class_1628(class_1299.field_6079, overworld);
        spider.method_5814(8.5, 64, 8.5);
        overworld.method_8649(spider);
        // The 130 ticks give the next periodic pass time to run after the transition ends.
        TestServer.tick(server, 130);
        assertTrue(spider.method_31481());
        // The spider is searched for within 99 blocks of the player, and exactly one must be
        // found.
        List<class_1549> caveSpiders = overworld.method_8390(class_1549.class, player.method_5829().method_1014(99), entity -> true);
        assertEquals(1, caveSpiders.size());
        // The cave spider must carry at least one passenger.
        assertFalse(caveSpiders.get(0).method_5685().isEmpty());
    }
}
