// Stand-in for Minecraft's Goal (class_1352): something a mob does while it can.
package net.minecraft;

import java.util.EnumSet;

public abstract class class_1352 {
    private final EnumSet<class_4134> controls = EnumSet.noneOf(class_4134.class);

    public abstract boolean method_6264();

    public boolean method_6266() {
        return method_6264();
    }

    public void method_6269() {
    }

    public void method_6270() {
    }

    public void method_6268() {
    }

    public void method_6265(EnumSet<class_4134> controls) {
        this.controls.clear();
        this.controls.addAll(controls);
    }

    /**
     * Minecraft's control enum has four values; this stub has two.
     */
    public enum class_4134 {
        field_18405,
        field_18406
    }
}
