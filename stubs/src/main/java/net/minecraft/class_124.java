// Stand-in for Minecraft's Formatting (class_124): the colours and modifiers with their § codes.
package net.minecraft;

/**
 * Only eleven of Minecraft's twenty-two Formatting values are defined in this stub.
 */
public enum class_124 {
    field_1074('0', true),
    field_1079('4', true),
    field_1064('5', true),
    field_1065('6', true),
    field_1080('7', true),
    field_1060('a', true),
    field_1061('c', true),
    field_1054('e', true),
    field_1068('f', true),
    field_1067('l', false),
    field_1056('o', false);

    private final char code;
    private final boolean color;

    class_124(char code, boolean color) {
        this.code = code;
        this.color = color;
    }

    public boolean method_543() {
        return color;
    }

    @Override
    public String toString() {
        return "§" + code;
    }
}
