/*
 * Checks the mod's crafting recipes, looking them up through the server's recipe manager. It takes
 * each result through a result slot the way a player would, so the grid's stacks are consumed. The
 * grid helper lays out the 3×3 input. The tests assert which item comes out and that whole stacks
 * are used up. They also show that several recipes only work, or change their counts, from day 60.
 */
package com.zensanix.permadeath.recipes;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.Optional;

import com.zensanix.permadeath.TestServer;
import com.zensanix.permadeath.items.ModItems;
import com.zensanix.permadeath.utils.DateManager;

import net.minecraft.class_1715;
import net.minecraft.class_1734;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_3222;
import net.minecraft.class_3955;
import net.minecraft.class_3956;
import net.minecraft.class_8786;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CraftingTest {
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

    /** Fills the 3×3 grid: the centre item, and the same item for the eight others unless given per slot. */
    private static class_1715 grid(class_1799 centre, class_1799... around) {
        class_1715 grid = new class_1715(3, 3);
        // The index i only advances in non-centre slots because i++ sits in the ternary's false
        // branch. Eight stacks therefore go to slots 0-3 and 5-8 in order, while a single stack
        // repeats through all eight.
        for (int slot = 0, i = 0; slot < 9; slot++) {
            grid.method_5447(slot, slot == 4 ? centre : around[Math.min(i++, around.length - 1)].method_7972());
        }
        return grid;
    }

    /** What the crafting output shows, taken through the result slot as a player takes it. */
    private class_1799 craft(class_1715 grid) {
        Optional<class_8786<class_3955>> recipe = server.method_3772().method_8132(class_3956.field_17545,
                grid.method_59961(), server.method_30002());
        // A missed lookup returns class_1799.field_8037, so callers test a miss and an empty
        // output with the same check.
        if (recipe.isEmpty()) return class_1799.field_8037;
        class_1799 result = recipe.get().comp_1933().method_8116(grid.method_59961(), null);
        // method_7667 on a result slot over this grid and the player's inventory is what removes
        // the ingredients that assertAllEmpty then checks.
        new class_1734(player, grid, player.method_31548(), 0, 0, 0).method_7667(player, result);
        return result;
    }

    private static void assertAllEmpty(class_1715 grid) {
        for (int slot = 0; slot < 9; slot++) assertTrue(grid.method_5438(slot).method_7960(), "casilla " + slot);
    }

    @Test
    void applesTakeWholeStacksAndWrongCountsGiveNothing() {
        class_1715 hyper = grid(new class_1799(class_1802.field_8463, 1), new class_1799(class_1802.field_8494, 8));
        assertTrue(craft(hyper).method_31574(ModItems.HYPER_GOLDEN_APPLE_PLUS));
        // Every stack of 8 around the centre is used up in full, not just one item from each.
        assertAllEmpty(hyper);

        class_1715 sup = grid(new class_1799(class_1802.field_8463, 1), new class_1799(class_1802.field_8695, 8));
        assertTrue(craft(sup).method_31574(ModItems.SUPER_GOLDEN_APPLE_PLUS));
        assertAllEmpty(sup);

        class_1715 sevenIngots = grid(new class_1799(class_1802.field_8463, 1), new class_1799(class_1802.field_8695, 7));
        assertTrue(craft(sevenIngots).method_7960());
        // With 7 instead of 8, nothing is crafted and slot 0 still holds its 7, so a miss consumes
        // nothing.
        assertEquals(7, sevenIngots.method_5438(0).method_7947());

        // Desde el día 60 la Hyper pide 64 manzanas en el centro
        DateManager.setCurrentDay(server, 60);
        // The old pattern with one centre item no longer matches from day 60. Only a centre stack
        // of 64 crafts, and it too is used up.
        assertTrue(craft(grid(new class_1799(class_1802.field_8463, 1), new class_1799(class_1802.field_8494, 8))).method_7960());
        class_1715 hyper60 = grid(new class_1799(class_1802.field_8463, 64), new class_1799(class_1802.field_8494, 8));
        assertTrue(craft(hyper60).method_31574(ModItems.HYPER_GOLDEN_APPLE_PLUS));
        assertAllEmpty(hyper60);
    }

    @Test
    void relicAndLifeOrbAppearOnDaySixtyAndTakeTheirStacks() {
        class_1799 shell = new class_1799(class_1802.field_8815, 1);
        class_1799 diamonds = new class_1799(class_1802.field_8603, 32);
        class_1792[] orbRing = {class_1802.field_8477, class_1802.field_8695, class_1802.field_8242, class_1802.field_8894,
                class_1802.field_20399, class_1802.field_20398, class_1802.field_8281, class_1802.field_8055};
        class_1799[] orbAround = new class_1799[8];
        for (int i = 0; i < 8; i++) orbAround[i] = new class_1799(orbRing[i], 64);

        // By grid's order the shells land on the corners and the 32-diamond stacks on slots 1, 3,
        // 5 and 7. Before day 60 this gives nothing.
        assertTrue(craft(grid(new class_1799(ModItems.END_RELIC), shell, diamonds, shell, diamonds, diamonds, shell, diamonds,
                shell)).method_7960());

        DateManager.setCurrentDay(server, 60);
        server.tick();
        class_1715 relic = grid(new class_1799(ModItems.END_RELIC), shell, diamonds, shell, diamonds, diamonds, shell, diamonds, shell);
        assertTrue(craft(relic).method_31574(ModItems.BEGINNING_RELIC));
        // The four diamond slots must be empty, which shows all 32 diamonds in each were taken.
        for (int slot : new int[] {1, 3, 5, 7}) assertTrue(relic.method_5438(slot).method_7960());

        class_1715 orb = grid(new class_1799(class_1802.field_8207), orbAround);
        assertTrue(craft(orb).method_31574(ModItems.LIFE_ORB));
        assertAllEmpty(orb);

        // The last ring stack goes to slot 8, and at 63 instead of 64 the orb no longer crafts.
        orbAround[7] = new class_1799(class_1802.field_8055, 63);
        assertTrue(craft(grid(new class_1799(class_1802.field_8207), orbAround)).method_7960());
    }
}
