// Stand-in for the game's PlayerList: joins and leaves, with each player's data in playerdata/<uuid>.dat.
package net.minecraft.server.players;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.storage.LevelResource;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;

public class PlayerList {
    private final MinecraftServer server;
    private final List<ServerPlayer> players = new ArrayList<>();

    public PlayerList(MinecraftServer server) {
        this.server = server;
    }

    public List<ServerPlayer> m_11314_() {
        return players;
    }

    public ServerPlayer m_11259_(UUID id) {
        return players.stream().filter(player -> player.m_20148_().equals(id)).findFirst().orElse(null);
    }

    public ServerPlayer getPlayerByName(String name) {
        return players.stream().filter(player -> player.m_36316_().getName().equals(name)).findFirst().orElse(null);
    }

    public void placeNewPlayer(ServerPlayer player) throws IOException {
        File file = file(player);
        if (file.exists()) {
            // Only the ForgeData tag is read back; the game also restores inventory, position and
            // the rest of the player's saved data.
            player.setPersistentData(NbtIo.m_128937_(file).m_128469_("ForgeData"));
        }
        players.add(player);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
    }

    public void remove(ServerPlayer player) {
        if (player.f_36096_ != null) {
            player.f_36096_.m_6877_(player);
            player.f_36096_ = null;
        }
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
        CompoundTag root = new CompoundTag();
        // Likewise only ForgeData is written, so nothing else about the player survives a leave
        // and rejoin.
        root.m_128365_("ForgeData", player.getPersistentData());
        try {
            NbtIo.writeCompressed(root, file(player));
        } catch (IOException exception) {
            throw new UncheckedIOException(exception);
        }
        players.remove(player);
    }

    private File file(ServerPlayer player) {
        return server.m_129843_(LevelResource.f_78176_).resolve(player.m_20149_() + ".dat").toFile();
    }
}
