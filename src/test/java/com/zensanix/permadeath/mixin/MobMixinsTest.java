/*
 * Runs mixin behaviour for hostile mobs and projectiles against a fresh server for each test,
 * covering creepers, shulkers and their bullets, snow golem snowballs, tagged minecarts, ridden
 * mobs, ghast fireballs, tagged TNT and magma cube spawn limits. The spawn helper places an entity
 * and adds it to its own world. The creeper and fill helpers build on it or on block placement.
 * Many checks switch the day with DateManager and then tick, so the mixins read the new day.
 * EVERYWHERE is a large box around the origin, used to count entities across the whole test area.
 */
package com.zensanix.permadeath.mixin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;
import java.util.function.Predicate;

import com.zensanix.permadeath.Cambios.HostileMobConverter;
import com.zensanix.permadeath.TestServer;
import com.zensanix.permadeath.utils.DateManager;

import net.minecraft.class_1268;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1295;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1317;
import net.minecraft.class_1473;
import net.minecraft.class_1540;
import net.minecraft.class_1541;
import net.minecraft.class_1542;
import net.minecraft.class_1548;
import net.minecraft.class_1549;
import net.minecraft.class_1571;
import net.minecraft.class_1589;
import net.minecraft.class_1606;
import net.minecraft.class_1628;
import net.minecraft.class_1642;
import net.minecraft.class_1674;
import net.minecraft.class_1678;
import net.minecraft.class_1680;
import net.minecraft.class_1699;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1928;
import net.minecraft.class_1937;
import net.minecraft.class_1972;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3730;
import net.minecraft.class_5454;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MobMixinsTest {
    /**
     * The box reaches 300 blocks from the origin on both horizontal axes and covers heights from
     * -64 to 320.
     */
    private static final class_238 EVERYWHERE = new class_238(-300, -64, -300, 300, 320, 300);
    @TempDir
    Path world;
    private MinecraftServer server;
    private class_3218 overworld;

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
     * Returns the same entity with its type kept, so callers can chain calls such as naming or
     * mounting.
     */
    private <T extends class_1297> T spawn(T entity, double x, double y, double z) {
        entity.method_5814(x, y, z);
        entity.method_37908().method_8649(entity);
        return entity;
    }

    private class_1548 creeper(double x, String name) {
        class_1548 creeper = spawn(new class_1548(class_1299.field_6046, overworld), x, 64, 0.5);
        // The creeper is named only when a name is given. Passing null leaves it unnamed, for the
        // day 60 conversion to handle.
        if (name != null) creeper.method_5665(class_2561.method_43470(name));
        creeper.method_7004();
        return creeper;
    }

    /**
     * Both corners are inclusive, so a range from -8 to 8 fills 17 blocks along that axis.
     */
    private void fill(class_3218 world, int x1, int y1, int z1, int x2, int y2, int z2) {
        for (int x = x1; x <= x2; x++) {
            for (int y = y1; y <= y2; y++) {
                for (int z = z1; z <= z2; z++) world.method_8501(new class_2338(x, y, z), class_2246.field_10471.method_9564());
            }
        }
    }

    @Test
    void creepersLeaveNoCloudAndFromDaySixtyQuantumCreepersBurnTwiceAsFastAndBlowTwentyFar() {
        DateManager.setCurrentDay(server, 59);
        class_1548 early = creeper(-100.5, "§bQuantum Creeper");
        TestServer.tick(server, 16);
        // On day 59 a creeper already named Quantum Creeper is still present after 16 ticks, so
        // the name alone does not shorten the fuse.
        assertFalse(early.method_31481());

        // Desde el día 60 la fase convierte a todo creeper en Quantum: mecha de 15 y radio de 20
        DateManager.setCurrentDay(server, 60);
        server.tick();
        class_3222 player = server.joinPlayer("Steve");
        // The player stands 30 blocks from the creeper at x 100.5, and must still take damage from
        // its explosion.
        player.method_5814(130.5, 64, 0.5);
        class_1548 quantum = creeper(100.5, null);
        TestServer.tick(server, 15);
        assertTrue(quantum.method_31481());
        assertTrue(player.method_6032() < player.method_6063());
        // No cloud entity may remain anywhere after the explosion.
        assertTrue(overworld.method_18467(class_1295.class, EVERYWHERE).isEmpty());
    }

    @Test
    void shulkerBulletsLeavePrimedTntBeforeDaySeventy() {
        DateManager.setCurrentDay(server, 69);
        class_3222 player = server.joinPlayer("Steve");
        spawn(new class_1678(class_1299.field_6100, overworld), 0, 0, 0);
        server.tick();
        // On day 69 the bullet leaves TNT inside the player's bounding box, and that TNT has a
        // fuse of 80.
        List<class_1541> tnt = overworld.method_18467(class_1541.class, player.method_5829());
        assertEquals(1, tnt.size());
        assertEquals(80, tnt.get(0).method_6969());

        DateManager.setCurrentDay(server, 70);
        spawn(new class_1678(class_1299.field_6100, overworld), 0, 0, 0);
        server.tick();
        // On day 70 the second bullet adds no TNT, so the world still holds only the first one.
        assertEquals(1, overworld.method_18467(class_1541.class, EVERYWHERE).size());
    }

    @Test
    void redShulkersNeverTeleportAndRidingShulkersNeitherCollideNorPush() {
        // Lays a 17×17 floor at y 63 so the shulkers below have ground to settle on.
        fill(overworld, -8, 63, -8, 8, 63, 8);
        class_1606 shulker = spawn(new class_1606(class_1299.field_6109, overworld), 0.5, 70, 0.5);
        class_1606 red = spawn(new class_1606(class_1299.field_6109, overworld), 0.5, 72, 0.5);
        red.method_5780("ShulkerRojo");
        TestServer.tick(server, 100);
        assertEquals(64.0, shulker.method_23318());
        // After 100 ticks the untagged shulker rests at y 64 on the floor, while the tagged one
        // stays at y 72.
        assertEquals(72.0, red.method_23318());

        class_1628 spider = spawn(new class_1628(class_1299.field_6079, overworld), 30.5, 64, 0.5);
        red.method_5873(spider, true);
        assertTrue(shulker.method_30948());
        // Only the shulker riding the spider stops counting as collidable.
        assertFalse(red.method_30948());
        class_1642 onShulker = spawn(new class_1642(class_1299.field_6051, overworld), shulker.method_23317(), 64.5, shulker.method_23321());
        class_1642 onRider = spawn(new class_1642(class_1299.field_6051, overworld), 30.5, red.method_23318() + 0.5, 0.5);
        // Both shulkers are forced fully open through the accessor. Only the unridden one pushes
        // its zombie up within 5 ticks, and the zombie on the rider stays exactly 0.5 above it.
        for (class_1606 opening : new class_1606[] {shulker, red}) ((ShulkerAccessor) opening).invokeSetRawPeekAmount(100);
        TestServer.tick(server, 5);
        assertTrue(onShulker.method_23318() > 64.5);
        assertEquals(red.method_23318() + 0.5, onRider.method_23318());
    }

    @Test
    void aDyingShulkerLeavesPrimedTntAndMaybeAShellButNoLootBeforeDaySeventy() {
        DateManager.setCurrentDay(server, 35);
        // Fifty shulkers die on day 35, and each must leave exactly one primed TNT.
        for (int i = 0; i < 50; i++) spawn(new class_1606(class_1299.field_6109, overworld), 0.5, 64, 0.5).method_5768(overworld);
        assertEquals(50, overworld.method_18467(class_1541.class, EVERYWHERE).size());
        List<class_1542> shells = overworld.method_8390(class_1542.class, EVERYWHERE, item -> item.method_6983().method_31574(class_1802.field_8815));
        // Shell drops are random, so the test only requires at least one shell and fewer than 40
        // from 50 deaths.
        assertTrue(!shells.isEmpty() && shells.size() < 40, "shells: " + shells.size());
        assertTrue(shells.stream().allMatch(class_1297::method_5655));

        DateManager.setCurrentDay(server, 70);
        spawn(new class_1606(class_1299.field_6109, overworld), 0.5, 64, 0.5).method_5768(overworld);
        // On day 70 exactly one item entity fails the flag that every shell passed earlier.
        assertTrue(overworld.method_8390(class_1542.class, EVERYWHERE, item -> !item.method_5655()).size() == 1);
    }

    @Test
    void snowGolemSnowballsHitPlayersForFiftyOnDaysSixtyOneToSixtyNine() {
        class_1473 golem = spawn(new class_1473(class_1299.field_6047, overworld), 10, 64, 0);
        class_3222 player = server.joinPlayer("Steve");
        // La medalla del día 55 no va a la mano
        player.method_6122(class_1268.field_5808, new class_1799(class_1802.field_8102));
        // Day 61 is tested last because the hit on that day takes the player's health to 0. On
        // days 60 and 70 his health is unchanged.
        for (long day : new long[] {60, 70, 61}) {
            DateManager.setCurrentDay(server, day);
            server.tick();
            float health = player.method_6032();
            class_1680 snowball = new class_1680(class_1299.field_6068, overworld);
            // The golem is made the snowball's owner, so the mixin treats the hit as a golem
            // attack.
            snowball.method_7432(golem);
            spawn(snowball, 0, 0, 0);
            server.tick();
            assertEquals(day == 61 ? 0.0F : health, player.method_6032(), "day " + day);
        }
    }

    @Test
    void potionSpawnerMinecartsCannotBeBrokenAndFallOnceAlone() {
        class_1699 plain = spawn(new class_1699(class_1299.field_6142, overworld), 5, 64, 0);
        class_1699 potions = spawn(new class_1699(class_1299.field_6142, overworld), 0, 64, 0);
        potions.method_5780("PotionSpawnerMinecart");
        potions.method_5875(true);
        potions.field_5960 = true;
        class_1606 shulker = spawn(new class_1606(class_1299.field_6109, overworld), 0, 62, 0);
        potions.method_5873(shulker, true);
        // The same 100 damage removes the plain minecart, but the tagged one survives.
        for (class_1699 cart : new class_1699[] {plain, potions}) cart.method_64397(overworld, overworld.method_48963().method_48830(), 100);
        assertTrue(plain.method_31481());
        assertFalse(potions.method_31481());

        TestServer.tick(server, 45);
        // After 45 ticks riding the shulker, both flags are still set on the tagged minecart.
        assertTrue(potions.method_5740() && potions.field_5960);
        shulker.method_31472();
        server.tick();
        // Once the shulker is gone, one tick clears both flags.
        assertFalse(potions.method_5740() || potions.field_5960);
    }

    @Test
    void caveSpidersCarryingShulkersAndTaggedGhastsKeepTheirOwnSteering() {
        class_1628 spider = spawn(new class_1628(class_1299.field_6079, overworld), 50, 64, 0);
        class_1549 caveSpider = spawn(new class_1549(class_1299.field_6084, overworld), 0, 64, 0);
        for (class_1628 mount : new class_1628[] {spider, caveSpider}) {
            spawn(new class_1606(class_1299.field_6109, overworld), 0, 70, 0).method_5873(mount, true);
            HostileMobConverter.convertToHostile(mount);
        }
        class_3222 steve = server.joinPlayer("Steve");
        steve.method_5814(0, 64, 0);
        class_3222 alex = server.joinPlayer("Alex");
        alex.method_5814(50, 64, 0);
        server.tick();
        // The converted cave spider at x 0 hurts Steve by 2, while Alex stands next to the
        // converted spider at x 50 and is not hurt.
        assertEquals(18.0F, steve.method_6032());
        assertEquals(20.0F, alex.method_6032());

        class_1571 ghast = spawn(new class_1571(class_1299.field_6107, overworld), 0, 90, 0);
        class_1642 rider = spawn(new class_1642(class_1299.field_6051, overworld), 0, 95, 0);
        rider.method_5873(ghast, true);
        assertSame(rider, ghast.method_5642());
        ghast.method_5780("ghast_pig_mount");
        // Adding the tag makes the ghast report no controlling passenger, even though the zombie
        // is still riding it.
        assertNull(ghast.method_5642());
    }

    @Test
    void ghastFireballsTakeTheirPowerFromTheGhastsNameAndFloatingDemonsLevitateAndWither() {
        String[] names = {"§6Demonio Flotante", "§6Ghast Demoníaco", "§6Ghast Demoníaco"};
        class_3222[] players = new class_3222[3];
        class_1642[] bystanders = new class_1642[3];
        for (int i = 0; i < 3; i++) {
            // The third ghast runs on day 70 and the first two on day 45. Each setup is placed 100
            // blocks apart along x so the fireballs do not interfere.
            DateManager.setCurrentDay(server, i == 2 ? 70 : 45);
            players[i] = spawn(server.joinPlayer("P" + i), i * 100, 64, 0);
            bystanders[i] = spawn(new class_1642(class_1299.field_6051, overworld), i * 100 + 3, 64, 0);
            class_1571 ghast = spawn(new class_1571(class_1299.field_6107, overworld), i * 100, 64, 0);
            ghast.method_5665(class_2561.method_43470(names[i]));
            // Each fireball is created with zero velocity and power 1, and the ghast's name sets
            // how strong its blast is.
            overworld.method_8649(new class_1674(overworld, ghast, new class_243(0, 0, 0), 1));
        }
        server.tick();
        // The first player loses 6 health and gets effects at amplifiers 49 and 4. The second
        // player does not get the first effect.
        assertEquals(14.0F, players[0].method_6032());
        assertEquals(49, players[0].method_6112(class_1294.field_5902).method_5578());
        assertEquals(4, players[0].method_6112(class_1294.field_5920).method_5578());
        assertFalse(players[1].method_6059(class_1294.field_5902));
        // The bystander 3 blocks away is hurt only by the second ghast's fireball.
        assertTrue(bystanders[0].method_6032() == 20.0F && bystanders[1].method_6032() < 20.0F && bystanders[2].method_6032() == 20.0F);
    }

    @Test
    void permadeathTntFlingsTheBlocksAroundIt() {
        fill(overworld, -3, 60, -3, 3, 62, 3);
        fill(overworld, 47, 60, -3, 53, 62, 3);
        // A bedrock block sits inside the first platform, and another block stands 7 blocks out
        // from its TNT.
        overworld.method_8501(new class_2338(0, 62, 0), class_2246.field_9987.method_9564());
        overworld.method_8501(new class_2338(7, 63, 0), class_2246.field_10471.method_9564());
        for (int x : new int[] {0, 50}) {
            class_1541 tnt = spawn(new class_1541(overworld, x + 0.5, 63, 0.5, null), x + 0.5, 63, 0.5);
            tnt.method_6967(1);
            // Only the TNT at x 0 carries the tag, and the untagged TNT at x 50 serves as the
            // comparison.
            if (x == 0) tnt.method_5780("PermadeathTNT");
        }
        server.tick();
        assertTrue(overworld.method_22347(new class_2338(3, 62, 0)) && overworld.method_22347(new class_2338(0, 60, -2)));
        // The bedrock at (0, 62, 0) stays, and so does the block 7 blocks away.
        assertFalse(overworld.method_22347(new class_2338(0, 62, 0)));
        assertFalse(overworld.method_22347(new class_2338(7, 63, 0)));
        // The untagged TNT leaves the matching block on its own platform in place.
        assertFalse(overworld.method_22347(new class_2338(50, 62, 0)));
        List<class_1540> flying = overworld.method_18467(class_1540.class, EVERYWHERE);
        assertTrue(flying.size() > 100);
        // More than 100 falling blocks must exist, each with that flag false and an upward
        // velocity of at least 0.6.
        assertTrue(flying.stream().allMatch(block -> !block.field_7193 && block.method_18798().field_1351 >= 0.6));
    }

    @Test
    void fromDayTwentyFiveMagmaCubesStopSpawningInBasaltDeltasNearTwentyOthers() {
        class_3218 nether = server.method_3847(class_1937.field_25180);
        // The spawn check runs on the Nether's own random source, with the same mob type and spawn
        // reason each time.
        Predicate<class_2338> canSpawn = pos -> class_1317.method_20638(class_1299.field_6102, nether, class_3730.field_16459, pos, nether.field_9229);
        // The twenty entities sit 5 blocks apart from x 0 to x 95, all within range of the origin
        // check.
        for (int i = 0; i < 20; i++) spawn(new class_1589(class_1299.field_6102, nether), i * 5, 64, 0);
        DateManager.setCurrentDay(server, 25);
        assertTrue(canSpawn.test(new class_2338(0, 64, 0)));
        nether.setBiome(class_1972.field_23859);
        // After the biome is switched, the origin is refused, while x 300, far from the twenty,
        // still allows spawning.
        assertFalse(canSpawn.test(new class_2338(0, 64, 0)));
        assertTrue(canSpawn.test(new class_2338(300, 64, 0)));
        DateManager.setCurrentDay(server, 24);
        // On day 24 the limit no longer applies.
        assertTrue(canSpawn.test(new class_2338(0, 64, 0)));
    }

    @Test
    void fromDayTwentyFiveNaturalSpawningHoldsMagmaCubesNearAPointInBasaltDeltas() {
        class_3218 nether = server.method_3847(class_1937.field_25180);
        nether.setBiome(class_1972.field_23859);
        server.method_3767().method_20746(class_1928.field_19390).method_20758(true, server);
        class_3222 player = server.joinPlayer("Steve");
        player.method_5731(new class_5454(nether, new class_243(0.5, 64, 0.5), class_243.field_1353, 0, 0, class_5454.field_52247));
        DateManager.setCurrentDay(server, 25);
        TestServer.tick(server, 300);
        // After 300 ticks of natural spawning around the player, the Nether holds exactly 20 of
        // the limited type and more than 20 of the other checked type.
        assertEquals(20, nether.method_18467(class_1589.class, EVERYWHERE).size());
        assertTrue(nether.method_18467(class_1571.class, EVERYWHERE).size() > 20);
    }
}
