// Stand-in for Minecraft's ProjectileUtil (class_1675).
package net.minecraft;

public final class class_1675 {
    private class_1675() {
    }

    /** An arrow from the shooter's eyes, owned by it (the stand-in's arrows carry no item of their own). */
    public static class_1665 method_18813(class_1309 entity, class_1799 stack, float damageModifier, class_1799 bowStack) {
        class_1667 arrow = new class_1667(class_1299.field_6122, entity.method_37908());
        arrow.method_5814(entity.method_23317(), entity.method_23320() - 0.1, entity.method_23321());
        arrow.method_7432(entity);
        return arrow;
    }
}
