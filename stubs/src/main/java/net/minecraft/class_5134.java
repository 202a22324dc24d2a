// Stand-in for Minecraft's EntityAttributes (class_5134): the attributes the mod uses.
package net.minecraft;

/**
 * Default values only, without the ranges or registration of Minecraft's attributes.
 */
public final class class_5134 {
    public static final class_6880<class_1320> field_23716 = class_6880.method_40223(new class_1320(20.0));
    public static final class_6880<class_1320> field_23724 = class_6880.method_40223(new class_1320(0.0));
    public static final class_6880<class_1320> field_23725 = class_6880.method_40223(new class_1320(0.0));
    public static final class_6880<class_1320> field_23717 = class_6880.method_40223(new class_1320(32.0));
    public static final class_6880<class_1320> field_23719 = class_6880.method_40223(new class_1320(0.7));
    public static final class_6880<class_1320> field_23721 = class_6880.method_40223(new class_1320(2.0));
    public static final class_6880<class_1320> field_23722 = class_6880.method_40223(new class_1320(0.0));

    private class_5134() {
    }
}
