// Stand-in for Minecraft's ChunkRandom (class_2919): a random that draws from a base random.
package net.minecraft;

public class class_2919 extends class_5820 {
    private final class_5819 baseRandom;

    public class_2919(class_5819 baseRandom) {
        super(0L);
        this.baseRandom = baseRandom;
    }

    @Override
    protected int next(int bits) {
        return baseRandom.method_43054() >>> (32 - bits);
    }
}
