// Stand-in for Minecraft's AffineTransformation (class_4590): a translation, two rotations and a scale.
package net.minecraft;

import org.joml.Quaternionf;
import org.joml.Vector3f;

public final class class_4590 {
    private final Vector3f translation;
    private final Quaternionf leftRotation;
    private final Vector3f scale;
    private final Quaternionf rightRotation;

    /**
     * Only stores the four parts; Minecraft also composes them into a matrix.
     */
    public class_4590(Vector3f translation, Quaternionf leftRotation, Vector3f scale, Quaternionf rightRotation) {
        this.translation = translation != null ? translation : new Vector3f();
        this.leftRotation = leftRotation != null ? leftRotation : new Quaternionf();
        this.scale = scale != null ? scale : new Vector3f(1.0F, 1.0F, 1.0F);
        this.rightRotation = rightRotation != null ? rightRotation : new Quaternionf();
    }
}
