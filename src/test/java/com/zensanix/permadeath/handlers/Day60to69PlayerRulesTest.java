/*
 * Drives a test server through the day 60 to 69 rules and checks their effect on one player. Setup
 * starts a server in a temporary world and places Steve at the origin, and every test stops the
 * server afterwards. The tests cover the health penalty, locked inventory slots and the relics
 * that unlock them, the Life Orb countdown and its penalty, effects from standing blocks and
 * dimensions, bed explosions, the health cost of breaking blocks, and emptied chest loot. The day
 * helper sets the day and ticks once, because the handlers apply a day's rules only during a tick.
 */
package com.zensanix.permadeath.handlers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.stream.IntStream;

import com.zensanix.permadeath.Cambios.TotemManager;
import com.zensanix.permadeath.TestServer;
import com.zensanix.permadeath.dimension.ModDimensions;
import com.zensanix.permadeath.items.ModItems;
import com.zensanix.permadeath.utils.DateManager;

import net.minecraft.class_1268;
import net.minecraft.class_1277;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1322;
import net.minecraft.class_1542;
import net.minecraft.class_1799;
import net.minecraft.class_1657;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5134;
import net.minecraft.class_5321;
import net.minecraft.class_5454;
import net.minecraft.class_7924;
import net.minecraft.class_8567;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class Day60to69PlayerRulesTest {
    /**
     * JUnit supplies a new empty directory for each test, so every server starts from a blank
     * world folder.
     */
    @TempDir
    Path world;
    private MinecraftServer server;
    private class_3218 overworld;
    private class_3222 player;

    @BeforeEach
    void start() {
        server = TestServer.start(world);
        overworld = server.method_30002();
        player = server.joinPlayer("Steve");
        // The item-entity box and the block placed at (0, 63, 0) in the tests are both centred on
        // this spawn point.
        player.method_5814(0.5, 64, 0.5);
    }

    @AfterEach
    void stop() {
        server.stop();
    }

    private void day(int day) {
        // The tick after setting the day is what lets the handlers apply that day's rules before
        // any assertion runs.
        DateManager.setCurrentDay(server, day);
        server.tick();
    }

    private boolean locked(int slot) {
        // A slot counts as locked when it holds the item the mod uses to fill locked slots. A slot
        // holding anything else, or nothing, counts as unlocked.
        return player.method_31548().method_5438(slot).method_31574(class_1802.field_8615);
    }

    private static class_1322 modifier(class_3222 player, String id) {
        // Looks up a maximum-health modifier by its id in the permadeath namespace, and returns
        // null when the player does not carry it.
        return player.method_5996(class_5134.field_23716).method_6199(class_2960.method_60655("permadeath", id));
    }

    @Test
    void playersLoseSixteenHealthAndMostSlotsUntilTheRelicsOrThePhaseEndGiveThemBack() {
        // Slot 9 holds an item before day 60, so the assertion below can check that locking the
        // slot throws the item on the ground near the player.
        player.method_31548().method_5447(9, new class_1799(class_1802.field_8477));
        day(60);
        // Maximum health drops from 20 by sixteen to 4, and current health is clamped down to that
        // same 4.
        assertEquals(4.0F, player.method_6063());
        assertEquals(4.0F, player.method_6032());
        // These slots are a sample of the locked set, and slots 5 and 35 are checked as slots that
        // stay usable.
        assertTrue(IntStream.of(4, 7, 13, 22, 31, 34, 40).allMatch(this::locked));
        assertFalse(locked(5) || locked(35));
        // Exactly one entity of that item must lie within five blocks of the spawn point. That
        // entity is the stack pushed out of slot 9.
        assertEquals(1, overworld.method_8390(class_1542.class, new class_238(-5, 60, -5, 5, 70, 5),
                item -> item.method_6983().method_31574(class_1802.field_8477)).size());
        assertTrue(player.clientLog.contains("actionbar: §l§c¡Necesitas la Reliquia del Fin para usar este slot!"));
        assertTrue(TotemManager.isSurvivorMedal(player.method_31548().method_5438(0)));

        // Holding the End relic in any slot unlocks 4, 13, 22 and 31, while 7 and 40 need the
        // second relic.
        player.method_31548().method_5447(1, new class_1799(ModItems.END_RELIC));
        server.tick();
        assertFalse(locked(4) || locked(13) || locked(22) || locked(31));
        assertTrue(locked(7) && locked(40));
        player.method_31548().method_5447(2, new class_1799(ModItems.BEGINNING_RELIC));
        server.tick();
        // Once both relics are held, none of the 41 slots, numbered 0 to 40, may be locked.
        assertTrue(IntStream.range(0, 41).noneMatch(this::locked));

        // Emptying the relic slots and ticking once locks the slots again.
        player.method_31548().method_5447(1, class_1799.field_8037);
        player.method_31548().method_5447(2, class_1799.field_8037);
        server.tick();
        assertTrue(locked(4));
        // Reaching day 70 restores the maximum to 20 and removes both penalty modifiers. Current
        // health stays at 4, because lifting the cap does not heal.
        day(70);
        assertEquals(20.0F, player.method_6063());
        assertEquals(4.0F, player.method_6032());
        assertNull(modifier(player, "day40_penalty"));
        assertNull(modifier(player, "day60_penalty"));
        assertTrue(IntStream.range(0, 41).noneMatch(this::locked));
    }

    @Test
    void theLifeOrbCountsDownOnDaySixtyThenWhoeverLacksItLosesSixteenMoreUntilThePhaseEnds() {
        day(60);
        // The bossbar countdown must show 07 or 08 in its first field, followed by two-digit
        // fields in the 00 to 59 range.
        assertTrue(player.clientLog.stream().anyMatch(line -> line.matches("bossbar: §60[78]:[0-5]\\d:[0-5]\\d para obtener Life Orb")));
        class_3222 holder = server.joinPlayer("Alex");
        // Alex holds the orb in slot 5, a slot that stays unlocked during this phase.
        holder.method_31548().method_5447(5, new class_1799(ModItems.LIFE_ORB));
        day(61);
        assertTrue(player.clientLog.contains("chat: §l§0[§4!§0] §c¡El Orbe de Vida se ha activado globalmente!"));
        // The penalty needs these 61 extra ticks after activation before it applies.
        TestServer.tick(server, 61);
        assertEquals(-16.0, modifier(player, "life_orb_penalty").comp_2449());
        // Steve already had a maximum of 4 from the day 60 penalty, and the extra -16 leaves
        // nothing, so he dies.
        assertFalse(player.method_5805());
        assertNull(modifier(holder, "life_orb_penalty"));
        // The orb spares Alex its penalty, but he still carries the day 60 cap of 4.
        assertEquals(4.0F, holder.method_6063());

        day(70);
        assertNull(modifier(player, "life_orb_penalty"));
        assertEquals(20.0F, player.method_6063());
        assertEquals(20.0F, holder.method_6063());
    }

    @Test
    void bedrockLiftsSoulSandSlowsTheBeginningUnveilsBedsExplodeAndBareHandsPayForEachBlock() {
        day(60);
        class_3218 end = server.method_3847(class_1937.field_25181);
        // Bedrock sits under the player's feet before the teleport into the End.
        end.method_8501(new class_2338(0, 63, 0), class_2246.field_9987.method_9564());
        player.method_5731(new class_5454(end, new class_243(0.5, 64, 0.5), class_243.field_1353, 0, 0, class_5454.field_52247));
        server.tick();
        // The bedrock must grant an effect at amplifier 9.
        assertEquals(9, player.method_6112(class_1294.field_5902).method_5578());

        class_3218 beginning = server.method_3847(ModDimensions.THE_BEGINNING_LEVEL_KEY);
        player.method_5731(new class_5454(beginning, new class_243(0.5, 64, 0.5), class_243.field_1353, 0, 0, class_5454.field_52247));
        // A 600-tick effect is applied inside the Beginning, and a single tick there must remove
        // it.
        player.method_6092(new class_1293(class_1294.field_5905, 600));
        server.tick();
        assertFalse(player.method_6059(class_1294.field_5905));

        player.method_5731(new class_5454(overworld, new class_243(0.5, 64, 0.5), class_243.field_1353, 0, 0, class_5454.field_52247));
        overworld.method_8501(new class_2338(0, 63, 0), class_2246.field_22090.method_9564());
        server.tick();
        // Standing on this block gives an effect at amplifier 2.
        assertEquals(2, player.method_6112(class_1294.field_5909).method_5578());

        // The sleep attempt returns a failure reason, leaves the player awake and logs an
        // explosion sound.
        assertEquals(class_1657.class_1658.field_7531, player.sleepIn(new class_2338(3, 64, 0)));
        assertFalse(player.method_6113());
        assertTrue(player.clientLog.contains("sound: minecraft:entity.generic.explode"));

        player.method_6122(class_1268.field_5808, new class_1799(class_1802.field_22024));
        // Breaking with this tool costs no health, so health stays at 4, the value set by the day
        // 60 rules.
        assertTrue(player.breakBlock(new class_2338(0, 63, 0)));
        assertEquals(4.0F, player.method_6032());
        overworld.method_8501(new class_2338(0, 63, 0), class_2246.field_10471.method_9564());
        player.method_6122(class_1268.field_5808, new class_1799(class_1802.field_8477));
        // With the other held item, breaking one block kills the player, who had 4 health.
        assertTrue(player.breakBlock(new class_2338(0, 63, 0)));
        assertFalse(player.method_5805());
    }

    @Test
    void vanillaChestLootComesEmptyOnceTheDaySixtyReloadHasRun() {
        server.method_29439(server.method_3836().method_29210()); // un /reload el día 1
        // The fixed seed inside dungeonChestStacks makes this count of 2 repeatable.
        assertEquals(2, dungeonChestStacks());
        day(60);
        assertEquals(0, dungeonChestStacks());
    }

    /** Cuántos montones pone en un cofre de mazmorra su tabla de botín. */
    private long dungeonChestStacks() {
        class_1277 chest = new class_1277(27);
        // Rolls the dungeon chest table into a fresh 27-slot inventory with seed 42, so the same
        // loot comes out on every run.
        server.method_58576().method_58295(class_5321.method_29179(class_7924.field_50079, class_2960.method_60654("chests/simple_dungeon")))
                .method_329(chest, new class_8567(overworld), 42L);
        // Counts the non-empty slots rather than the items, so a stack of several items counts
        // once.
        return IntStream.range(0, 27).filter(slot -> !chest.method_5438(slot).method_7960()).count();
    }
}
