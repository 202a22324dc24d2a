// Stand-in for Minecraft's LootTable (class_52): a fixed list of stacks, put into a container's slots.
package net.minecraft;

import java.util.List;

public class class_52 {
    private final List<class_1799> loot;

    public class_52(List<class_1799> loot) {
        this.loot = loot;
    }

    /** Fills the container with the loot, each stack into a random empty slot (the seed picks them). */
    public void method_329(class_1263 inventory, class_8567 context, long seed) {
        class_5819 random = class_5819.method_43049(seed);
        for (class_1799 stack : loot) {
            for (int tries = 0; tries < inventory.method_5439(); tries++) {
                int slot = random.method_43048(inventory.method_5439());
                if (inventory.method_5438(slot).method_7960()) {
                    inventory.method_5447(slot, stack.method_7972());
                    break;
                }
            }
        }
    }

    public static class_53 method_324() {
        return new class_53();
    }

    /** Builder (class_53): the stand-in's tables have no pools, so a built table is empty. */
    public static class class_53 {
        public class_52 method_338() {
            return new class_52(List.of());
        }
    }
}
