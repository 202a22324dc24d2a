// Stand-in for Minecraft's GoalSelector (class_1355): a mob's goals.
package net.minecraft;

public class class_1355 {
}
