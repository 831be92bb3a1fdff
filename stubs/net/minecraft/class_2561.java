// Stand-in for the game (not served here): a text. It loads no language, so a translatable text
// shows its key, as the game does for a key that its language lacks.
package net.minecraft;

public record class_2561(String getString) {
	public static class_2561 method_43471(String key) {
		return new class_2561(key);
	}
}
