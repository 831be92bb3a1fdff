// Stand-in for the game (not served here): a multiplayer server entry.
package net.minecraft;

public class class_642 {
	public String field_3752 = "Minecraft Server";
	public String field_3761;
	public class_2561 field_3757 = new class_2561("A Minecraft Server");
	public class_2561 field_3753 = new class_2561("1/20");

	public class_642(String address) {
		field_3761 = address;
	}
}
