/*
 * Checks the mod's item registrations and several item behaviours on a test server. These cover
 * the registry ids, the creative tab size and serializer ids, the saved count of hyper apples
 * eaten, the name and durability of netherite tools, and tool wear from mining and hitting.
 * HyperGoldenApplePlus keeps its consumed map in static state, so the save test clears it before
 * restarting the server to prove the count is loaded from disk.
 */
package com.zensanix.permadeath.items;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import com.zensanix.permadeath.TestServer;

import net.minecraft.class_1268;
import net.minecraft.class_1299;
import net.minecraft.class_1642;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ItemsTest {
    @TempDir
    Path world;

    /**
     * Builds an id in the permadeath namespace for registry lookups.
     */
    private static class_2960 id(String path) {
        return class_2960.method_60655("permadeath", path);
    }

    @Test
    void itemsArmourTabAndSerializersAreRegisteredUnderTheirIds() {
        // Starting and stopping a server runs registration, and the registry assertions that
        // follow need nothing more.
        TestServer.start(world).stop();
        assertEquals(ModItems.LIFE_ORB, class_7923.field_41178.method_10223(id("life_orb")));
        assertEquals(ModItems.HYPER_GOLDEN_APPLE_PLUS, class_7923.field_41178.method_10223(id("hyper_golden_apple_plus")));
        assertEquals(ModArmorMaterials.NETHERITE_INFERNAL_HELMET, class_7923.field_41178.method_10223(id("netherite_infernal_helmet")));
        assertEquals(ModArmorMaterials.NETHERITE_CIENTIFICA_BOOTS, class_7923.field_41178.method_10223(id("netherite_cientifica_boots")));
        // The tab must list exactly 29 entries.
        assertEquals(29, ModItemsGroups.PERMADEATH_GROUP.entries().size());
        assertEquals(ModItemsGroups.PERMADEATH_GROUP, class_7923.field_44687.method_10223(id("permadeath")));
        // Each serializer id must resolve to a registered serializer, and the id is used as the
        // failure message.
        for (String serializer : new String[] {"hyper_apple", "super_apple", "beginning_relic", "life_orb"}) {
            assertNotNull(class_7923.field_41189.method_10223(id(serializer)), serializer);
        }
    }

    @Test
    void hyperAppleEatersAreCountedAndSavedWithTheWorld() throws Exception {
        MinecraftServer server = TestServer.start(world);
        class_3222 player = server.joinPlayer("Steve");
        player.method_6122(class_1268.field_5808, new class_1799(ModItems.HYPER_GOLDEN_APPLE_PLUS, 2));
        player.useItem(class_1268.field_5808);
        // Using the stack twice eats both apples, which empties the main hand.
        player.useItem(class_1268.field_5808);
        assertTrue(player.method_6047().method_7960());
        server.stop();
        // When the server stops, the counts are written as JSON under the world's data folder,
        // keyed by the player's UUID with a value of 2.
        String saved = Files.readString(world.resolve("data/hyper_apple_consumed.json"));
        assertTrue(saved.contains("\"" + player.method_5667() + "\": 2"), saved);

        // The in-memory map is cleared first, so a count of 2 after the restart can only come from
        // reading the file.
        HyperGoldenApplePlus.getConsumedPlayersMap().clear();
        TestServer.start(world).stop();
        assertEquals(2, HyperGoldenApplePlus.getConsumedPlayersMap().get(player.method_5667()));
    }

    @Test
    void netheriteToolsShowAGoldNameAndAreUnbreakable() {
        class_1799 sword = new class_1799(class_1802.field_22022);
        // The netherite sword's name gets the gold prefix and the sword cannot be damaged, while
        // the elytra keeps its plain name and can be damaged.
        assertEquals("§6item.minecraft.netherite_sword", sword.method_7964().toString());
        assertFalse(sword.method_7963());
        class_1799 elytra = new class_1799(class_1802.field_8833);
        assertEquals("item.minecraft.elytra", elytra.method_7964().toString());
        assertTrue(elytra.method_7963());
    }

    @Test
    void breakingBlocksAndHittingWearAnIronPickaxeButNotANetheriteOne() {
        MinecraftServer server = TestServer.start(world);
        class_3218 overworld = server.method_30002();
        class_3222 player = server.joinPlayer("Steve");
        class_1642 zombie = new class_1642(class_1299.field_6051, overworld);
        overworld.method_8649(zombie);
        class_1799 netherite = new class_1799(class_1802.field_22024);
        class_1799 iron = new class_1799(class_1802.field_8403);
        // Each pickaxe breaks the same block position three times, placing the block again before
        // each break, and then hits the zombie once.
        for (class_1799 pickaxe : new class_1799[] {netherite, iron}) {
            player.method_6122(class_1268.field_5808, pickaxe);
            for (int i = 0; i < 3; i++) {
                overworld.method_8501(new class_2338(0, 63, 0), class_2246.field_10471.method_9564());
                assertTrue(player.breakBlock(new class_2338(0, 63, 0)));
            }
            player.method_7324(zombie);
        }
        assertEquals(0, netherite.method_7919());
        // Three breaks and one hit leave the iron pickaxe with 4 damage, while the netherite one
        // stays at 0.
        assertEquals(4, iron.method_7919());
        server.stop();
    }
}
