/*
 * Checks the handlers that day 60 runs every few ticks around players: galactic cats and what they
 * summon when they die, a delayed supernova explosion, exploding polar bears, the exploding arrows
 * of demonic skeletons, and a pass that replaces spiders and pigs, buffs silverfish and gives cave
 * spiders riders. Each test starts a server on day 60 with one player at 0.5, 64, 0.5 and spawns
 * mobs at y 64 at chosen x and z. It then ticks the server and inspects the living entities in
 * AROUND and the lines in the player's clientLog.
 */
package com.zensanix.permadeath.handlers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import com.zensanix.permadeath.TestServer;
import com.zensanix.permadeath.utils.DateManager;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1451;
import net.minecraft.class_1452;
import net.minecraft.class_1456;
import net.minecraft.class_1510;
import net.minecraft.class_1547;
import net.minecraft.class_1549;
import net.minecraft.class_1570;
import net.minecraft.class_1584;
import net.minecraft.class_1613;
import net.minecraft.class_1614;
import net.minecraft.class_1628;
import net.minecraft.class_1646;
import net.minecraft.class_1667;
import net.minecraft.class_238;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Lo que los días 60 a 69 hacen cada pocos ticks alrededor de los jugadores. */
class Day60to69PeriodicTest {
    /**
     * Box 198 blocks wide on x and z, from y -99 to 200, around the player at the origin.
     */
    private static final class_238 AROUND = new class_238(-99, -99, -99, 99, 200, 99);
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
        player.method_5814(0.5, 64, 0.5);
        DateManager.setCurrentDay(server, 60);
        server.tick();
    }

    @AfterEach
    void stop() {
        server.stop();
    }

    private <T extends class_1297> T spawn(T entity, double x, double z) {
        // Mobs are always placed at y 64, so only their x and z vary between tests.
        entity.method_5814(x, 64, z);
        overworld.method_8649(entity);
        return entity;
    }

    private <T extends class_1297> List<T> around(Class<T> type) {
        return overworld.method_8390(type, AROUND, entity -> entity.method_5805());
    }

    @Test
    void galacticCatsSummonAMobAsTheyDieAndOneDayTheAscendedDragon() {
        // Un gato supernova ya marcado no detiene la pasada de los demás gatos
        class_1451 supernova = new class_1451(class_1299.field_16281, overworld);
        // A cat tagged beforehand and placed on the opposite side of the player from where the new
        // cats are spawned.
        supernova.method_5780("SupernovaCat");
        spawn(supernova, -30.5, -30.5);
        int summons = 0;
        boolean giant = false;
        boolean ultraStack = false;
        // Runs until a giant, an Ultra Ravager stack and a tagged dragon have all been seen; each
        // round spawns and kills one new cat, failing after 1000 rounds.
        while (!giant || !ultraStack || around(class_1510.class).stream().noneMatch(dragon -> dragon.method_5752().contains("galactic_dragon"))) {
            assertTrue(summons < 1000);
            class_1451 cat = spawn(new class_1451(class_1299.field_16281, overworld), 30.5, 30.5);
            // Ten ticks give the periodic pass a chance to turn the new cat before it is checked.
            TestServer.tick(server, 10);
            assertEquals("Gato Galáctico", cat.method_5797().getString());
            assertTrue(cat.method_5752().contains("galactic_cat"));
            cat.method_5768(overworld);
            summons++;
            // Discarding every cat leaves the next round's cat alone in the box.
            around(class_1451.class).forEach(class_1297::method_31472);
            // su explosión puede matar a otro gato galáctico que esté a su lado
            assertTrue(summons <= player.clientLog.stream().filter(line -> line.startsWith("chat: §5✦ ¡Un Gato Galáctico ha caído! Ha invocado a ")).count());
            // El gigante y la pila del Ultra Ravager aparecen donde murió el gato
            for (class_1297 entity : overworld.method_27909()) {
                if (entity instanceof class_1570 || entity.method_5752().contains("ProcessedStack")) {
                    // A squared distance below 36 means the entity is within 6 blocks of the dead
                    // cat.
                    assertTrue(entity.method_5858(cat) < 36.0, entity + " lejos del gato");
                }
                giant |= entity instanceof class_1570;
                // Jess, la aldeana de la pila, sigue siendo aldeana y va montada sobre Carlos
                if (!ultraStack && entity.method_5752().contains("UltraRavager")) {
                    // Two passenger steps up from the tagged base entity of the stack.
                    class_1297 jess = entity.method_31483().method_31483();
                    assertTrue(jess instanceof class_1646 && !jess.method_31481() && jess.method_5752().contains("JessVillager"), String.valueOf(jess));
                }
                ultraStack |= entity.method_5752().contains("UltraRavager");
                // El dragón se aparta de las explosiones de los gatos siguientes
                if (entity.method_5752().contains("galactic_dragon")) entity.method_5814(30.5, 64, -30.5);
            }
        }
        server.tick();
        // The extra tick lets the dragon's boss bar reach the player's log.
        assertTrue(player.clientLog.contains("bossbar: §5Gato Galáctico Ascendido"));
        // Los mundos que no tienen al dragón no esconden su barra
        assertFalse(player.clientLog.contains("bossbar hidden: §5Gato Galáctico Ascendido"));
    }

    @Test
    void aSupernovaCatSummonedByAGalacticCatExplodesTwentySecondsLater() {
        class_1451 supernova = null;
        for (int i = 0; supernova == null; i++) {
            assertTrue(i < 1000);
            // Everything except the player is cleared before each try, so any cat found after the
            // death can only have been summoned by it.
            around(class_1297.class).stream().filter(entity -> entity != player).forEach(class_1297::method_31472);
            class_1451 cat = spawn(new class_1451(class_1299.field_16281, overworld), 30.5, 30.5);
            TestServer.tick(server, 10);
            cat.method_5768(overworld);
            supernova = around(class_1451.class).stream().findFirst().orElse(null);
        }
        // The summoned cat is still alive 399 ticks after its summoner died and gone two ticks
        // later, so the explosion falls at 400 or 401 ticks.
        TestServer.tick(server, 399);
        assertFalse(supernova.method_31481());
        TestServer.tick(server, 2);
        assertTrue(supernova.method_31481());
    }

    @Test
    void polarBearsNearPlayersExplodeTwoSecondsLater() {
        // The bear is 15 blocks from the player.
        class_1456 bear = spawn(new class_1456(class_1299.field_6042, overworld), 15.5, 0.5);
        TestServer.tick(server, 30);
        assertFalse(bear.method_31481());
        TestServer.tick(server, 30);
        // Alive after 30 ticks but removed by 60 ticks, so the 40-tick fuse, counted from when the
        // pass first notices the bear, ends inside that window.
        assertTrue(bear.method_31481());
        // The explosion must leave the player with less than 4 health.
        assertTrue(player.method_6032() < 4.0F);
    }

    @Test
    void demonicSkeletonsArrowsExplodeOnceTheyStop() {
        class_1547 demonic = null;
        for (int i = 0; demonic == null; i++) {
            assertTrue(i < 1000);
            class_1613 skeleton = spawn(new class_1613(class_1299.field_6137, overworld), 50.5, 50.5);
            // Only the skeleton that got the tag is kept; the loop discards the others and tries
            // again, failing after 1000 spawns.
            if (skeleton.method_5752().contains("DemonicSkeleton")) demonic = skeleton;
            else around(class_1547.class).forEach(class_1297::method_31472);
        }
        class_1667 arrow = new class_1667(class_1299.field_6122, overworld);
        // The arrow's owner is set to the demonic skeleton, and it is placed 3 blocks from the
        // player.
        arrow.method_7432(demonic);
        spawn(arrow, 3.5, 0.5);
        TestServer.tick(server, 5);
        assertTrue(arrow.method_5752().contains("DemonicArrow"));
        // Within 5 ticks the arrow must have been tagged and then removed by its explosion.
        assertTrue(arrow.method_31481());
        // La explosión lo alcanza; la medalla de superviviente que recibe desde el día 55 puede salvarlo
        assertTrue(player.method_6032() < player.method_6063());
    }

    @Test
    void thePeriodicPassTurnsSpidersAndPigsAndBuffsSilverfish() {
        class_1628 spider = spawn(new class_1628(class_1299.field_6079, overworld), 20.5, 20.5);
        class_1614 silverfish = spawn(new class_1614(class_1299.field_6125, overworld), 20.5, -20.5);
        class_1452 pig = spawn(new class_1452(class_1299.field_6093, overworld), -20.5, 20.5);
        // Sixteen ticks give the pass time to reach all three mobs, which are placed 20 blocks out
        // on different diagonals.
        TestServer.tick(server, 16);
        assertTrue(spider.method_31481() && pig.method_31481());
        assertEquals(1, around(class_1549.class).size());
        assertEquals(1, around(class_1584.class).size());
        // The silverfish must now carry five effects.
        assertEquals(5, silverfish.method_6088().size());
        List<class_1549> caveSpiders = new ArrayList<>();
        // Thirty cave spiders in a row at z -40.5, from x -44.5 to 42.5, 3 blocks apart.
        for (int i = 0; i < 30; i++) caveSpiders.add(spawn(new class_1549(class_1299.field_6084, overworld), 3 * i - 44.5, -40.5));
        TestServer.tick(server, 60);
        // Cada araña de cueva lleva un jinete vivo, ya reclamado por la pasada de esqueletos; ninguno queda suelto
        for (class_1549 caveSpider : caveSpiders) {
            class_1297 rider = caveSpider.method_31483();
            assertTrue(rider instanceof class_1547 && !rider.method_31481(), String.valueOf(rider));
        }
        // Every skeleton in the box must be mounted, so none was left standalone.
        assertTrue(around(class_1547.class).stream().allMatch(class_1297::method_5765));
    }
}
