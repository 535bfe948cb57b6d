// Stand-in for the game's ServerLevel: a server dimension with its saved data; clients see its blocks.
package net.minecraft.server.level;

import java.nio.file.Path;
import java.util.HashMap;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.DimensionDataStorage;

public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final DimensionDataStorage dataStorage;
    /** The clients' view of this dimension. */
    public final Level clientLevel;

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension, Path dataDir) {
        super(dimension, false, new HashMap<>());
        this.server = server;
        this.dataStorage = new DimensionDataStorage(dataDir);
        this.clientLevel = new Level(dimension, true, blocks);
    }

    @Override
    public MinecraftServer getServer() {
        return server;
    }

    public DimensionDataStorage m_8895_() {
        return dataStorage;
    }
}
