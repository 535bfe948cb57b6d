// Stand-in for the game's MapColor: passed to block properties, no effect.
package net.minecraft.world.level.material;

public class MapColor {
    public static final MapColor f_283748_ = new MapColor();
    public static final MapColor f_283906_ = new MapColor();
}
