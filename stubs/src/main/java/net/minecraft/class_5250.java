// Stand-in for Minecraft's MutableText (class_5250): literal content, a style and appended siblings.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.UnaryOperator;

public final class class_5250 implements class_2561 {
    private final String content;
    private class_2583 style = class_2583.field_24360;
    private final List<class_2561> siblings = new ArrayList<>();

    class_5250(String content) {
        this.content = content;
    }

    public class_5250 method_10852(class_2561 text) {
        siblings.add(text);
        return this;
    }

    public class_5250 method_27694(UnaryOperator<class_2583> styleUpdater) {
        style = styleUpdater.apply(style);
        return this;
    }

    public class_5250 method_27696(class_2583 styleOverride) {
        style = styleOverride.method_27702(style);
        return this;
    }

    public class_5250 method_27692(class_124 formatting) {
        // Any formatting that is neither a color nor field_1067 sets method_10978(true) in this
        // stub, while Minecraft applies every formatting through the style's own formatting rules.
        style = formatting.method_543() ? style.method_10977(formatting)
                : formatting == class_124.field_1067 ? style.method_10982(true) : style.method_10978(true);
        return this;
    }

    public class_5250 method_27695(class_124... formattings) {
        for (class_124 formatting : formattings) method_27692(formatting);
        return this;
    }

    @Override
    public class_5250 method_27661() {
        class_5250 copy = new class_5250(content);
        copy.style = style;
        copy.siblings.addAll(siblings);
        return copy;
    }

    @Override
    public String getString() {
        StringBuilder builder = new StringBuilder(content);
        for (class_2561 sibling : siblings) builder.append(sibling.getString());
        return builder.toString();
    }

    /** The text with its § codes, as the stand-in prints it. */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder(style.codes()).append(content);
        for (class_2561 sibling : siblings) builder.append(sibling);
        return builder.toString();
    }
}
