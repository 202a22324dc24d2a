package com.zensanix.permadeath;

import java.nio.file.Path;

import com.zensanix.permadeath.Cambios.LifeOrbManager;
import com.zensanix.permadeath.Cambios.MilkCurseHandler;
import com.zensanix.permadeath.Cambios.mikecrack;
import com.zensanix.permadeath.config.ServerSetup;
import com.zensanix.permadeath.dimension.ModDimensions;
import com.zensanix.permadeath.dimension.StormExpulsionHandler;
import com.zensanix.permadeath.dimension.TheBeginningEventHandler;
import com.zensanix.permadeath.handlers.ArmorBonusHandler;
import com.zensanix.permadeath.handlers.DeathHandler;
import com.zensanix.permadeath.items.HyperAppleDataManager;
import com.zensanix.permadeath.items.LifeOrbLogicHandler;
import com.zensanix.permadeath.items.ModArmorMaterials;
import com.zensanix.permadeath.items.ModBlocks;
import com.zensanix.permadeath.items.ModItems;
import com.zensanix.permadeath.items.ModItemsGroups;
import com.zensanix.permadeath.recipes.ModRecipes;
import com.zensanix.permadeath.utils.DateManager;
import com.zensanix.permadeath.utils.DayChangeHandler;
import com.zensanix.permadeath.utils.MaxDayCondition;
import com.zensanix.permadeath.utils.MinDayCondition;
import com.zensanix.permadeath.utils.ModSounds;
import com.zensanix.permadeath.utils.PermadeathUtils;
import com.zensanix.permadeath.worldgen.ModPlacementModifiers;
import com.zensanix.permadeath.worldgen.ModStructures;
import com.zensanix.permadeath.worldgen.densityfunction.ModDensityFunctions;
import com.zensanix.permadeath.worldgen.feature.ModFeatures;
import com.zensanix.permadeath.worldgen.processor.ModStructureProcessors;
import com.zensanix.permadeath.worldgen.structure.ModStructureTypes;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.minecraft.server.MinecraftServer;

/**
 * Boots the stand-in server on a world folder with the parts of the mod that build so far, registered as
 * PermadeathMod.onInitialize registers them (once per JVM, as the loader does).
 */
public final class TestServer {
    private static boolean registered;

    private TestServer() {
    }

    public static MinecraftServer start(Path world) {
        register();
        MinecraftServer server = new MinecraftServer(world);
        server.start();
        return server;
    }

    public static void tick(MinecraftServer server, int ticks) {
        for (int i = 0; i < ticks; i++) server.tick();
    }

    private static synchronized void register() {
        if (registered) return;
        registered = true;
        ServerLifecycleEvents.SERVER_STARTED.register(server -> {
            DateManager.init(server);
            mikecrack.init(server);
        });
        ModRecipes.register();
        ServerSetup.init();
        DeathHandler.init();
        PermadeathUtils.init();
        ModItems.register();
        ModArmorMaterials.init();
        ModItemsGroups.register();
        MinDayCondition.register();
        MaxDayCondition.register();
        ArmorBonusHandler.init();
        ModSounds.registerSounds();
        DayChangeHandler.register();
        HyperAppleDataManager.register();
        LifeOrbLogicHandler.register();
        ModBlocks.register();
        ModDensityFunctions.register();
        ModFeatures.register();
        ModStructureProcessors.register();
        ModStructureTypes.register();
        ModDimensions.register();
        ModStructures.register();
        TheBeginningEventHandler.register();
        MilkCurseHandler.register();
        MilkCurseHandler.registerCleanupTick();
        StormExpulsionHandler.register();
        ModPlacementModifiers.register();
        LifeOrbManager.init();
        mikecrack.registerSpawner();
        ServerLifecycleEvents.SERVER_STOPPED.register(server -> {
            DateManager.reset();
            PermadeathUtils.clearRuntimeState();
        });
    }
}
