// Stand-in for Minecraft's ProjectileEntity (class_1676): flies by its velocity and hits the first living entity it
// touches (not its owner); the stand-in's projectiles are gone once they hit.
package net.minecraft;

public abstract class class_1676 extends class_1297 {
    private class_1297 owner;

    protected class_1676(class_1299<? extends class_1676> type, class_1937 world) {
        super(type, world);
    }

    public class_1297 method_24921() {
        return owner;
    }

    public void method_7432(class_1297 owner) {
        this.owner = owner;
    }

    /**
     * Divergence is ignored here; Minecraft adds a random spread scaled by it and turns the
     * projectile to face its heading.
     */
    public void method_7485(double x, double y, double z, float power, float divergence) {
        class_243 direction = new class_243(x, y, z).method_1029();
        method_18800(direction.field_1352 * power, direction.field_1351 * power, direction.field_1350 * power);
    }

    @Override
    public void method_5773() {
        super.method_5773();
        if (method_31481() || !(method_37908() instanceof class_3218 world)) return;
        class_243 velocity = method_18798();
        method_5814(method_23317() + velocity.field_1352, method_23318() + velocity.field_1351, method_23321() + velocity.field_1350);
        for (class_1297 entity : world.method_27909()) {
            if (entity instanceof class_1309 && entity != owner && entity.method_5805() && entity.method_5829().method_994(method_5829())) {
                method_7488(new class_3966(entity));
                return;
            }
        }
    }

    protected void method_7488(class_239 hit) {
        if (hit instanceof class_3966 entityHit) method_7454(entityHit);
        method_31472();
    }

    protected void method_7454(class_3966 hit) {
    }
}
