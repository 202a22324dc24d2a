// Stand-in for Minecraft's AreaEffectCloudEntity (class_1295): a lingering cloud with its settings and effects.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_1295 extends class_1297 {
    private final List<class_1293> effects = new ArrayList<>();
    private float radius = 3.0F;
    private int duration = 600;
    private int waitTime = 20;
    private class_2394 particle;

    public class_1295(class_1937 world, double x, double y, double z) {
        super(class_1299.field_6083, world);
        method_5814(x, y, z);
    }

    public void method_5603(float radius) {
        // Minecraft clamps the radius to 0 through 32; this stub keeps it as given.
        this.radius = radius;
    }

    public void method_5604(int duration) {
        this.duration = duration;
    }

    public void method_5595(int waitTime) {
        this.waitTime = waitTime;
    }

    public void method_5608(class_2394 particle) {
        this.particle = particle;
    }

    public void method_5610(class_1293 effect) {
        effects.add(effect);
    }
}
