/*
 * Checks the health bonus given for matching sets of the mod's armour. Each test dresses a player
 * in four pieces, ticks once so the handler reads the equipment, and then compares max health and
 * one effect. A full plain netherite set gives 24. The infernal pieces with the armoured elytra in
 * the chest slot give 30 plus the effect. Removing or swapping a piece brings max health back to
 * 20.
 */
package com.zensanix.permadeath.handlers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import com.zensanix.permadeath.TestServer;
import com.zensanix.permadeath.items.ModArmorMaterials;

import net.minecraft.class_1294;
import net.minecraft.class_1304;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2487;
import net.minecraft.class_3222;
import net.minecraft.class_9279;
import net.minecraft.class_9334;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ArmorBonusHandlerTest {
    @TempDir
    Path world;

    /**
     * Head, legs and feet are given as items and wrapped in new stacks; the chest slot takes a
     * ready stack so that a tagged elytra can be passed in.
     */
    private static void wear(class_3222 player, class_1792 head, class_1799 chest, class_1792 legs, class_1792 feet) {
        player.method_5673(class_1304.field_6169, new class_1799(head));
        player.method_5673(class_1304.field_6174, chest);
        player.method_5673(class_1304.field_6172, new class_1799(legs));
        player.method_5673(class_1304.field_6166, new class_1799(feet));
    }

    private static class_1799 armoredElytra() {
        // The elytra is marked by a compound named permadeath holding armored_elytra true, which
        // is wrapped in an outer compound and set as the stack's field_49628 component.
        class_2487 permadeath = new class_2487();
        permadeath.method_10556("armored_elytra", true);
        class_2487 data = new class_2487();
        data.method_10566("permadeath", permadeath);
        class_1799 elytra = new class_1799(class_1802.field_8833);
        elytra.method_57379(class_9334.field_49628, class_9279.method_57456(data));
        return elytra;
    }

    @Test
    void aFullSetAddsHealthUntilItBreaks() {
        MinecraftServer server = TestServer.start(world);
        class_3222 player = server.joinPlayer("Steve");
        wear(player, ModArmorMaterials.NETHERITE_HELMET, new class_1799(ModArmorMaterials.NETHERITE_CHESTPLATE),
                ModArmorMaterials.NETHERITE_LEGGINGS, ModArmorMaterials.NETHERITE_BOOTS);
        server.tick();
        assertEquals(24.0F, player.method_6063());
        // The plain set raises health but does not give the effect checked here.
        assertFalse(player.method_6059(class_1294.field_5907));

        // Health is filled to 24 before the boots come off, so the drop of max health to 20 also
        // brings current health down to 20.
        player.method_6033(24.0F);
        player.method_5673(class_1304.field_6166, class_1799.field_8037);
        server.tick();
        assertEquals(20.0F, player.method_6063());
        assertEquals(20.0F, player.method_6032());
        server.stop();
    }

    @Test
    void infernalPiecesWithTheArmoredElytraGiveHealthAndResistance() {
        MinecraftServer server = TestServer.start(world);
        class_3222 player = server.joinPlayer("Steve");
        wear(player, ModArmorMaterials.NETHERITE_INFERNAL_HELMET, armoredElytra(),
                ModArmorMaterials.NETHERITE_INFERNAL_LEGGINGS, ModArmorMaterials.NETHERITE_INFERNAL_BOOTS);
        server.tick();
        assertEquals(30.0F, player.method_6063());
        assertTrue(player.method_6059(class_1294.field_5907));

        // Mezclar piezas de sets distintos no da nada
        player.method_5673(class_1304.field_6169, new class_1799(ModArmorMaterials.NETHERITE_HELMET));
        // One plain helmet among the infernal pieces gives no bonus at all, and max health returns
        // to 20.
        server.tick();
        assertEquals(20.0F, player.method_6063());
        server.stop();
    }
}
