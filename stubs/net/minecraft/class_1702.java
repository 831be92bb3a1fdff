// Stand-in for the game (not served here): the player'\''s hunger.
package net.minecraft;

public record class_1702(int method_7586) {
}
