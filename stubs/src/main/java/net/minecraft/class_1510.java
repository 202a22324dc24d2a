// Stand-in for Minecraft's EnderDragonEntity (class_1510).
package net.minecraft;

public class class_1510 extends class_1308 implements class_1569 {
    private final class_1526 phaseManager = new class_1526(this);

    public class_1510(class_1299<? extends class_1510> type, class_1937 world) {
        super(type, world);
    }

    public class_1526 method_6831() {
        return phaseManager;
    }
}
