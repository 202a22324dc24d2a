// Stand-in for Minecraft's MobVisibilityCache (class_1413): whether the mob sees an entity: same world, within 128
// blocks, and no solid block on the straight line between their eyes.
package net.minecraft;

public class class_1413 {
    private final class_1308 owner;

    public class_1413(class_1308 owner) {
        this.owner = owner;
    }

    public boolean method_6369(class_1297 entity) {
        class_1937 world = owner.method_37908();
        if (entity.method_37908() != world) return false;
        class_243 from = new class_243(owner.method_23317(), owner.method_23320(), owner.method_23321());
        class_243 to = new class_243(entity.method_23317(), entity.method_23320(), entity.method_23321());
        class_243 line = to.method_1020(from);
        double distance = Math.sqrt(line.method_1027());
        if (distance > 128.0) return false;
        for (double step = 0.0; step < distance; step += 0.25) {
            double t = step / distance;
            class_2338 pos = class_2338.method_49637(from.field_1352 + line.field_1352 * t, from.field_1351 + line.field_1351 * t,
                    from.field_1350 + line.field_1350 * t);
            if (world.method_8320(pos).method_51367()) return false;
        }
        return true;
    }
}
