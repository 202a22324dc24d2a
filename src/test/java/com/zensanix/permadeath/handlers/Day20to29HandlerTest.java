/*
 * Tests the rules for days 20 to 29 on mobs, beds, spiders and death drops. Each test starts a
 * server and moves it to day 25. setDay ticks once so the handlers see the new day. Mobs are
 * spawned at 0.5, 64, 0.5, and the tests check their state or the items lying in the AROUND box.
 * Random drops are tested by killing fresh mobs until the wanted item appears, and items are
 * cleared after each kill so one try cannot count for the next.
 */
package com.zensanix.permadeath.handlers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.function.Supplier;

import com.zensanix.permadeath.Cambios.HostileMobConverter;
import com.zensanix.permadeath.TestServer;
import com.zensanix.permadeath.items.ModArmorMaterials;
import com.zensanix.permadeath.utils.DateManager;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1493;
import net.minecraft.class_1542;
import net.minecraft.class_1545;
import net.minecraft.class_1549;
import net.minecraft.class_1584;
import net.minecraft.class_1593;
import net.minecraft.class_1613;
import net.minecraft.class_1621;
import net.minecraft.class_1628;
import net.minecraft.class_1639;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class Day20to29HandlerTest {
    /**
     * AROUND is 10 by 10 blocks around the spawn point and runs from y 60 to 70, which catches
     * items that fall at y 64.
     */
    private static final class_238 AROUND = new class_238(-5, 60, -5, 5, 70, 5);
    @TempDir
    Path world;
    private MinecraftServer server;
    private class_3218 overworld;

    @BeforeEach
    void start() {
        server = TestServer.start(world);
        overworld = server.method_30002();
        setDay(25);
    }

    @AfterEach
    void stop() {
        server.stop();
    }

    private void setDay(long day) {
        DateManager.setCurrentDay(server, day);
        // The tick after setting the day lets that day's rules apply before anything is spawned.
        server.tick();
    }

    private <T extends class_1297> T spawn(T entity) {
        // The position is set before the entity is added, so it enters the world inside the AROUND
        // box.
        entity.method_5814(0.5, 64, 0.5);
        overworld.method_8649(entity);
        return entity;
    }

    private void kill(class_1309 entity) {
        // Float.MAX_VALUE damage kills the mob in one hit whatever its health.
        entity.method_64397(overworld, overworld.method_48963().method_48830(), Float.MAX_VALUE);
    }

    /** Kills fresh mobs until one leaves the item next to it (at most 300 tries). */
    private boolean dropsSometimes(Supplier<class_1309> mob, class_1792 item) {
        // Returns false only when all 300 kills left no matching item.
        for (int i = 0; i < 300; i++) {
            kill(spawn(mob.get()));
            boolean dropped = overworld.method_18467(class_1542.class, AROUND).stream().anyMatch(drop -> drop.method_6983().method_31574(item));
            // Every item is removed after each check, found or not, so a later kill cannot be
            // credited with an earlier drop.
            overworld.method_18467(class_1542.class, AROUND).forEach(class_1297::method_31472);
            if (dropped) return true;
        }
        return false;
    }

    @Test
    void loadedMobsTurnHostileAndGrow() {
        class_1493 wolf = spawn(new class_1493(class_1299.field_6055, overworld));
        assertTrue(HostileMobConverter.isAlreadyHostile(wolf));
        class_1593 phantom = spawn(new class_1593(class_1299.field_6078, overworld));
        assertEquals(40.0F, phantom.method_6063());
        // method_7152 gives 15 for this mob on day 25 and at most 4 on day 24, so the change
        // starts at day 25.
        assertEquals(15, spawn(new class_1621(class_1299.field_6069, overworld)).method_7152());

        setDay(24);
        assertTrue(spawn(new class_1621(class_1299.field_6069, overworld)).method_7152() <= 4);
    }

    @Test
    void bedsRefuseSleepWithAnExplosionEffect() {
        class_3222 player = server.joinPlayer("Steve");
        player.method_5814(0.5, 64, 0.5);
        // Using a bed one block away returns field_7531, the player stays awake, and the client
        // hears the explode sound instead.
        assertEquals(class_1657.class_1658.field_7531, player.sleepIn(new class_2338(1, 64, 0)));
        assertFalse(player.method_6113());
        assertTrue(player.clientLog.contains("sound: minecraft:entity.generic.explode"), player.clientLog.toString());
    }

    @Test
    void spidersGetInfiniteEffectsAndASkeletonRider() {
        setDay(22);
        class_1628 spider = spawn(new class_1628(class_1299.field_6079, overworld));
        server.tick();
        // Endless effects are counted as those whose method_5584 is -1; on day 22 there are 3 to 5
        // of them, and the rider is one of two types.
        long effects = spider.method_6088().values().stream().filter(effect -> effect.method_5584() == -1).count();
        assertTrue(effects >= 3 && effects <= 5, "efectos: " + effects);
        assertTrue(spider.method_31483() instanceof class_1613 || spider.method_31483() instanceof class_1639);

        setDay(25);
        class_1628 later = spawn(new class_1628(class_1299.field_6079, overworld));
        server.tick();
        // On day 25 a new spider always gets exactly 5 endless effects.
        assertEquals(5, later.method_6088().values().stream().filter(effect -> effect.method_5584() == -1).count());
    }

    @Test
    void deathDropsFollowTheDay() {
        // Each of these three mobs can drop the named item at day 25, so a single drop in 300
        // tries passes.
        assertTrue(dropsSometimes(() -> new class_1584(class_1299.field_6134, overworld), class_1802.field_8288));
        assertTrue(dropsSometimes(() -> new class_1549(class_1299.field_6084, overworld), ModArmorMaterials.NETHERITE_HELMET));
        assertTrue(dropsSometimes(() -> new class_1621(class_1299.field_6069, overworld), ModArmorMaterials.NETHERITE_CHESTPLATE));

        // Lo que suelte un blaze se borra, salvo las piezas de netherite del mod
        spawn(new class_1542(overworld, 0.5, 64, 0.5, new class_1799(class_1802.field_8477)));
        spawn(new class_1542(overworld, 0.5, 64, 0.5, new class_1799(ModArmorMaterials.NETHERITE_BOOTS)));
        kill(spawn(new class_1545(class_1299.field_6099, overworld)));
        // Both items were on the ground before the blaze died, so the removal covers items already
        // lying in the box; only the mod's boots remain.
        assertEquals(1, overworld.method_18467(class_1542.class, AROUND).size());
        assertTrue(overworld.method_18467(class_1542.class, AROUND).get(0).method_6983().method_31574(ModArmorMaterials.NETHERITE_BOOTS));
    }
}
