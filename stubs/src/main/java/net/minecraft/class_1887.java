// Stand-in for Minecraft's Enchantment (class_1887): an enchantment, from the enchantment registry.
package net.minecraft;

public class class_1887 {
}
