// Stand-in for Minecraft's Item (class_1792): an item kind with its settings, food, drink and use.
package net.minecraft;

import java.util.List;

public class class_1792 implements class_1935 {
    private final class_5321<class_1792> registryKey;
    private final int maxCount;
    private final int maxDamage;
    private final class_4174 food;
    private final List<class_10134> consumeEffects;
    private final class_1792 useRemainder;

    public class_1792(class_1793 settings) {
        this.registryKey = settings.registryKey;
        this.maxCount = settings.maxCount;
        this.maxDamage = settings.maxDamage;
        this.food = settings.food;
        this.consumeEffects = settings.consumeEffects;
        this.useRemainder = settings.useRemainder;
    }

    @Override
    public class_1792 method_8389() {
        return this;
    }

    public int method_7882() {
        return maxCount;
    }

    public String method_7876() {
        class_2960 id = registryKey != null ? registryKey.method_29177() : class_7923.field_41178.method_10221(this);
        return "item." + id.method_12836() + "." + id.method_12832();
    }

    public class_2561 method_7864(class_1799 stack) {
        return class_2561.method_43471(method_7876());
    }

    public boolean method_7886(class_1799 stack) {
        return false;
    }

    public void method_7851(class_1799 stack, class_9635 context, List<class_2561> tooltip, class_1836 type) {
    }

    /** Food or a drink starts being consumed; other items do nothing. */
    public class_1269 method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        if (food == null && consumeEffects == null) return class_1269.field_5811;
        user.method_6019(hand);
        return class_1269.field_5812;
    }

    /** A drink takes the game's 1.6 seconds; the stand-in's food is eaten at once. */
    public int method_7881(class_1799 stack, class_1309 user) {
        return consumeEffects != null ? 32 : 0;
    }

    /** The consume effects run, one is used up and what the item leaves after use takes its place. */
    public class_1799 method_7861(class_1799 stack, class_1937 world, class_1309 user) {
        if (consumeEffects != null) consumeEffects.forEach(effect -> effect.method_62866(world, stack, user));
        if (!(user instanceof class_1657 player && player.method_7337())) stack.method_7934(1);
        return useRemainder != null && stack.method_7960() ? new class_1799(useRemainder) : stack;
    }

    /** Tools and weapons wear when they break a block; other items do not. */
    public boolean method_7879(class_1799 stack, class_1937 world, class_2680 state, class_2338 pos, class_1309 miner) {
        return false;
    }

    /** Tools and weapons wear when they hit; other items do not. */
    public boolean method_7873(class_1799 stack, class_1309 target, class_1309 attacker) {
        return false;
    }

    int maxDamage() {
        return maxDamage;
    }

    @Override
    public String toString() {
        class_2960 id = class_7923.field_41178.method_10221(this);
        return id != null ? id.toString() : super.toString();
    }

    public static class class_1793 {
        private class_5321<class_1792> registryKey;
        private int maxCount = 64;
        private int maxDamage;
        private class_4174 food;
        private List<class_10134> consumeEffects;
        private class_1792 useRemainder;

        public class_1793 method_7889(int maxCount) {
            this.maxCount = maxCount;
            return this;
        }

        public class_1793 method_7895(int maxDamage) {
            this.maxDamage = maxDamage;
            this.maxCount = 1;
            return this;
        }

        public class_1793 method_19265(class_4174 food) {
            this.food = food;
            return this;
        }

        public class_1793 method_63686(class_5321<class_1792> registryKey) {
            this.registryKey = registryKey;
            return this;
        }

        /** Host side: a drink with these consume effects (the game's consumable component) that leaves the given
         *  item after use. */
        public class_1793 drink(class_1792 useRemainder, class_10134... consumeEffects) {
            this.useRemainder = useRemainder;
            this.consumeEffects = List.of(consumeEffects);
            return this;
        }
    }

    public interface class_9635 {
    }
}
