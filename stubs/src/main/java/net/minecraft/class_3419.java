// Stand-in for Minecraft's SoundCategory (class_3419).
package net.minecraft;

/**
 * Only four of Minecraft's sound categories.
 */
public enum class_3419 {
    field_15250("master"),
    field_15245("block"),
    field_15251("hostile"),
    field_15254("neutral");

    private final String name;

    class_3419(String name) {
        this.name = name;
    }

    public String method_14840() {
        return name;
    }
}
