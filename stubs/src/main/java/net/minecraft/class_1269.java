// Stand-in for Minecraft's ActionResult (class_1269): the outcome of a use.
package net.minecraft;

/**
 * Minecraft defines more results than these three.
 */
public interface class_1269 {
    class_1269 field_5812 = new class_1269() {
        @Override
        public String toString() {
            return "SUCCESS";
        }
    };
    class_1269 field_5811 = new class_1269() {
        @Override
        public String toString() {
            return "PASS";
        }
    };
    class_1269 field_5814 = new class_1269() {
        @Override
        public String toString() {
            return "FAIL";
        }
    };
}
