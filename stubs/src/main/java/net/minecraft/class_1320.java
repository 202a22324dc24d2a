// Stand-in for Minecraft's EntityAttribute (class_1320): an attribute with its default value.
package net.minecraft;

public class class_1320 {
    private final double fallback;

    protected class_1320(double fallback) {
        this.fallback = fallback;
    }

    public double method_6116() {
        return fallback;
    }
}
