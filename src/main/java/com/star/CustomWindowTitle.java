/*
 * Registers the mod's TOML-backed config with AutoConfig during initialization and keeps the
 * loaded instance in a static field. getConfig returns that instance, fetching it from the
 * registered holder if it is asked for before onInitialize has stored it.
 */
package com.star;

import com.star.customwindowtitle.config.ModConfig;

import me.shedaniel.autoconfig.AutoConfig;
import me.shedaniel.autoconfig.serializer.Toml4jConfigSerializer;

import net.fabricmc.api.ModInitializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CustomWindowTitle implements ModInitializer {
	public static final String MOD_ID = "custom-window-title";
	public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

	private static ModConfig CONFIG;

	@Override
	public void onInitialize() {
		AutoConfig.register(ModConfig.class, Toml4jConfigSerializer::new);
		CONFIG = AutoConfig.getConfigHolder(ModConfig.class).getConfig();
		LOGGER.info("Custom Window Title initialized.");
	}


	/**
	 * Falls back to the holder lookup when CONFIG is still null, which requires
	 * AutoConfig.register to have already run for ModConfig.
	 */
	public static ModConfig getConfig() {
		if (CONFIG == null) {
			CONFIG = AutoConfig.getConfigHolder(ModConfig.class).getConfig();
		}
		return CONFIG;
	}
}
