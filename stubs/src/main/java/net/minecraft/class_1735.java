// Stand-in for Minecraft's Slot (class_1735): one slot of an inventory.
package net.minecraft;

public class class_1735 {
    public final class_1263 field_7871;
    private final int index;

    public class_1735(class_1263 inventory, int index, int x, int y) {
        this.field_7871 = inventory;
        this.index = index;
    }

    public class_1799 method_7677() {
        return field_7871.method_5438(index);
    }

    /**
     * Empty in this stub; Minecraft's slot marks itself dirty when an item is taken.
     */
    public void method_7667(class_1657 player, class_1799 stack) {
    }
}
