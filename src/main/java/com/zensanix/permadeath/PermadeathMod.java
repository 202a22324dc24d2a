/*
 * Fabric entry point that wires the mod together when it loads. onInitialize first registers a
 * server-start callback, which runs only later when a server starts. It then calls each
 * subsystem's register or init method in a fixed sequence and finally registers a server-stop
 * callback. The start callback initialises the day tracker and repeats a reload once for each day
 * threshold reached. The stop callback clears static state so that a later server in the same
 * process starts fresh.
 */
package com.zensanix.permadeath;

import com.zensanix.permadeath.Cambios.LifeOrbManager;
import com.zensanix.permadeath.Cambios.MilkCurseHandler;
import com.zensanix.permadeath.Cambios.WitherSpawn;
import com.zensanix.permadeath.Cambios.mikecrack;
import com.zensanix.permadeath.commands.PermadeathCommands;
import com.zensanix.permadeath.config.ServerSetup;
import com.zensanix.permadeath.dimension.ModDimensions;
import com.zensanix.permadeath.dimension.StormExpulsionHandler;
import com.zensanix.permadeath.dimension.TheBeginningEventHandler;
import com.zensanix.permadeath.handlers.ArmorBonusHandler;
import com.zensanix.permadeath.handlers.DeathHandler;
import com.zensanix.permadeath.handlers.EndPillarBedrockHandler;
import com.zensanix.permadeath.handlers.PhaseManager;
import com.zensanix.permadeath.handlers.WelcomeMessageHandler;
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

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PermadeathMod implements ModInitializer {
	public static final String MOD_ID = "permadeath";
	public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

	/**
	 * Everything in this method runs once when the mod loads; work that needs a live server is
	 * deferred into the two lifecycle callbacks registered here.
	 */
	@Override
	public void onInitialize() {
		LOGGER.info("===========================================");
		LOGGER.info("Inicializando Permadeath Mod v2.0");
		LOGGER.info("===========================================");

		// Recargar recetas por día
		ServerLifecycleEvents.SERVER_STARTED.register(server -> {
			// DateManager is initialised with the running server before getCurrentRealDay is read,
			// so the day checked below belongs to this server.
			com.zensanix.permadeath.utils.DateManager.init(server);
			mikecrack.init(server);
			long currentDay = com.zensanix.permadeath.utils.DateManager.getCurrentRealDay();

			// The three checks are separate ifs, not else-if, so the reloads add up: day 45
			// reloads once, day 55 twice and day 70 three times, and each call is identical.
			if (currentDay >= 40) {
				LOGGER.info("Mundo en día {} detectado. Recargando recetas...", currentDay);
				server.method_29439(server.method_3836().method_29210());
			}
			if (currentDay >= 50) {
				LOGGER.info("Mundo en día {} detectado. Recargando recetas...", currentDay);
				server.method_29439(server.method_3836().method_29210());
			}
			if (currentDay >= 60) {
				LOGGER.info("Mundo en día {} detectado. Recargando recetas...", currentDay);
				server.method_29439(server.method_3836().method_29210());
			}
		});

		// Inicializar registros y manejadores
		ModRecipes.register();
		// These calls run once per game launch, unlike the SERVER_STARTED callback, which runs
		// every time a server starts.
		PermadeathCommands.register();
		ServerSetup.init();
		DeathHandler.init();
		PhaseManager.init();
		PermadeathUtils.init();
		ModItems.register();
		ModArmorMaterials.init();
		ModItemsGroups.register();
		MinDayCondition.register();
		MaxDayCondition.register();
		ArmorBonusHandler.init();
		ModSounds.registerSounds();
		EndPillarBedrockHandler.register();
		// Inicializar managers para manejo de cambios por dia
		DayChangeHandler.register();
		HyperAppleDataManager.register();
		LifeOrbLogicHandler.register();
		LifeOrbManager.init();
		WitherSpawn.init();

		// Bloques antes de la generación de mundo
		ModBlocks.register();

		// Registrar componentes de Dimensiones y GENERACION DE MUNDO
		ModDensityFunctions.register();
		ModFeatures.register();
		ModStructureProcessors.register();

		// Registrar tipos de estructura personalizados
		ModStructureTypes.register();

		ModDimensions.register();
		ModStructures.register();
		TheBeginningEventHandler.register();
		MilkCurseHandler.register();
		// The cleanup tick is registered separately from MilkCurseHandler.register, so both calls
		// are needed for that handler to be fully set up.
		MilkCurseHandler.registerCleanupTick();
		StormExpulsionHandler.register();
		ModPlacementModifiers.register();
		
		// Inicializar handler de mensajes de bienvenida
		WelcomeMessageHandler.init();

		// Registrar spawner
		mikecrack.registerSpawner();

		// Limpieza de estado al detener el servidor (Evitar cruce de datos entre
		// mundos)
		ServerLifecycleEvents.SERVER_STOPPED.register(server -> {
			// DateManager.reset pairs with the DateManager.init call in SERVER_STARTED, and the
			// runtime state and day thresholds are cleared so values from this world are not
			// carried into the next server started in the same process.
			LOGGER.info("Servidor detenido - Limpiando variables estáticas para evitar cruce de datos...");
			com.zensanix.permadeath.utils.DateManager.reset();
			com.zensanix.permadeath.utils.PermadeathUtils.clearRuntimeState();
			DayChangeHandler.resetThresholds();
		});

		LOGGER.info("===========================================");
		LOGGER.info("Permadeath mod pre-cargado correctamente");
		LOGGER.info("===========================================");
	}
}
