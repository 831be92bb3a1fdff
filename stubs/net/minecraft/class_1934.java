// Stand-in for the game (not served here): a game mode.
package net.minecraft;

public enum class_1934 { SURVIVAL, CREATIVE, ADVENTURE, SPECTATOR }
