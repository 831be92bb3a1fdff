/*
 * Starts a client on the title screen as Steve and checks the title the mod sets there. It also
 * checks how the end-of-tick listener refreshes the title at each update rate while the mod is
 * disabled, and the time floor between title updates. Finally, a literal or blank template must
 * leave a title set elsewhere alone. The tests share the client and its config, and those that
 * change the rate set it back to FAST.
 */
package com.star.customwindowtitle;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.star.CustomWindowTitle;
import com.star.customwindowtitle.config.ModConfig;
import com.star.customwindowtitle.config.ModConfig.UpdateRate;

import net.minecraft.class_310;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class StartTest {
	static class_310 client;
	static ModConfig config;
	static String startTitle;

	@BeforeAll
	static void start() throws Exception {
		client = Game.start("--username", "Steve");
		config = CustomWindowTitle.getConfig();
		startTitle = client.method_22683().title();
	}

	/** A stale window title, then the ticks until the listener's title update replaces it. */
	static int ticksUntilRefresh() {
		client.method_22683().method_24286("stale");
		int ticks = 0;
		// The cap of 100 ticks ends the loop if no refresh comes, and 100 is then returned.
		while (client.method_22683().title().equals("stale") && ticks < 100) {
			client.tick();
			ticks++;
		}
		return ticks;
	}

	@Test
	void defaultTitleOnTheTitleScreen() {
		assertTrue(startTitle.matches("Minecraft 1\\.21\\.1 - Nick: Steve - Server: N/A - Mods: 1 - Time: \\d\\d:\\d\\d:\\d\\d \\(.+\\)"), startTitle);
	}

	@Test
	void disabledModTicksIntoTheGamesOwnTitleAtTheRatesStep() throws Exception {
		assertEquals("My Game", Game.title(client, "My Game"));
		config.enableMod = false;
		int[] steps = {20, 10, 4};
		for (UpdateRate rate : UpdateRate.values()) {
			config.updateRate = rate;
			// The first call lines up with the listener's last refresh, so the second counts one
			// full step: 20, 10 and 4 ticks in the enum's order.
			ticksUntilRefresh();
			assertEquals(steps[rate.ordinal()], ticksUntilRefresh(), rate.name());
			assertEquals("Minecraft 1.21.1", client.method_22683().title());
		}
		config.enableMod = true;
		config.updateRate = UpdateRate.FAST;
		assertEquals("My Game", Game.title(client, "My Game"));
	}

	@Test
	void updateRateSetsTheFloorBetweenTitles() throws Exception {
		config.updateRate = UpdateRate.SLOW;
		config.windowTitle = "%t%";
		Thread.sleep(1000);
		client.method_24288();
		String first = client.method_22683().title();
		// 600 ms after the SLOW update the title has not changed; switching to NORMAL lets it
		// change at once, to a time at least 500 ms later.
		Thread.sleep(600);
		client.method_24288();
		assertEquals(first, client.method_22683().title());
		config.updateRate = UpdateRate.NORMAL;
		client.method_24288();
		assertTrue(Long.parseLong(client.method_22683().title()) >= Long.parseLong(first) + 500);
		config.updateRate = UpdateRate.FAST;
	}

	@Test
	void literalTitleIsSetOnlyWhenItChanges() throws Exception {
		assertEquals("My Game", Game.title(client, "My Game"));
		client.method_22683().method_24286("other");
		assertEquals("other", Game.title(client, "My Game"));
	}

	@Test
	void blankTitleKeepsTheWindowsTitle() throws Exception {
		client.method_22683().method_24286("kept");
		assertEquals("kept", Game.title(client, " "));
	}
}
