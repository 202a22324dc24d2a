/*
 * Checks what day 60 does to each mob when it is added to a world: replacing it with another type,
 * renaming it, setting its health, effects, equipment and enchantments, or removing it. Every test
 * starts a server on day 60 and spawns a fresh entity at 0.5, 64, 0.5 so the load handler runs on
 * it. The test then reads the entity back or, when it was removed, looks for what took its place
 * inside AROUND. Chance-based outcomes are retried in bounded loops. Some tests fire ENTITY_LOAD
 * again by hand to check that reloading a chunk does not apply the changes a second time.
 */
package com.zensanix.permadeath.handlers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.zensanix.permadeath.TestServer;
import com.zensanix.permadeath.dimension.ModDimensions;
import com.zensanix.permadeath.items.ModArmorMaterials;
import com.zensanix.permadeath.utils.DateManager;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents;
import net.minecraft.class_1291;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1439;
import net.minecraft.class_1454;
import net.minecraft.class_1462;
import net.minecraft.class_1477;
import net.minecraft.class_1542;
import net.minecraft.class_1547;
import net.minecraft.class_1548;
import net.minecraft.class_1550;
import net.minecraft.class_1551;
import net.minecraft.class_1560;
import net.minecraft.class_1564;
import net.minecraft.class_1570;
import net.minecraft.class_1571;
import net.minecraft.class_1577;
import net.minecraft.class_1590;
import net.minecraft.class_1593;
import net.minecraft.class_1604;
import net.minecraft.class_1606;
import net.minecraft.class_1613;
import net.minecraft.class_1621;
import net.minecraft.class_1632;
import net.minecraft.class_1634;
import net.minecraft.class_1639;
import net.minecraft.class_1640;
import net.minecraft.class_1642;
import net.minecraft.class_1646;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1887;
import net.minecraft.class_1893;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2487;
import net.minecraft.class_3218;
import net.minecraft.class_4466;
import net.minecraft.class_5134;
import net.minecraft.class_5321;
import net.minecraft.class_6880;
import net.minecraft.class_7924;
import net.minecraft.class_8113;
import net.minecraft.class_9334;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Lo que los días 60 a 69 hacen con cada mob al cargarse (ENTITY_LOAD). */
class Day60to69MobsTest {
    /**
     * Box 18 blocks wide around the spawn point, from y 0 to 99, so only what was placed near the
     * origin is found.
     */
    private static final class_238 AROUND = new class_238(-9, 0, -9, 9, 99, 9);
    @TempDir
    Path world;
    private MinecraftServer server;
    private class_3218 overworld;

    @BeforeEach
    void start() {
        server = TestServer.start(world);
        overworld = server.method_30002();
        DateManager.setCurrentDay(server, 60);
        server.tick();
    }

    @AfterEach
    void stop() {
        server.stop();
    }

    private static <T extends class_1297> T spawn(T entity) {
        // The position is set before the entity is added, so the load handler already sees it at
        // the origin; the entity is added to the world it was constructed with.
        entity.method_5814(0.5, 64, 0.5);
        entity.method_37908().method_8649(entity);
        return entity;
    }

    private static <T extends class_1297> List<T> around(class_3218 world, Class<T> type) {
        // Only living entities count, so entities already removed but still in the list are
        // skipped.
        return world.method_8390(type, AROUND, entity -> entity.method_5805());
    }

    private static String name(class_1297 entity) {
        return entity.method_16914() ? entity.method_5797().getString() : "";
    }

    private static int amplifier(class_1309 mob, class_6880<class_1291> effect) {
        // Returns -1 when the effect is absent, so a check for amplifier 0 cannot pass on a mob
        // that has no effect at all.
        return mob.method_6059(effect) ? mob.method_6112(effect).method_5578() : -1;
    }

    private int level(class_1799 stack, class_5321<class_1887> enchantment) {
        // The key is looked up in the server's enchantment registry and its level is read from the
        // stack's enchantments component; get() throws if the key is not registered.
        return stack.method_57824(class_9334.field_49633).method_57536(
                overworld.method_30349().method_30530(class_7924.field_41265).method_46746(enchantment).get());
    }

