// Stand-in for the game's LevelResource: a folder inside the world.
package net.minecraft.world.level.storage;

public record LevelResource(String id) {
    public static final LevelResource f_78176_ = new LevelResource("playerdata");
}
