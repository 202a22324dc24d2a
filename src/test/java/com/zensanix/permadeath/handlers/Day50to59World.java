package com.zensanix.permadeath.handlers;

import java.util.function.Predicate;
import java.util.function.Supplier;

import net.minecraft.class_1297;
import net.minecraft.class_1799;
import net.minecraft.class_1887;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5321;
import net.minecraft.class_5454;
import net.minecraft.class_7924;
import net.minecraft.class_9334;

/** What the day 50-59 tests do in the stand-in's worlds. */
final class Day50to59World {
    private Day50to59World() {
    }

    /**
     * The position is set before the entity is added, and the same typed instance is returned.
     */
    static <T extends class_1297> T spawn(class_3218 world, T entity, double x, double y, double z) {
        entity.method_5814(x, y, z);
        world.method_8649(entity);
        return entity;
    }

    /**
     * Works across worlds and leaves zero velocity, yaw and pitch.
     */
    static void move(class_3222 player, class_3218 world, double x, double y, double z) {
        player.method_5731(new class_5454(world, new class_243(x, y, z), class_243.field_1353, 0, 0, class_5454.field_52247));
    }

    /** End stone at y 63, 25 blocks around the origin, for the teleports to land on. */
    static void floor(class_3218 world) {
        // Both ends are inclusive, so the floor is 51 × 51 = 2601 blocks.
        for (int x = -25; x <= 25; x++) {
            for (int z = -25; z <= 25; z++) world.method_8501(new class_2338(x, 63, z), class_2246.field_10471.method_9564());
        }
    }

    static String name(class_1297 entity) {
        // Empty when the entity is null or method_16914 is false, so callers compare without a
        // null check.
        return entity != null && entity.method_16914() ? entity.method_5797().getString() : "";
    }

    /** Retries what the mod decides by chance until it happens. */
    static <T> T until(Supplier<T> attempt) {
        // Nothing here advances the server between attempts. After 3000 null results it fails.
        for (int i = 0; i < 3000; i++) {
            T found = attempt.get();
            if (found != null) return found;
        }
        throw new AssertionError("it never happened");
    }

    static <T> T until(Supplier<T> attempt, Predicate<? super T> outcome) {
        // A failed outcome becomes null, so the loop above tries again. A null found is still
        // passed to outcome.
        return until(() -> {
            T found = attempt.get();
            return outcome.test(found) ? found : null;
        });
    }

    /** A living entity of the type where the given one stands (what replaced it), or null. */
    static <T extends class_1297> T at(class_3218 world, Class<T> type, class_1297 spot) {
        // Uses the spot's current box, skipping the spot itself and removed entities. With several
        // matches the first one found wins.
        return world.method_8390(type, spot.method_5829(), e -> e != spot && !e.method_31481()).stream().findFirst().orElse(null);
    }

    static int level(class_3218 world, class_1799 stack, class_5321<class_1887> enchantment) {
        // get() throws if the enchantment is not in the world's registry.
        return stack.method_57824(class_9334.field_49633).method_57536(
                world.method_30349().method_30530(class_7924.field_41265).method_46746(enchantment).get());
    }
}