    @Test
    void theGiantAndTheEmperorAreRolledFirstAndTheNetherLosesItsZombifiedPiglins() {
        // Each new zombie is a fresh roll, and the loop stops at the first class_1570 in the box,
        // failing after 500 spawns.
        for (int i = 0; around(overworld, class_1570.class).isEmpty(); i++) {
            assertTrue(i < 500);
            spawn(new class_1642(class_1299.field_6051, overworld));
        }
        assertEquals("§eZombie Gigante", name(around(overworld, class_1570.class).get(0)));

        class_3218 nether = server.method_3847(class_1937.field_25180);
        // Spawns in the nether until a mob there carries the emperor's name, failing after 500
        // spawns.
        for (int i = 0; around(nether, class_1639.class).stream().noneMatch(s -> name(s).equals("§eWither Emperador")); i++) {
            assertTrue(i < 500);
            spawn(new class_1639(class_1299.field_6076, nether));
        }
        // The same mob type is removed on load in the nether but kept in the overworld, so the
        // removal depends on the dimension.
        assertTrue(spawn(new class_1590(class_1299.field_6050, nether)).method_31481());
        assertFalse(spawn(new class_1590(class_1299.field_6050, overworld)).method_31481());
    }

    @Test
    void theGiantSlimesNetheriteChestplateStaysWhenItDrops() {
        for (int i = 0; i < 300 && around(overworld, class_1542.class).isEmpty(); i++) {
            // Each slime is killed at once so that its drops appear. The loop stops at the first
            // item entity or after 300 slimes, and if nothing dropped, the get(0) below throws.
            spawn(new class_1621(class_1299.field_6069, overworld)).method_5768(overworld);
        }
        assertTrue(around(overworld, class_1542.class).get(0).method_6983().method_31574(ModArmorMaterials.NETHERITE_CHESTPLATE));
    }

    @Test
    void creepersBecomeInvisibleChargedEnderQuantumCreepers() {
        class_1548 creeper = spawn(new class_1548(class_1299.field_6046, overworld));
        assertEquals("§6Ender Quantum Creeper", name(creeper));
        // A duration of -1 marks an effect that never runs out.
        assertEquals(-1, creeper.method_6112(class_1294.field_5905).method_5584());
        class_2487 saved = new class_2487();
        // The charged state is read back from the saved data under the key powered.
        creeper.method_5652(saved);
        assertTrue(saved.method_10577("powered"));
        assertEquals(1, amplifier(creeper, class_1294.field_5907));
        assertEquals(1, amplifier(creeper, class_1294.field_5904));
        // Apuntando a un jugador se teletransporta
        Day50to59World.floor(overworld);
        creeper.method_5980(server.joinPlayer("Steve"));
        // Ticks up to 200 times while x is still 0.5; any change of x counts as a teleport.
        for (int i = 0; i < 200 && creeper.method_23317() == 0.5; i++) server.tick();
        assertTrue(creeper.method_23317() != 0.5);
    }

    @Test
    void theBeginningHasPinkWitherSkeletonsAndDefinitiveGhastsAndVexes() {
        class_3218 beginning = server.method_3847(ModDimensions.THE_BEGINNING_LEVEL_KEY);
        class_1639 skeleton = spawn(new class_1639(class_1299.field_6076, beginning));
        assertEquals("§6Wither Skeleton Rosáceo", name(skeleton));
        assertEquals(60.0F, skeleton.method_6032());
        ServerEntityEvents.ENTITY_LOAD.invoker().onLoad(skeleton, beginning); // su chunk se recarga
        // Max health must still be 60 after the second load, so the handler does not raise it
        // again.
        assertEquals(60.0F, skeleton.method_6063());
        assertEquals(25, level(skeleton.method_6047(), class_1893.field_9118));
        assertTrue(skeleton.method_6118(class_1304.field_6174).method_31574(ModArmorMaterials.NETHERITE_PINK_CHESTPLATE));

        // The spawned ghast is removed and replaced by another. Its replacement must be at y 67,
        // three blocks above the spawn height of 64.
        assertTrue(spawn(new class_1571(class_1299.field_6107, beginning)).method_31481());
        class_1571 ghast = around(beginning, class_1571.class).get(0);
        assertEquals("§6Ghast Definitivo", name(ghast));
        assertEquals(240.0F, ghast.method_6032());
        assertEquals(67.0, ghast.method_23318());

        class_1634 vex = spawn(new class_1634(class_1299.field_6059, beginning));
        assertEquals("§6Vex Definitivo", name(vex));
        // The vex must hold class_1802.field_8301 enchanted to level 20.
        assertTrue(vex.method_6047().method_31574(class_1802.field_8301));
        assertEquals(20, level(vex.method_6047(), class_1893.field_9121));
        class_1297 hat = vex.method_31483();
        // The vex carries a tagged passenger.
        assertTrue(hat instanceof class_8113.class_8122 && hat.method_5752().contains("permadeath_vex_honey_head"));
        vex.method_5768(beginning);
        // Killing the vex must also remove that passenger, so it is not left behind.
        assertTrue(hat.method_31481());
    }

