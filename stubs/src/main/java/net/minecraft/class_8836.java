// Stand-in for Minecraft's VehicleEntity (class_8836): hits add up, and past 40 the vehicle breaks.
package net.minecraft;

public abstract class class_8836 extends class_1297 {
    private float damageWobbleStrength;

    protected class_8836(class_1299<?> type, class_1937 world) {
        super(type, world);
    }

    @Override
    public boolean method_64397(class_3218 world, class_1282 source, float amount) {
        if (method_31481()) return true;
        damageWobbleStrength += amount * 10.0F;
        if (damageWobbleStrength > 40.0F) method_31472();
        return true;
    }
}
