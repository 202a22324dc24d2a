// Stand-in for Minecraft's DensityFunction (class_6910): a value per block position, for terrain.
package net.minecraft;

public interface class_6910 {
    double method_40464(class_6912 pos);

    double comp_377();

    double comp_378();

    class_7243<? extends class_6910> method_41062();

    interface class_6912 {
        int comp_371();

        int comp_372();

        int comp_373();
    }

    record class_6914(int comp_371, int comp_372, int comp_373) implements class_6912 {
    }

    interface class_6913 extends class_6910 {
    }
}
