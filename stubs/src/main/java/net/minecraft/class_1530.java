// Stand-in for Minecraft's AbstractDecorationEntity (class_1530): an entity hung on a block.
package net.minecraft;

public abstract class class_1530 extends class_1297 {
    protected final class_2338 field_7100;

    protected class_1530(class_1299<? extends class_1530> type, class_1937 world, class_2338 attachedPos) {
        super(type, world);
        this.field_7100 = attachedPos;
        method_5814(attachedPos.method_10263() + 0.5, attachedPos.method_10264(), attachedPos.method_10260() + 0.5);
    }
}
