// Stand-in for the game (not served here): a status effect type, with its translation key.
package net.minecraft;

public record class_1291(String method_5567) {
}
