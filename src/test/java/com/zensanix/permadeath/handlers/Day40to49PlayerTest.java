/*
 * Covers the player side of days 40-49 and the placement of the Beginning portal. The first test
 * puts an item in slot 4 and moves to day 45. It then checks the max-health penalty, the locked
 * slots filled with the item holdsVoid looks for (with the displaced item dropped nearby), refused
 * block use and sleep, unlocking through the End relic, and the effect on End bedrock; returning
 * to day 39 must undo the penalty. The second test checks that the portal position is stored once
 * per world and survives a restart.
 */
package com.zensanix.permadeath.handlers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import com.zensanix.permadeath.TestServer;
import com.zensanix.permadeath.items.ModItems;
import com.zensanix.permadeath.utils.DateManager;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1294;
import net.minecraft.class_1542;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2902;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5134;
import net.minecraft.class_5454;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class Day40to49PlayerTest {
    @TempDir
    Path world;

    private static boolean holdsVoid(class_3222 player, int slot) {
        return player.method_31548().method_5438(slot).method_31574(class_1802.field_8615);
    }

    @Test
    void playersLoseFourHeartsMayFightAndFindSlotsLockedBedsRefusedAndEndBedrockLifting() {
        MinecraftServer server = TestServer.start(world);
        class_3222 player = server.joinPlayer("Steve");
        player.method_31548().method_5447(4, new class_1799(class_1802.field_8477));
        // This server flag must be false before the phase starts and true after the first tick on
        // day 45.
        assertFalse(server.method_3852());
        DateManager.setCurrentDay(server, 45);
        server.tick();

        class_2960 penalty = class_2960.method_60655("permadeath", "day40_penalty");
        // The modifier "permadeath:day40_penalty" must be -8, which matches the 12 health checked
        // next (20 - 8).
        assertEquals(-8.0, player.method_5996(class_5134.field_23716).method_6199(penalty).comp_2449());
        assertEquals(12.0F, player.method_6032());
        assertTrue(server.method_3852());
        // The locked slots are 4, 13, 22, 31 and 40, each 9 apart, and every one of them must hold
        // the locking item.
        for (int slot : new int[] {4, 13, 22, 31, 40}) assertTrue(holdsVoid(player, slot), "slot " + slot);
        // The item that was in slot 4 must now lie on the ground within 3 blocks of the player.
        assertTrue(server.method_30002().method_18467(class_1542.class, player.method_5829().method_1014(3)).stream()
                .anyMatch(drop -> drop.method_6983().method_31574(class_1802.field_8477)));
        assertTrue(player.clientLog.contains("actionbar: §l§c¡Necesitas la Reliquia del Fin para usar este slot!"));
        player.method_31548().field_7545 = 4;
        // With the locked slot 4 selected, using a block must return the result checked here.
        assertEquals(class_1269.field_5814, player.useBlock(class_1268.field_5808, new class_2338(0, 63, 0)));

        // Sleeping must be refused and leave the player awake, and the phantom counter reset
        // message must still be logged.
        assertEquals(class_1657.class_1658.field_7531, player.sleepIn(new class_2338(3, 64, 3)));
        assertFalse(player.method_6113());
        assertTrue(player.clientLog.stream().anyMatch(line -> line.contains("[PERMADEATH] Contador de phantoms reiniciado")));

        // Con la Reliquia del Fin no queda ningún slot bloqueado
        player.method_31548().method_5447(0, new class_1799(ModItems.END_RELIC));
        server.tick();
        // After the relic is placed in slot 0 and a tick passes, no slot from 0 to 40 may still
        // hold the locking item.
        for (int slot = 0; slot < 41; slot++) assertFalse(holdsVoid(player, slot), "slot " + slot);

        class_3218 end = server.method_3847(class_1937.field_25181);
        // Bedrock is set at y 60 and the player is teleported to y 61, standing on it; after one
        // tick the effect must be at amplifier 9.
        end.method_8501(new class_2338(0, 60, 0), class_2246.field_9987.method_9564());
        player.method_5731(new class_5454(end, new class_243(0.5, 61, 0.5), class_243.field_1353, 0, 0, class_5454.field_52247));
        server.tick();
        assertEquals(9, player.method_6112(class_1294.field_5902).method_5578());

        // Al acabar la fase la vida vuelve
        DateManager.setCurrentDay(server, 39);
        server.tick();
        assertNull(player.method_5996(class_5134.field_23716).method_6199(penalty));
        assertEquals(20.0F, player.method_6063());
        server.stop();
    }

    @Test
    void theBeginningsPortalIsPlacedOncePerWorld() {
        MinecraftServer server = TestServer.start(world);
        DateManager.setCurrentDay(server, 42);
        server.tick();
        class_2338 portal = Day40to49Handler.PortalState.get(server).getPortalPos();
        assertNotNull(portal);
        // The portal must be within 2500 blocks of the origin on x and z. Its y must be the
        // heightmap top at that column plus 40.
        assertTrue(Math.abs(portal.method_10263()) <= 2500 && Math.abs(portal.method_10260()) <= 2500);
        assertEquals(server.method_30002().method_8624(class_2902.class_2903.field_13202, portal.method_10263(),
                portal.method_10260()) + 40, portal.method_10264());
        server.stop();

        // El mundo reabierto lo recuerda: otra fase 5 no lo vuelve a poner
        server = TestServer.start(world);
        assertEquals(portal, Day40to49Handler.PortalState.get(server).getPortalPos());
        // Leaving the phase and entering it again must not move the stored portal.
        DateManager.setCurrentDay(server, 39);
        server.tick();
        DateManager.setCurrentDay(server, 42);
        server.tick();
        assertEquals(portal, Day40to49Handler.PortalState.get(server).getPortalPos());
        server.stop();
    }
}
