// Stand-in for the game (not served here): a direction; the horizontal ones.
package net.minecraft;

public enum class_2350 {
	field_11043("north"), field_11035("south"), field_11039("west"), field_11034("east");

	private final String name;

	class_2350(String name) {
		this.name = name;
	}

	public String method_15434() {
		return name;
	}
}