    @Test
    void waterMobsZombiesSalmonAndVillagersAreReplaced() {
        overworld.method_8501(new class_2338(0, 70, 0), class_2246.field_10471.method_9564());
        // Two different water mobs are each removed on load and replaced by the same type, leaving
        // exactly two of it.
        assertTrue(spawn(new class_1477(class_1299.field_6114, overworld)).method_31481());
        assertTrue(spawn(new class_1577(class_1299.field_6118, overworld)).method_31481());
        List<class_1550> elders = around(overworld, class_1550.class);
        assertEquals(2, elders.size());
        assertEquals(2, amplifier(elders.get(0), class_1294.field_5904));
        assertEquals(1, amplifier(elders.get(0), class_1294.field_5907));

        assertTrue(spawn(new class_1642(class_1299.field_6051, overworld)).method_31481());
        // A zombie becomes one of two types, so exactly one entity of either must be near.
        assertEquals(1, around(overworld, class_1564.class).size() + around(overworld, class_1632.class).size());

        assertTrue(spawn(new class_1462(class_1299.field_6073, overworld)).method_31481());
        assertEquals(5, amplifier(around(overworld, class_1454.class).get(0), class_1294.field_5907));

        // The count taken here already includes any class_1632 left by the zombie, so the villager
        // must add exactly one more.
        int vindicators = around(overworld, class_1632.class).size();
        assertTrue(spawn(new class_1646(class_1299.field_6077, overworld)).method_31481());
        assertEquals(vindicators + 1, around(overworld, class_1632.class).size());
    }

    @Test
    void skeletonsTakeOneOfTheEightUltraClasses() {
        // A mutable copy, so each class can be crossed off when it is first seen; the loop ends
        // once all eight have been seen, failing after 3000 spawns.
        Map<String, Float> health = new HashMap<>(Map.of("Guerrero", 100.0F, "Táctico", 60.0F, "Infernal", 100.0F,
                "Asesino", 60.0F, "Pesadilla", 40.0F, "Científico", 100.0F, "Demoníaco", 100.0F, "Definitivo", 400.0F));
        for (int i = 0; !health.isEmpty(); i++) {
            assertTrue(i < 3000);
            spawn(new class_1613(class_1299.field_6137, overworld));
            for (class_1547 skeleton : around(overworld, class_1547.class)) {
                // Stripping the shared prefix leaves the class key; a mob without that prefix
                // keeps its whole name and misses the map.
                String kind = name(skeleton).replace("§6Ultra Esqueleto ", "");
                Float expected = health.remove(kind);
                // Health is checked only the first time a class appears, because remove returns
                // null after that.
                if (expected != null) assertEquals(expected, skeleton.method_6032(), kind);
                if (kind.equals("Demoníaco")) assertTrue(skeleton.method_5752().contains("DemonicSkeleton")
                        && skeleton.method_6118(class_1304.field_6174).method_31574(ModArmorMaterials.NETHERITE_DEMONIACA_CHESTPLATE));
                if (kind.equals("Científico")) assertTrue(
                        skeleton.method_6118(class_1304.field_6169).method_31574(ModArmorMaterials.NETHERITE_CIENTIFICA_HELMET));
                // Every class except Definitivo must hold class_1802.field_8087 in its off hand.
                assertTrue(skeleton.method_6079().method_31574(class_1802.field_8087) || kind.equals("Definitivo"), kind);
                // Discarding each skeleton leaves the box empty, so the next pass sees only the
                // new spawn.
                skeleton.method_31472();
            }
        }
    }

