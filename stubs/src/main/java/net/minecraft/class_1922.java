// Stand-in for Minecraft's BlockView (class_1922): reading blocks.
package net.minecraft;

public interface class_1922 {
    class_2680 method_8320(class_2338 pos);
}
