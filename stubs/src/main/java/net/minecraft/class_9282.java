// Stand-in for Minecraft's DyedColorComponent (class_9282): the colour of dyed leather.
package net.minecraft;

public final class class_9282 {
    private final int rgb;
    private final boolean showInTooltip;

    public class_9282(int rgb, boolean showInTooltip) {
        this.rgb = rgb;
        this.showInTooltip = showInTooltip;
    }
}
