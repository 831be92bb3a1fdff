// Stand-in for the game (not served here): the session.
package net.minecraft;

public record class_320(String method_1676) {
}
