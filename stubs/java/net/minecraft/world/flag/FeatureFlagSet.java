// Stand-in for the game's FeatureFlagSet: only passed along.
package net.minecraft.world.flag;

public class FeatureFlagSet {
}
