/*
 * Checks world rules tied to the mod's dimension, reached through ModDimensions, and to the day
 * counter. Each test starts a new server in its own temporary world. The looted helper fills a
 * 27-slot container from a class_52 built with one stack and a fixed seed, and reports whether any
 * slot got an item. Other tests check that a wither only removes a block outside that dimension,
 * and that an elytra placed in an End item frame is changed depending on the day.
 */
package com.zensanix.permadeath.mixin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import com.zensanix.permadeath.TestServer;
import com.zensanix.permadeath.dimension.ModDimensions;
import com.zensanix.permadeath.utils.DateManager;

import net.minecraft.class_1277;
import net.minecraft.class_1299;
import net.minecraft.class_1528;
import net.minecraft.class_1533;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_3218;
import net.minecraft.class_52;
import net.minecraft.class_8567;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class WorldRulesMixinsTest {
    @TempDir
    Path world;
    private MinecraftServer server;

    @BeforeEach
    void start() {
        server = TestServer.start(world);
    }

    @AfterEach
    void stop() {
        server.stop();
    }

    private class_3218 beginning() {
        return server.method_3847(ModDimensions.THE_BEGINNING_LEVEL_KEY);
    }

    private static boolean looted(class_3218 world) {
        class_1277 chest = new class_1277(27);
        // The fixed seed 42 keeps every fill the same, so a change in the result comes only from
        // the world and the day.
        new class_52(List.of(new class_1799(class_1802.field_8477))).method_329(chest, new class_8567(world), 42L);
        for (int slot = 0; slot < chest.method_5439(); slot++) {
            // It returns at the first non-empty slot, so one item is enough.
            if (!chest.method_5438(slot).method_7960()) return true;
        }
        return false;
    }

    @Test
    void fromDaySixtyTheBeginningsChestsStayEmpty() {
        // Day 59 still yields loot and day 60 yields none, which puts the switch exactly at 60.
        // The overworld keeps its loot on day 60.
        DateManager.setCurrentDay(server, 59);
        assertTrue(looted(beginning()));
        DateManager.setCurrentDay(server, 60);
        assertFalse(looted(beginning()));
        assertTrue(looted(server.method_30002()));
    }

    @Test
    void withersBreakNoBlocksInTheBeginning() {
        for (class_3218 world : List.of(beginning(), server.method_30002())) {
            // Both worlds get the same block one above the wither's y of 100, so the dimension is
            // the only difference between the two final asserts.
            world.method_8501(new class_2338(0, 101, 0), class_2246.field_10471.method_9564());
            class_1528 wither = new class_1528(class_1299.field_6119, world);
            wither.method_5814(0.5, 100, 0.5);
            world.method_8649(wither);
        }
        TestServer.tick(server, 20);
        assertFalse(beginning().method_22347(new class_2338(0, 101, 0)));
        assertTrue(server.method_30002().method_22347(new class_2338(0, 101, 0)));
    }

    @Test
    void elytraInAnEndItemFrameKeepsOneDurabilityOnDaysFortyToSixtyNine() {
        DateManager.setCurrentDay(server, 45);
        class_1533 endFrame = new class_1533(server.method_3847(class_1937.field_25181), new class_2338(0, 64, 0), class_2350.field_11036);
        class_1799 elytra = new class_1799(class_1802.field_8833);
        endFrame.method_6935(elytra);
        // On day 45 the stored stack reads 431 through method_7919.
        assertEquals(431, endFrame.method_6940().method_7919());

        DateManager.setCurrentDay(server, 70);
        // A fresh elytra is placed so the day-70 reading of 0 can't carry over from the earlier
        // stack.
        endFrame.method_6935(new class_1799(class_1802.field_8833));
        assertEquals(0, endFrame.method_6940().method_7919());
    }
}
