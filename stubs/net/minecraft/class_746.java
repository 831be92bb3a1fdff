// Stand-in for the game (not served here): the local player, plain state.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.UUID;

/**
 * Keeps the local player's state in public fields that code can set directly, and each getter
 * returns its field unchanged.
 */
public class class_746 {
	public final UUID uuid = UUID.randomUUID();
	public float health = 20, yaw, pitch, field_7510;
	public int field_7520, armor;
	public double x = 0.5, y = 64, z = 0.5;
	public class_1702 hunger = new class_1702(20);
	public class_2350 facing = class_2350.field_11035;
	public class_243 velocity = new class_243(0, 0, 0);
	public final List<class_1293> effects = new ArrayList<>();

	public float method_6032() { return health; }
	public class_1702 method_7344() { return hunger; }
	public double method_23317() { return x; }
	public double method_23318() { return y; }
	public double method_23321() { return z; }
	public class_2350 method_5735() { return facing; }
	public float method_36454() { return yaw; }
	public float method_36455() { return pitch; }
	public class_243 method_18798() { return velocity; }
	public int method_6096() { return armor; }
	public Collection<class_1293> method_6026() { return effects; }
	public UUID method_5667() { return uuid; }

	public class_2338 method_24515() {
		return new class_2338((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
	}
}
