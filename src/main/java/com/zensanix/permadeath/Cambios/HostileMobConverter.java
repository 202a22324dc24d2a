package com.zensanix.permadeath.Cambios;

import com.zensanix.permadeath.mixin.MobAccessor;

import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;
import java.util.WeakHashMap;

import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1352;
import net.minecraft.class_1400;
import net.minecraft.class_1584;
import net.minecraft.class_1588;
import net.minecraft.class_1657;
import net.minecraft.class_3218;

/**
 * Conversión de mobs neutrales y pasivos a hostiles.
 */
public class HostileMobConverter {

    // Los goals no se guardan con el mob: se recuerda cada mob convertido mientras siga cargado
    private static final Set<class_1308> CONVERTED = Collections.newSetFromMap(new WeakHashMap<>());

    /**
     * Un mob ya es hostil si es un monstruo de tierra vanilla (que ya caza jugadores con sus goals) o si ya fue
     * convertido. Los monstruos voladores como el phantom todavía pasan por la conversión de cada fase.
     */
    public static boolean isAlreadyHostile(class_1309 entity) {
        // Every class_1588 counts as hostile without ever entering CONVERTED, so convertToHostile
        // is never needed for it; other mobs count only after a conversion.
        return entity instanceof class_1588
                || entity instanceof class_1308 mob && CONVERTED.contains(mob);
    }

    /**
     * Añade al mob un ataque cuerpo a cuerpo y la caza de jugadores. No hace nada con lo que no es un mob.
     */
    public static void convertToHostile(class_1309 entity) {
        // Set.add returns false for a mob already in the set, so a second call adds no duplicate
        // goals. A non-mob, such as a player, never enters the set.
        if (!(entity instanceof class_1308 mob) || !CONVERTED.add(mob)) {
            return;
        }

        // This cast only works because MobAccessor is mixed into the mob class at runtime.
        MobAccessor accessor = (MobAccessor) mob;
        accessor.getGoalSelector().method_6277(2, new HostileAttackGoal(mob));
        accessor.getTargetSelector().method_6277(2, new class_1400<>(mob, class_1657.class, true));
    }

    /**
     * Persigue al objetivo y le da un golpe cuerpo a cuerpo de un corazón por segundo cuando está al alcance. No usa
     * el atributo de daño de ataque, que los mobs pasivos no tienen.
     */
    private static class HostileAttackGoal extends class_1352 {
        /**
         * 2.0 health is one heart, so a full-health player drops from 20 to 18 after one hit.
         */
        private static final float DAMAGE = 2.0F;
        private final class_1308 mob;
        /**
         * This starts at 0, so the first tick in range hits at once.
         */
        private int cooldown;

        HostileAttackGoal(class_1308 mob) {
            this.mob = mob;
            this.method_6265(EnumSet.of(class_1352.class_4134.field_18405));
        }

        @Override
        public boolean method_6264() {
            class_1309 target = mob.method_5968();
            return target != null && target.method_5805();
        }

        @Override
        public void method_6268() {
            class_1309 target = mob.method_5968();
            // The mob keeps chasing every tick, even while the cooldown runs or the target is out
            // of reach.
            mob.method_5942().method_6335(target, 1.0);
            // The cooldown is decremented before any other check, so it keeps running while out of
            // range. 4.0 is a squared distance, which means 2 blocks. Client worlds never deal
            // damage.
            if (--cooldown > 0 || mob.method_5858(target) > 4.0 || !(mob.method_37908() instanceof class_3218 world)) return;
            // 20 ticks gives one hit per second.
            cooldown = 20;
            target.method_64397(world, mob.method_48923().method_48812(mob), DAMAGE);
        }
    }

    /**
     * Reemplaza el animal de granja por un ravager en su misma posición.
     */
    public static void convertToRavager(class_1309 entity, class_3218 world) {
        class_1584 ravager = new class_1584(class_1299.field_6134, world);
        ravager.method_5808(entity.method_23317(), entity.method_23318(), entity.method_23321(),
                entity.method_36454(), entity.method_36455());
        // The ravager is spawned before the animal is removed, and it takes the animal's position
        // and rotation.
        world.method_8649(ravager);
        entity.method_31472();
    }
}
