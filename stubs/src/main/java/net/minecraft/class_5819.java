// Stand-in for Minecraft's Random (class_5819): the random source the game and the mod draw from.
package net.minecraft;

public interface class_5819 {
    static class_5819 method_43047() {
        return new class_5820(System.nanoTime());
    }

    static class_5819 method_43049(long seed) {
        return new class_5820(seed);
    }

    int method_43048(int bound);

    int method_43054();

    long method_43055();

    double method_43058();

    float method_43057();

    default int method_43051(int min, int max) {
        return min + method_43048(max - min);
    }

    default void method_33650(int count) {
        for (int i = 0; i < count; i++) method_43054();
    }
}
