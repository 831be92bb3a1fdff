// Stand-in for the mod loader's API (not served here): lists the built-in entries and every mod
// whose fabric.mod.json is on the class path.
package net.fabricmc.loader.api;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Optional;

import net.minecraft.class_310;

public final class FabricLoader {
	/**
	 * Fixed here; the real loader reports the version of its own build.
	 */
	public static final String VERSION = "0.16.9";
	private static final FabricLoader INSTANCE = new FabricLoader();

	private final List<ModContainer> mods = new ArrayList<>();

	private FabricLoader() {
		add("java", System.getProperty("java.vm.name"), System.getProperty("java.specification.version"), "builtin", new JsonObject());
		add("minecraft", "Minecraft", class_310.VERSION, "builtin", new JsonObject());
		add("fabricloader", "Fabric Loader", VERSION, "builtin", new JsonObject());
		try {
			for (URL url : Collections.list(ClassLoader.getSystemResources("fabric.mod.json"))) {
				try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
					JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
					add(json.get("id").getAsString(), json.get("name").getAsString(), json.get("version").getAsString(), "fabric", json);
				}
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	private void add(String id, String name, String version, String type, JsonObject descriptor) {
		mods.add(new ModContainer(new ModContainer.Metadata(id, name, new ModContainer.Version(version), type), descriptor));
	}

	public static FabricLoader getInstance() {
		return INSTANCE;
	}

	public Collection<ModContainer> getAllMods() {
		return mods;
	}

	public Optional<ModContainer> getModContainer(String id) {
		return mods.stream().filter(mod -> mod.getMetadata().getId().equals(id)).findFirst();
	}

	/** The config folder under the game's run folder. */
	public Path getConfigDir() {
		// Relative to the working directory here; the real loader resolves it under the game
		// directory it was launched with.
		return Path.of("run", "config");
	}
}
