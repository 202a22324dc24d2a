// Stand-in for Minecraft's CheckedRandom (class_5820): the linear congruential generator of java.util.Random.
package net.minecraft;

public class class_5820 implements class_5819 {
    private long seed;

    public class_5820(long seed) {
        this.seed = (seed ^ 0x5DEECE66DL) & ((1L << 48) - 1);
    }

    protected int next(int bits) {
        seed = (seed * 0x5DEECE66DL + 0xBL) & ((1L << 48) - 1);
        return (int) (seed >>> (48 - bits));
    }

    @Override
    public int method_43054() {
        return next(32);
    }

    @Override
    public int method_43048(int bound) {
        // Bounds of zero or below are not rejected, unlike Minecraft, which throws
        // IllegalArgumentException; zero returns 0 here.
        if ((bound & -bound) == bound) return (int) ((long) bound * next(31) >> 31);
        int bits;
        int value;
        do {
            bits = next(31);
            value = bits % bound;
        } while (bits - value + (bound - 1) < 0);
        return value;
    }

    @Override
    public long method_43055() {
        return ((long) next(32) << 32) + next(32);
    }

    @Override
    public double method_43058() {
        return (((long) next(26) << 27) + next(27)) * 0x1.0p-53;
    }

    @Override
    public float method_43057() {
        return next(24) / (float) (1 << 24);
    }
}
