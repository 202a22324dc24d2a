/*
 * Defines six armor materials and registers four pieces for each, 24 items in all, as static
 * fields. The registration happens during class initialization, and init only logs, so calling it
 * is what triggers that initialization. Static fields initialize in text order, so the tag and
 * asset keys must come before the materials, and the materials before the pieces. Each piece is a
 * CustomArmorItem that carries its set's health bonus: 10 for the infernal set and 4 for the other
 * five.
 */
package com.zensanix.permadeath.items;

import java.util.Map;

import net.minecraft.class_10394;
import net.minecraft.class_1741;
import net.minecraft.class_1792;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_3417;
import net.minecraft.class_5321;
import net.minecraft.class_6862;
import net.minecraft.class_7924;
import net.minecraft.class_8051;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Los sets de netherite del mod: el normal (lo sueltan los mobs del día 25), el Infernal de los jugadores
 * y los de los mobs (Pink, Bomb, Demoníaca, Científica). Todos con los valores de la netherite.
 */
public class ModArmorMaterials {

    private static final Logger LOGGER = LoggerFactory.getLogger("PermadeathArmor");

    // Vida extra del set completo; la del Infernal es la misma que la de la élitra blindada
    private static final double SET_BONUS_HEALTH = 4.0;
    /**
     * Only the four infernal pieces use this bonus; every other piece uses SET_BONUS_HEALTH.
     */
    private static final double INFERNAL_BONUS_HEALTH = 10.0;

    /**
     * The vanilla repair tag, so every material here is repaired with the same items as vanilla
     * netherite armor.
     */
    private static final class_6862<class_1792> REPAIRS_NETHERITE_ARMOR =
            class_6862.method_40092(class_7924.field_41197, class_2960.method_60655("minecraft", "repairs_netherite_armor"));
    /**
     * The registry key under which each material's equipment asset id is built, in the permadeath
     * namespace.
     */
    private static final class_5321<class_2378<class_10394>> EQUIPMENT_ASSET =
            class_5321.method_29180(class_2960.method_60655("minecraft", "equipment_asset"));

    /**
     * The six materials differ only in their asset name, so the sets look different but have
     * identical stats.
     */
    public static final class_1741 NETHERITE = material("netherite");
    public static final class_1741 NETHERITE_INFERNAL = material("netherite_infernal");
    public static final class_1741 NETHERITE_PINK = material("netherite_pink");
    public static final class_1741 NETHERITE_BOMB = material("netherite_bomb");
    public static final class_1741 NETHERITE_DEMONIACA = material("netherite_demoniaca");
    public static final class_1741 NETHERITE_CIENTIFICA = material("netherite_cientifica");

    /**
     * Each name becomes the item id permadeath:<name>, so names must be unique across all items
     * registered through ModItems.
     */
    public static final class_1792 NETHERITE_HELMET = piece("netherite_helmet", NETHERITE, class_8051.field_41934, SET_BONUS_HEALTH);
    public static final class_1792 NETHERITE_CHESTPLATE = piece("netherite_chestplate", NETHERITE, class_8051.field_41935, SET_BONUS_HEALTH);
    public static final class_1792 NETHERITE_LEGGINGS = piece("netherite_leggings", NETHERITE, class_8051.field_41936, SET_BONUS_HEALTH);
    public static final class_1792 NETHERITE_BOOTS = piece("netherite_boots", NETHERITE, class_8051.field_41937, SET_BONUS_HEALTH);

    /**
     * The infernal set differs from the others only in its material and its 10.0 bonus.
     */
    public static final class_1792 NETHERITE_INFERNAL_HELMET = piece("netherite_infernal_helmet", NETHERITE_INFERNAL, class_8051.field_41934, INFERNAL_BONUS_HEALTH);
    public static final class_1792 NETHERITE_INFERNAL_CHESTPLATE = piece("netherite_infernal_chestplate", NETHERITE_INFERNAL, class_8051.field_41935, INFERNAL_BONUS_HEALTH);
    public static final class_1792 NETHERITE_INFERNAL_LEGGINGS = piece("netherite_infernal_leggings", NETHERITE_INFERNAL, class_8051.field_41936, INFERNAL_BONUS_HEALTH);
    public static final class_1792 NETHERITE_INFERNAL_BOOTS = piece("netherite_infernal_boots", NETHERITE_INFERNAL, class_8051.field_41937, INFERNAL_BONUS_HEALTH);

