// Stand-in for Minecraft's LootWorldContext (class_8567): the world loot is generated in.
package net.minecraft;

public class class_8567 {
    private final class_3218 world;

    public class_8567(class_3218 world) {
        this.world = world;
    }

    public class_3218 method_51863() {
        return world;
    }
}
