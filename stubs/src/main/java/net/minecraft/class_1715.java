// Stand-in for Minecraft's CraftingInventory (class_1715): a crafting grid of width × height slots.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class class_1715 implements class_8566 {
    private final int width;
    private final int height;
    private final List<class_1799> stacks;

    public class_1715(int width, int height) {
        this.width = width;
        this.height = height;
        this.stacks = new ArrayList<>(Collections.nCopies(width * height, class_1799.field_8037));
    }

    @Override
    public int method_5439() {
        return stacks.size();
    }

    @Override
    public class_1799 method_5438(int slot) {
        return stacks.get(slot);
    }

    @Override
    public void method_5447(int slot, class_1799 stack) {
        // Nothing is notified here, unlike Minecraft, where setting a slot tells the owning screen
        // handler that the contents changed.
        stacks.set(slot, stack);
    }

    @Override
    public class_9694 method_59961() {
        return class_9694.method_59986(width, height, stacks);
    }
}
