// Stand-in for Minecraft's PersistentProjectileEntity (class_1665): arrows and the like, with their pierce level.
package net.minecraft;

public abstract class class_1665 extends class_1676 {
    private byte pierceLevel;
    public class_1666 field_7572 = class_1666.field_7592;

    protected class_1665(class_1299<? extends class_1665> type, class_1937 world) {
        super(type, world);
    }

    /**
     * Always 0 in this stub, since nothing sets it; Minecraft's arrows can carry a pierce level.
     */
    public byte method_7447() {
        return pierceLevel;
    }

    public enum class_1666 {
        field_7592
    }
}
