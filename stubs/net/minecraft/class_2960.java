// Stand-in for the game (not served here): an identifier.
package net.minecraft;

public record class_2960(String namespace, String method_12832) {
}
