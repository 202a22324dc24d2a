// Stand-in for Minecraft's EquipmentAsset (class_10394): the key type of an armour's look.
package net.minecraft;

public interface class_10394 {
}
