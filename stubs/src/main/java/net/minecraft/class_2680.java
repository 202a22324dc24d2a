// Stand-in for Minecraft's BlockState (class_2680): a block (the stand-in's blocks have no properties); every block
// but air and water is a solid full cube.
package net.minecraft;

public final class class_2680 {
    private final class_2248 block;

    class_2680(class_2248 block) {
        this.block = block;
    }

    public class_2248 method_26204() {
        return block;
    }

    public boolean method_27852(class_2248 block) {
        return this.block == block;
    }

    public boolean method_26215() {
        return block == class_2246.field_10124;
    }

    public boolean method_51367() {
        return !method_26215() && block != class_2246.field_10382;
    }

    public boolean method_45474() {
        return !method_51367();
    }

    public class_3610 method_26227() {
        return block == class_2246.field_10382 ? class_3610.WATER : class_3610.EMPTY;
    }

    public class_265 method_26220(class_1922 world, class_2338 pos) {
        return method_51367() ? class_265.FULL_CUBE : class_265.EMPTY;
    }

    public float method_26214(class_1922 world, class_2338 pos) {
        return block.hardness();
    }

    @Override
    public String toString() {
        return block.toString();
    }
}
