package com.star.customwindowtitle;

import com.star.CustomWindowTitle;
import com.star.customwindowtitle.config.ModConfig;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.impl.Knot;
import net.minecraft.class_310;

/** Starts the game in the test's JVM as the start command does, with the agent. */
final class Game {
	static final Path CONFIG_FILE = Path.of("run", "config", "custom-window-title.toml");

	static class_310 start(String... args) throws IOException {
		Files.deleteIfExists(CONFIG_FILE);
		class_310 client = Knot.start(args);
		CustomWindowTitle.getConfig().updateRate = ModConfig.UpdateRate.FAST;
		return client;
	}

	/** Waits out the FAST floor, then runs the title update with this template. */
	static String title(class_310 client, String template) throws InterruptedException {
		CustomWindowTitle.getConfig().windowTitle = template;
		Thread.sleep(210);
		client.method_24288();
		return client.method_22683().title();
	}
}
