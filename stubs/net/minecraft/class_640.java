// Stand-in for the game (not served here): a player-list entry, with its latency in ms.
package net.minecraft;

public record class_640(int method_2959) {
}
