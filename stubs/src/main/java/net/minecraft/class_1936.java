// Stand-in for Minecraft's WorldAccess (class_1936): a world that can be read and changed.
package net.minecraft;

public interface class_1936 extends class_4538 {
}
