// Stand-in for the mod loader's launch (not served here): calls every "main" entrypoint of the mods
// that FabricLoader found, then every "client" one, and starts the game. MixinAgent has applied
// their mixins by then.
package net.fabricmc.loader.impl;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.api.ModContainer;
import net.minecraft.class_310;

public final class Knot {
	public static void main(String[] args) throws InterruptedException {
		start(args).run();
	}

	/** Calls the mods' entrypoints and makes the game client from its launch arguments. */
	public static class_310 start(String... args) {
		entrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize);
		entrypoints("client", ClientModInitializer.class).forEach(ClientModInitializer::onInitializeClient);
		return new class_310(args);
	}

	private static <T> List<T> entrypoints(String side, Class<T> type) {
		List<T> entrypoints = new ArrayList<>();
		for (ModContainer mod : FabricLoader.getInstance().getAllMods()) {
			JsonObject declared = mod.descriptor().getAsJsonObject("entrypoints");
			for (String name : MixinAgent.strings(declared == null ? null : declared.get(side))) {
				try {
					entrypoints.add(type.cast(Class.forName(name).getDeclaredConstructor().newInstance()));
				} catch (ReflectiveOperationException e) {
					throw new IllegalStateException("Cannot make entrypoint " + name, e);
				}
			}
		}
		return entrypoints;
	}
}
