// Stand-in for Minecraft's ItemStack (class_1799): an item, a count and components.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public final class class_1799 {
    public static final class_1799 field_8037 = new class_1799(class_1802.field_8162, 0);

    private final class_1792 item;
    private int count;
    private int damage;
    private final Map<class_9331<?>, Object> components = new HashMap<>();

    public class_1799(class_1935 item) {
        this(item, 1);
    }

    public class_1799(class_1935 item, int count) {
        this.item = item.method_8389();
        this.count = count;
    }

    public boolean method_7960() {
        return this == field_8037 || item == class_1802.field_8162 || count <= 0;
    }

    public class_1792 method_7909() {
        return method_7960() ? class_1802.field_8162 : item;
    }

    public boolean method_31574(class_1792 item) {
        return method_7909() == item;
    }

    public int method_7947() {
        return method_7960() ? 0 : count;
    }

    public void method_7939(int count) {
        this.count = count;
    }

    public void method_7934(int amount) {
        this.count -= amount;
    }

    public class_2561 method_7964() {
        class_2561 customName = method_57824(class_9334.field_49631);
        return customName != null ? customName : method_7909().method_7864(this);
    }

    public boolean method_7963() {
        return method_7936() > 0;
    }

    public int method_7936() {
        return method_7909().maxDamage();
    }

    public int method_7919() {
        return damage;
    }

    public void method_7974(int damage) {
        this.damage = Math.max(0, Math.min(damage, method_7936()));
    }

    /** Item damage: a damageable stack wears by the amount (not in a creative player's hands) and breaks at its
     *  maximum damage. */
    public void method_7970(int amount, class_1309 entity, class_1304 slot) {
        if (!method_7963() || entity instanceof class_1657 player && player.method_7337()) return;
        // Enchantments don't lessen the wear here, unlike Minecraft, where Unbreaking can cancel
        // some of it; no break status is sent either.
        method_7974(damage + amount);
        if (damage >= method_7936()) {
            method_7934(1);
            damage = 0;
        }
    }

    public void method_7952(class_1937 world, class_2680 state, class_2338 pos, class_1657 miner) {
        // The result is dropped here; Minecraft counts a use in the player's statistics when it is
        // true.
        method_7909().method_7879(this, world, state, pos, miner);
    }

    public boolean method_7979(class_1309 target, class_1309 attacker) {
        return method_7909().method_7873(this, target, attacker);
    }

    @SuppressWarnings("unchecked")
    public <T> T method_57824(class_9331<? extends T> type) {
        // Only components set on this stack are found here; Minecraft's stack also reports its
        // item's default components.
        return (T) components.get(type);
    }

    @SuppressWarnings("unchecked")
    public <T> T method_57379(class_9331<? super T> type, T value) {
        return (T) components.put(type, value);
    }

    @SuppressWarnings("unchecked")
    public <T> T method_57825(class_9331<? extends T> type, T fallback) {
        return components.containsKey(type) ? (T) components.get(type) : fallback;
    }

    /** Adds the enchantment at the level, keeping a higher level already there. */
    public void method_7978(class_6880<class_1887> enchantment, int level) {
        class_9304 current = method_57825(class_9334.field_49633, class_9304.field_49385);
        class_9304.class_9305 builder = new class_9304.class_9305(current);
        builder.method_57547(enchantment, Math.max(level, current.method_57536(enchantment)));
        method_57379(class_9334.field_49633, builder.method_57549());
    }

    public class_1799 method_7972() {
        if (method_7960()) return field_8037;
        class_1799 copy = new class_1799(item, count);
        copy.damage = damage;
        copy.components.putAll(components);
        return copy;
    }

    /** Same item and components (host side, for stacking). */
    boolean canStackWith(class_1799 other) {
        return item == other.item && components.equals(other.components);
    }

    @Override
    public String toString() {
        return method_7947() + " " + method_7909();
    }
}
