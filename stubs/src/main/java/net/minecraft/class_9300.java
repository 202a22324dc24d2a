// Stand-in for Minecraft's UnbreakableComponent (class_9300): the item takes no damage.
package net.minecraft;

public final class class_9300 {
    private final boolean showInTooltip;

    public class_9300(boolean showInTooltip) {
        this.showInTooltip = showInTooltip;
    }
}
