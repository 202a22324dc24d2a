// Stand-in for Minecraft's Text (class_2561): a chat component.
package net.minecraft;

import com.mojang.brigadier.Message;

public interface class_2561 extends Message {
    static class_5250 method_43470(String string) {
        return new class_5250(string);
    }

    /** A translatable text; the stand-in has no translations and shows the key. */
    static class_5250 method_43471(String key) {
        return new class_5250(key);
    }

    static class_5250 method_43473() {
        return new class_5250("");
    }

    /** The plain text, without formatting. */
    @Override
    String getString();

    class_5250 method_27661();
}
