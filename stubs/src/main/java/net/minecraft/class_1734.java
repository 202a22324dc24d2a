// Stand-in for Minecraft's CraftingResultSlot (class_1734): taking the output uses up one item of each grid slot.
package net.minecraft;

public class class_1734 extends class_1735 {
    private final class_8566 field_7870;
    private final class_1657 player;

    public class_1734(class_1657 player, class_8566 input, class_1263 inventory, int index, int x, int y) {
        super(inventory, index, x, y);
        this.player = player;
        this.field_7870 = input;
    }

    @Override
    public void method_7667(class_1657 player, class_1799 stack) {
        for (int i = 0; i < field_7870.method_5439(); i++) {
            class_1799 input = field_7870.method_5438(i);
            if (!input.method_7960()) input.method_7934(1);
        }
    }
}
