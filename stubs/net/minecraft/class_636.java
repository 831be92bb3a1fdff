// Stand-in for the game (not served here): the interaction manager, with the game mode.
package net.minecraft;

public record class_636(class_1934 method_2920) {
}
