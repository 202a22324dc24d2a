// Stand-in for Minecraft's ItemFrameEntity (class_1533): holds one item.
package net.minecraft;

public class class_1533 extends class_1530 {
    private final class_2350 facing;
    private class_1799 heldStack = class_1799.field_8037;

    public class_1533(class_1937 world, class_2338 pos, class_2350 facing) {
        super(class_1299.field_6043, world, pos);
        this.facing = facing;
    }

    public class_1799 method_6940() {
        return heldStack;
    }

    public void method_6935(class_1799 stack) {
        method_6933(stack, true);
    }

    /**
     * The update flag is ignored here; in Minecraft it makes the frame notify nearby comparators.
     */
    public void method_6933(class_1799 stack, boolean update) {
        this.heldStack = stack.method_7972();
        if (!heldStack.method_7960()) heldStack.method_7939(1);
    }
}
