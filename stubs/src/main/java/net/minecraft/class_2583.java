// Stand-in for Minecraft's Style (class_2583): colour, bold, italic and obfuscated; unset values fall to the parent.
package net.minecraft;

public final class class_2583 {
    public static final class_2583 field_24360 = new class_2583(null, null, null, null);

    private final class_124 color;
    private final Boolean bold;
    private final Boolean italic;
    private final Boolean obfuscated;

    private class_2583(class_124 color, Boolean bold, Boolean italic, Boolean obfuscated) {
        this.color = color;
        this.bold = bold;
        this.italic = italic;
        this.obfuscated = obfuscated;
    }

    public class_2583 method_10977(class_124 color) {
        return new class_2583(color, bold, italic, obfuscated);
    }

    public class_2583 method_10982(Boolean bold) {
        return new class_2583(color, bold, italic, obfuscated);
    }

    public class_2583 method_10978(Boolean italic) {
        return new class_2583(color, bold, italic, obfuscated);
    }

    public class_2583 method_36141(Boolean obfuscated) {
        return new class_2583(color, bold, italic, obfuscated);
    }

    /**
     * Merges only these four; Minecraft also inherits underline, strikethrough, font, click and
     * hover.
     */
    public class_2583 method_27702(class_2583 parent) {
        return new class_2583(color != null ? color : parent.color, bold != null ? bold : parent.bold,
                italic != null ? italic : parent.italic, obfuscated != null ? obfuscated : parent.obfuscated);
    }

    /** The § codes this style prints as. */
    String codes() {
        return (color != null ? color.toString() : "") + (Boolean.TRUE.equals(bold) ? "§l" : "")
                + (Boolean.TRUE.equals(italic) ? "§o" : "") + (Boolean.TRUE.equals(obfuscated) ? "§k" : "");
    }
}
