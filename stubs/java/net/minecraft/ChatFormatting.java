// Stand-in for the game's ChatFormatting: the chat colours the mod uses.
package net.minecraft;

/**
 * Only two here; the game has sixteen colours plus styles.
 */
public enum ChatFormatting {
    GREEN,
    RED
}
