/*
 * Checks how mobs are transformed or buffed the moment they spawn on day 45. Each test gets a
 * fresh test server with "Steve" standing at 0.5, 64, 8.5. The helpers spawn every entity at 0.5,
 * 64, 0.5, list all entities of a type, read a custom name (or "" when there is none), read an
 * effect amplifier (-1 when absent) and read the creeper's "powered" flag from NBT written out for
 * the check. Several checks spawn many copies and assert that the spread of random outcomes falls
 * inside a range, or that every expected variant appears.
 */
package com.zensanix.permadeath.handlers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import com.zensanix.permadeath.TestServer;
import com.zensanix.permadeath.items.ModArmorMaterials;
import com.zensanix.permadeath.utils.DateManager;

import net.minecraft.class_1291;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1420;
import net.minecraft.class_1439;
import net.minecraft.class_1451;
import net.minecraft.class_1452;
import net.minecraft.class_1456;
import net.minecraft.class_1477;
import net.minecraft.class_1493;
import net.minecraft.class_1545;
import net.minecraft.class_1547;
import net.minecraft.class_1548;
import net.minecraft.class_1560;
import net.minecraft.class_1571;
import net.minecraft.class_1577;
import net.minecraft.class_1584;
import net.minecraft.class_1589;
import net.minecraft.class_1590;
import net.minecraft.class_1604;
import net.minecraft.class_1593;
import net.minecraft.class_1613;
import net.minecraft.class_1632;
import net.minecraft.class_1639;
import net.minecraft.class_1640;
import net.minecraft.class_1642;
import net.minecraft.class_1646;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_238;
import net.minecraft.class_2487;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_4466;
import net.minecraft.class_4836;
import net.minecraft.class_5134;
import net.minecraft.class_6880;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class Day40to49MobsTest {
    private static final class_238 EVERYWHERE = new class_238(-1e4, -1e4, -1e4, 1e4, 1e4, 1e4);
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
        // The player is 8 blocks along z from the common spawn point, close enough for the
        // hunting, targeting and neutral-mob checks.
        player.method_5814(0.5, 64, 8.5);
        DateManager.setCurrentDay(server, 45);
        server.tick();
    }

    @AfterEach
    void stop() {
        server.stop();
    }

    /**
     * Every entity goes to the same spot, so replacements of earlier spawns stay nearby; the tests
     * therefore find results through all() and not by position.
     */
    private static <T extends class_1297> T spawn(class_3218 world, T entity) {
        entity.method_5814(0.5, 64, 0.5);
        world.method_8649(entity);
        return entity;
    }

    private static <T extends class_1297> List<T> all(class_3218 world, Class<T> type) {
        return world.method_8390(type, EVERYWHERE, entity -> true);
    }

    private static String name(class_1297 entity) {
        return entity.method_16914() ? entity.method_5797().getString() : "";
    }

    private static int amplifier(class_1309 mob, class_6880<class_1291> effect) {
        // Returning -1 for a missing effect lets an assertion of 0 tell amplifier 0 apart from no
        // effect at all.
        return mob.method_6059(effect) ? mob.method_6112(effect).method_5578() : -1;
    }

    private static boolean charged(class_1548 creeper) {
        // The flag is read from a freshly written compound, so the check sees whatever the creeper
        // would save.
        class_2487 nbt = new class_2487();
        creeper.method_5652(nbt);
        return nbt.method_10577("powered");
    }

    @Test
    void endermenMayHuntAndBecomeEnderCreepersOrEnderGhastsInTheEndAndNether() {
        // After 100 endermen and one tick, the number targeting Steve must fall strictly between 3
        // and 45, so both "none" and "almost all" fail.
        for (int i = 0; i < 100; i++) spawn(overworld, new class_1560(class_1299.field_6091, overworld));
        server.tick();
        List<class_1560> endermen = all(overworld, class_1560.class);
        long hunting = endermen.stream().filter(enderman -> enderman.method_5968() == player).count();
        assertTrue(hunting > 3 && hunting < 45, "hunting: " + hunting);
        // Every enderman, hunting or not, must carry that effect at amplifier 1.
        assertTrue(endermen.stream().allMatch(enderman -> amplifier(enderman, class_1294.field_5910) == 1));

        class_3218 nether = server.method_3847(class_1937.field_25180);
        // In the Nether the enderman is removed during its spawn. The first creeper listed there
        // must be the charged "§6Ender Creeper" with the effect.
        assertTrue(spawn(nether, new class_1560(class_1299.field_6091, nether)).method_31481());
        class_1548 netherCreeper = all(nether, class_1548.class).get(0);
        assertEquals("§6Ender Creeper", name(netherCreeper));
        assertTrue(charged(netherCreeper) && netherCreeper.method_6059(class_1294.field_5905));

        class_3218 end = server.method_3847(class_1937.field_25181);
        // Endermen are spawned in the End, up to 1000 of them, until at least one creeper and one
        // ghast exist. Afterwards some endermen must still be left, which shows that not every End
        // spawn converts.
        for (int i = 0; i < 1000 && (all(end, class_1548.class).isEmpty() || all(end, class_1571.class).isEmpty()); i++) {
            spawn(end, new class_1560(class_1299.field_6091, end));
        }
        assertEquals("§6Ender Creeper", name(all(end, class_1548.class).get(0)));
        class_1571 ghast = all(end, class_1571.class).get(0);
        assertEquals("§6Ender Ghast", name(ghast));
        // The converted ghast must have 75 health.
        assertEquals(75.0F, ghast.method_6032());
        int left = all(end, class_1560.class).size();
        assertTrue(left > 0 && left < 1000);
    }

    @Test
    void creepersAreChargedAndSquidBatsZombiesAndWolvesAreReplaced() {
        class_1548 creeper = spawn(overworld, new class_1548(class_1299.field_6046, overworld));
        // A plain overworld creeper must be charged, with amplifier 1 in both effects, and must
        // lack the effect the Nether Ender Creeper has.
        assertTrue(charged(creeper));
        assertEquals(1, amplifier(creeper, class_1294.field_5907));
        assertEquals(1, amplifier(creeper, class_1294.field_5904));
        assertFalse(creeper.method_6059(class_1294.field_5905));

        // The squid is removed on spawn, and the guardian in its place must have amplifiers 2 and
        // 1.
        assertTrue(spawn(overworld, new class_1477(class_1299.field_6114, overworld)).method_31481());
        class_1577 guardian = all(overworld, class_1577.class).get(0);
        assertEquals(2, amplifier(guardian, class_1294.field_5904));
        assertEquals(1, amplifier(guardian, class_1294.field_5907));
        assertTrue(spawn(overworld, new class_1420(class_1299.field_6108, overworld)).method_31481());
        assertEquals(1, amplifier(all(overworld, class_1545.class).get(0), class_1294.field_5907));
        // The zombie is replaced by a vindicator that holds the checked item and has the effect at
        // amplifier 0.
        assertTrue(spawn(overworld, new class_1642(class_1299.field_6051, overworld)).method_31481());
        class_1632 vindicator = all(overworld, class_1632.class).get(0);
        assertTrue(vindicator.method_6047().method_31574(class_1802.field_8475));
        assertEquals(0, amplifier(vindicator, class_1294.field_5910));
        // A vindicator constructed but never added to the world supplies the default maximum
        // health; the replacement must have exactly twice that, so a default of 24 would require
        // 48.
        assertEquals(2 * new class_1632(class_1299.field_6117, overworld).method_6063(), vindicator.method_6032());
        assertTrue(spawn(overworld, new class_1493(class_1299.field_6055, overworld)).method_31481());
        // The wolf is removed, and exactly one cat must exist afterwards.
        assertEquals(1, all(overworld, class_1451.class).size());
    }

    @Test
    void skeletonsAndZombifiedPiglinsTakeTheirClasses() {
        for (int i = 0; i < 100; i++) spawn(overworld, new class_1613(class_1299.field_6137, overworld));
        Set<String> skeletons = new HashSet<>();
        // Every classed skeleton must have 40 health and the checked item in its off hand.
        for (class_1547 skeleton : all(overworld, class_1547.class)) {
            skeletons.add(name(skeleton));
            assertEquals(40.0F, skeleton.method_6032());
            assertTrue(skeleton.method_6079().method_31574(class_1802.field_8087));
            // The boolean comparison works both ways: the Táctico and Pesadilla names must be
            // exactly the ones on the other skeleton type, and no other name may be.
            assertEquals(name(skeleton).equals("§6Esqueleto Táctico") || name(skeleton).equals("§6Esqueleto Pesadilla"),
                    skeleton instanceof class_1639, name(skeleton));
        }
        // All five names must appear among the 100 spawns, so a class that never rolls fails the
        // test.
        assertEquals(Set.of("§6Esqueleto Guerrero", "§6Esqueleto Táctico", "§6Esqueleto Infernal",
                "§6Esqueleto Asesino", "§6Esqueleto Pesadilla"), skeletons);

        // 250 pigmen are spawned; each one is checked by the kind of mount it has, and the one
        // with no mount must be the diamond variant.
        for (int i = 0; i < 250; i++) spawn(overworld, new class_1590(class_1299.field_6050, overworld));
        Set<String> classes = new HashSet<>();
        for (class_1590 pigman : all(overworld, class_1590.class)) {
            class_1297 mount = pigman.method_5854();
            if (mount instanceof class_1452 pig) {
                assertEquals("Tony el cerdo", name(pig));
                assertTrue(pigman.method_5752().contains("pink_pig"));
                assertTrue(pigman.method_6118(class_1304.field_6169).method_31574(ModArmorMaterials.NETHERITE_PINK_HELMET));
                // The attribute's value must be exactly 20.0 for the pink pigman.
                assertEquals(20.0, pigman.method_45325(class_5134.field_23721));
            } else if (mount instanceof class_4466 bee) {
                assertEquals(100.0F, bee.method_6032());
                assertTrue(pigman.method_5752().contains("yellow_pig"));
            } else if (mount instanceof class_1571 ghast) {
                assertEquals("ghast feliz", name(ghast));
                assertTrue(ghast.method_5752().contains("ghast_pig_mount"));
                assertTrue(pigman.method_5752().contains("ghast_pig"));
                assertEquals(3, amplifier(pigman, class_1294.field_5904));
            } else if (mount instanceof class_1589 cube) {
                assertEquals("Mini", name(cube));
                assertTrue(pigman.method_5752().contains("magma_pig"));
                // The magma pigman's maximum health must be 1.0.
                assertEquals(1.0F, pigman.method_6063());
            } else {
                assertEquals("§6Pigman Full Diamante", name(pigman));
                assertTrue(pigman.method_6118(class_1304.field_6169).method_31574(class_1802.field_8805));
            }
            // The key joins the mount's type id with the pigman's name, so each variant counts
            // once no matter how often it rolls.
            classes.add(mount == null ? "diamond" : mount.method_5864() + " " + name(pigman));
        }
        assertEquals(Set.of("diamond", "minecraft:pig Pink Pigman", "minecraft:bee Yellow Pigman", "minecraft:ghast Ghast Pigman",
                "minecraft:magma_cube Magma Pigman"), classes);
    }

    @Test
    void piglinsBecomeAnUltraRavagerStackOrGoGold() {
        // Piglins are spawned up to 100 times until a ravager exists; the first ravager found must
        // be the named "Ultra Ravager".
        for (int i = 0; i < 100 && all(overworld, class_1584.class).isEmpty(); i++) {
            spawn(overworld, new class_4836(class_1299.field_22281, overworld));
        }
        class_1584 ravager = all(overworld, class_1584.class).get(0);
        assertEquals("Ultra Ravager", name(ravager));
        // The ravager's rider is Carlos, tagged "CarlosPigman". His rider must be a villager
        // tagged "JessVillager".
        class_1590 carlos = (class_1590) ravager.method_31483();
        assertTrue(carlos.method_5752().contains("CarlosPigman"));
        assertTrue(carlos.method_31483().method_5752().contains("JessVillager"));
        assertInstanceOf(class_1646.class, carlos.method_31483());
        // Every piglin still present must be the gold variant, with the checked item in that
        // equipment slot.
        for (class_4836 piglin : all(overworld, class_4836.class)) {
            assertEquals("§6Piglin Full Oro", name(piglin));
            assertTrue(piglin.method_6118(class_1304.field_6174).method_31574(class_1802.field_8678));
        }
    }

    @Test
    void phantomsGrowAndCarrySkeletonRiders() {
        for (int i = 0; i < 30; i++) {
            class_1593 phantom = spawn(overworld, new class_1593(class_1299.field_6078, overworld));
            // Each of the 30 phantoms must already have 40 maximum health when the spawn call
            // returns.
            assertEquals(40.0F, phantom.method_6063());
            // El jinete llega ya reclamado: la pasada de esqueletos no vuelve a tirar su clase
            class_1297 rider = phantom.method_31483();
            // The rider must exist, must not be removed and must carry a skeleton class name.
            assertTrue(rider != null && !rider.method_31481() && name(rider).startsWith("§6Esqueleto "), String.valueOf(rider));
        }
        // Every wither skeleton in the world must be riding something, so none is left loose by
        // the classing.
        assertTrue(all(overworld, class_1639.class).stream().allMatch(class_1297::method_5765));

        // Un phantom que vuelve a cargarse de sus datos guardados no recibe otro jinete
        class_2487 saved = new class_2487();
        // One phantom is written to NBT and loaded into a new phantom. Spawning that copy must
        // leave the number of skeletons unchanged.
        all(overworld, class_1593.class).get(0).method_5662(saved);
        class_1593 reloaded = new class_1593(class_1299.field_6078, overworld);
        reloaded.method_5651(saved);
        int skeletons = all(overworld, class_1547.class).size();
        spawn(overworld, reloaded);
        assertEquals(skeletons, all(overworld, class_1547.class).size());
    }

    @Test
    void golemsRavagersPillagersAndWitchesAreBuffedAndNeutralMobsAttack() {
        class_1439 golem = spawn(overworld, new class_1439(class_1299.field_6147, overworld));
        // The golem must have amplifiers 3 and 0, and the ravager 1 and 0, in the two effects
        // checked.
        assertEquals(3, amplifier(golem, class_1294.field_5904));
        assertEquals(0, amplifier(golem, class_1294.field_5910));
        class_1584 ravager = spawn(overworld, new class_1584(class_1299.field_6134, overworld));
        assertEquals(1, amplifier(ravager, class_1294.field_5910));
        assertEquals(0, amplifier(ravager, class_1294.field_5907));

        // El pillager dispara cada 3 ticks y la bruja lanza su poción en cuanto ven al jugador
        class_1604 pillager = spawn(overworld, new class_1604(class_1299.field_6105, overworld));
        assertTrue(pillager.method_6059(class_1294.field_5905));
        assertTrue(pillager.method_6047().method_31574(class_1802.field_8399));
        pillager.method_5980(player);
        class_1640 witch = spawn(overworld, new class_1640(class_1299.field_6145, overworld));
        // The witch must have 52 health and amplifier 1.
        assertEquals(52.0F, witch.method_6032());
        assertEquals(1, amplifier(witch, class_1294.field_5904));
        witch.method_5980(player);
        // Ten ticks must be enough for at least three crossbow shot sounds and one witch throw
        // sound in Steve's log.
        TestServer.tick(server, 10);
        assertTrue(player.clientLog.stream().filter(line -> line.equals("sound: minecraft:item.crossbow.shoot")).count() >= 3);
        assertTrue(player.clientLog.contains("sound: minecraft:entity.witch.throw"));

        // All four mobs are discarded so that only the bear can cause the damage checked next.
        golem.method_31472();
        ravager.method_31472();
        pillager.method_31472();
        witch.method_31472();
        float health = player.method_6032();
        // The helper spawns the bear at the origin, and it is then moved to z 9.5, one block from
        // the player at 8.5. After one tick the player must be down exactly 2 health.
        spawn(overworld, new class_1456(class_1299.field_6042, overworld)).method_5814(0.5, 64, 9.5);
        server.tick();
        assertEquals(health - 2.0F, player.method_6032());
    }
}
