// Stand-in for Minecraft's TrackTargetGoal (class_1405): a goal that picks the mob's target.
package net.minecraft;

public abstract class class_1405 extends class_1352 {
    protected final class_1308 field_6660;

    protected class_1405(class_1308 mob) {
        this.field_6660 = mob;
    }

    /** The target is alive and within the mob's follow range. */
    protected boolean canTrack(class_1309 target) {
        return target != null && target.method_5805() && target != field_6660 && target.method_37908() == field_6660.method_37908()
                && !(target instanceof class_1657 player && (player.method_7337() || player.method_7325()))
                && target.method_19538().method_1035(field_6660.method_19538()).method_1027()
                        <= Math.pow(field_6660.method_45325(class_5134.field_23717), 2);
    }

    @Override
    public boolean method_6266() {
        return canTrack(field_6660.method_5968());
    }

    @Override
    public void method_6270() {
        field_6660.method_5980(null);
    }
}
