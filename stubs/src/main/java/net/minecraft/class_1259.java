// Stand-in for Minecraft's BossBar (class_1259): a name, a colour, a style and a fill.
package net.minecraft;

public abstract class class_1259 {
    protected class_2561 field_5777;
    protected float field_5774 = 1.0F;
    protected class_1260 field_5778;
    protected class_1261 field_5779;

    protected class_1259(class_2561 name, class_1260 color, class_1261 style) {
        this.field_5777 = name;
        this.field_5778 = color;
        this.field_5779 = style;
    }

    public class_2561 method_5414() {
        return field_5777;
    }

    public void method_5413(class_2561 name) {
        this.field_5777 = name;
    }

    public float method_5412() {
        return field_5774;
    }

    public void method_5408(float percent) {
        this.field_5774 = percent;
    }

    public class_1260 method_5420() {
        return field_5778;
    }

    public void method_5416(class_1260 color) {
        this.field_5778 = color;
    }

    /**
     * Only five of Minecraft's seven boss bar colours are defined in this stub.
     */
    public enum class_1260 {
        field_5788,
        field_5784,
        field_5785,
        field_5783,
        field_5786
    }

    /**
     * Only one of Minecraft's five bar styles exists here.
     */
    public enum class_1261 {
        field_5795
    }
}
