// Stand-in for Minecraft's EntityNavigation (class_1408): holds the path node maker.
package net.minecraft;

public abstract class class_1408 {
    protected class_8 field_6678;
}
