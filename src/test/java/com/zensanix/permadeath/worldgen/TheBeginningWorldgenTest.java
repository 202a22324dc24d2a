/*
 * Tests the terrain parts of The Beginning dimension on a fresh test server per test. It covers
 * their registration under permadeath ids, the island density function sampled directly, the
 * placement filter that keeps positions inside islands, the coral feature placing a structure
 * template on ground, and the generated dimension matching its density block for block. Several
 * tests build ground in the overworld with fill and call the feature or filter on it directly, so
 * they depend on the placed blocks, not on generation.
 */
package com.zensanix.permadeath.worldgen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import com.zensanix.permadeath.TestServer;
import com.zensanix.permadeath.dimension.ModDimensions;
import com.zensanix.permadeath.worldgen.densityfunction.UniformIslandsDensityFunction;
import com.zensanix.permadeath.worldgen.feature.BeginningCoralConfiguration;
import com.zensanix.permadeath.worldgen.feature.ModFeatures;

import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2382;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3499;
import net.minecraft.class_5444;
import net.minecraft.class_5819;
import net.minecraft.class_5821;
import net.minecraft.class_6910;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class TheBeginningWorldgenTest {
    @TempDir
    Path world;
    /**
     * Recreated by start before each test and stopped after it, so no world state carries from one
     * test to the next.
     */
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

    private static class_2960 id(String path) {
        return class_2960.method_60655("permadeath", path);
    }

    /**
     * Both corners are inclusive, so fill(-5,196,-5,5,199,5) sets 11 x 4 x 11 = 484 blocks, all to
     * the default state of field_10286, the block the generated dimension holds wherever density
     * is positive.
     */
    private void fill(int x0, int y0, int z0, int x1, int y1, int z1) {
        for (int x = x0; x <= x1; x++) for (int y = y0; y <= y1; y++) for (int z = z0; z <= z1; z++) {
            overworld.method_8501(new class_2338(x, y, z), class_2246.field_10286.method_9564());
        }
    }

    @Test
    void worldgenPartsAreRegisteredUnderTheirIds() {
        // Each part must be found under its permadeath id in its registry, and the server must
        // have a level for THE_BEGINNING_LEVEL_KEY.
        assertNotNull(class_7923.field_41160.method_10223(id("uniform_islands")));
        assertEquals(ModFeatures.BEGINNING_CORAL, class_7923.field_41144.method_10223(id("beginning_coral")));
        assertEquals(ModPlacementModifiers.ISLAND_DENSITY, class_7923.field_41148.method_10223(id("island_density")));
        assertNotNull(class_7923.field_41161.method_10223(id("protect_terrain")));
        assertNotNull(server.method_3847(ModDimensions.THE_BEGINNING_LEVEL_KEY));
    }

    @Test
    void islandsAreSolidOnlyBetweenHeights180And207AndThinOutUpwards() {
        int solidAt200 = 0, solidAt207 = 0;
        // Steps of 40 from -2000 to 1960 give 100 values per axis, so 10000 columns are sampled.
        for (int x = -2000; x < 2000; x += 40) {
            for (int z = -2000; z < 2000; z += 40) {
                double mid = UniformIslandsDensityFunction.INSTANCE.method_40464(new class_6910.class_6914(x, 200, z));
                double top = UniformIslandsDensityFunction.INSTANCE.method_40464(new class_6910.class_6914(x, 207, z));
                // Density must fall from height 200 to height 207 in every sampled column.
                assertTrue(top < mid);
                if (mid > 0) solidAt200++;
                if (top > 0) solidAt207++;
                // Just outside the band, at heights 179 and 208, the value must be exactly -1.0.
                assertEquals(-1.0, UniformIslandsDensityFunction.INSTANCE.method_40464(new class_6910.class_6914(x, 179, z)));
                assertEquals(-1.0, UniformIslandsDensityFunction.INSTANCE.method_40464(new class_6910.class_6914(x, 208, z)));
            }
        }
        // solidAt200 below 10000 means not every sampled column is solid at 200, so the islands
        // leave gaps.
        assertTrue(solidAt200 > solidAt207 && solidAt207 >= 0 && solidAt200 < 10000, solidAt200 + " / " + solidAt207);
    }

    @Test
    void densityFilterKeepsPositionsInsideIslandsOnly() {
        // A 21-block cube centered on the origin spans heights 190 to 210, so (0,200,0) is inside
        // it and (0,100,0) is well below it.
        fill(-10, 190, -10, 10, 210, 10);
        class_5444 context = new class_5444(overworld);
        assertEquals(1, IslandDensityPlacementModifier.INSTANCE.method_14452(context, class_5819.method_43049(1), new class_2338(0, 200, 0)).count());
        assertEquals(0, IslandDensityPlacementModifier.INSTANCE.method_14452(context, class_5819.method_43049(1), new class_2338(0, 100, 0)).count());
    }

    @Test
    void coralIsPlacedOnPurpurGroundWithRoomAboveOnly() {
        // Una columna de dos bloques de piedra del End como plantilla
        overworld.method_8501(new class_2338(100, 0, 100), class_2246.field_10471.method_9564());
        overworld.method_8501(new class_2338(100, 1, 100), class_2246.field_10471.method_9564());
        class_3499 template = overworld.method_14183().method_15091(id("test_coral"));
        // Records the 1 x 2 x 1 column at (100,0,100), the two blocks just set, into template
        // test_coral.
        template.method_15174(overworld, new class_2338(100, 0, 100), new class_2382(1, 2, 1), false, class_2246.field_10124);
        BeginningCoralConfiguration config = new BeginningCoralConfiguration(List.of(id("test_coral")));

        // With no ground under (0,205,0) yet, placement must fail.
        assertFalse(ModFeatures.BEGINNING_CORAL.method_13151(new class_5821<>(overworld, class_5819.method_43049(3), new class_2338(0, 205, 0), config)));

        fill(-5, 196, -5, 5, 199, 5);
        // The slab's top layer is at y 199, so the coral must land at heights 200 and 201, the two
        // checked next.
        assertTrue(ModFeatures.BEGINNING_CORAL.method_13151(new class_5821<>(overworld, class_5819.method_43049(3), new class_2338(0, 205, 0), config)));
        assertTrue(overworld.method_8320(new class_2338(0, 200, 0)).method_27852(class_2246.field_10471));
        assertTrue(overworld.method_8320(new class_2338(0, 201, 0)).method_27852(class_2246.field_10471));

        // Ya no hay sitio encima
        assertFalse(ModFeatures.BEGINNING_CORAL.method_13151(new class_5821<>(overworld, class_5819.method_43049(3), new class_2338(0, 205, 0), config)));
    }

    @Test
    void aRotatedCoralStandsOnTheGroundCheckedForIt() {
        // Una fila de tres bloques de piedra del End; la semilla 3 la gira 180 grados
        for (int x = 100; x <= 102; x++) overworld.method_8501(new class_2338(x, 0, 100), class_2246.field_10471.method_9564());
        class_3499 template = overworld.method_14183().method_15091(id("wide_coral"));
        template.method_15174(overworld, new class_2338(100, 0, 100), new class_2382(3, 1, 1), false, class_2246.field_10124);
        BeginningCoralConfiguration config = new BeginningCoralConfiguration(List.of(id("wide_coral")));
        // The ground is a 3 x 4 x 1 strip at x -1 to 1 and z 0, the only columns the rotated row
        // may use; the loop below checks each of them at y 200.
        fill(-1, 196, 0, 1, 199, 0);
        assertTrue(ModFeatures.BEGINNING_CORAL.method_13151(new class_5821<>(overworld, class_5819.method_43049(3), new class_2338(0, 205, 0), config)));
        for (int x = -1; x <= 1; x++) assertTrue(overworld.method_8320(new class_2338(x, 200, 0)).method_27852(class_2246.field_10471), "x " + x);
    }

    @Test
    void theBeginningIsGeneratedAroundItsSpawnFromItsDensityIntoIslandsDenseEnoughForCorals() {
        class_3218 beginning = server.method_3847(ModDimensions.THE_BEGINNING_LEVEL_KEY);
        int solid = 0;
        // x and z take 16 values each (-16 to 29 in steps of 3) and y takes 45, giving 11520
        // positions; each must hold field_10286 exactly where density is positive.
        for (int x = -16; x < 32; x += 3) for (int z = -16; z < 32; z += 3) for (int y = 170; y < 215; y++) {
            class_2338 pos = new class_2338(x, y, z);
            boolean dense = UniformIslandsDensityFunction.INSTANCE.method_40464(new class_6910.class_6914(x, y, z)) > 0;
            assertEquals(dense, beginning.method_8320(pos).method_27852(class_2246.field_10286), pos::toString);
            if (dense) solid++;
        }
        // More than 500 of the 11520 samples must be dense, so the area around spawn is not empty.
        assertTrue(solid > 500, "solid " + solid);
        class_5444 context = new class_5444(beginning);
        class_5819 random = class_5819.method_43049(1);
        // These two points are fixed against the generated terrain: the first must be kept and the
        // second dropped, so they need updating if the density function changes.
        assertEquals(1, IslandDensityPlacementModifier.INSTANCE.method_14452(context, random, new class_2338(-8, 193, 23)).count());
        assertEquals(0, IslandDensityPlacementModifier.INSTANCE.method_14452(context, random, new class_2338(10, 195, -10)).count());
    }
}
