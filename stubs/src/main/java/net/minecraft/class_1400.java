// Stand-in for Minecraft's ActiveTargetGoal (class_1400): targets the nearest entity of a class.
package net.minecraft;

public class class_1400<T extends class_1309> extends class_1405 {
    protected final Class<T> field_6643;
    private class_1309 found;

    /**
     * checkVisibility is ignored here; Minecraft's goal also requires the target to be seen when
     * it is true.
     */
    public class_1400(class_1308 mob, Class<T> targetClass, boolean checkVisibility) {
        super(mob);
        this.field_6643 = targetClass;
    }

    @Override
    public boolean method_6264() {
        // The search runs on every call here, whereas Minecraft's goal by default searches only at
        // random, about one call in ten.
        if (!(field_6660.method_37908() instanceof class_3218 world)) return false;
        found = null;
        double nearest = Double.MAX_VALUE;
        for (class_1297 entity : world.method_27909()) {
            double distance = entity.method_19538().method_1035(field_6660.method_19538()).method_1027();
            if (field_6643.isInstance(entity) && canTrack((class_1309) entity) && distance < nearest) {
                found = (class_1309) entity;
                nearest = distance;
            }
        }
        return found != null;
    }

    @Override
    public void method_6269() {
        field_6660.method_5980(found);
    }
}
