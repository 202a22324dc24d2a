/*
 * Replaces qualifying zombie-type mobs with a class_1570 named "Zombie Gigante" that carries the
 * tag permadeath:giant_zombie, and drops a bow when such a tagged mob dies. trySpawnGiant runs a
 * chain of cheap filters and a day-based random roll before it builds the mob. summonGiant builds
 * the same mob with no checks and half the attack value (15 instead of 30). Both builders call
 * injectGiantAI before adding the mob to the world, then call method_31472 on the source entity.
 * handleDrops finds the result only by that tag, so giants from both paths share the same loot
 * rule.
 */
package com.zensanix.permadeath.Cambios;

import com.zensanix.permadeath.mixin.MobAccessor;
import com.zensanix.permadeath.utils.DateManager;

import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1324;
import net.minecraft.class_1361;
import net.minecraft.class_1366;
import net.minecraft.class_1376;
import net.minecraft.class_1394;
import net.minecraft.class_1399;
import net.minecraft.class_1400;
import net.minecraft.class_1542;
import net.minecraft.class_1551;
import net.minecraft.class_1570;
import net.minecraft.class_1590;
import net.minecraft.class_1642;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1887;
import net.minecraft.class_1893;
import net.minecraft.class_1937;
import net.minecraft.class_1972;
import net.minecraft.class_2378;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_5134;
import net.minecraft.class_7924;
import net.minecraft.class_9304;
import net.minecraft.class_9334;

public class GiantZombieHandler {

    /**
     * Invoca un gigante directamente (usado por el Zombie Ancestral)
     */
    public static void summonGiant(class_1309 entity, class_3218 world) {
        // The giant is created in the source entity's world and placed at its exact coordinates
        // and yaw, so it appears where the summoning entity stood.
        class_1570 normalGiant = new class_1570(
                class_1299.field_6095, world);
        normalGiant.method_5814(entity.method_23317(), entity.method_23318(), entity.method_23321());
        normalGiant.method_36456(entity.method_36454());

        // Estadísticas escaladas con el mismo TAG (600 HP)
        class_1324 maxHealth = normalGiant.method_5996(class_5134.field_23716);
        class_1324 attackDamage = normalGiant
                .method_5996(class_5134.field_23721);
        class_1324 movementSpeed = normalGiant
                .method_5996(class_5134.field_23719);
        class_1324 followRange = normalGiant
                .method_5996(class_5134.field_23717);

        // Each attribute lookup may return null, so every write is guarded; a missing attribute is
        // skipped and the others are still applied.
        if (followRange != null)
            followRange.method_6192(32.0);

        if (maxHealth != null) {
            // Current health is set to the same 600 right after the maximum is raised, so both
            // values start equal.
            maxHealth.method_6192(600.0);
            normalGiant.method_6033(600.0F);
        }
        if (attackDamage != null)
            attackDamage.method_6192(15.0);
        if (movementSpeed != null)
            movementSpeed.method_6192(0.35);

        normalGiant.method_5665(class_2561.method_43470("§eZombie Gigante"));
        normalGiant.method_5880(false);
        // handleDrops checks only this tag, so removing or renaming it here stops the bow drop for
        // summoned giants.
        normalGiant.method_5780("permadeath:giant_zombie");
        injectGiantAI(normalGiant);

        world.method_8649(normalGiant);
        entity.method_31472();
    }

