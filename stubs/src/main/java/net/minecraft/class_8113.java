// Stand-in for Minecraft's DisplayEntity (class_8113): a display with its transformation and billboard mode (plain
// state, nothing is rendered).
package net.minecraft;

/**
 * Setters only store fields here; Minecraft writes them to tracked data that is sent to clients.
 */
public abstract class class_8113 extends class_1297 {
    private class_4590 transformation;
    private class_8114 billboardMode;

    protected class_8113(class_1299<?> type, class_1937 world) {
        super(type, world);
    }

    public void method_48849(class_4590 transformation) {
        this.transformation = transformation;
    }

    public void method_48847(class_8114 billboardMode) {
        this.billboardMode = billboardMode;
    }

    public enum class_8114 {
        field_42407
    }

    public static class class_8122 extends class_8113 {
        private class_1799 stack = class_1799.field_8037;
        private class_811 transformationMode;

        public class_8122(class_1299<?> type, class_1937 world) {
            super(type, world);
        }

        public void method_48897(class_1799 stack) {
            this.stack = stack;
        }

        public void method_48896(class_811 transformationMode) {
            this.transformationMode = transformationMode;
        }
    }
}
