// Stand-in for the game (not served here): an active status effect.
package net.minecraft;

public record class_1293(class_6880<class_1291> method_5579) {
}
