// Stand-in for the game's ServerPlayer: the server's side of a connected player.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class ServerPlayer extends Player {
    public final MinecraftServer f_8924_;
    public int permissionLevel;
    /** This player's client, which server-to-client packets and screens reach. */
    public LocalPlayer client;
    private int containerCounter;

    public ServerPlayer(MinecraftServer server, GameProfile profile) {
        super(server.m_129783_(), profile);
        this.f_8924_ = server;
        // Every player starts at height 64 here, not at the world spawn as in the game.
        this.y = 64;
    }

    public void m_8999_(ServerLevel level, double x, double y, double z, float yaw, float pitch) {
        moveTo(level, x, y, z, yaw, pitch);
    }

    public ServerLevel m_284548_() {
        return (ServerLevel) m_9236_();
    }

    @Override
    public void m_213846_(Component message) {
        // Prints to the server's stream instead of sending a chat packet to the client.
        f_8924_.out.println("[" + m_36316_().getName() + "] " + message.describe());
    }

    @Override
    public void m_36176_(ItemStack stack, boolean includeThrowerName) {
        f_8924_.out.println("[" + m_36316_().getName() + "] dropped " + stack);
    }

    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(f_8924_, this, permissionLevel);
    }

    public int nextContainerCounter() {
        containerCounter = containerCounter % 100 + 1;
        return containerCounter;
    }
}
