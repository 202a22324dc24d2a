// Stand-in for Minecraft's ModelTransformationMode (class_811): how an item display shows its item.
package net.minecraft;

public enum class_811 {
    field_4316
}
