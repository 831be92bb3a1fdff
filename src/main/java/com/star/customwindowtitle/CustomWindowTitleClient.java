/*
 * Drives periodic title refreshes on the client. A listener fires at the end of each client tick
 * and counts ticks. Every 20, 10 or 4 ticks (SLOW, NORMAL or FAST) it calls method_24288, the
 * method MinecraftClientMixin intercepts to rebuild the title. The config is re-read on every
 * tick, so a changed rate applies without a restart.
 */
package com.star.customwindowtitle;

import com.star.CustomWindowTitle;
import com.star.customwindowtitle.config.ModConfig;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.loader.api.FabricLoader;

@Environment(EnvType.CLIENT)
public class CustomWindowTitleClient implements ClientModInitializer {
	private static ModConfig CONFIG;
	private static int tickCounter = 0;

	@Override
	public void onInitializeClient() {
		CONFIG = CustomWindowTitle.getConfig();
		ClientTickEvents.END_CLIENT_TICK.register(client -> {
			if (client == null) return;
			ModConfig cfg = CustomWindowTitle.getConfig();
			ModConfig.UpdateRate rate = cfg != null && cfg.updateRate != null ? cfg.updateRate : ModConfig.UpdateRate.NORMAL;
			int step = switch (rate) {
				case SLOW -> 20;
				case FAST -> 4;
				default -> 10;
			};
			tickCounter++;
			// tickCounter persists across ticks and is compared with the current step. If the rate
			// switches to FAST while the counter is at 12, the next tick fires at once because 13
			// is not below 4.
			if (tickCounter < step) return;
			tickCounter = 0;
			client.method_24288();
		});
	}

	public static ModConfig getConfig() {
		if (CONFIG == null) {
			CONFIG = CustomWindowTitle.getConfig();
		}
		return CONFIG;
	}

	/**
	 * Returns the fabricloader container's friendly version string, or "Unknown" when that
	 * container is not found.
	 */
	public static String getFabricVersion() {
		return FabricLoader.getInstance().getModContainer("fabricloader")
			.map(mod -> mod.getMetadata().getVersion().getFriendlyString())
			.orElse("Unknown");
	}
}
