// Stand-in for the game (not served here): the client world, plain state; one biome and one light
// level everywhere.
package net.minecraft;

public class class_1937 {
	public long time;
	public class_1267 difficulty = class_1267.NORMAL;
	public class_5321<class_1937> dimension = new class_5321<>(new class_2960("minecraft", "overworld"));
	public class_5321<Object> biome = new class_5321<>(new class_2960("minecraft", "plains"));
	public boolean raining, thundering;
	public int light = 15;

	public long method_8532() { return time; }
	public class_1267 method_8407() { return difficulty; }
	public class_5321<class_1937> method_27983() { return dimension; }
	public class_6880<Object> method_23753(class_2338 pos) { return new class_6880<>(null, biome); }
	public boolean method_8546() { return thundering; }
	public boolean method_8419() { return raining; }
	public int method_30273() { return (int) (time / 24000L % 8L); }
	public int method_22339(class_2338 pos) { return light; }
}
