// Stand-in for the game (not served here): a difficulty.
package net.minecraft;

public enum class_1267 { PEACEFUL, EASY, NORMAL, HARD }
