/*
 * Exercises the day-45 mob rules on a fresh test server for each test, with player "Steve" joined
 * and the day set to 45 before one tick. The static helpers place entities at height 64 along the
 * x axis, list every entity of a type in a huge box, lay a floor at y 63, add up the dropped
 * counts of an item and build an arrow damage source with no owner. Each test spawns mobs and then
 * asserts what they turned into, how hits affected them, what the player's log shows and what was
 * dropped.
 */
package com.zensanix.permadeath.handlers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import com.zensanix.permadeath.Cambios.Ravagercreator;
import com.zensanix.permadeath.TestServer;
import com.zensanix.permadeath.items.ModArmorMaterials;
import com.zensanix.permadeath.utils.DateManager;

import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1430;
import net.minecraft.class_1451;
import net.minecraft.class_1542;
import net.minecraft.class_1545;
import net.minecraft.class_1547;
import net.minecraft.class_1548;
import net.minecraft.class_1549;
import net.minecraft.class_1571;
import net.minecraft.class_1584;
import net.minecraft.class_1589;
import net.minecraft.class_1590;
import net.minecraft.class_1621;
import net.minecraft.class_1628;
import net.minecraft.class_1667;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_1972;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class Day40to49MobRulesTest {
    /**
     * Spans -10000 to 10000 on every axis so that all() finds any entity these tests place,
     * wherever a replacement or a teleport left it.
     */
    private static final class_238 EVERYWHERE = new class_238(-1e4, -1e4, -1e4, 1e4, 1e4, 1e4);
    @TempDir
    Path world;
    private MinecraftServer server;
    private class_3218 overworld;
    private class_3222 player;

    @BeforeEach
    void start() {
        // The day is set only after the player has joined, and the extra tick lets the server run
        // once with day 45 before any test spawns a mob.
        server = TestServer.start(world);
        overworld = server.method_30002();
        player = server.joinPlayer("Steve");
        DateManager.setCurrentDay(server, 45);
        server.tick();
    }

    @AfterEach
    void stop() {
        server.stop();
    }

    /**
     * The position is set before the entity is added to the world, so anything that reacts to the
     * spawn sees it already at x, 64, 0.5 rather than at the origin.
     */
    private static <T extends class_1297> T spawn(class_3218 world, T entity, double x) {
        entity.method_5814(x, 64, 0.5);
        world.method_8649(entity);
        return entity;
    }

    private static <T extends class_1297> List<T> all(class_3218 world, Class<T> type) {
        return world.method_8390(type, EVERYWHERE, entity -> true);
    }

    /**
     * Fills a square with side 2 * radius + 1 at y 63, directly under the y 64 spawn height;
     * radius 30 gives 61 by 61, or 3721 blocks.
     */
    private static void floor(class_3218 world, int radius) {
        for (int x = -radius; x <= radius; x++) {
            for (int z = -radius; z <= radius; z++) world.method_8501(new class_2338(x, 63, z), class_2246.field_10471.method_9564());
        }
    }

    /**
     * Sums stack sizes instead of counting item entities, so one entity holding a stack of 32
     * counts as 32, and two entities of 1 each count as 2.
     */
    private static int drops(class_3218 world, class_1792 item) {
        return all(world, class_1542.class).stream().filter(drop -> drop.method_6983().method_31574(item))
                .mapToInt(drop -> drop.method_6983().method_7947()).sum();
    }

    /**
     * The null second argument means the arrow hit has no attacker, so the checks using this
     * source test projectile damage alone.
     */
    private static class_1282 arrowHit(class_3218 world) {
        return world.method_48963().method_48811(new class_1667(class_1299.field_6122, world), null);
    }

    @Test
    void farmAnimalsBecomeRavagersSpidersCaveSpidersWithRidersAndCatsGoSupernova() {
        class_1430 cow = spawn(overworld, new class_1430(class_1299.field_6085, overworld), 30.5);
        // The twelve spiders share x 60.5, 30 blocks from the cow, so the one-ravager check on the
        // cow's box is not crowded by anything they become.
        for (int i = 0; i < 12; i++) spawn(overworld, new class_1628(class_1299.field_6079, overworld), 60.5);
        TestServer.tick(server, 2);
        assertTrue(cow.method_31481());
        // Exactly one ravager must overlap the bounding box the removed cow had.
        assertEquals(1, overworld.method_18467(class_1584.class, cow.method_5829()).size());
        // Every remaining spider must be an instance of the cave spider type, so no plain spider
        // is left; all twelve must be present, each with at least five active effects.
        assertTrue(all(overworld, class_1628.class).stream().allMatch(spider -> spider instanceof class_1549));
        List<class_1549> caveSpiders = all(overworld, class_1549.class);
        assertEquals(12, caveSpiders.size());
        assertTrue(caveSpiders.stream().allMatch(spider -> spider.method_6088().size() >= 5));
        // At least one of them must carry a living rider whose name starts with "§6Esqueleto ".
        assertTrue(caveSpiders.stream().anyMatch(spider -> spider.method_31483() instanceof class_1547 rider
                && rider.method_5805() && rider.method_5797().getString().startsWith("§6Esqueleto ")));

        class_1451 cat = spawn(overworld, new class_1451(class_1299.field_16281, overworld), 10.5);
        server.tick();
        // The message gives the block coordinates 10, 64, 0, taken from the cat's spawn point at
        // 10.5, 64, 0.5.
        assertTrue(player.clientLog.contains("chat: §c¡Un gato supernova va a explotar en 10, 64, 0!"));
        // 380 ticks here plus the one above make 381, which is short of the 400-tick fuse, so the
        // cat must still exist.
        TestServer.tick(server, 380); // la mecha dura 400 ticks (20 segundos)
        assertFalse(cat.method_31481());
        // Up to 450 more ticks are allowed for the blast. After that the cat must be gone and the
        // player dead.
        for (int i = 0; i < 450 && !cat.method_31481(); i++) server.tick();
        assertTrue(cat.method_31481());
        assertFalse(player.method_5805());
    }

    @Test
    void endCreepersAndEnderGhastsDodgeProjectilesMagmaPigmenIgnoreThemAndTheGhastMountHops() {
        class_3218 end = server.method_3847(class_1937.field_25181);
        // A 61 by 61 floor at y 63 in the End gives the mobs ground under their spawn point and
        // around it for teleports.
        floor(end, 30);
        class_1548 creeper = spawn(end, new class_1548(class_1299.field_6046, end), 0.5);
        class_1571 enderGhast = new class_1571(class_1299.field_6107, end);
        enderGhast.method_5665(class_2561.method_43470("§6Ender Ghast"));
        spawn(end, enderGhast, 0.5);
        // For both the creeper and the named ghast, a 4-damage arrow hit must report no damage,
        // leave health unchanged and move the mob off x 0.5.
        for (class_1309 mob : new class_1309[] {creeper, enderGhast}) {
            float health = mob.method_6032();
            assertFalse(mob.method_64397(end, arrowHit(end), 4.0F));
            assertEquals(health, mob.method_6032());
            assertNotEquals(0.5, mob.method_23317());
        }
        // Cuando luego apunta a un jugador, el creeper del End se teletransporta solo, como un enderman
        creeper.method_5980(player);
        double creeperX = creeper.method_23317();
        // Waits up to 400 ticks for the targeted creeper's x to change, and stops early at the
        // first tick where it does.
        for (int i = 0; i < 400 && creeper.method_23317() == creeperX; i++) server.tick();
        assertNotEquals(creeperX, creeper.method_23317());

        class_1590 magma = null;
        class_1590 ghastRider = null;
        // Spawns pigmen at the same overworld spot, up to 400 times, until one rides a magma cube
        // and another rides a ghast. Both riders are used by the checks below.
        for (int i = 0; i < 400 && (magma == null || ghastRider == null); i++) {
            class_1590 pigman = spawn(overworld, new class_1590(class_1299.field_6050, overworld), 0.5);
            if (pigman.method_5854() instanceof class_1589) magma = pigman;
            if (pigman.method_5854() instanceof class_1571) ghastRider = pigman;
        }
        // The magma pigman and its cube must each refuse a 0.5 arrow hit and accept the same
        // amount from the other damage source, so only the projectile is filtered.
        for (class_1309 mob : new class_1309[] {magma, (class_1309) magma.method_5854()}) {
            assertFalse(mob.method_64397(overworld, arrowHit(overworld), 0.5F));
            assertTrue(mob.method_64397(overworld, overworld.method_48963().method_48830(), 0.5F));
        }

        // El ghast "ghast feliz" salta a otro sitio al recibir daño, con su jinete
        player.method_5814(ghastRider.method_23317(), 64, 0.5);
        // The player stands at the rider's x so the chorus-fruit teleport sound can be checked in
        // the player's log.
        class_1571 mount = (class_1571) ghastRider.method_5854();
        double x = mount.method_23317();
        // Hits of 0.1 are repeated, up to 20 times, stopping at the first hit that changes the
        // mount's x.
        for (int i = 0; i < 20 && mount.method_23317() == x; i++) {
            mount.method_64397(overworld, overworld.method_48963().method_48830(), 0.1F);
        }
        assertNotEquals(x, mount.method_23317());
        assertTrue(player.clientLog.contains("sound: minecraft:item.chorus_fruit.teleport"));

        // Golpear al Ghast Pigman también mueve a su ghast
        x = mount.method_23317();
        // The same loop, but with the hits going to the rider, so only the rider damage can be
        // what moves the mount.
        for (int i = 0; i < 20 && mount.method_23317() == x; i++) {
            ghastRider.method_64397(overworld, overworld.method_48963().method_48830(), 0.1F);
        }
        assertNotEquals(x, mount.method_23317());

        // Sin jinete, el ghast da un solo salto (de hasta 8 bloques) por golpe
        ghastRider.method_31472();
        for (int i = 0; i < 5; i++) {
            class_243 from = mount.method_19538();
            mount.method_64397(overworld, overworld.method_48963().method_48830(), 0.1F);
            class_243 hop = mount.method_19538().method_1020(from);
            assertTrue(Math.max(Math.abs(hop.field_1352), Math.max(Math.abs(hop.field_1351), Math.abs(hop.field_1350))) <= 8);
        }
    }

    @Test
    void theUltraRavagerStackDropsItsRichesAndOtherMobsDropNothing() {
        class_1584 ravager = spawn(overworld, new class_1584(class_1299.field_6134, overworld), 0.5);
        // Builds the stack directly on a spawned ravager instead of waiting for a piglin to roll
        // it.
        Ravagercreator.setupUltraRavagerStack(ravager, overworld);
        // The ravager's rider is Carlos, and Carlos's rider is Jess.
        class_1309 carlos = (class_1309) ravager.method_31483();
        class_1309 jess = (class_1309) carlos.method_31483();
        // Las pasadas de pigman de la fase dejan en paz a los miembros de la pila
        assertEquals("Carlos el Esclavo", carlos.method_5797().getString());
        // The stack is killed from the top rider down. The three deaths together must leave
        // exactly 1, 32 and 2 of the three checked items.
        for (class_1309 mob : new class_1309[] {jess, carlos, ravager}) mob.method_5768(overworld);
        assertEquals(1, drops(overworld, class_1802.field_8288));
        assertEquals(32, drops(overworld, class_1802.field_8695));
        assertEquals(2, drops(overworld, class_1802.field_8463));

        class_1545 blaze = spawn(overworld, new class_1545(class_1299.field_6099, overworld), 40.5);
        // The blaze is given an item before it dies, yet none of that item may end up on the
        // ground.
        blaze.method_5775(overworld, new class_1799(class_1802.field_8477));
        blaze.method_5768(overworld);
        assertEquals(0, drops(overworld, class_1802.field_8477));

        // La pieza de netherite que suelta un slime gigante se queda
        for (int i = 0; i < 300 && drops(overworld, ModArmorMaterials.NETHERITE_CHESTPLATE) == 0; i++) {
            spawn(overworld, new class_1621(class_1299.field_6069, overworld), 80.5).method_5768(overworld);
        }
        assertEquals(1, drops(overworld, ModArmorMaterials.NETHERITE_CHESTPLATE));
    }

    @Test
    void aTotemSavesOnlyByEatingAnotherTotem() {
        // Two totems are placed in slots 0 and 5 before the 100-damage hit.
        player.method_31548().method_5447(0, new class_1799(class_1802.field_8288));
        player.method_31548().method_5447(5, new class_1799(class_1802.field_8288));
        player.method_64397(overworld, overworld.method_48963().method_48830(), 100.0F);
        // Totems are counted both on the ground and in every slot from 0 to 40, so one that was
        // moved or dropped still counts.
        int left = drops(overworld, class_1802.field_8288);
        for (int slot = 0; slot < 41; slot++) {
            if (player.method_31548().method_5438(slot).method_31574(class_1802.field_8288)) left++;
        }
        // Two outcomes are accepted. If the player survives, no totem may remain anywhere and the
        // "dos tótems" line must be logged; if the player dies, exactly one totem must remain.
        if (player.method_5805()) {
            assertEquals(0, left);
            assertTrue(player.clientLog.stream().anyMatch(line -> line.contains("Steve ha consumido dos tótems")));
        } else {
            assertEquals(1, left);
        }
    }

    @Test
    void atNightInMushroomFieldsMonstersAppearAroundPlayers() {
        // The biome is switched for the whole test world, and a 49 by 49 floor at y 63 is laid
        // around the player at the origin.
        overworld.setBiome(class_1972.field_9462);
        floor(overworld, 24);
        player.method_5814(0.5, 64, 0.5);
        // The time is set to 13000, then the loop waits up to 900 ticks for more than one living
        // entity within 24 blocks of the player's box.
        overworld.method_29199(13000);
        for (int i = 0; i < 900 && overworld.method_18467(class_1309.class, player.method_5829().method_1014(24)).size() < 2; i++) {
            server.tick();
        }
        assertTrue(overworld.method_18467(class_1309.class, player.method_5829().method_1014(24)).size() > 1);
    }
}