    public static final class_1792 NETHERITE_PINK_HELMET = piece("netherite_pink_helmet", NETHERITE_PINK, class_8051.field_41934, SET_BONUS_HEALTH);
    public static final class_1792 NETHERITE_PINK_CHESTPLATE = piece("netherite_pink_chestplate", NETHERITE_PINK, class_8051.field_41935, SET_BONUS_HEALTH);
    public static final class_1792 NETHERITE_PINK_LEGGINGS = piece("netherite_pink_leggings", NETHERITE_PINK, class_8051.field_41936, SET_BONUS_HEALTH);
    public static final class_1792 NETHERITE_PINK_BOOTS = piece("netherite_pink_boots", NETHERITE_PINK, class_8051.field_41937, SET_BONUS_HEALTH);

    public static final class_1792 NETHERITE_BOMB_HELMET = piece("netherite_bomb_helmet", NETHERITE_BOMB, class_8051.field_41934, SET_BONUS_HEALTH);
    public static final class_1792 NETHERITE_BOMB_CHESTPLATE = piece("netherite_bomb_chestplate", NETHERITE_BOMB, class_8051.field_41935, SET_BONUS_HEALTH);
    public static final class_1792 NETHERITE_BOMB_LEGGINGS = piece("netherite_bomb_leggings", NETHERITE_BOMB, class_8051.field_41936, SET_BONUS_HEALTH);
    public static final class_1792 NETHERITE_BOMB_BOOTS = piece("netherite_bomb_boots", NETHERITE_BOMB, class_8051.field_41937, SET_BONUS_HEALTH);

    public static final class_1792 NETHERITE_DEMONIACA_HELMET = piece("netherite_demoniaca_helmet", NETHERITE_DEMONIACA, class_8051.field_41934, SET_BONUS_HEALTH);
    public static final class_1792 NETHERITE_DEMONIACA_CHESTPLATE = piece("netherite_demoniaca_chestplate", NETHERITE_DEMONIACA, class_8051.field_41935, SET_BONUS_HEALTH);
    public static final class_1792 NETHERITE_DEMONIACA_LEGGINGS = piece("netherite_demoniaca_leggings", NETHERITE_DEMONIACA, class_8051.field_41936, SET_BONUS_HEALTH);
    public static final class_1792 NETHERITE_DEMONIACA_BOOTS = piece("netherite_demoniaca_boots", NETHERITE_DEMONIACA, class_8051.field_41937, SET_BONUS_HEALTH);

    public static final class_1792 NETHERITE_CIENTIFICA_HELMET = piece("netherite_cientifica_helmet", NETHERITE_CIENTIFICA, class_8051.field_41934, SET_BONUS_HEALTH);
    public static final class_1792 NETHERITE_CIENTIFICA_CHESTPLATE = piece("netherite_cientifica_chestplate", NETHERITE_CIENTIFICA, class_8051.field_41935, SET_BONUS_HEALTH);
    public static final class_1792 NETHERITE_CIENTIFICA_LEGGINGS = piece("netherite_cientifica_leggings", NETHERITE_CIENTIFICA, class_8051.field_41936, SET_BONUS_HEALTH);
    public static final class_1792 NETHERITE_CIENTIFICA_BOOTS = piece("netherite_cientifica_boots", NETHERITE_CIENTIFICA, class_8051.field_41937, SET_BONUS_HEALTH);

    private static class_1741 material(String name) {
        // Every material uses durability factor 37, defense 3, 8, 6 and 3 for helmet, chestplate,
        // leggings and boots, enchantability 15, toughness 3.0 and knockback resistance 0.1. A
        // full set therefore gives 3 + 8 + 6 + 3 = 20 defense.
        return new class_1741(37,
                Map.of(class_8051.field_41934, 3, class_8051.field_41935, 8, class_8051.field_41936, 6, class_8051.field_41937, 3),
                15, class_3417.field_21866, 3.0F, 0.1F, REPAIRS_NETHERITE_ARMOR,
                class_5321.method_29179(EQUIPMENT_ASSET, class_2960.method_60655("permadeath", name)));
    }

    private static class_1792 piece(String name, class_1741 material, class_8051 type, double bonusHealth) {
        // Goes through ModItems.register, so the settings are keyed to the item's id before the
        // CustomArmorItem is built.
        return ModItems.register(name, settings -> new CustomArmorItem(material, type, bonusHealth, settings),
                new class_1792.class_1793());
    }

    /**
     * The body only logs; calling it forces class initialization, which runs every material and
     * piece registration above.
     */
    public static void init() {
        LOGGER.info("Armaduras de Permadeath registradas");
    }
}
