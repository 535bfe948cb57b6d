// Stand-in for the game's LocalPlayer: a client's own copy of its player, with its own inventory and data.
package net.minecraft.client.player;

import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class LocalPlayer extends Player {
    /** The server's side of this player, which client-to-server packets reach. */
    public final ServerPlayer connection;
    public final Minecraft minecraft = new Minecraft();

    public LocalPlayer(ServerPlayer connection) {
        super(null, connection.m_36316_());
        this.connection = connection;
        this.minecraft.f_91074_ = this;
    }

    @Override
    public Level m_9236_() {
        return ((ServerLevel) connection.m_9236_()).clientLevel;
    }
}
