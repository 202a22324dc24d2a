// Stand-in for Minecraft's MiningToolItem (class_1766) (the stand-in has no tool materials: it takes the settings only);
// it wears by 1 for each block it breaks and each hit.
package net.minecraft;

public class class_1766 extends class_1792 {
    public class_1766(class_1792.class_1793 settings) {
        super(settings);
    }

    @Override
    public boolean method_7879(class_1799 stack, class_1937 world, class_2680 state, class_2338 pos, class_1309 miner) {
        if (state.method_26214(world, pos) != 0.0F) stack.method_7970(1, miner, class_1304.field_6173);
        return true;
    }

    @Override
    public boolean method_7873(class_1799 stack, class_1309 target, class_1309 attacker) {
        // Costs 1 here; Minecraft's mining tools lose 2 per hit.
        stack.method_7970(1, attacker, class_1304.field_6173);
        return true;
    }
}
