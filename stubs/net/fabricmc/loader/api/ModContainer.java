// Stand-in for the mod loader's API (not served here): one loaded mod, its metadata and its
// fabric.mod.json (empty for the loader's built-in entries).
package net.fabricmc.loader.api;

import com.google.gson.JsonObject;

public record ModContainer(ModContainer.Metadata getMetadata, JsonObject descriptor) {
	public record Metadata(String getId, String getName, Version getVersion, String getType) {}

	public record Version(String getFriendlyString) {}
}
