// Stand-in for the game (not served here): a world'\''s save properties, with its level name.
package net.minecraft;

public record class_5219(String method_150) {
}
