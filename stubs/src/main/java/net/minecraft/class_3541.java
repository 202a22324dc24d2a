// Stand-in for Minecraft's SimplexNoiseSampler (class_3541): 3D simplex noise over a permutation drawn from a random.
package net.minecraft;

public class class_3541 {
    private static final int[][] GRADIENTS = {{1, 1, 0}, {-1, 1, 0}, {1, -1, 0}, {-1, -1, 0}, {1, 0, 1}, {-1, 0, 1},
            {1, 0, -1}, {-1, 0, -1}, {0, 1, 1}, {0, -1, 1}, {0, 1, -1}, {0, -1, -1}, {1, 1, 0}, {0, -1, 1}, {-1, 1, 0},
            {0, -1, -1}};
    private static final double SKEW = 1.0 / 3.0;
    private static final double UNSKEW = 1.0 / 6.0;
    private final int[] permutation = new int[512];
    public final double field_15764;
    public final double field_15763;
    public final double field_15762;

    public class_3541(class_5819 random) {
        this.field_15764 = random.method_43058() * 256.0;
        this.field_15763 = random.method_43058() * 256.0;
        this.field_15762 = random.method_43058() * 256.0;
        for (int i = 0; i < 256; i++) permutation[i] = i;
        for (int i = 0; i < 256; i++) {
            int j = random.method_43048(256 - i);
            int swap = permutation[i];
            permutation[i] = permutation[i + j];
            permutation[i + j] = swap;
        }
        System.arraycopy(permutation, 0, permutation, 256, 256);
    }

    private int hash(int i) {
        return permutation[i & 255];
    }

    private static double corner(int hash, double x, double y, double z) {
        double t = 0.6 - x * x - y * y - z * z;
        if (t < 0.0) return 0.0;
        int[] g = GRADIENTS[hash % 12];
        t *= t;
        return t * t * (g[0] * x + g[1] * y + g[2] * z);
    }

    public double method_22416(double x, double y, double z) {
        double s = (x + y + z) * SKEW;
        int i = (int) Math.floor(x + s);
        int j = (int) Math.floor(y + s);
        int k = (int) Math.floor(z + s);
        double t = (i + j + k) * UNSKEW;
        double x0 = x - (i - t);
        double y0 = y - (j - t);
        double z0 = z - (k - t);
        int i1, j1, k1, i2, j2, k2;
        if (x0 >= y0) {
            if (y0 >= z0) { i1 = 1; j1 = 0; k1 = 0; i2 = 1; j2 = 1; k2 = 0; }
            else if (x0 >= z0) { i1 = 1; j1 = 0; k1 = 0; i2 = 1; j2 = 0; k2 = 1; }
            else { i1 = 0; j1 = 0; k1 = 1; i2 = 1; j2 = 0; k2 = 1; }
        } else if (y0 < z0) { i1 = 0; j1 = 0; k1 = 1; i2 = 0; j2 = 1; k2 = 1; }
        else if (x0 < z0) { i1 = 0; j1 = 1; k1 = 0; i2 = 0; j2 = 1; k2 = 1; }
        else { i1 = 0; j1 = 1; k1 = 0; i2 = 1; j2 = 1; k2 = 0; }
        double x1 = x0 - i1 + UNSKEW, y1 = y0 - j1 + UNSKEW, z1 = z0 - k1 + UNSKEW;
        double x2 = x0 - i2 + 2 * UNSKEW, y2 = y0 - j2 + 2 * UNSKEW, z2 = z0 - k2 + 2 * UNSKEW;
        double x3 = x0 - 1 + 3 * UNSKEW, y3 = y0 - 1 + 3 * UNSKEW, z3 = z0 - 1 + 3 * UNSKEW;
        return 32.0 * (corner(hash(i + hash(j + hash(k))), x0, y0, z0)
                + corner(hash(i + i1 + hash(j + j1 + hash(k + k1))), x1, y1, z1)
                + corner(hash(i + i2 + hash(j + j2 + hash(k + k2))), x2, y2, z2)
                + corner(hash(i + 1 + hash(j + 1 + hash(k + 1))), x3, y3, z3));
    }
}
