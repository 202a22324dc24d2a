package com.zensanix.permadeath.items;

import net.minecraft.class_1738;
import net.minecraft.class_1741;
import net.minecraft.class_1792;
import net.minecraft.class_8051;

/**
 * Pieza de armadura que, con el set completo puesto, otorga vida máxima extra (ver ArmorBonusHandler).
 */
public class CustomArmorItem extends class_1738 {

    private final double bonusHealth;

    public CustomArmorItem(class_1741 material, class_8051 type, double bonusHealth, class_1792.class_1793 settings) {
        super(material, type, settings);
        this.bonusHealth = bonusHealth;
    }

    public double getBonusHealth() {
        return bonusHealth;
    }
}
