// Stand-in for Minecraft's AbstractCountPlacementModifier (class_5857): the position, as many times as the count.
package net.minecraft;

import java.util.stream.IntStream;
import java.util.stream.Stream;

public abstract class class_5857 extends class_6797 {
    protected abstract int method_14452(class_5819 random, class_2338 pos);

    @Override
    public Stream<class_2338> method_14452(class_5444 context, class_5819 random, class_2338 pos) {
        return IntStream.range(0, method_14452(random, pos)).mapToObj(i -> pos);
    }
}
