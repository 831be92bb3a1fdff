// Stand-in for the config library (not served here): reads and writes config/<name>.toml under the
// game's run folder through toml4j; a missing file is written with the config class's defaults.
package me.shedaniel.autoconfig.serializer;

import com.moandjiezana.toml.Toml;
import com.moandjiezana.toml.TomlWriter;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

import me.shedaniel.autoconfig.ConfigData;
import me.shedaniel.autoconfig.annotation.Config;

import net.fabricmc.loader.api.FabricLoader;

public class Toml4jConfigSerializer<T extends ConfigData> {
	private final Path file;
	private final Class<T> configClass;

	public Toml4jConfigSerializer(Config definition, Class<T> configClass) {
		this.file = FabricLoader.getInstance().getConfigDir().resolve(definition.name() + ".toml");
		this.configClass = configClass;
	}

	public T deserialize() {
		try {
			if (Files.exists(file)) return new Toml().read(file.toFile()).to(configClass);
			T config = configClass.getDeclaredConstructor().newInstance();
			Files.createDirectories(file.getParent());
			new TomlWriter().write(config, file.toFile());
			return config;
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}
}
