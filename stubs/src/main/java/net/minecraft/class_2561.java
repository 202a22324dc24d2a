// Stand-in for Minecraft's Text (class_2561): a chat component.
package net.minecraft;

public interface class_2561 {
    static class_5250 method_43470(String string) {
        return new class_5250(string);
    }

    static class_5250 method_43473() {
        return new class_5250("");
    }

    /** The plain text, without formatting. */
    String getString();
}
