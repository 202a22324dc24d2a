/*
 * Checks the Life Orb penalty on a server whose orb state file is written before startup. The file
 * goes into the world folder before TestServer.start, so the server reads it while starting. From
 * day 70, a player without the orb loses sixteen maximum health once a grace period ends, and gets
 * it back on picking the orb up.
 */
package com.zensanix.permadeath.items;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;

import com.zensanix.permadeath.TestServer;
import com.zensanix.permadeath.utils.DateManager;

import net.minecraft.class_1799;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LifeOrbLogicHandlerTest {
    @TempDir
    Path world;

    @Test
    void withoutTheOrbPlayersLoseSixteenMaxHealthAfterTheGrace() throws Exception {
        // The file must exist before the server starts, because its contents are read at startup.
        Files.writeString(world.resolve("permadeath_lifeorb.txt"), "-1\ntrue");
        MinecraftServer server = TestServer.start(world);
        DateManager.setCurrentDay(server, 70);
        class_3222 player = server.joinPlayer("Steve");
        TestServer.tick(server, 50);
        // After 50 ticks the grace period is still running, so the maximum is still 20.
        assertEquals(20.0F, player.method_6063());

        TestServer.tick(server, 20);
        // By 70 ticks the maximum is 20 − 16 = 4, and full health is clamped down to it.
        assertEquals(4.0F, player.method_6063());
        assertEquals(4.0F, player.method_6032());

        player.method_31548().method_7394(new class_1799(ModItems.LIFE_ORB));
        server.tick();
        // Adding the orb anywhere in the inventory restores the maximum to 20 after one tick.
        assertEquals(20.0F, player.method_6063());
        server.stop();
    }

    @Test
    void aHurtPlayerWithoutTheOrbKeepsHisHealthUpToTheLowerMaximum() throws Exception {
        Files.writeString(world.resolve("permadeath_lifeorb.txt"), "-1\ntrue");
        MinecraftServer server = TestServer.start(world);
        DateManager.setCurrentDay(server, 70);
        class_3222 player = server.joinPlayer("Steve");
        player.method_6033(3.0F);
        TestServer.tick(server, 70);
        assertEquals(4.0F, player.method_6063());
        // Health of 3 is already below the new maximum of 4, so it is left alone.
        assertEquals(3.0F, player.method_6032());

        class_3222 alex = server.joinPlayer("Alex");
        alex.method_6033(18.0F);
        TestServer.tick(server, 70);
        // Alex joins with 18 health and is clamped to 4 once his own grace period ends.
        assertEquals(4.0F, alex.method_6032());
        server.stop();
    }
}
