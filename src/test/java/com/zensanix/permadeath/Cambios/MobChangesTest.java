/*
 * Runs the mob-changing handlers on a real test server, with a fresh temporary world for each
 * test. Each test sets the game day with DateManager and then calls the handlers directly. Random
 * outcomes are checked in two ways: by repeating a call many times and asserting that counts fall
 * inside wide windows, or by looping until a roll succeeds. The helpers spawn every mob at one
 * fixed spot and count dropped items near the origin, so each spawn, summon and drop lands inside
 * the same search boxes.
 */
package com.zensanix.permadeath.Cambios;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import com.zensanix.permadeath.TestServer;
import com.zensanix.permadeath.items.ModArmorMaterials;
import com.zensanix.permadeath.utils.DateManager;
import com.zensanix.permadeath.utils.MobProcessingTracker;

import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1452;
import net.minecraft.class_1542;
import net.minecraft.class_1570;
import net.minecraft.class_1571;
import net.minecraft.class_1584;
import net.minecraft.class_1589;
import net.minecraft.class_1590;
import net.minecraft.class_1621;
import net.minecraft.class_1639;
import net.minecraft.class_1642;
import net.minecraft.class_1646;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1887;
import net.minecraft.class_1893;
import net.minecraft.class_1937;
import net.minecraft.class_1972;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2487;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5134;
import net.minecraft.class_5321;
import net.minecraft.class_7924;
import net.minecraft.class_9334;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MobChangesTest {
    /**
     * A fresh directory for each test, so no world state or saved data carries from one test into
     * the next.
     */
    @TempDir
    Path world;
    private MinecraftServer server;
    private class_3218 overworld;

    @BeforeEach
    void start() {
        // Each test gets its own server on its own world, and the stop after each test releases
        // it.
        server = TestServer.start(world);
        overworld = server.method_30002();
    }

    @AfterEach
    void stop() {
        server.stop();
    }

    /**
     * Every entity is placed at the same spot before it is added to its own world. That keeps
     * later drops and summons inside the boxes searched by drops and by the entity queries.
     */
    private static <T extends class_1297> T spawn(T entity) {
        entity.method_5814(0.5, 64, 0.5);
        entity.method_37908().method_8649(entity);
        return entity;
    }

    /** Lo que el ENTITY_LOAD de los manejadores hace con un mob nuevo desde el día 25. */
    private <T extends class_1309> T giant(T mob) {
        // The mob is spawned first, like a loaded mob, and the same instance is returned so the
        // assertions read its changed state.
        Day25GiantMobsHandler.transformGiantMobs(spawn(mob), overworld);
        return mob;
    }

    /**
     * Counts item entities, not stack sizes, in a box from -9 to 9 on x and z and from 0 to 99 on
     * y around the spawn spot. A drop that falls outside the box is not counted.
     */
    private static int drops(class_3218 world, class_1792 item) {
        return world.method_8390(class_1542.class, new class_238(-9, 0, -9, 9, 99, 9),
                drop -> drop.method_6983().method_31574(item)).size();
    }

    /**
     * Yields an empty string when the guard is false, so equals checks against a name never meet a
     * null.
     */
    private static String name(class_1297 entity) {
        return entity.method_16914() ? entity.method_5797().getString() : "";
    }

    /**
     * Looks the enchantment up in the world's registry and reads its level from the stack's
     * component. get() throws if the key is absent from the registry.
     */
    private int level(class_1799 stack, class_5321<class_1887> enchantment) {
        return stack.method_57824(class_9334.field_49633).method_57536(
                overworld.method_30349().method_30530(class_7924.field_41265).method_46746(enchantment).get());
    }

    @Test
    void fromDayTwentyFiveSlimesMagmaCubesAndGhastsGrowIntoGiantsWhoseArmourMayDrop() {
        // Day 24 is one below the threshold, so the value read by method_7152 stays 1.
        DateManager.setCurrentDay(server, 24);
        assertEquals(1, giant(new class_1621(class_1299.field_6069, overworld)).method_7152());
        DateManager.setCurrentDay(server, 25);
        class_1621 slime = giant(new class_1621(class_1299.field_6069, overworld));
        assertEquals(15, slime.method_7152());
        assertEquals(450.0F, slime.method_6032());
        assertEquals("§6GIGA Slime", name(slime));
        class_1589 magma = giant(new class_1589(class_1299.field_6102, overworld));
        assertEquals(16, magma.method_7152());
        assertEquals("§6GIGA MagmaCube", name(magma));
        class_1571 ghast = giant(new class_1571(class_1299.field_6107, overworld));
        assertEquals("§6Ghast Demoníaco", name(ghast));
        assertTrue(ghast.method_6063() >= 40 && ghast.method_6063() <= 60);
        // A ghast spawned in the End world gets no custom name, so the transform depends on the
        // dimension as well as the day.
        assertFalse(giant(new class_1571(class_1299.field_6107, server.method_3847(class_1937.field_25181))).method_16914());

        // Lo que hace su AFTER_DEATH: 10 % de peto (slime), 20 % de botas (ghast)
        for (int i = 0; i < 200; i++) {
            // Each round spawns one slime and one ghast, kills both, then runs the drop handler on
            // each with a generic damage source.
            for (class_1309 mob : new class_1309[] {giant(new class_1621(class_1299.field_6069, overworld)),
                    giant(new class_1571(class_1299.field_6107, overworld))}) {
                mob.method_5768(overworld);
                Day25GiantMobsHandler.handleGiantMobArmorDrops(mob, overworld.method_48963().method_48830());
            }
        }
        int chestplates = drops(overworld, ModArmorMaterials.NETHERITE_CHESTPLATE);
        int boots = drops(overworld, ModArmorMaterials.NETHERITE_BOOTS);
        // 200 slimes at 10 % give about 20 chestplates, and 200 ghasts at 20 % give about 40
        // boots. The windows of 2 to 45 and 12 to 75 are wide enough that chance alone rarely
        // fails them.
        assertTrue(chestplates >= 2 && chestplates <= 45 && boots >= 12 && boots <= 75, chestplates + " / " + boots);

        DateManager.setCurrentDay(server, 40);
        int floating = 0;
        for (int i = 0; i < 200; i++) {
            // From day 40 each ghast is either the floating demon with 60 health or still the
            // day-25 demon. Any other name fails at once.
            class_1571 demon = giant(new class_1571(class_1299.field_6107, overworld));
            if (name(demon).equals("§6Demonio Flotante") && demon.method_6032() == 60.0F) floating++;
            else assertEquals("§6Ghast Demoníaco", name(demon));
        }
        // Of 200 ghasts, more than 120 and fewer than 185 must become the floating demon.
        assertTrue(floating > 120 && floating < 185, "floating: " + floating);
    }

    @Test
    void onDaysFiftyToSixtyNineAPlainsZombieUnderOpenSkyMayBecomeTheGiant() {
        DateManager.setCurrentDay(server, 55);
        // A block at y 70 covers the spawn spot, so with no open sky none of the 200 zombies may
        // turn into the giant.
        overworld.method_8501(new class_2338(0, 70, 0), class_2246.field_10471.method_9564());
        for (int i = 0; i < 200; i++) assertFalse(GiantZombieHandler.trySpawnGiant(spawn(new class_1642(class_1299.field_6051, overworld)), overworld));
        overworld.method_8501(new class_2338(0, 70, 0), class_2246.field_10124.method_9564());
        class_1642 zombie;
        // Conversion is random, so zombies are spawned until one succeeds. The loop ends only on a
        // successful roll.
        do {
            zombie = spawn(new class_1642(class_1299.field_6051, overworld));
        } while (!GiantZombieHandler.trySpawnGiant(zombie, overworld));
        // A successful conversion removes the zombie and leaves the giant in its place, which is
        // found by searching the zombie's bounding box.
        assertTrue(zombie.method_31481());
        class_1570 giant = overworld.method_18467(class_1570.class, zombie.method_5829()).get(0);
        assertEquals(600.0F, giant.method_6032());
        assertEquals("§eZombie Gigante", name(giant));

        // Su IA caza al jugador y pega 30
        class_3222 player = server.joinPlayer("Steve");
        // The player stands on the giant's spot, and a single server tick lets the giant's AI hit
        // for 30, enough to kill the player.
        player.method_5814(0.5, 64, 0.5);
        server.tick();
        assertFalse(player.method_5805());

        // The day-55 call yields no bow, so the single bow counted below comes from the day-60
        // call.
        GiantZombieHandler.handleDrops(giant, overworld);
        DateManager.setCurrentDay(server, 60);
        GiantZombieHandler.handleDrops(giant, overworld);
        class_1799 bow = overworld.method_18467(class_1542.class, giant.method_5829()).stream().map(class_1542::method_6983)
                .filter(stack -> stack.method_31574(class_1802.field_8102)).findFirst().orElseThrow();
        assertEquals("Arco de Gigante", bow.method_57824(class_9334.field_49631).getString());
        assertEquals(10, level(bow, class_1893.field_9103));
        assertEquals(1, drops(overworld, class_1802.field_8102));

        // summonGiant also removes the summoner. The summoned giant is picked out by an attribute
        // value of 15.0, not by its name.
        class_1642 summoner = spawn(new class_1642(class_1299.field_6051, overworld));
        GiantZombieHandler.summonGiant(summoner, overworld);
        assertTrue(summoner.method_31481());
        assertTrue(overworld.method_18467(class_1570.class, summoner.method_5829()).stream()
                .anyMatch(summoned -> summoned.method_45325(class_5134.field_23721) == 15.0));

        // After setBiome switches the world's biome, 200 more tries must all fail, so the biome is
        // part of the spawn rule.
        overworld.setBiome(class_1972.field_9462);
        for (int i = 0; i < 200; i++) assertFalse(GiantZombieHandler.trySpawnGiant(spawn(new class_1642(class_1299.field_6051, overworld)), overworld));
    }

    @Test
    void aNetherWitherSkeletonMayBecomeTheEmperorWhoseSwordMayDrop() {
        DateManager.setCurrentDay(server, 55);
        // Skeletons in the overworld never become the emperor; only the nether loop below can
        // succeed.
        for (int i = 0; i < 200; i++) assertFalse(WitherEmperorHandler.trySpawnEmperor(spawn(new class_1639(class_1299.field_6076, overworld)), overworld));
        class_3218 nether = server.method_3847(class_1937.field_25180);
        class_1639 emperor;
        do {
            emperor = spawn(new class_1639(class_1299.field_6076, nether));
        } while (!WitherEmperorHandler.trySpawnEmperor(emperor, nether));
        assertEquals("§eWither Emperador", name(emperor));
        assertEquals(80.0F, emperor.method_6032());
        // Checks the gear in four slots: an enchanted bow, two fixed items and a named banner.
        class_1799 bow = emperor.method_6118(class_1304.field_6173);
        assertEquals(100, level(bow, class_1893.field_9103));
        assertEquals(5, level(bow, class_1893.field_9116));
        assertTrue(emperor.method_6118(class_1304.field_6174).method_31574(class_1802.field_8678));
        assertTrue(emperor.method_6118(class_1304.field_6166).method_31574(class_1802.field_8753));
        class_1799 banner = emperor.method_6118(class_1304.field_6169);
        assertTrue(banner.method_31574(class_1802.field_8572));
        assertEquals("§4Estandarte del Wither Emperador", banner.method_57824(class_9334.field_49631).getString());

        // Forty drop calls on one emperor; the sword count must land strictly between 5 and 35.
        for (int i = 0; i < 40; i++) WitherEmperorHandler.handleEmperorDrops(emperor, nether);
        int swords = drops(nether, class_1802.field_22022);
        assertTrue(swords > 5 && swords < 35, "swords: " + swords);
    }

    @Test
    void theUltraRavagerCarriesCarlosWhoCarriesJess() {
        class_1584 ravager = spawn(new class_1584(class_1299.field_6134, overworld));
        // Builds a three-level stack in which each entity is reached as the passenger of the one
        // below it.
        Ravagercreator.setupUltraRavagerStack(ravager, overworld);
        assertEquals("Ultra Ravager", name(ravager));
        assertEquals(500.0F, ravager.method_6032());
        // A duration of -1 marks the effect as infinite.
        assertEquals(-1, ravager.method_6112(class_1294.field_5910).method_5584());
        class_1590 carlos = (class_1590) ravager.method_31483();
        assertEquals("Carlos el Esclavo", name(carlos));
        assertEquals(150.0F, carlos.method_6032());
        assertTrue(carlos.method_6047().method_31574(class_1802.field_8695));
        class_1646 jess = (class_1646) carlos.method_31483();
        assertEquals("Jess la Emperatriz", name(jess));
        assertEquals(240.0F, jess.method_6032());
    }

    @Test
    void aConvertedVillagerHuntsPlayersAndFarmAnimalsBecomeRavagers() {
        class_1646 villager = spawn(new class_1646(class_1299.field_6077, overworld));
        class_3222 player = server.joinPlayer("Steve");
        player.method_5814(0.5, 64, 0.5);
        assertFalse(HostileMobConverter.isAlreadyHostile(villager));
        // A mob of the monster class counts as hostile without any conversion.
        assertTrue(HostileMobConverter.isAlreadyHostile(new class_1642(class_1299.field_6051, overworld)));
        HostileMobConverter.convertToHostile(villager);
        // The second call does nothing because CONVERTED already holds the villager, so its goals
        // are not added twice.
        HostileMobConverter.convertToHostile(villager);
        assertTrue(HostileMobConverter.isAlreadyHostile(villager));
        server.tick();
        // 20 minus 18 is one 2.0 hit from HostileAttackGoal. Cooldown starts at 0, so the first
        // tick in reach already strikes.
        assertEquals(18.0F, player.method_6032());
        // A player is not a mob, so conversion ignores it and it never enters CONVERTED.
        HostileMobConverter.convertToHostile(player);
        assertFalse(HostileMobConverter.isAlreadyHostile(player));

        class_1452 pig = spawn(new class_1452(class_1299.field_6093, overworld));
        HostileMobConverter.convertToRavager(pig, overworld);
        assertTrue(pig.method_31481());
        // Exactly one ravager in the pig's box shows that the pig was replaced rather than joined
        // by a ravager.
        assertEquals(1, overworld.method_18467(class_1584.class, pig.method_5829()).size());
    }

    @Test
    void aMobIsProcessedOncePerKeyAndTheMarkIsSavedWithIt() {
        // The pigman is never added to a world; the tracker only reads and writes its command
        // tags.
        class_1590 pigman = new class_1590(class_1299.field_6050, overworld);
        assertTrue(MobProcessingTracker.tryClaim(pigman, "insert_effect_d60_69"));
        assertFalse(MobProcessingTracker.tryClaim(pigman, "insert_effect_d60_69"));
        // Keys are independent: claiming one key leaves every other key free.
        assertTrue(MobProcessingTracker.tryClaim(pigman, "skeleton_class_d60_69"));
        assertFalse(MobProcessingTracker.isProcessed(pigman, "pigman_outcome_d40_49"));
        // markProcessed alone is enough to block a later tryClaim for the same key.
        MobProcessingTracker.markProcessed(pigman, "pigman_outcome_d40_49");
        assertFalse(MobProcessingTracker.tryClaim(pigman, "pigman_outcome_d40_49"));

        // Writing the mob to NBT and loading the data into a new mob shows that the tags, and so
        // the marks, survive a save.
        class_2487 saved = new class_2487();
        pigman.method_5662(saved);
        class_1590 loaded = new class_1590(class_1299.field_6050, overworld);
        loaded.method_5651(saved);
        assertTrue(MobProcessingTracker.isProcessed(loaded, "insert_effect_d60_69"));
        assertFalse(MobProcessingTracker.tryClaim(loaded, "pigman_outcome_d40_49"));
    }
}
