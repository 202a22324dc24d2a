// Stand-in for Minecraft's ShulkerEntity (class_1606): the members this mod uses, with plain state.
package net.minecraft;

public class class_1606 extends class_1427 {
    private int peekAmount;

    public class_1606(class_1299<? extends class_1606> type, class_1937 world) {
        super(type, world);
    }

    protected void method_7122(int peekAmount) {
        this.peekAmount = peekAmount;
    }
}
