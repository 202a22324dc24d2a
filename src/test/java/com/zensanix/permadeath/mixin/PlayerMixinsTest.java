/*
 * Runs a fresh test server for each test and checks player rules that depend on the mod's day
 * counter. Each test sets the day through DateManager before a player joins or acts, then asserts
 * effects, health, air, blocks or entities. Many tests pair an earlier-day player with a later-day
 * one to show where a rule starts or stops. The helpers join a player on a chosen day, read an
 * effect amplifier with -1 for absent, eat a food from the main hand and move a player into
 * another world.
 */
package com.zensanix.permadeath.mixin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import com.zensanix.permadeath.TestServer;
import com.zensanix.permadeath.utils.DateManager;

import net.minecraft.class_1268;
import net.minecraft.class_1291;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1295;
import net.minecraft.class_1299;
import net.minecraft.class_1510;
import net.minecraft.class_1533;
import net.minecraft.class_1549;
import net.minecraft.class_1642;
import net.minecraft.class_1673;
import net.minecraft.class_1686;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5454;
import net.minecraft.class_6880;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PlayerMixinsTest {
    /**
     * The box spans -600 to 600 on both horizontal axes and -64 to 320 vertically, so entity
     * queries in the End tests cover the altars at ±70 and the dragon near 300.
     */
    private static final class_238 EVERYWHERE = new class_238(-600, -64, -600, 600, 320, 600);
    /**
     * JUnit hands each test a new empty directory, so every server starts on a new world and
     * nothing carries over between tests.
     */
    @TempDir
    Path world;
    private MinecraftServer server;
    private class_3218 overworld;

    @BeforeEach
    void start() {
        // The server and its overworld are rebuilt before every test, and stop shuts the server
        // down after each one.
        server = TestServer.start(world);
        overworld = server.method_30002();
    }

    @AfterEach
    void stop() {
        server.stop();
    }

    /** A player who joins on that day. */
    private class_3222 playerOnDay(long day, String name) {
        DateManager.setCurrentDay(server, day);
        return server.joinPlayer(name);
    }

    private static int amplifier(class_3222 player, class_6880<class_1291> effect) {
        // Returning -1 for a missing effect keeps 0 free to mean a present effect with the lowest
        // amplifier, so assertEquals(-1, ...) reads as "no effect".
        return player.method_6059(effect) ? player.method_6112(effect).method_5578() : -1;
    }

    private static void eat(class_3222 player, class_1792 food) {
        // Each call replaces whatever the hand held with one item of the food, so only the last
        // food eaten can be checked through the held stack.
        player.method_6122(class_1268.field_5808, new class_1799(food));
        player.useItem(class_1268.field_5808);
    }

    private void moveTo(class_3222 player, class_3218 world, double x, double y, double z) {
        // The target carries the given coordinates and world, so a single call can move the player
        // across dimensions.
        player.method_5731(new class_5454(world, new class_243(x, y, z), class_243.field_1353, 0.0F, 0.0F, class_5454.field_52247));
    }

    @Test
    void onDaysFiftyToSixtyNineCaveSpiderHitsAndLlamaSpitPoison() {
        // The same caveSpider hits all three players, so the day set before each join is the only
        // thing that differs.
        class_1549 caveSpider = new class_1549(class_1299.field_6084, overworld);
        overworld.method_8649(caveSpider);
        class_3222 early = playerOnDay(49, "Early");
        caveSpider.method_6121(overworld, early);
        // Day 49 sits just below the rule's range, so the hit adds nothing.
        assertFalse(early.method_6059(class_1294.field_5899));

        class_3222 player = playerOnDay(55, "Steve");
        caveSpider.method_6121(overworld, player);
        // Day 55 falls inside the range: the hit gives this effect at amplifier 2 and adds a
        // second effect lasting 200.
        assertEquals(2, amplifier(player, class_1294.field_5899));
        assertEquals(200, player.method_6112(class_1294.field_5916).method_5584());

        // Player and spit share one position, so the single tick that follows is enough for the
        // spit to reach the player.
        player.method_5814(10, 0, 0);
        class_1673 spit = new class_1673(class_1299.field_6124, overworld);
        spit.method_5814(10, 0, 0);
        overworld.method_8649(spit);
        server.tick();
        // After the spit, the duration of the same effect reads 600, replacing the 200-long effect
        // added by the hit.
        assertEquals(600, player.method_6112(class_1294.field_5899).method_5584());
        assertTrue(player.field_6037);

        // Setting the day directly and then joining does the same as playerOnDay.
        DateManager.setCurrentDay(server, 70);
        class_3222 late = server.joinPlayer("Late");
        // The late player stands at 20 so this spit lands away from Steve at 10.
        late.method_5814(20, 0, 0);
        spit = new class_1673(class_1299.field_6124, overworld);
        spit.method_5814(20, 0, 0);
        overworld.method_8649(spit);
        caveSpider.method_6121(overworld, late);
        server.tick();
        // On day 70 neither the hit nor the spit leaves the effect, which marks the upper end of
        // the range.
        assertEquals(-1, amplifier(late, class_1294.field_5899));
    }

    /**
     * Gives five effects: one lasting 48000, one lasting 200 at amplifier 1, and three lasting
     * 1000 at amplifier 0. Later asserts measure the day rules against these starting values.
     */
    private static void giveEffects(class_3222 player) {
        player.method_6092(new class_1293(class_1294.field_18980, 48000, 0));
        player.method_6092(new class_1293(class_1294.field_5901, 200, 1));
        for (class_6880<class_1291> effect : List.of(class_1294.field_5903, class_1294.field_5899, class_1294.field_5904)) {
            player.method_6092(new class_1293(effect, 1000, 0));
        }
    }

    @Test
    void fromDayFiftyHeroOfTheVillageIsCappedMiningFatigueDoublesAndClearingKeepsTheBadEffects() {
        class_3222 before = playerOnDay(45, "Before");
        giveEffects(before);
        class_3222 player = playerOnDay(55, "Steve");
        giveEffects(player);
        // On day 45 both durations stay as given. On day 55 the 48000 is capped to 6000 and the
        // 200 doubles to 400, while the amplifier stays at 1.
        assertEquals(48000, before.method_6112(class_1294.field_18980).method_5584());
        assertEquals(200, before.method_6112(class_1294.field_5901).method_5584());
        assertEquals(6000, player.method_6112(class_1294.field_18980).method_5584());
        assertEquals(400, player.method_6112(class_1294.field_5901).method_5584());
        assertEquals(1, amplifier(player, class_1294.field_5901));

        // Un tótem limpia los efectos, menos la fatiga, el hambre y el veneno desde el día 50
        for (class_3222 each : new class_3222[] {before, player}) {
            // Both players share one server day, so it is reset per player; without this, "before"
            // would take the hit under day 55.
            DateManager.setCurrentDay(server, each == before ? 45 : 55);
            each.method_6122(class_1268.field_5808, new class_1799(class_1802.field_8288));
            // A hit of 100 is far above a player's health, so the expected health of exactly 1.0
            // only holds if the held item takes the blow.
            each.method_64397(overworld, overworld.method_48963().method_48830(), 100.0F);
            assertEquals(1.0F, each.method_6032());
        }
        // On day 45 all three effects are gone, while on day 55 the same three remain and the
        // other two are cleared.
        assertFalse(before.method_6059(class_1294.field_5901) || before.method_6059(class_1294.field_5903) || before.method_6059(class_1294.field_5899));
        assertTrue(player.method_6059(class_1294.field_5901) && player.method_6059(class_1294.field_5903) && player.method_6059(class_1294.field_5899));
        assertFalse(player.method_6059(class_1294.field_5904) || player.method_6059(class_1294.field_18980));
    }

    @Test
    void fromDayFiftyDrinkingMilkLeavesFatigueHungerAndPoison() {
        class_3222 before = playerOnDay(49, "Before");
        class_3222 player = playerOnDay(50, "Steve");
        for (class_3222 each : new class_3222[] {before, player}) {
            // As in the totem test, the shared day is reset so each player drinks on their own
            // side of the day-50 line.
            DateManager.setCurrentDay(server, each == before ? 49 : 50);
            giveEffects(each);
            each.method_6122(class_1268.field_5808, new class_1799(class_1802.field_8103));
            each.useItem(class_1268.field_5808);
            // Thirty-two ticks let the use finish; the next assert proves it did, since both hands
            // then hold the field_8550 stack.
            TestServer.tick(server, 32);
        }
        assertTrue(before.method_6047().method_31574(class_1802.field_8550) && player.method_6047().method_31574(class_1802.field_8550));
        assertFalse(before.method_6059(class_1294.field_5901) || before.method_6059(class_1294.field_5903) || before.method_6059(class_1294.field_5899));
        assertTrue(player.method_6059(class_1294.field_5901) && player.method_6059(class_1294.field_5903) && player.method_6059(class_1294.field_5899));
        assertFalse(player.method_6059(class_1294.field_5904) || player.method_6059(class_1294.field_18980));
    }

    @Test
    void potionImmuneMobsIgnoreMagicDamage() {
        class_1642 immune = new class_1642(class_1299.field_6051, overworld);
        // Only one zombie carries the PotionImmune tag, so the two health readings show what the
        // tag changes.
        immune.method_5780("PotionImmune");
        class_1642 plain = new class_1642(class_1299.field_6051, overworld);
        for (class_1642 zombie : new class_1642[] {immune, plain}) {
            overworld.method_8649(zombie);
            zombie.method_64397(overworld, overworld.method_48963().method_48831(), 5.0F);
        }
        // A hit of 5 from the method_48831 source leaves the tagged zombie at 20 but drops the
        // plain one from 20 to 15.
        assertEquals(20.0F, immune.method_6032());
        assertEquals(15.0F, plain.method_6032());
        // A hit of 5 from the method_48830 source still takes the tagged zombie from 20 to 15, so
        // only the first kind of damage is ignored.
        immune.method_64397(overworld, overworld.method_48963().method_48830(), 5.0F);
        assertEquals(15.0F, immune.method_6032());
    }

    @Test
    void fromDayFiftyBadFoodsHurtAndFromSixtyPumpkinPieHarms() {
        class_3222 early = playerOnDay(49, "Early");
        eat(early, class_1802.field_8680);
        // On day 49 eating field_8680 leaves the effect list empty.
        assertTrue(early.method_6088().isEmpty());

        class_3222 player = playerOnDay(55, "Steve");
        for (class_1792 food : new class_1792[] {class_1802.field_8680, class_1802.field_8511, class_1802.field_8635, class_1802.field_8323,
                class_1802.field_8741}) {
            eat(player, food);
        }
        // The five eats each replace the held stack, so this checks that the last food was used
        // up.
        assertTrue(player.method_6047().method_7960());
        assertEquals(1, amplifier(player, class_1294.field_5899));
        assertEquals(1, amplifier(player, class_1294.field_5903));
        // A duration of -1 is asserted exactly here.
        assertEquals(-1, player.method_6112(class_1294.field_5916).method_5584());
        // Since an absent effect counts as -1, a sum of 0 fits both effects at amplifier 0, or one
        // at 1 with the other absent.
        assertEquals(0, amplifier(player, class_1294.field_5911) + amplifier(player, class_1294.field_5909));
        assertEquals(100, player.method_6112(class_1294.field_5922).method_5584());
        // On day 55 field_8741 adds no field_5921 effect, while the same food on day 60 gives
        // amplifier 3.
        assertFalse(player.method_6059(class_1294.field_5921));

        class_3222 late = playerOnDay(60, "Late");
        eat(late, class_1802.field_8741);
        assertEquals(3, amplifier(late, class_1294.field_5921));
    }

    @Test
    void fromDayFiftyAirRunsOutFasterUnderWater() {
        // The player joins without playerOnDay because the loop sets each day itself.
        class_3222 player = server.joinPlayer("Steve");
        player.method_5814(0.5, 64, 0.5);
        // The block goes one above the player's feet at y 64, into the block the player's head
        // occupies.
        overworld.method_8501(new class_2338(0, 65, 0), class_2246.field_10382.method_9564());
        int[] days = {49, 55, 60};
        // The readings add up over time on the same player: from 290 to 230 is 60 lost over ten
        // day-55 ticks, and from 230 to 30 is 200 lost over ten day-60 ticks.
        int[] air = {290, 230, 30};
        for (int i = 0; i < days.length; i++) {
            DateManager.setCurrentDay(server, days[i]);
            TestServer.tick(server, 10);
            assertEquals(air[i], player.method_5669(), "day " + days[i]);
        }
        // Once the block is cleared, one tick raises the air from 30 to 34.
        overworld.method_8501(new class_2338(0, 65, 0), class_2246.field_10124.method_9564());
        server.tick();
        assertEquals(34, player.method_5669());
    }

    @Test
    void theDragonFightPavesTheArenaRaisesFourAltarsAndThrowsTheirPotions() {
        class_3218 end = server.method_3847(class_1937.field_25181);
        // A row of 100 blocks at y 60 runs from x 0 to 99, for the arena paving to act on.
        for (int x = 0; x < 100; x++) end.method_8501(new class_2338(x, 60, 5), class_2246.field_10471.method_9564());
        moveTo(server.joinPlayer("Steve"), end, 0.5, 61, 0.5);
        server.tick();
        long bricks = java.util.stream.IntStream.range(0, 100)
                .filter(x -> end.method_8320(new class_2338(x, 60, 5)).method_27852(class_2246.field_10462)).count();
        // Paving is partial, so the test accepts a range of converted blocks rather than one exact
        // count.
        assertTrue(bricks > 15 && bricks < 60, "bricks: " + bricks);
        // Altars stand 70 blocks from the origin in each of the four directions, each checked at
        // its centre and at three nearby positions.
        for (int[] altar : new int[][] {{0, -70}, {0, 70}, {70, 0}, {-70, 0}}) {
            class_2338 center = new class_2338(altar[0], 0, altar[1]);
            assertTrue(end.method_8320(center).method_27852(class_2246.field_10058));
            assertTrue(end.method_8320(center.method_10069(2, 0, -2)).method_27852(class_2246.field_10383));
            assertTrue(end.method_8320(center.method_10084()).method_27852(class_2246.field_10536));
            assertTrue(end.method_8320(center.method_10086(4)).method_27852(class_2246.field_10174));
        }
        assertEquals(16, end.method_18467(class_1533.class, EVERYWHERE).size());

        // With the one earlier tick this makes 60 ticks with no potion. Two more ticks, 62 in
        // total, bring exactly four, one for each altar.
        TestServer.tick(server, 59);
        assertEquals(0, end.method_18467(class_1686.class, EVERYWHERE).size());
        TestServer.tick(server, 2);
        assertEquals(4, end.method_18467(class_1686.class, EVERYWHERE).size());
    }

    @Test
    void onDaysThirtyToThirtyNineNightVisionEndingNearALiveDragonLeavesDarkHeartsAndAHarmingCloud() {
        class_3218 end = server.method_3847(class_1937.field_25181);
        class_1510 dragon = new class_1510(class_1299.field_6116, end);
        dragon.method_5814(300, 80, 300);
        end.method_8649(dragon);
        class_3222 player = playerOnDay(35, "Steve");
        moveTo(player, end, 300, 64, 300);
        // Day 40 runs first, because its zero count would otherwise also take in the clouds left
        // by the day-35 pass.
        for (long day : new long[] {40, 35}) {
            DateManager.setCurrentDay(server, day);
            // A duration of 3 is shorter than the 5 ticks that follow, so the effect ends inside
            // that run.
            player.method_6092(new class_1293(class_1294.field_5925, 3, 1));
            TestServer.tick(server, 5);
            for (boolean darkHearts : new boolean[] {true, false}) {
                // On day 35 exactly one cloud with the DarkHearts tag and one without must exist;
                // on day 40 there must be none of either.
                assertEquals(day == 35 ? 1 : 0, end.method_8390(class_1295.class, EVERYWHERE,
                        cloud -> cloud.method_5752().contains("DarkHearts") == darkHearts).size(), "day " + day);
            }
        }
    }
}
