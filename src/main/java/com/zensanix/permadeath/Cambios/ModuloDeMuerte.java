/*
 * Builds a three-part stack on the entity passed as spider. The spider is renamed, given 60.0
 * through method_5996(field_23716) and method_6033, and marked with string tags. A new shulker is
 * set up, placed above the spider, passed to level.method_8649 and linked to the spider through
 * method_5873. A minecart is then given spawner data for a splash potion, placed at the spider's
 * coordinates and linked to the shulker. Before real day 75 the shulker always gets the
 * ShulkerRojo setup; from day 75 on, a draw from the level's random source picks one of four
 * setups. The five branches repeat the same steps, so a change to a shared step must be made in
 * all five copies.
 */
package com.zensanix.permadeath.Cambios;

import com.zensanix.permadeath.utils.DateManager;

import java.util.Objects;
import java.util.Optional;

import net.minecraft.class_124;
import net.minecraft.class_1299;
import net.minecraft.class_1324;
import net.minecraft.class_1549;
import net.minecraft.class_1606;
import net.minecraft.class_1699;
import net.minecraft.class_1767;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_5134;

/**
 * Holds only a static method and no fields, so separate calls share no state through this class.
 */
public class ModuloDeMuerte {

    /**
     * Changes the given spider and passes two new entities to level on each call. Nothing here
     * checks for an earlier call, so a second call on the same spider builds a second shulker and
     * minecart. Names and tags are fixed strings, so any code that matches them must use the exact
     * spelling and case, as in ShulkerRojo next to Shulkerblanco.
     */
    public static void setupCaveSpiderStack(class_1549 spider, class_3218 level) {


        // ProcessedStack is put on the spider here and on every shulker and minecart built below,
        // so each part of a finished stack carries the same string.
        spider.method_5780("ProcessedStack");


        spider.method_5780("UltraCaveSpider");
        // Objects.requireNonNull throws NullPointerException at once if method_5996 returns null.
        // In that case the spider keeps the two tags already added and nothing else is set.
        Objects.requireNonNull(spider.method_5996(class_5134.field_23716)).method_6192(60.0);
        // Uses the same 60 as the base value just set, as a float here and a double above. Keep
        // the two equal when changing either.
        spider.method_6033(60.0f);
        spider.method_5665(class_2561.method_43470("Araña Abismal").method_27692(class_124.field_1064));
        spider.method_5880(false);
        // PotionImmune goes on the spider and, in every branch, on the shulker, but never on the
        // minecart.
        spider.method_5780("PotionImmune");


        // The bound is inclusive. On day 74 the fixed setup in the outer else runs, and on day 75
        // and later the draw below decides.
        if (DateManager.getCurrentRealDay() >= 75) {
            // Made once before the draw so that whichever branch runs configures this same object.
            // It is not passed to the level until its setup and position are done.
            class_1606 shulker = new class_1606(class_1299.field_6109, level);
            // Each test uses <=, so a boundary value goes to the lower branch. A draw of 25 gives
            // ShulkerRojo, 26 or 50 gives Shulkerblanco, 51 or 75 gives Shulkerverde, and 76 or
            // more gives Shulkernegro.
            int random = level.field_9229.method_43048(100);
            if (random <= 25) {

                // ProcessedStack comes before the setup tag in every branch.
                shulker.method_5780("ProcessedStack");


                // Across the four branches only this tag, the constant in the Optional passed to
                // method_47880, the display text and its formatting constant differ. Every later
                // step is the same.
                shulker.method_5780("ShulkerRojo");
                shulker.method_47880(Optional.of(class_1767.field_7964));
                // 150.0 is used by all four setups and by the pre-day-75 branch, while the spider
                // gets 60.0. The value passed to method_6033 repeats it as a float.
                Objects.requireNonNull(shulker.method_5996(class_5134.field_23716)).method_6192(150.0);
                shulker.method_6033(150.0f);
                shulker.method_5665(class_2561.method_43470("Shulker Explosivo").method_27692(class_124.field_1061));
                shulker.method_5880(false);
                // Keeps the spider's first and third coordinates and raises the second by 2, so
                // the shulker starts above the spider. The minecart later takes the spider's
                // coordinates unchanged.
                shulker.method_5814(spider.method_23317(), spider.method_23318() + 2, spider.method_23321());
                // The shulker is passed to the level before method_5873 links it to the spider.
                // The minecart follows the same order with the shulker further down.
                level.method_8649(shulker);


                shulker.method_5875(true);
                // The spider is the target here and the shulker is the target at the end of the
                // branch, giving the chain spider, then shulker, then minecart.
                shulker.method_5873(spider, true);
                shulker.method_5780("PotionImmune");
                class_1699 minecart = new class_1699(class_1299.field_6142, level);
                minecart.method_5814(spider.method_23317(), spider.method_23318(), spider.method_23321());
                minecart.method_5780("ProcessedStack");
                minecart.method_5780("PotionSpawnerMinecart");

                // The spawn tags are created from the outside in but joined from the inside out at
                // the puts further down.
                class_2487 spawnEntityTag = new class_2487();
                // The entity id and the Item id are both standard game ids: each spawn is a thrown
                // potion entity whose item is one splash potion.
                spawnEntityTag.method_10582("id", "minecraft:potion");

                class_2487 itemTag = new class_2487();
                itemTag.method_10582("id", "minecraft:splash_potion");
                itemTag.method_10569("count", 1);

                class_2487 componentsTag = new class_2487();

                class_2487 potionContents = new class_2487();
                // Both a base potion id and a custom_effects list are set. The list holds one
                // instant_damage entry with amplifier 3 and duration 1.
                potionContents.method_10582("potion", "minecraft:strong_harming");
                class_2499 customEffects = new class_2499();

                class_2487 instantDamage = new class_2487();
                instantDamage.method_10582("id", "minecraft:instant_damage");
                instantDamage.method_10569("amplifier", 3);
                instantDamage.method_10569("duration", 1);

                // The joins run from the innermost tag outward: the effect goes into the list, the
                // list into potionContents, that into componentsTag, then itemTag, then
                // spawnEntityTag.
                customEffects.add(instantDamage);
                potionContents.method_10566("custom_effects", customEffects);
                componentsTag.method_10566("minecraft:potion_contents", potionContents);
                itemTag.method_10566("components", componentsTag);
                spawnEntityTag.method_10566("Item", itemTag);

                class_2487 spawnDataTag = new class_2487();
                spawnDataTag.method_10566("entity", spawnEntityTag);

                // spawnerNbt is never given to an entity on its own. Its keys are copied one by
                // one into the minecart's data below.
                class_2487 spawnerNbt = new class_2487();

                spawnerNbt.method_10566("SpawnData", spawnDataTag);
                // These keys use the game's spawner data names, all stored as shorts to match the
                // casts. The first Delay of 40 lies inside the 30 to 50 window set by the next two
                // keys, and all seven values are the same in all five branches.
                spawnerNbt.method_10575("Delay", (short) 40);
                spawnerNbt.method_10575("MinSpawnDelay", (short) 30);
                spawnerNbt.method_10575("MaxSpawnDelay", (short) 50);
                spawnerNbt.method_10575("SpawnCount", (short) 1);
                spawnerNbt.method_10575("MaxNearbyEntities", (short) 6);
                spawnerNbt.method_10575("RequiredPlayerRange", (short) 16);
                spawnerNbt.method_10575("SpawnRange", (short) 2);

                // The minecart's own data is written out first, so the merge below keeps whatever
                // method_5662 wrote and only adds or replaces the spawner keys.
                class_2487 minecartNbt = new class_2487();
                minecart.method_5662(minecartNbt);

                // Copies eight keys, SpawnData plus the seven shorts. Each put comes after
                // method_5662, so a key present in both compounds ends with the spawner value.
                for (String key : spawnerNbt.method_10541()) {
                    minecartNbt.method_10566(key, spawnerNbt.method_10580(key));
                }

                // The merged compound goes back to the minecart before the minecart is passed to
                // the level, so the spawner keys are already in place when it is added.
                minecart.method_5651(minecartNbt);
                // field_5960 is set only on the minecart, and before the minecart is passed to the
                // level.
                minecart.field_5960 = true;
                level.method_8649(minecart);

                // Last step of the branch, linking the minecart to the shulker and completing the
                // chain of three.
                minecart.method_5873(shulker, true);

            } else if (random <= 50) {

                shulker.method_5780("ProcessedStack");


                // Reached for draws from 26 to 50. This branch follows the ShulkerRojo branch step
                // for step with its own tag, constant and text.
                shulker.method_5780("Shulkerblanco");
                shulker.method_47880(Optional.of(class_1767.field_7952));
                Objects.requireNonNull(shulker.method_5996(class_5134.field_23716)).method_6192(150.0);
                shulker.method_6033(150.0f);
                // The text and its formatting constant are the only visible differences from the
                // other setups. The health value and the spawner data stay the same.
                shulker.method_5665(class_2561.method_43470("Shulker Flotante").method_27692(class_124.field_1068));
                shulker.method_5880(false);
                shulker.method_5814(spider.method_23317(), spider.method_23318() + 2, spider.method_23321());
                level.method_8649(shulker);


                shulker.method_5875(true);
                shulker.method_5873(spider, true);
                shulker.method_5780("PotionImmune");
                class_1699 minecart = new class_1699(class_1299.field_6142, level);
                minecart.method_5814(spider.method_23317(), spider.method_23318(), spider.method_23321());
                minecart.method_5780("ProcessedStack");
                minecart.method_5780("PotionSpawnerMinecart");

                class_2487 spawnEntityTag = new class_2487();
                spawnEntityTag.method_10582("id", "minecraft:potion");

                class_2487 itemTag = new class_2487();
                itemTag.method_10582("id", "minecraft:splash_potion");
                itemTag.method_10569("count", 1);

                class_2487 componentsTag = new class_2487();

                class_2487 potionContents = new class_2487();
                potionContents.method_10582("potion", "minecraft:strong_harming");
                class_2499 customEffects = new class_2499();

                class_2487 instantDamage = new class_2487();
                instantDamage.method_10582("id", "minecraft:instant_damage");
                instantDamage.method_10569("amplifier", 3);
                instantDamage.method_10569("duration", 1);

                customEffects.add(instantDamage);
                potionContents.method_10566("custom_effects", customEffects);
                componentsTag.method_10566("minecraft:potion_contents", potionContents);
                itemTag.method_10566("components", componentsTag);
                spawnEntityTag.method_10566("Item", itemTag);

                class_2487 spawnDataTag = new class_2487();
                spawnDataTag.method_10566("entity", spawnEntityTag);

                class_2487 spawnerNbt = new class_2487();

                spawnerNbt.method_10566("SpawnData", spawnDataTag);
                spawnerNbt.method_10575("Delay", (short) 40);
                spawnerNbt.method_10575("MinSpawnDelay", (short) 30);
                spawnerNbt.method_10575("MaxSpawnDelay", (short) 50);
                spawnerNbt.method_10575("SpawnCount", (short) 1);
                spawnerNbt.method_10575("MaxNearbyEntities", (short) 6);
                spawnerNbt.method_10575("RequiredPlayerRange", (short) 16);
                spawnerNbt.method_10575("SpawnRange", (short) 2);

                class_2487 minecartNbt = new class_2487();
                minecart.method_5662(minecartNbt);

                for (String key : spawnerNbt.method_10541()) {
                    minecartNbt.method_10566(key, spawnerNbt.method_10580(key));
                }

                minecart.method_5651(minecartNbt);
                minecart.field_5960 = true;
                level.method_8649(minecart);

                // As in every branch, the minecart is linked only after both it and the shulker
                // have been passed to the level.
                minecart.method_5873(shulker, true);

            } else if (random <= 75) {

                shulker.method_5780("ProcessedStack");


                // Reached for draws from 51 to 75. The spawner payload is still the same
                // strong_harming splash potion used in the other branches.
                shulker.method_5780("Shulkerverde");
                shulker.method_47880(Optional.of(class_1767.field_7942));
                Objects.requireNonNull(shulker.method_5996(class_5134.field_23716)).method_6192(150.0);
                shulker.method_6033(150.0f);
                // Same 150.0 health and the same coordinates as the other setups. Only the name,
                // the format constant and the Optional constant differ.
                shulker.method_5665(class_2561.method_43470("Shulker Venenoso").method_27692(class_124.field_1060));
                shulker.method_5880(false);
                shulker.method_5814(spider.method_23317(), spider.method_23318() + 2, spider.method_23321());
                level.method_8649(shulker);


                shulker.method_5875(true);
                shulker.method_5873(spider, true);
                shulker.method_5780("PotionImmune");
                class_1699 minecart = new class_1699(class_1299.field_6142, level);
                minecart.method_5814(spider.method_23317(), spider.method_23318(), spider.method_23321());
                minecart.method_5780("ProcessedStack");
                minecart.method_5780("PotionSpawnerMinecart");

                class_2487 spawnEntityTag = new class_2487();
                spawnEntityTag.method_10582("id", "minecraft:potion");

                class_2487 itemTag = new class_2487();
                itemTag.method_10582("id", "minecraft:splash_potion");
                itemTag.method_10569("count", 1);

                class_2487 componentsTag = new class_2487();

                class_2487 potionContents = new class_2487();
                potionContents.method_10582("potion", "minecraft:strong_harming");
                class_2499 customEffects = new class_2499();

                class_2487 instantDamage = new class_2487();
                instantDamage.method_10582("id", "minecraft:instant_damage");
                instantDamage.method_10569("amplifier", 3);
                instantDamage.method_10569("duration", 1);

                customEffects.add(instantDamage);
                potionContents.method_10566("custom_effects", customEffects);
                componentsTag.method_10566("minecraft:potion_contents", potionContents);
                itemTag.method_10566("components", componentsTag);
                spawnEntityTag.method_10566("Item", itemTag);

                class_2487 spawnDataTag = new class_2487();
                spawnDataTag.method_10566("entity", spawnEntityTag);

                class_2487 spawnerNbt = new class_2487();

                spawnerNbt.method_10566("SpawnData", spawnDataTag);
                spawnerNbt.method_10575("Delay", (short) 40);
                spawnerNbt.method_10575("MinSpawnDelay", (short) 30);
                spawnerNbt.method_10575("MaxSpawnDelay", (short) 50);
                spawnerNbt.method_10575("SpawnCount", (short) 1);
                spawnerNbt.method_10575("MaxNearbyEntities", (short) 6);
                spawnerNbt.method_10575("RequiredPlayerRange", (short) 16);
                spawnerNbt.method_10575("SpawnRange", (short) 2);

                class_2487 minecartNbt = new class_2487();
                minecart.method_5662(minecartNbt);

                for (String key : spawnerNbt.method_10541()) {
                    minecartNbt.method_10566(key, spawnerNbt.method_10580(key));
                }

                minecart.method_5651(minecartNbt);
                minecart.field_5960 = true;
                level.method_8649(minecart);

                minecart.method_5873(shulker, true);

            } else {

                shulker.method_5780("ProcessedStack");


                // Reached for every draw above 75, which is the only branch with no explicit
                // bound.
                shulker.method_5780("Shulkernegro");
                shulker.method_47880(Optional.of(class_1767.field_7963));
                Objects.requireNonNull(shulker.method_5996(class_5134.field_23716)).method_6192(150.0);
                shulker.method_6033(150.0f);
                // After this name, the steps match the other branches down to the final link of
                // the minecart to the shulker.
                shulker.method_5665(class_2561.method_43470("Shulker Definitivo").method_27692(class_124.field_1074));
                shulker.method_5880(false);
                shulker.method_5814(spider.method_23317(), spider.method_23318() + 2, spider.method_23321());
                level.method_8649(shulker);


                shulker.method_5875(true);
                shulker.method_5873(spider, true);
                shulker.method_5780("PotionImmune");
                class_1699 minecart = new class_1699(class_1299.field_6142, level);
                minecart.method_5814(spider.method_23317(), spider.method_23318(), spider.method_23321());
                minecart.method_5780("ProcessedStack");
                minecart.method_5780("PotionSpawnerMinecart");

                class_2487 spawnEntityTag = new class_2487();
                spawnEntityTag.method_10582("id", "minecraft:potion");

                class_2487 itemTag = new class_2487();
                itemTag.method_10582("id", "minecraft:splash_potion");
                itemTag.method_10569("count", 1);

                class_2487 componentsTag = new class_2487();

                class_2487 potionContents = new class_2487();
                potionContents.method_10582("potion", "minecraft:strong_harming");
                class_2499 customEffects = new class_2499();

                class_2487 instantDamage = new class_2487();
                instantDamage.method_10582("id", "minecraft:instant_damage");
                instantDamage.method_10569("amplifier", 3);
                instantDamage.method_10569("duration", 1);

                customEffects.add(instantDamage);
                potionContents.method_10566("custom_effects", customEffects);
                componentsTag.method_10566("minecraft:potion_contents", potionContents);
                itemTag.method_10566("components", componentsTag);
                spawnEntityTag.method_10566("Item", itemTag);

                class_2487 spawnDataTag = new class_2487();
                spawnDataTag.method_10566("entity", spawnEntityTag);

                class_2487 spawnerNbt = new class_2487();

                spawnerNbt.method_10566("SpawnData", spawnDataTag);
                spawnerNbt.method_10575("Delay", (short) 40);
                spawnerNbt.method_10575("MinSpawnDelay", (short) 30);
                spawnerNbt.method_10575("MaxSpawnDelay", (short) 50);
                spawnerNbt.method_10575("SpawnCount", (short) 1);
                spawnerNbt.method_10575("MaxNearbyEntities", (short) 6);
                spawnerNbt.method_10575("RequiredPlayerRange", (short) 16);
                spawnerNbt.method_10575("SpawnRange", (short) 2);

                class_2487 minecartNbt = new class_2487();
                minecart.method_5662(minecartNbt);

                for (String key : spawnerNbt.method_10541()) {
                    minecartNbt.method_10566(key, spawnerNbt.method_10580(key));
                }

                minecart.method_5651(minecartNbt);
                minecart.field_5960 = true;
                level.method_8649(minecart);

                minecart.method_5873(shulker, true);

            }
        } else {
            // Before day 75 this branch repeats the ShulkerRojo setup exactly, so early stacks
            // match a draw of 25 or below. It builds its own shulker because the one created above
            // exists only inside the day-75 branch.
            class_1606 shulker = new class_1606(class_1299.field_6109, level);
            shulker.method_5780("ProcessedStack");


            // Uses the same tag as the first random branch, so code that matches ShulkerRojo finds
            // stacks from both the early days and the later ones.
            shulker.method_5780("ShulkerRojo");
            shulker.method_47880(Optional.of(class_1767.field_7964));
            Objects.requireNonNull(shulker.method_5996(class_5134.field_23716)).method_6192(150.0);
            shulker.method_6033(150.0f);
            shulker.method_5665(class_2561.method_43470("Shulker Explosivo").method_27692(class_124.field_1061));
            shulker.method_5880(false);
            // Same offset of 2 on the second coordinate as in the random branches. The minecart
            // below again uses the spider's coordinates unchanged.
            shulker.method_5814(spider.method_23317(), spider.method_23318() + 2, spider.method_23321());
            level.method_8649(shulker);


            shulker.method_5875(true);
            shulker.method_5873(spider, true);
            shulker.method_5780("PotionImmune");
            class_1699 minecart = new class_1699(class_1299.field_6142, level);
            minecart.method_5814(spider.method_23317(), spider.method_23318(), spider.method_23321());
            minecart.method_5780("ProcessedStack");
            minecart.method_5780("PotionSpawnerMinecart");

            class_2487 spawnEntityTag = new class_2487();
            spawnEntityTag.method_10582("id", "minecraft:potion");

            class_2487 itemTag = new class_2487();
            itemTag.method_10582("id", "minecraft:splash_potion");
            itemTag.method_10569("count", 1);

            class_2487 componentsTag = new class_2487();

            class_2487 potionContents = new class_2487();
            potionContents.method_10582("potion", "minecraft:strong_harming");
            class_2499 customEffects = new class_2499();

            class_2487 instantDamage = new class_2487();
            instantDamage.method_10582("id", "minecraft:instant_damage");
            instantDamage.method_10569("amplifier", 3);
            instantDamage.method_10569("duration", 1);

            customEffects.add(instantDamage);
            potionContents.method_10566("custom_effects", customEffects);
            componentsTag.method_10566("minecraft:potion_contents", potionContents);
            itemTag.method_10566("components", componentsTag);
            spawnEntityTag.method_10566("Item", itemTag);

            class_2487 spawnDataTag = new class_2487();
            spawnDataTag.method_10566("entity", spawnEntityTag);

            class_2487 spawnerNbt = new class_2487();

            spawnerNbt.method_10566("SpawnData", spawnDataTag);
            spawnerNbt.method_10575("Delay", (short) 40);
            spawnerNbt.method_10575("MinSpawnDelay", (short) 30);
            spawnerNbt.method_10575("MaxSpawnDelay", (short) 50);
            spawnerNbt.method_10575("SpawnCount", (short) 1);
            spawnerNbt.method_10575("MaxNearbyEntities", (short) 6);
            spawnerNbt.method_10575("RequiredPlayerRange", (short) 16);
            spawnerNbt.method_10575("SpawnRange", (short) 2);

            class_2487 minecartNbt = new class_2487();
            // As in the branches above, the minecart's existing data is written first so that the
            // spawner keys are merged into it rather than replacing it.
            minecart.method_5662(minecartNbt);

            for (String key : spawnerNbt.method_10541()) {
                minecartNbt.method_10566(key, spawnerNbt.method_10580(key));
            }

            minecart.method_5651(minecartNbt);
            minecart.field_5960 = true;
            level.method_8649(minecart);

            // Closes the fixed branch the same way as the others, linking the minecart after the
            // shulker's link to the spider above.
            minecart.method_5873(shulker, true);
        }


    }
}
