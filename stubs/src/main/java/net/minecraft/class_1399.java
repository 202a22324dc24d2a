// Stand-in for Minecraft's RevengeGoal (class_1399): targets whoever hurt the mob (the stand-in keeps no attacker).
package net.minecraft;

public class class_1399 extends class_1405 {
    public class_1399(class_1314 mob, Class<?>... noRevengeTypes) {
        super(mob);
    }

    /**
     * Ignores the types and turns nothing on, unlike Minecraft, which makes nearby allies join in.
     */
    public class_1399 method_6318(Class<?>... noHelpTypes) {
        return this;
    }

    @Override
    public boolean method_6264() {
        return false;
    }
}
