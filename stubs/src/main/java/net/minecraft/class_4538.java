// Stand-in for Minecraft's WorldView (class_4538): reading blocks and biomes.
package net.minecraft;

public interface class_4538 extends class_1922 {
    boolean method_22347(class_2338 pos);

    class_6880<class_1959> method_23753(class_2338 pos);
}