    public static boolean trySpawnGiant(class_1309 entity, class_3218 world) {
        // Only class_1642 instances pass, and the three listed types are excluded even when they
        // are also class_1642; a rejected entity returns false with no side effects.
        if (!(entity instanceof class_1642) || entity instanceof class_1551
                || entity instanceof class_1570
                || entity instanceof class_1590)
            return false;

        // VALIDACIÓN ANTI-BUCLE: Si ya procesamos a este mob, salir
        if (entity.method_5752().contains("permadeath:processed"))
            return false;

        // --- RESTRICCIÓN POR DIMENSIÓN ---
        // Solo spawnean en la Overworld
        if (!world.method_27983().equals(class_1937.field_25179))
            return false;

        // --- RESTRICCIÓN POR BIOMA ---
        // Solo en el bioma requerido
        if (!world.method_23753(entity.method_24515()).method_40225(class_1972.field_9451))
            return false;

        // --- RESTRICCIÓN POR TECHO Y AIRE ---
        // Si no ve el cielo, es posible que esté bajo techo o en una cueva.
        // Esto ayuda a estar afuera.
        if (!world.method_8311(entity.method_24515()))
            return false;

        // PROCESOS POSTERIORES AL FILTRO INICIAL

        // --- PROBABILIDAD DINÁMICA POR DÍA ---
        // 5% base para los primeros 60 días, de ahí en adelante 20%:
        long currentDay = com.zensanix.permadeath.utils.DateManager.getCurrentRealDay();
        // The roll from method_43057 is compared against 0.05 before day 60 and 0.2 from day 60
        // on, and a roll above the threshold aborts; for example, 0.12 aborts on day 59 but
        // continues on day 60.
        if (currentDay < 60) {
            if (world.field_9229.method_43057() > 0.05f)
                return false;
        } else {
            if (world.field_9229.method_43057() > 0.2f)
                return false;
        }

        // --- SPAWN DEL GIGANTE ---
        class_1570 normalGiant = new class_1570(
                class_1299.field_6095, world);
        normalGiant.method_5814(entity.method_23317(), entity.method_23318(), entity.method_23321());
        normalGiant.method_36456(entity.method_36454());

        // Estadísticas escaladas con el mismo TAG
        class_1324 maxHealth = normalGiant.method_5996(class_5134.field_23716);
        class_1324 attackDamage = normalGiant
                .method_5996(class_5134.field_23721);
        class_1324 movementSpeed = normalGiant
                .method_5996(class_5134.field_23719);
        class_1324 followRange = normalGiant
                .method_5996(class_5134.field_23717);

        if (followRange != null)
            followRange.method_6192(32.0);

        if (maxHealth != null) {
            maxHealth.method_6192(600.0);
            normalGiant.method_6033(600.0F);
        }
        // This is twice the 15 used by summonGiant while the other stats match, so each builder
        // must be edited separately to keep them aligned.
        if (attackDamage != null)
            attackDamage.method_6192(30.0);
        if (movementSpeed != null)
            movementSpeed.method_6192(0.35);

        normalGiant.method_5665(class_2561.method_43470("§eZombie Gigante"));
        normalGiant.method_5880(false);
        normalGiant.method_5780("permadeath:giant_zombie");
        injectGiantAI(normalGiant);

        world.method_8649(normalGiant);
        // This call is reached only after the giant is added to the world and every filter has
        // passed; on any false return the source entity is left untouched.
        entity.method_31472(); // <-- Evita que sigan apareciendo zombis normales en grupo

        return true;
    }

    /**
     * Both selectors are emptied first so the mob keeps only the goals added below; lower numbers
     * take precedence, so the goal at 2 outranks the one at 7 and the two at 8.
     */
    public static void injectGiantAI(class_1570 giant) {
        var accessor = (MobAccessor) giant;

        accessor.getGoalSelector().method_35115().clear();
        accessor.getTargetSelector().method_35115().clear();

        // Mirar, deambular y atacar cuerpo a cuerpo
        accessor.getGoalSelector().method_6277(8,
                new class_1361(giant, class_1657.class,
                        8.0F));
        accessor.getGoalSelector().method_6277(8, new class_1376(giant));
        accessor.getGoalSelector().method_6277(7,
                new class_1394(giant, 1.0));

        accessor.getGoalSelector().method_6277(2,
                new class_1366(giant, 1.0, false));

        // Target Selector: Cazar
        accessor.getTargetSelector().method_6277(1,
                new class_1399(giant, new Class[0]).method_6318(new Class[0]));
        accessor.getTargetSelector().method_6277(2, new class_1400<>(
                giant, class_1657.class, true));
    }

    public static void handleDrops(class_1309 entity, class_3218 world) {
        long currentDay = DateManager.getCurrentRealDay();
        // The day is read when the mob dies, not when it spawned, so a giant spawned on day 59 and
        // killed on day 60 drops nothing.
        if (entity instanceof class_1570
                && entity.method_5752().contains("permadeath:giant_zombie") && currentDay < 60) {
            // Botín antes del día 60
            class_1799 bow = new class_1799(class_1802.field_8102);
            bow.method_57379(class_9334.field_49631, class_2561.method_43470("Arco de Gigante"));

            class_9304.class_9305 builder = new class_9304.class_9305(
                    class_9304.field_49385);
            // Nivel 10
            class_2378<class_1887> enchantmentRegistry = world
                    .method_30349().method_30530(class_7924.field_41265);
            // If the registry has no entry for field_9103, ifPresent skips the level-10 entry and
            // the bow is still dropped with only its name.
            enchantmentRegistry.method_46746(class_1893.field_9103)
                    .ifPresent(holder -> builder.method_57547(holder, 10));

            bow.method_57379(class_9334.field_49633, builder.method_57549());

            class_1542 itemEntity = new class_1542(
                    world, entity.method_23317(), entity.method_23318(), entity.method_23321(), bow);
            itemEntity.method_6976();
            world.method_8649(itemEntity);
        }
    }

}
