/*
 * Runs each /permadeath subcommand as a joined player, then checks the chat text the player
 * received and the state the command changed in DateManager, PhaseManager, PermadeathUtils,
 * ServerModeManager and mikecrack. A new server and player are made before each test and stopped
 * after it. The run helper slices the client log so each call returns only the lines that one
 * command produced. op runs at permission level 4, and level 0 shows how a player without
 * permission is turned away.
 */
package com.zensanix.permadeath.commands;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import com.zensanix.permadeath.Cambios.mikecrack;
import com.zensanix.permadeath.TestServer;
import com.zensanix.permadeath.handlers.PhaseManager;
import com.zensanix.permadeath.utils.DateManager;
import com.zensanix.permadeath.utils.PermadeathUtils;
import com.zensanix.permadeath.utils.ServerModeManager;

import net.minecraft.class_2168;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PermadeathCommandsTest {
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

    /** Runs the command as the player with the given permission level; returns what the player's chat showed. */
    private String run(int level, String command) {
        // Remembering the log size first lets the helper skip every line that came before this
        // command.
        int before = player.clientLog.size();
        // The source carries the permission level and the player, so the command's replies land in
        // that player's clientLog.
        server.runCommand(new class_2168(server, server.method_30002(), level, "Steve", player), command);
        // If the command printed nothing, the result is an empty string.
        return String.join("\n", player.clientLog.subList(before, player.clientLog.size()));
    }

    private String op(String command) {
        return run(4, command);
    }

    @Test
    void statusShowsTheDaySystem() {
        assertTrue(op("/permadeath status").contains("§7Día actual: §f1§7/§f70"));
    }

    @Test
    void setDayChangesTheDayAndStepsThroughThePhases() {
        // setday changes the day and also starts a phase transition.
        assertTrue(op("/permadeath setday 45").endsWith("chat: §aDía cambiado a §f45§a."));
        assertEquals(45, DateManager.getCurrentRealDay());
        assertTrue(PhaseManager.isTransitioning());

        // 71 is above the argument's maximum of 70, so parsing fails with this message and the day
        // stays at 45.
        assertEquals("chat: §cInteger must not be more than 70, found 71", op("/permadeath setday 71"));
        assertEquals(45, DateManager.getCurrentRealDay());
    }

    @Test
    void speedrunTurnsOnWithItsIntervalAndOff() {
        op("/permadeath speedrun on 2");
        // The argument 2 is stored as 2400 ticks, which is 1200 ticks per unit.
        assertEquals(2400, DateManager.getSpeedrunIntervalTicks());
        op("/permadeath speedrun off");
        assertFalse(DateManager.isSpeedrunEnabled());
        // A word in place of the integer is refused by the parser before the command runs.
        assertEquals("chat: §cInvalid integer 'dos'", op("/permadeath speedrun on dos"));
    }

    @Test
    void stormStartsAndResets() {
        op("/permadeath storm start");
        assertTrue(PermadeathUtils.isStormActive());
        op("/permadeath storm reset");
        assertFalse(PermadeathUtils.isStormActive());
    }

    @Test
    void serverModeAndMikecrackSwitch() {
        assertEquals("chat: §eServidor en modo restringido.", op("/permadeath mode restricted"));
        assertTrue(ServerModeManager.get(server).isRestricted());
        op("/permadeath mode normal");
        assertFalse(ServerModeManager.get(server).isRestricted());

        op("/permadeath mikecrack on");
        assertTrue(mikecrack.isEnabled());
        op("/permadeath mikecrack off");
        assertFalse(mikecrack.isEnabled());
    }

    @Test
    void reloadPhasesDetectsThePhaseAgain() {
        DateManager.setCurrentDay(server, 15);
        op("/permadeath reloadphases");
        // reloadphases sets the phase back to 0, and only the next tick detects day 15 as phase 1
        // again.
        assertEquals(0, PhaseManager.getCurrentPhase());
        server.tick();
        assertEquals(1, PhaseManager.getCurrentPhase());
    }

    @Test
    void onlyOperatorsMayUseThemAndUnknownWordsAreRefused() {
        // At level 0 the command is not visible at all, so it reads as unknown. An unknown word
        // after permadeath gives the incorrect-argument reply, and storm without start or reset is
        // incomplete.
        assertEquals("chat: §cUnknown or incomplete command, see below for error", run(0, "/permadeath status"));
        assertEquals("chat: §cIncorrect argument for command", op("/permadeath dormir"));
        assertEquals("chat: §cUnknown or incomplete command, see below for error", op("/permadeath storm"));
    }
}
