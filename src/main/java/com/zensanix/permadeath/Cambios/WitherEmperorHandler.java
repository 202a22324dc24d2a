/*
 * Turns a class_1639 mob into the "wither_emperor"-tagged boss with raised attributes, an
 * enchanted bow, armor and a banner, and rolls its extra drop. trySpawnEmperor checks the type, a
 * processed tag, a biome tag and a day-dependent chance before applying the setup. spawnEmperor
 * applies the same setup with no checks. handleEmperorDrops finds the boss again through the
 * "wither_emperor" string tag that both setup paths add. The day always comes from
 * DateManager.getCurrentRealDay().
 */
package com.zensanix.permadeath.Cambios;

import com.zensanix.permadeath.utils.DateManager;

import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1324;
import net.minecraft.class_1542;
import net.minecraft.class_1639;
import net.minecraft.class_1767;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1887;
import net.minecraft.class_1893;
import net.minecraft.class_2378;
import net.minecraft.class_2561;
import net.minecraft.class_2582;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_5134;
import net.minecraft.class_5321;
import net.minecraft.class_6908;
import net.minecraft.class_7924;
import net.minecraft.class_9304;
import net.minecraft.class_9307;
import net.minecraft.class_9334;

public class WitherEmperorHandler {

    /**
     * Casts without an instanceof check, so callers must pass a class_1639 or a ClassCastException
     * is thrown.
     */
    public static void spawnEmperor(class_1309 entity, class_3218 world) {

            class_1639 skeleton = (class_1639) entity;

            skeleton.method_5665(class_2561.method_43470("§eWither Emperador"));
            skeleton.method_5880(false);

            // handleEmperorDrops matches on this exact string, so both setup methods and the drop
            // check must use the same tag.
            skeleton.method_5780("wither_emperor");

            // Each attribute lookup may return null, and a null attribute is simply left
            // unchanged.
            class_1324 maxHealth = skeleton.method_5996(class_5134.field_23716);
            class_1324 attackDamage = skeleton.method_5996(class_5134.field_23721);
            class_1324 movementSpeed = skeleton.method_5996(class_5134.field_23719);

            if (maxHealth != null) {
                maxHealth.method_6192(80.0);
                // Kept equal to the 80.0 base above. If one of them changes, the other must change
                // too.
                skeleton.method_6033(80.0F);
            }
            if (attackDamage != null) {
                attackDamage.method_6192(18.0);
            }
            if (movementSpeed != null) {
                movementSpeed.method_6192(0.28);
            }

            // Arco con encantamientos sobrecargados
            class_1799 bow = new class_1799(class_1802.field_8102);
            // The builder starts from class_9304.field_49385. If a registry lookup finds nothing,
            // that enchantment is left out and the bow is still equipped.
            class_9304.class_9305 enchantments = new class_9304.class_9305(class_9304.field_49385);

            class_2378<class_1887> registry = world.method_30349().method_30530(class_7924.field_41265);

            registry.method_46746(class_1893.field_9103).ifPresent(holder -> enchantments.method_57547(holder, 100));
            registry.method_46746(class_1893.field_9116).ifPresent(holder -> enchantments.method_57547(holder, 5));

            // The built enchantments go into the bow's field_49633 component before the bow is
            // handed to the mob.
            bow.method_57379(class_9334.field_49633, enchantments.method_57549());

            skeleton.method_5673(class_1304.field_6173, bow);
            skeleton.method_5946(class_1304.field_6173, 0.0F);

            // Equipamiento con 0% drop chance
            skeleton.method_5673(class_1304.field_6174, new class_1799(class_1802.field_8678));
            skeleton.method_5673(class_1304.field_6172, new class_1799(class_1802.field_8416));
            skeleton.method_5673(class_1304.field_6166, new class_1799(class_1802.field_8753));

            skeleton.method_5946(class_1304.field_6174, 0.0F);
            skeleton.method_5946(class_1304.field_6172, 0.0F);
            skeleton.method_5946(class_1304.field_6166, 0.0F);

            // Estandarte con patrón del Wither
            class_1799 banner = createEmperorBanner(world);
            // The banner from createEmperorBanner goes into the field_6169 slot with the same 0.0F
            // chance as the rest of the gear.
            skeleton.method_5673(class_1304.field_6169, banner);
            skeleton.method_5946(class_1304.field_6169, 0.0F);
    }