    @Test
    void eachKindGetsItsBuffsAndMonstersWeaponsCatchFire() {
        class_1439 golem = spawn(new class_1439(class_1299.field_6147, overworld));
        // The four amplifiers are compared as one list, with -1 for any effect that is missing.
        assertEquals(List.of(3, 3, 3, 0), List.of(amplifier(golem, class_1294.field_5904), amplifier(golem, class_1294.field_5910),
                amplifier(golem, class_1294.field_5907), amplifier(golem, class_1294.field_5918)));
        assertEquals(9, amplifier(spawn(new class_1560(class_1299.field_6091, overworld)), class_1294.field_5910));
        class_1604 pillager = new class_1604(class_1299.field_6105, overworld);
        spawn(pillager);
        assertEquals(0, amplifier(pillager, class_1294.field_5905));
        // Both enchantments must be at level 1 on the pillager's main-hand item.
        assertEquals(1, level(pillager.method_6047(), class_1893.field_9098));
        assertEquals(1, level(pillager.method_6047(), class_1893.field_9126));
        class_1640 witch = spawn(new class_1640(class_1299.field_6145, overworld));
        assertEquals(52.0F, witch.method_6032());
        assertEquals(1, amplifier(witch, class_1294.field_5904));
        class_1551 drowned = spawn(new class_1551(class_1299.field_6123, overworld));
        assertTrue(drowned.method_6047().method_31574(class_1802.field_8547));
        // The attribute read here must be 30 on this mob.
        assertEquals(30.0, drowned.method_45325(class_5134.field_23721));
        assertEquals(30.0, spawn(new class_4466(class_1299.field_20346, overworld)).method_45325(class_5134.field_23721));
        class_1634 vex = spawn(new class_1634(class_1299.field_6059, overworld));
        assertEquals(List.of(2, 2), List.of(amplifier(vex, class_1294.field_5907), amplifier(vex, class_1294.field_5910)));
        assertEquals(14.0, vex.method_45325(class_5134.field_23721));
        assertEquals(5, amplifier(spawn(new class_1606(class_1299.field_6109, overworld)), class_1294.field_5907));

        class_1590 piglin = new class_1590(class_1299.field_6050, overworld);
        // The piglin gets a main-hand item before it spawns, so the handler finds a weapon to
        // enchant.
        piglin.method_5673(class_1304.field_6173, new class_1799(class_1802.field_22022));
        assertEquals(2, level(spawn(piglin).method_6047(), class_1893.field_9124));
    }

    @Test
    void phantomsGrowWithASkeletonRiderOrSplitIntoFourEnderGhasts() {
        int riders = 0;
        boolean split = false;
        // Keeps spawning phantoms until at least 30 have received a rider and at least one has
        // split, failing after 300 spawns.
        for (int i = 0; riders < 30 || !split; i++) {
            assertTrue(i < 300);
            class_1593 phantom = spawn(new class_1593(class_1299.field_6078, overworld));
            // A removed phantom means it split: exactly four replacement ghasts, each with the
            // Ender Ghast name and 75 health.
            if (phantom.method_31481()) {
                List<class_1571> ghasts = around(overworld, class_1571.class);
                assertEquals(4, ghasts.size());
                for (class_1571 ghast : ghasts) {
                    assertEquals("§6Ender Ghast", name(ghast));
                    assertEquals(75.0F, ghast.method_6032());
                }
                split = true;
            } else {
                // A phantom that stayed must have grown to 40 health.
                assertEquals(40.0F, phantom.method_6032());
                // El jinete llega ya reclamado: la pasada de esqueletos no lo quita ni deja un esqueleto suelto
                class_1297 rider = phantom.method_31483();
                assertTrue(rider instanceof class_1547 && !rider.method_31481(), String.valueOf(rider));
                // Every skeleton in the box must be riding something, so the rider did not also
                // leave a standalone copy.
                assertTrue(around(overworld, class_1547.class).stream().allMatch(class_1297::method_5765));
                // Si su chunk se recarga, ni crece otra vez ni suma otro jinete
                ServerEntityEvents.ENTITY_LOAD.invoker().onLoad(phantom, overworld);
                assertEquals(40.0F, phantom.method_6063());
                assertEquals(1, phantom.method_5685().size());
                riders++;
            }
            // Everything in the box is discarded after each try, so the counts in the next round
            // start from zero.
            around(overworld, class_1297.class).forEach(class_1297::method_31472);
        }
    }
}
