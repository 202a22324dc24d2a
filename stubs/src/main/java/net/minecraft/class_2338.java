// Stand-in for Minecraft's BlockPos (class_2338): a block position.
package net.minecraft;

public class class_2338 extends class_2382 {
    public class_2338(int x, int y, int z) {
        super(x, y, z);
    }

    public class_2338 method_10069(int x, int y, int z) {
        return new class_2338(method_10263() + x, method_10264() + y, method_10260() + z);
    }

    public class_2338 method_10084() {
        return method_10086(1);
    }

    public class_2338 method_10086(int distance) {
        return method_10069(0, distance, 0);
    }

    public class_2338 method_10074() {
        return method_10087(1);
    }

    public class_2338 method_10087(int distance) {
        return method_10069(0, -distance, 0);
    }

    public class_2338 method_10093(class_2350 direction) {
        return method_10069(direction.method_10148(), direction.method_10164(), direction.method_10165());
    }

    public static class_2338 method_49637(double x, double y, double z) {
        return new class_2338((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    public static class class_2339 extends class_2338 {
        public class_2339() {
            super(0, 0, 0);
        }

        public class_2339 method_10103(int x, int y, int z) {
            set(x, y, z);
            return this;
        }
    }
}
