// Stand-in for Minecraft's EnderDragonFight (class_2881): the End's fight, ticked by the End; the first time a player is
// in the arena it converts the legacy End (nothing to convert in the stand-in).
package net.minecraft;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class class_2881 {
    private static final Logger field_13112 = LoggerFactory.getLogger("EnderDragonFight");
    private final class_3218 field_13108;
    private boolean doLegacyCheck = true;

    public class_2881(class_3218 world) {
        this.field_13108 = world;
    }

    /**
     * Only the scan here; Minecraft's tick also runs the boss bar.
     */
    public void method_12538() {
        if (doLegacyCheck && field_13108.method_18456().stream()
                .anyMatch(player -> player.method_23317() * player.method_23317() + player.method_23321() * player.method_23321() < 192 * 192)) {
            method_12515();
            doLegacyCheck = false;
        }
    }

    private void method_12515() {
        field_13112.info("Scanning for legacy world dragon fight...");
    }
}
