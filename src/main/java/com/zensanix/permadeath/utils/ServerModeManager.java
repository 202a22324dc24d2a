/*
 * Keeps one server-wide restricted flag as data stored on the overworld under DATA_NAME. get
 * fetches that data, building it with the constructor or with load; method_75 writes the flag
 * under "restricted", and setRestricted calls method_80 after each change.
 */
package com.zensanix.permadeath.utils;

import net.minecraft.class_18;
import net.minecraft.class_1937;
import net.minecraft.class_2487;
import net.minecraft.class_3218;
import net.minecraft.class_7225;
import net.minecraft.server.MinecraftServer;

public class ServerModeManager extends class_18 {
    
    private static final String DATA_NAME = "permadeath_server_mode";
    
    // true = modo restringido, false = modo normal
    private boolean restricted = false;
    
    /**
     * Always resolves through the overworld, so every dimension sees the same mode.
     */
    public static ServerModeManager get(MinecraftServer server) {
        class_3218 overworld = server.method_3847(class_1937.field_25179);
        return overworld.method_17983().method_17924(
            new class_18.class_8645<>(
                ServerModeManager::new,
                ServerModeManager::load,
                null
            ),
            DATA_NAME
        );
    }
    
    public boolean isRestricted() {
        return restricted;
    }
    
    public void setRestricted(boolean restricted) {
        this.restricted = restricted;
        method_80(); // Marcar como dirty para guardar
    }
    
    @Override
    public class_2487 method_75(class_2487 nbt, class_7225.class_7874 registries) {
        nbt.method_10556("restricted", restricted);
        return nbt;
    }
    
    /**
     * Creates a fresh manager and copies only the restricted flag from the stored data, so any
     * other keys there are ignored.
     */
    public static ServerModeManager load(class_2487 nbt, class_7225.class_7874 registries) {
        ServerModeManager manager = new ServerModeManager();
        manager.restricted = nbt.method_10577("restricted");
        return manager;
    }
}
