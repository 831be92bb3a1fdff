// Stand-in for the game (not served here): the client. It holds plain state from its launch
// arguments (--username, --quickPlaySingleplayer WORLD, --quickPlayMultiplayer HOST[:PORT]; with
// neither, the title screen) and runs 20 ticks a second, firing END_CLIENT_TICK after each.
package net.minecraft;

import java.util.List;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;

public class class_310 {
	public static final String VERSION = "1.21.1";
	private static int field_1738;

	public class_746 field_1724;
	public class_636 field_1761;
	public class_1937 field_1687;
	private final class_1041 window = new class_1041();
	private final class_320 session;
	private class_1132 integratedServer;
	private class_642 serverEntry;
	private class_634 networkHandler;

	public class_310(String... args) {
		List<String> arguments = List.of(args);
		session = new class_320(argument(arguments, "--username", "Player"));
		String world = argument(arguments, "--quickPlaySingleplayer", null);
		String server = argument(arguments, "--quickPlayMultiplayer", null);
		if (world != null) join(new class_1132(new class_5219(world)), null);
		if (server != null) join(null, new class_642(server));
		method_24288();
	}

	private static String argument(List<String> arguments, String name, String fallback) {
		int index = arguments.indexOf(name);
		return index >= 0 && index + 1 < arguments.size() ? arguments.get(index + 1) : fallback;
	}

	private void join(class_1132 integratedServer, class_642 serverEntry) {
		this.integratedServer = integratedServer;
		this.serverEntry = serverEntry;
		field_1724 = new class_746();
		field_1761 = new class_636(class_1934.SURVIVAL);
		field_1687 = new class_1937();
		networkHandler = new class_634();
		networkHandler.players.put(field_1724.uuid, new class_640(0));
	}

	public void run() throws InterruptedException {
		while (true) {
			tick();
			Thread.sleep(50);
		}
	}

	public void tick() {
		if (field_1687 != null) field_1687.time++;
		ClientTickEvents.END_CLIENT_TICK.fire(this);
	}

	/** The game's own title update. */
	public void method_24288() {
		// Fixed here; the game builds its title from its version, a mark when modded, and whether
		// it is in singleplayer or multiplayer.
		window.method_24286("Minecraft " + VERSION);
	}

	public class_1041 method_22683() { return window; }
	public class_320 method_1548() { return session; }
	public String method_1515() { return VERSION; }
	public boolean method_1542() { return integratedServer != null; }
	public class_1132 method_1576() { return integratedServer; }
	public class_642 method_1558() { return serverEntry; }
	public class_634 method_1562() { return networkHandler; }
}