    /**
     * Returns true only when every check passed and the setup ran. When it returns false, the
     * entity is left untouched.
     */
    public static boolean trySpawnEmperor(class_1309 entity, class_3218 world) {

        if (!(entity instanceof class_1639)) return false;

        // Protección anti-loop (IMPORTANTE)
        if (entity.method_5752().contains("permadeath:processed")) return false;

        // Debe estar en Nether
        if (!world.method_23753(entity.method_24515()).method_40220(class_6908.field_36518)) return false;

        // Probabilidad mayor a partir del día 60
        long currentDay = DateManager.getCurrentRealDay();

        // method_43057 is compared with >, so a roll exactly at 0.05 or 0.20 still spawns the
        // boss.
        if (currentDay < 60) {
            // Antes: 1/20
            if (world.field_9229.method_43057() > 0.05f) return false;
        } else {
            // Post día 60: 1/5
            if (world.field_9229.method_43057() > 0.20f) return false;
        }

        // The instanceof check above guarantees that this cast succeeds.
        class_1639 skeleton = (class_1639) entity;

        // From here on the steps match spawnEmperor, so stats and gear must be changed in both
        // places to keep the two setups alike.
        skeleton.method_5665(class_2561.method_43470("§eWither Emperador"));
        skeleton.method_5880(false);

        skeleton.method_5780("wither_emperor");

        class_1324 maxHealth = skeleton.method_5996(class_5134.field_23716);
        class_1324 attackDamage = skeleton.method_5996(class_5134.field_23721);
        class_1324 movementSpeed = skeleton.method_5996(class_5134.field_23719);

        if (maxHealth != null) {
            maxHealth.method_6192(80.0);
            skeleton.method_6033(80.0F);
        }
        if (attackDamage != null) {
            attackDamage.method_6192(18.0);
        }
        if (movementSpeed != null) {
            movementSpeed.method_6192(0.28);
        }

        // Arco con encantamientos sobrecargados
        class_1799 bow = new class_1799(class_1802.field_8102);
        class_9304.class_9305 enchantments = new class_9304.class_9305(class_9304.field_49385);

        class_2378<class_1887> registry = world.method_30349().method_30530(class_7924.field_41265);

        registry.method_46746(class_1893.field_9103).ifPresent(holder -> enchantments.method_57547(holder, 100));
        registry.method_46746(class_1893.field_9116).ifPresent(holder -> enchantments.method_57547(holder, 5));

        bow.method_57379(class_9334.field_49633, enchantments.method_57549());

        skeleton.method_5673(class_1304.field_6173, bow);
        skeleton.method_5946(class_1304.field_6173, 0.0F);

        // Equipamiento con 0% drop chance
        skeleton.method_5673(class_1304.field_6174, new class_1799(class_1802.field_8678));
        skeleton.method_5673(class_1304.field_6172, new class_1799(class_1802.field_8416));
        skeleton.method_5673(class_1304.field_6166, new class_1799(class_1802.field_8753));

        skeleton.method_5946(class_1304.field_6174, 0.0F);
        skeleton.method_5946(class_1304.field_6172, 0.0F);
        skeleton.method_5946(class_1304.field_6166, 0.0F);

        // Estandarte con patrón del Wither
        class_1799 banner = createEmperorBanner(world);
        skeleton.method_5673(class_1304.field_6169, banner);
        skeleton.method_5946(class_1304.field_6169, 0.0F);

        return true;
    }

    /**
     * If the "permadeath:wither_emperor" key is not in the pattern registry, the banner keeps its
     * name but gets no pattern layer.
     */
    private static class_1799 createEmperorBanner(class_3218 world) {
        class_1799 banner = new class_1799(class_1802.field_8572);
        banner.method_57379(class_9334.field_49631, class_2561.method_43470("§4Estandarte del Wither Emperador"));

        // Aplicar patrón del Wither
        class_2378<class_2582> patternRegistry = world.method_30349().method_30530(class_7924.field_41252);

        class_9307.class_3750 builder = new class_9307.class_3750();

        // Patrón principal del Wither (figura central)
        class_5321<class_2582> emperorKey =
                class_5321.method_29179(class_7924.field_41252,
                        class_2960.method_60655("permadeath", "wither_emperor"));

        // The single layer uses class_1767.field_7964.
        patternRegistry.method_46746(emperorKey)
                .ifPresent(holder -> builder.method_16376(holder, class_1767.field_7964));

        banner.method_57379(class_9334.field_49619, builder.method_57573());

        return banner;
    }

    /**
     * Looks up patternKey and adds it in color, and adds nothing when the key is not registered.
     */
    private static void addPattern(class_9307.class_3750 builder,
                                   class_2378<class_2582> registry,
                                   class_5321<class_2582> patternKey,
                                   class_1767 color) {
        registry.method_46746(patternKey).ifPresent(holder ->
                builder.method_16376(holder, color));
    }

    /**
     * Only a tagged class_1639 before day 60 qualifies. method_43057() < 0.5f gives it a chance of
     * one in two.
     */
    public static void handleEmperorDrops(class_1309 entity, class_3218 world) {
        long currentDay = DateManager.getCurrentRealDay();

        // === DROP EXTRA (SOLO SI ES EL EMPERADOR) ===
        if (entity instanceof class_1639
                && entity.method_5752().contains("wither_emperor")
                && currentDay < 60) {

            if (world.field_9229.method_43057() < 0.5f) {
                class_1799 sword = new class_1799(class_1802.field_22022);
                // The item entity is created at the mob's x, y and z. method_6976 is called on it
                // before method_8649 adds it to the world.
                class_1542 itemEntity = new class_1542(
                        world,
                        entity.method_23317(),
                        entity.method_23318(),
                        entity.method_23321(),
                        sword
                );
                itemEntity.method_6976();
                world.method_8649(itemEntity);
            }
        }
    }
}
