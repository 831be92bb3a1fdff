/*
 * Calls the mod's main entrypoint twice: with the config file deleted, the file it writes must
 * read back as the class defaults; after the file is overwritten with three keys, both the main
 * and the client config must hold the edited values.
 */
package com.star.customwindowtitle;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.moandjiezana.toml.Toml;
import com.star.CustomWindowTitle;
import com.star.customwindowtitle.config.ModConfig;

import java.nio.file.Files;
import java.util.List;

import org.junit.jupiter.api.Test;

class ConfigTest {
	@Test
	void firstStartWritesTheDefaultsAndALaterOneReadsTheEditedFile() throws Exception {
		Files.deleteIfExists(Game.CONFIG_FILE);
		new CustomWindowTitle().onInitialize();
		ModConfig written = new Toml().read(Game.CONFIG_FILE.toFile()).to(ModConfig.class), defaults = new ModConfig();
		assertEquals(List.of(defaults.enableMod, defaults.windowTitle, defaults.dateShortFormat, defaults.updateRate),
			List.of(written.enableMod, written.windowTitle, written.dateShortFormat, written.updateRate));

		// dateShortFormat is left out on purpose, and updateRate is given by its enum name.
		Files.writeString(Game.CONFIG_FILE, "enableMod = false\nwindowTitle = \"My Game\"\nupdateRate = \"FAST\"\n");
		new CustomWindowTitle().onInitialize();
		for (ModConfig config : List.of(CustomWindowTitle.getConfig(), CustomWindowTitleClient.getConfig())) {
			assertFalse(config.enableMod);
			assertEquals("My Game", config.windowTitle);
			assertEquals(ModConfig.UpdateRate.FAST, config.updateRate);
			// The omitted key keeps its class default.
			assertEquals("dd/MM/yyyy", config.dateShortFormat);
		}
	}
}
