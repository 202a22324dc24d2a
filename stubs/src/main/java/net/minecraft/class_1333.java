// Stand-in for Minecraft's LookControl (class_1333): where the mob wants to look (plain state; the stand-in turns
// no heads).
package net.minecraft;

public class class_1333 {
    private final class_1308 entity;
    private class_243 lookTarget;

    public class_1333(class_1308 entity) {
        this.entity = entity;
    }

    public void method_6226(class_1297 entity, float maxYawChange, float maxPitchChange) {
        lookTarget = new class_243(entity.method_23317(), entity.method_23320(), entity.method_23321());
    }
}
