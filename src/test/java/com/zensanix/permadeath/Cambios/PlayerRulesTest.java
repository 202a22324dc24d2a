/*
 * Checks player-side rules on a fresh test server: totems on day 50, the single survivor medal
 * from day 55, the abyssal cave spider stack, and where criptic shulkers appear in the nether. The
 * totem checks rely on the ALLOW_DAMAGE rule, registered once for the class. Those tests kill
 * players with one 100-point generic hit and count totem items across every inventory slot. Random
 * rules are checked with repeated tries against count windows or caps.
 */
package com.zensanix.permadeath.Cambios;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;
import java.util.Optional;

import com.zensanix.permadeath.TestServer;
import com.zensanix.permadeath.utils.DateManager;

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.minecraft.class_1268;
import net.minecraft.class_1299;
import net.minecraft.class_1549;
import net.minecraft.class_1606;
import net.minecraft.class_1699;
import net.minecraft.class_1767;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5454;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PlayerRulesTest {
    @TempDir
    Path world;
    private MinecraftServer server;
    private class_3218 overworld;

    /** Como los manejadores de los días 40 a 69: el tótem se decide antes del vanilla. */
    @BeforeAll
    static void registerTotemRule() {
        // Registered once for the whole class because the method is static, and every player hit
        // in each test passes through it.
        ServerLivingEntityEvents.ALLOW_DAMAGE.register((entity, source, amount) -> {
            Boolean result = entity instanceof class_3222 player ? TotemManager.handleTotemDamage(player, source, amount) : null;
            // A null result means handleTotemDamage made no decision, so the damage goes on to
            // vanilla handling; false cancels it.
            return result == null || result;
        });
    }

    @BeforeEach
    void start() {
        server = TestServer.start(world);
        overworld = server.method_30002();
    }

    @AfterEach
    void stop() {
        server.stop();
    }

    /**
     * Counts the slots that hold a totem item, not the item counts; the survivor medal counts too,
     * as the medal test shows.
     */
    private int totems(class_3222 player) {
        int count = 0;
        for (int slot = 0; slot < player.method_31548().method_5439(); slot++) {
            if (player.method_31548().method_5438(slot).method_31574(class_1802.field_8288)) count++;
        }
        return count;
    }

    /**
     * 100 damage is far above a player's health, so the player lives only if a totem saves them.
     */
    private void hitToDeath(class_3222 player) {
        player.method_64397(overworld, overworld.method_48963().method_48830(), 100.0F);
    }

    @Test
    void onDayFiftyTotemsFailOneTimeInTwentyAndEachSaveEatsAnExtraTotem() {
        DateManager.setCurrentDay(server, 50);
        int saved = 0;
        int failed = 0;
        // Stops after at least one failure and 20 saves, or after 400 players. At a 1 in 20
        // failure rate the first failure usually comes within a few dozen tries.
        for (int i = 0; i < 400 && (failed == 0 || saved < 20); i++) {
            class_3222 player = server.joinPlayer("P" + i);
            // Three totems per player, so a save that eats two leaves exactly one, and a failure
            // leaves two.
            for (int slot : new int[] {0, 5, 6}) player.method_31548().method_5447(slot, new class_1799(class_1802.field_8288));
            hitToDeath(player);
            // On a save, health is 1, two totems are gone and a chat line reports it.
            if (player.method_5805()) {
                saved++;
                assertEquals(1.0F, player.method_6032());
                assertEquals(1, totems(player));
                assertTrue(player.clientLog.stream().anyMatch(line -> line.contains(" ha consumido dos tótems")));
            } else {
                failed++;
                // On a failure the held stack is empty, yet the player dies and the other two
                // totems stay.
                assertEquals(2, totems(player));
                assertTrue(player.method_6047().method_7960());
            }
            server.disconnectPlayer(player);
        }
        // failed < saved rejects any failure rate near one half while still requiring at least one
        // failure.
        assertTrue(failed > 0 && saved >= 20 && failed < saved, saved + " / " + failed);
    }

    @Test
    void fromDayFiftyFiveEachPlayerGetsOneSurvivorMedalThatAlwaysSaves() {
        // Day 54 is one below the medal threshold, so nothing is given.
        DateManager.setCurrentDay(server, 54);
        class_3222 player = server.joinPlayer("Steve");
        TotemManager.giveSurvivorMedalIfEligible(player);
        assertEquals(0, totems(player));

        DateManager.setCurrentDay(server, 55);
        TotemManager.giveSurvivorMedalIfEligible(player);
        // A second call on day 55 adds nothing, since each player gets the medal only once.
        TotemManager.giveSurvivorMedalIfEligible(player);
        assertEquals(1, totems(player));
        class_1799 medal = player.method_6047();
        assertTrue(TotemManager.isSurvivorMedal(medal));
        assertEquals("[☠] 0 Medalla de Superviviente 0 [☠]", medal.method_7964().getString());

        // Sixty rounds with the medal plus one totem: plain totems at a 1 in 20 failure rate would
        // likely fail somewhere, so survival in every round shows the medal always saves, and both
        // items are used up each time.
        for (int i = 0; i < 60; i++) {
            player.method_6122(class_1268.field_5808, TotemManager.createSurvivorMedal());
            player.method_31548().method_5447(5, new class_1799(class_1802.field_8288));
            hitToDeath(player);
            assertTrue(player.method_5805());
            assertEquals(0, totems(player));
            server.tick();
        }

        // También cuando la medalla es su único tótem
        player.method_6122(class_1268.field_5808, TotemManager.createSurvivorMedal());
        // With the medal as the only totem, the player still survives and ends with none.
        hitToDeath(player);
        assertTrue(player.method_5805());
        assertEquals(0, totems(player));
    }

    @Test
    void theAbyssalCaveSpiderCarriesTheExplosiveShulkerAndThePotionSpawnerMinecart() {
        DateManager.setCurrentDay(server, 55);
        class_1549 spider = new class_1549(class_1299.field_6084, overworld);
        spider.method_5814(0.5, 64, 0.5);
        overworld.method_8649(spider);
        ModuloDeMuerte.setupCaveSpiderStack(spider, overworld);
        assertEquals("Araña Abismal", spider.method_5797().getString());
        assertEquals(60.0F, spider.method_6032());
        // The ProcessedStack tag makes MobProcessingTracker treat the spider as already processed
        // for every key.
        assertTrue(spider.method_5752().containsAll(List.of("UltraCaveSpider", "PotionImmune", "ProcessedStack")));

        // Each layer is read as the passenger of the one below it: spider, then shulker, then
        // minecart.
        class_1606 shulker = (class_1606) spider.method_31483();
        assertEquals("Shulker Explosivo", shulker.method_5797().getString());
        assertEquals(Optional.of(class_1767.field_7964), shulker.method_47881());
        assertEquals(150.0F, shulker.method_6032());
        assertTrue(shulker.method_5740() && shulker.method_5752().containsAll(List.of("ShulkerRojo", "PotionImmune")));

        class_1699 minecart = (class_1699) shulker.method_31483();
        assertTrue(minecart.field_5960 && minecart.method_5752().contains("PotionSpawnerMinecart"));
        // The minecart's spawner settings are checked through its saved NBT: the Delay and the
        // spawned entity's id.
        class_2487 saved = new class_2487();
        minecart.method_5662(saved);
        assertEquals(40, saved.method_10550("Delay"));
        assertEquals("minecraft:potion", saved.method_10562("SpawnData").method_10562("entity").method_10558("id"));
    }

    @Test
    void inTheNetherFromDaySixtyCripticShulkersAppearTwentyToFortyBlocksAwayFourAtMost() {
        class_3222 player = server.joinPlayer("Steve");
        class_3218 nether = server.method_3847(class_1937.field_25180);
        // A solid floor at y 63 from -42 to 42 gives every spot within 42 blocks of the player
        // ground to stand on.
        for (int x = -42; x <= 42; x++) {
            for (int z = -42; z <= 42; z++) nether.method_8501(new class_2338(x, 63, z), class_2246.field_10471.method_9564());
        }
        // The player is moved into the nether at the centre of the floor, so shulkers can only
        // land on it at y 64.
        player.method_5731(new class_5454(nether, new class_243(0.5, 64, 0.5), class_243.field_1353, 0.0F, 0.0F, class_5454.field_52247));
        DateManager.setCurrentDay(server, 59);
        // Day 59 is one below the start, so 3000 tries spawn nothing.
        for (int i = 0; i < 3000; i++) CripticShulkerHandler.trySpawnCripticShulker(player);
        class_238 around = new class_238(-50, 0, -50, 50, 128, 50);
        assertTrue(nether.method_18467(class_1606.class, around).isEmpty());

        DateManager.setCurrentDay(server, 60);
        // 30000 tries give many chances, yet exactly four shulkers must appear, which checks the
        // cap of four.
        for (int i = 0; i < 30000; i++) CripticShulkerHandler.trySpawnCripticShulker(player);
        List<class_1606> shulkers = nether.method_18467(class_1606.class, around);
        assertEquals(4, shulkers.size());
        for (class_1606 shulker : shulkers) {
            assertEquals("§2Shulker Críptico", shulker.method_5797().getString());
            assertTrue(shulker.method_5752().contains(CripticShulkerHandler.TAG));
            assertEquals(Optional.of(class_1767.field_7942), shulker.method_47881());
            double distance = Math.sqrt(shulker.method_5649(0.5, 64, 0.5));
            // Distances from 19 to 41 allow for block-centre rounding around the 20 to 40 block
            // ring; y 64 is the top of the floor.
            assertTrue(distance >= 19 && distance <= 41 && shulker.method_23318() == 64, "distance " + distance);
        }
    }
}
