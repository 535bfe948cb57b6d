// Stand-in for Forge's NetworkHooks: opens a menu on the server and its copy and screen on the player's client.
package net.minecraftforge.network;

import io.netty.buffer.Unpooled;

import java.util.function.Consumer;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.inventory.AbstractContainerMenu;

public final class NetworkHooks {
    /** The window the client's screens open in. */
    public static final int WINDOW_WIDTH = 480;
    public static final int WINDOW_HEIGHT = 320;

    private NetworkHooks() {
    }

    public static void openScreen(ServerPlayer player, MenuProvider provider) {
        openScreen(player, provider, buffer -> {
        });
    }

    public static void openScreen(ServerPlayer player, MenuProvider provider, Consumer<FriendlyByteBuf> extraDataWriter) {
        int containerId = player.nextContainerCounter();
        // A null menu is not caught here; Forge opens nothing then.
        AbstractContainerMenu menu = provider.createMenu(containerId, player.m_150109_(), player);
        FriendlyByteBuf extraData = new FriendlyByteBuf(Unpooled.buffer());
        // Forge throws when this data passes its size limit; no check here.
        extraDataWriter.accept(extraData);
        player.f_36096_ = menu;

        LocalPlayer client = player.client;
        if (client == null) {
            return;
        }
        client.minecraft.run(() -> {
            AbstractContainerMenu clientMenu = menu.getType().create(containerId, client.m_150109_(), extraData);
            client.f_36096_ = clientMenu;
            menu.remote = clientMenu;
            client.minecraft.screen = MenuScreens.create(clientMenu, client.m_150109_(), provider.getDisplayName());
            client.minecraft.screen.init(WINDOW_WIDTH, WINDOW_HEIGHT);
        });
        menu.m_38946_();
    }
}
