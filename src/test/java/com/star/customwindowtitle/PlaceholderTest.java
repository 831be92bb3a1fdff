/*
 * Starts one singleplayer client for the class and sets the world, player and config state that
 * each placeholder reads. It then compares the title that Game.title produces, and a second client
 * built directly is on a server. All tests share the client and its config.
 */
package com.star.customwindowtitle;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.star.CustomWindowTitle;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import net.minecraft.class_1291;
import net.minecraft.class_1293;
import net.minecraft.class_1937;
import net.minecraft.class_243;
import net.minecraft.class_2350;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_5321;
import net.minecraft.class_640;
import net.minecraft.class_6880;
import net.minecraft.class_746;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class PlaceholderTest {
	static class_310 client;

	@BeforeAll
	static void start() throws Exception {
		client = Game.start("--username", "Alex", "--quickPlaySingleplayer", "My World");
	}

	static class_1293 effect(String name) {
		return new class_1293(new class_6880<>(new class_1291("effect.minecraft." + name), null));
	}

	@Test
	void inAWorld() throws Exception {
		class_746 player = client.field_1724;
		class_1937 world = client.field_1687;
		world.time = 18500;
		player.x = -17;
		player.velocity = new class_243(0.3, 0, 0.4);
		world.dimension = new class_5321<>(new class_2960("minecraft", "the_nether"));
		world.raining = world.thundering = true;
		// Time 18500 shows 00:30, as tick 0 is 06:00, and it is day 18500 / 24000 = 0. Block -17
		// is in chunk floor(-17 / 16) = -2. Speed is sqrt(0.3² + 0.4²) = 0.5 blocks a tick, times
		// 20 ticks, so 10.00. Thunder outranks rain, and no effects give none.
		assertEquals("00:30 day 0, -17 in chunk -2, 10.00, The Nether, thunder, none, My World My World localhost",
			Game.title(client, "%igt% day %igd%, %blockx% in chunk %chunkx%, %speed%, %dim%, %weather%, %effects%, %w% %sn% %s%"));

		world.time = 30000;
		world.thundering = false;
		for (String name : new String[] {"speed", "haste", "strength", "regeneration"}) player.effects.add(effect(name));
		// 30000 is day 1 at 12:00; of the four effects only the first three are listed, as
		// translation keys.
		assertEquals("12:00 day 1, rain, effect.minecraft.speed, effect.minecraft.haste, effect.minecraft.strength", Game.title(client, "%igt% day %igd%, %weather%, %effects%"));

		String facings = "";
		for (class_2350 facing : new class_2350[] {class_2350.field_11043, class_2350.field_11034, class_2350.field_11035, class_2350.field_11039}) {
			player.facing = facing;
			facings += Game.title(client, "%facing%");
		}
		// North, east, south and west give N, L, S and O.
		assertEquals("NLSO", facings);

		world.dimension = new class_5321<>(new class_2960("mod", "_deep__dark"));
		world.biome = new class_5321<>(new class_2960("mod", "_ash__dunes"));
		// Underscores split the words, empty parts are dropped and each word is capitalized.
		assertEquals("Deep Dark Ash Dunes", Game.title(client, "%dim% %bio%"));
	}

	@Test
	void onAServer() throws Exception {
		class_310 server = new class_310("--username", "Alex", "--quickPlayMultiplayer", "play.example.net:25570");
		// join gave this player latency 0; 42 replaces it under the same id and is read by both
		// %ping% and %p%.
		server.method_1562().players.put(server.field_1724.uuid, new class_640(42));
		Thread.sleep(1000); // the ping is read again at most once a second
		assertEquals("Minecraft Server Minecraft Server play.example.net:25570 A Minecraft Server 1/20 42 42",
			Game.title(server, "%w% %sn% %s% %server_motd% %server_players% %ping% %p%"));
	}

	@Test
	void shortDateFallsBackWhenItsFormatIsBlankOrInvalid() throws Exception {
		String fallback = LocalDate.now().format(DateTimeFormatter.ofPattern("dd/MM/yyyy"));
		// A blank pattern and one with '{', which DateTimeFormatter reserves and rejects, both
		// give the dd/MM/yyyy fallback.
		for (String format : new String[] {" ", "dd {"}) {
			CustomWindowTitle.getConfig().dateShortFormat = format;
			assertEquals(fallback, Game.title(client, "%date_short%"));
		}
		CustomWindowTitle.getConfig().dateShortFormat = "yyyy";
		assertEquals(String.valueOf(LocalDate.now().getYear()), Game.title(client, "%date_short%"));
	}

	@Test
	void loaderAndModTokensAndAnUnknownOneAsTyped() throws Exception {
		// %nope% is left as typed; the three built-in entries plus this mod make 4, and 1 without
		// them.
		assertEquals("%nope% Alex 0.16.9 1 4 Custom Window Title", Game.title(client, "%nope% %n% %fv% %m% %mods_full% %mods_list%"));
	}
}
