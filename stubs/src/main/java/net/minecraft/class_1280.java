// Stand-in for Minecraft's DamageUtil (class_1280): the armour and protection formulas.
package net.minecraft;

public final class class_1280 {
    private class_1280() {
    }

    /**
     * Entity and source are unused, so unlike in Minecraft, weapon enchantments never weaken
     * armour here.
     */
    public static float method_5496(class_1309 entity, float damage, class_1282 source, float armor, float armorToughness) {
        float toughness = 2.0F + armorToughness / 4.0F;
        float effectiveArmor = Math.max(armor * 0.2F, Math.min(armor - damage / toughness, 20.0F));
        return damage * (1.0F - effectiveArmor / 25.0F);
    }

    public static float method_5497(float damage, float protection) {
        return damage * (1.0F - Math.max(0.0F, Math.min(protection, 20.0F)) / 25.0F);
    }
}
