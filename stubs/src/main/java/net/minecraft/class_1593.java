// Stand-in for Minecraft's PhantomEntity (class_1593): a flying monster with a size.
package net.minecraft;

public class class_1593 extends class_1307 implements class_1569 {
    private int size;

    public class_1593(class_1299<? extends class_1593> type, class_1937 world) {
        super(type, world);
    }

    public int method_7084() {
        return size;
    }

    public void method_7091(int size) {
        this.size = Math.max(0, Math.min(size, 64));
    }
}
