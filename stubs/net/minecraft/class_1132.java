// Stand-in for the game (not served here): the integrated server of a singleplayer world.
package net.minecraft;

public record class_1132(class_5219 method_27728) {
}
