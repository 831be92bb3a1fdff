// Stand-in for the mod loader's API (not served here): the main entrypoint.
package net.fabricmc.api;

public interface ModInitializer {
	void onInitialize();
}
