// Stand-in for Minecraft's Items (class_1802): the vanilla items the mod uses, registered under their ids.
package net.minecraft;

import java.util.function.Function;

public final class class_1802 {
    /**
     * Only the items listed here are registered, so any other vanilla item id finds nothing in
     * this stub's item registry, unlike the game, which registers every item.
     */
    public static final class_1792 field_8162 = register("air", new class_1792.class_1793());
    public static final class_1792 field_8288 = register("totem_of_undying", new class_1792.class_1793().method_7889(1));
    /**
     * In the game, eating a golden apple also gives regeneration and absorption through its
     * consumable settings; the settings here give only nutrition 4, saturation 1.2 and
     * always-edible.
     */
    public static final class_1792 field_8463 = register("golden_apple", new class_1792.class_1793().method_19265(
            new class_4174.class_4175().method_19238(4).method_19237(1.2F).method_19240().method_19242()));
    public static final class_1792 field_8494 = register("gold_block", new class_1792.class_1793());
    public static final class_1792 field_8695 = register("gold_ingot", new class_1792.class_1793());
    public static final class_1792 field_8815 = register("shulker_shell", new class_1792.class_1793());
    public static final class_1792 field_8603 = register("diamond_block", new class_1792.class_1793());
    public static final class_1792 field_8207 = register("heart_of_the_sea", new class_1792.class_1793());
    public static final class_1792 field_8477 = register("diamond", new class_1792.class_1793());
    public static final class_1792 field_8242 = register("bone_block", new class_1792.class_1793());
    public static final class_1792 field_8894 = register("blaze_rod", new class_1792.class_1793());
    public static final class_1792 field_20399 = register("end_stone", new class_1792.class_1793());
    public static final class_1792 field_20398 = register("nether_bricks", new class_1792.class_1793());
    public static final class_1792 field_8281 = register("obsidian", new class_1792.class_1793());
    public static final class_1792 field_8055 = register("lapis_block", new class_1792.class_1793());
    public static final class_1792 field_8833 = register("elytra", new class_1792.class_1793().method_7895(432));
    public static final class_1792 field_8550 = register("bucket", new class_1792.class_1793().method_7889(16));
    public static final class_1792 field_8103 = register("milk_bucket", new class_1792.class_1793().method_7889(1)
            .drink(field_8550, class_10133.field_53805));
    public static final class_1792 field_8102 = register("bow", new class_1792.class_1793().method_7895(384));
    public static final class_1792 field_8678 = register("golden_chestplate", new class_1792.class_1793().method_7895(112));
    public static final class_1792 field_8416 = register("golden_leggings", new class_1792.class_1793().method_7895(105));
    public static final class_1792 field_8753 = register("golden_boots", new class_1792.class_1793().method_7895(91));
    public static final class_1792 field_8572 = register("black_banner", new class_1792.class_1793().method_7889(16));
    public static final class_1792 field_8574 = register("potion", new class_1792.class_1793().method_7889(1));
    public static final class_1792 field_8436 = register("splash_potion", new class_1792.class_1793().method_7889(1));
    public static final class_1792 field_8741 = register("pumpkin_pie", food(8));
    public static final class_1792 field_8680 = register("spider_eye", food(2));
    public static final class_1792 field_8511 = register("rotten_flesh", food(4));
    public static final class_1792 field_8635 = register("poisonous_potato", food(2));
    public static final class_1792 field_8323 = register("pufferfish", food(1));
    public static final class_1792 field_8389 = register("porkchop", food(3));
    public static final class_1792 field_8726 = register("chicken", food(2));
    public static final class_1792 field_8046 = register("beef", food(3));
    public static final class_1792 field_8748 = register("mutton", food(2));
    public static final class_1792 field_8504 = register("rabbit", food(3));
    public static final class_1792 field_8429 = register("cod", food(2));
    public static final class_1792 field_8209 = register("salmon", food(2));
    public static final class_1792 field_22022 = register("netherite_sword", class_1829::new, new class_1792.class_1793().method_7895(2031));
    public static final class_1792 field_22023 = register("netherite_shovel", class_1821::new, new class_1792.class_1793().method_7895(2031));
    public static final class_1792 field_22024 = register("netherite_pickaxe", class_1810::new, new class_1792.class_1793().method_7895(2031));
    public static final class_1792 field_22025 = register("netherite_axe", class_1743::new, new class_1792.class_1793().method_7895(2031));
    public static final class_1792 field_8805 = register("diamond_helmet", new class_1792.class_1793().method_7895(363));
    public static final class_1792 field_8058 = register("diamond_chestplate", new class_1792.class_1793().method_7895(528));
    public static final class_1792 field_8348 = register("diamond_leggings", new class_1792.class_1793().method_7895(495));
    public static final class_1792 field_8285 = register("diamond_boots", new class_1792.class_1793().method_7895(429));
    public static final class_1792 field_8743 = register("iron_helmet", new class_1792.class_1793().method_7895(165));
    public static final class_1792 field_8523 = register("iron_chestplate", new class_1792.class_1793().method_7895(240));
    public static final class_1792 field_8396 = register("iron_leggings", new class_1792.class_1793().method_7895(225));
    public static final class_1792 field_8660 = register("iron_boots", new class_1792.class_1793().method_7895(195));
    public static final class_1792 field_8283 = register("chainmail_helmet", new class_1792.class_1793().method_7895(165));
    public static final class_1792 field_8873 = register("chainmail_chestplate", new class_1792.class_1793().method_7895(240));
    public static final class_1792 field_8218 = register("chainmail_leggings", new class_1792.class_1793().method_7895(225));
    public static final class_1792 field_8313 = register("chainmail_boots", new class_1792.class_1793().method_7895(195));
    public static final class_1792 field_8267 = register("leather_helmet", new class_1792.class_1793().method_7895(55));
    public static final class_1792 field_8577 = register("leather_chestplate", new class_1792.class_1793().method_7895(80));
    public static final class_1792 field_8570 = register("leather_leggings", new class_1792.class_1793().method_7895(75));
    public static final class_1792 field_8370 = register("leather_boots", new class_1792.class_1793().method_7895(65));
    public static final class_1792 field_8862 = register("golden_helmet", new class_1792.class_1793().method_7895(77));
    public static final class_1792 field_8399 = register("crossbow", class_1764::new, new class_1792.class_1793().method_7895(465));
    public static final class_1792 field_8547 = register("trident", class_1835::new, new class_1792.class_1793().method_7895(250));
    public static final class_1792 field_8475 = register("iron_axe", class_1743::new, new class_1792.class_1793().method_7895(250));
    public static final class_1792 field_8403 = register("iron_pickaxe", class_1810::new, new class_1792.class_1793().method_7895(250));
    public static final class_1792 field_8556 = register("diamond_axe", class_1743::new, new class_1792.class_1793().method_7895(1561));
    public static final class_1792 field_8107 = register("arrow", new class_1792.class_1793());
    public static final class_1792 field_8087 = register("tipped_arrow", new class_1792.class_1793());
    public static final class_1792 field_8301 = register("end_crystal", new class_1792.class_1793());
    public static final class_1792 field_8615 = register("structure_void", new class_1792.class_1793());
    public static final class_1792 field_21086 = register("honey_block", new class_1792.class_1793());
    public static final class_1792 field_22026 = register("netherite_hoe", class_1794::new, new class_1792.class_1793().method_7895(2031));

    private class_1802() {
    }

    /**
     * Every food built here gets a saturation modifier of 0.3 and no status effects, unlike
     * vanilla, where rotten flesh, cod and pufferfish have 0.1, a spider eye has 0.8, and a spider
     * eye, rotten flesh, pufferfish, poisonous potato and raw chicken can poison or cause hunger.
     */
    private static class_1792.class_1793 food(int nutrition) {
        return new class_1792.class_1793().method_19265(new class_4174.class_4175().method_19238(nutrition).method_19237(0.3F).method_19242());
    }

    private static class_1792 register(String id, class_1792.class_1793 settings) {
        return register(id, class_1792::new, settings);
    }

    private static class_1792 register(String id, Function<class_1792.class_1793, class_1792> factory, class_1792.class_1793 settings) {
        class_5321<class_1792> key = class_5321.method_29179(class_7924.field_41197, class_2960.method_60655("minecraft", id));
        return class_2378.method_10230(class_7923.field_41178, key.method_29177(), factory.apply(settings.method_63686(key)));
    }
}
