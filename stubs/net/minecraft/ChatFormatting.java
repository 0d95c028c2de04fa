// Stand-in for Minecraft's ChatFormatting: the text colours the mod uses.
package net.minecraft;

public enum ChatFormatting {
    AQUA, BLUE, GRAY, GREEN, LIGHT_PURPLE, RED, WHITE, YELLOW
}
