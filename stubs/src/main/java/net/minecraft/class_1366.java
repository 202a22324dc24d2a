// Stand-in for Minecraft's MeleeAttackGoal (class_1366): hits the target once a second while it is within reach
// (the stand-in has no pathfinding: the mob does not walk up to it).
package net.minecraft;

public class class_1366 extends class_1352 {
    protected final class_1314 field_6503;
    private int cooldown;

    public class_1366(class_1314 mob, double speed, boolean pauseWhenMobIdle) {
        this.field_6503 = mob;
    }

    @Override
    public boolean method_6264() {
        class_1309 target = field_6503.method_5968();
        return target != null && target.method_5805();
    }

    @Override
    public void method_6268() {
        class_1309 target = field_6503.method_5968();
        if (--cooldown <= 0 && target.method_19538().method_1035(field_6503.method_19538()).method_1027() <= 4.0
                && field_6503.method_37908() instanceof class_3218 world) {
            cooldown = 20;
            field_6503.method_6121(world, target);
        }
    }
}
