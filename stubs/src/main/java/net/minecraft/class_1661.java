// Stand-in for Minecraft's PlayerInventory (class_1661): 36 main slots, 4 armour slots and the off hand (slot 40).
package net.minecraft;

import java.util.Arrays;

public class class_1661 implements class_1263 {
    public static final int OFF_HAND_SLOT = 40;
    private final class_1799[] slots = new class_1799[41];
    public int field_7545;

    public class_1661() {
        Arrays.fill(slots, class_1799.field_8037);
    }

    @Override
    public int method_5439() {
        return slots.length;
    }

    @Override
    public class_1799 method_5438(int slot) {
        return slots[slot];
    }

    @Override
    public void method_5447(int slot, class_1799 stack) {
        slots[slot] = stack;
    }

    /** Fills matching stacks of the main slots, then the first empty one; false when something is left over. */
    public boolean method_7394(class_1799 stack) {
        int max = stack.method_7909().method_7882();
        for (int i = 0; i < 36 && !stack.method_7960(); i++) {
            if (!slots[i].method_7960() && slots[i].canStackWith(stack) && slots[i].method_7947() < max) {
                int moved = Math.min(max - slots[i].method_7947(), stack.method_7947());
                slots[i].method_7939(slots[i].method_7947() + moved);
                stack.method_7939(stack.method_7947() - moved);
            }
        }
        for (int i = 0; i < 36 && !stack.method_7960(); i++) {
            if (slots[i].method_7960()) {
                slots[i] = stack.method_7972();
                stack.method_7939(0);
            }
        }
        return stack.method_7960();
    }
}
