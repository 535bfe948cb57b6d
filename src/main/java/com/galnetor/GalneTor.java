/*
 * Builds the mod when it is constructed. Blocks, items and menus are registered through the mod
 * event bus, and every other part is attached as a listener instead of being called directly.
 * Mod-bus listeners cover setup (the network channel and the client screens) and the creative tab
 * contents. Forge-bus listeners cover commands, the shop catalog reload, the economy total at
 * server start, the TPA tick, and per-player logout and login work. Nothing runs here beyond
 * wiring, so each behaviour happens only when its event fires.
 */
package com.galnetor;

import com.galnetor.bank.PlayerBankData;
import com.galnetor.block.ModBlocks;
import com.galnetor.client.screen.AtmScreen;
import com.galnetor.client.screen.ShopScreen;
import com.galnetor.command.EconomistCommand;
import com.galnetor.command.HomeCommand;
import com.galnetor.command.TpaCommand;
import com.galnetor.command.TpaCooldownCommand;
import com.galnetor.item.ModItems;
import com.galnetor.network.ModNetwork;
import com.galnetor.registry.ModMenus;
import com.galnetor.shop.data.ShopCatalogManager;
import com.galnetor.tpa.TpaManager;
import com.galnetor.world.EconomySavedData;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.packs.resources.ResourceManagerReloadListener;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.AddReloadListenerEvent;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.server.ServerStartedEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The class Forge constructs; it registers the mod's content and connects its parts to the game's
 * events.
 */
@Mod(GalneTor.MOD_ID)
public class GalneTor {
    public static final String MOD_ID = "galnetor";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    public GalneTor() {
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();
        // Each deferred register has to be given to the mod bus here in the constructor, before
        // the registry events fire, or its entries never exist.
        ModBlocks.BLOCKS.register(modEventBus);
        ModItems.ITEMS.register(modEventBus);
        ModMenus.MENUS.register(modEventBus);

        // enqueueWork defers the channel registration to the main thread, after the parallel setup
        // phase.
        modEventBus.addListener(EventPriority.NORMAL, false, FMLCommonSetupEvent.class,
                event -> event.enqueueWork(ModNetwork::register));
        // Client setup only fires on a client, so the screen classes are not touched on a
        // dedicated server; each menu type is paired with the constructor of its own screen.
        modEventBus.addListener(EventPriority.NORMAL, false, FMLClientSetupEvent.class, event -> event.enqueueWork(() -> {
            MenuScreens.m_96206_(ModMenus.ATM_MENU.get(), AtmScreen::new);
            MenuScreens.m_96206_(ModMenus.SHOP_MENU.get(), ShopScreen::new);
        }));
        // Both helpers see every tab's event and choose their own tab; the tests show the two
        // blocks landing in the functional tab and the currency item in ingredients.
        modEventBus.addListener(EventPriority.NORMAL, false, BuildCreativeModeTabContentsEvent.class, ModBlocks::addToCreativeTab);
        modEventBus.addListener(EventPriority.NORMAL, false, BuildCreativeModeTabContentsEvent.class, ModItems::addToCreativeTab);

        IEventBus forgeBus = MinecraftForge.EVENT_BUS;
        forgeBus.addListener(EventPriority.NORMAL, false, RegisterCommandsEvent.class, event -> {
            EconomistCommand.register(event.getDispatcher());
            HomeCommand.register(event.getDispatcher());
            TpaCommand.register(event.getDispatcher());
            TpaCooldownCommand.register(event.getDispatcher());
        });
        // The cast turns the method reference into a reload listener, so the catalog is read again
        // on each data load, including at world start.
        forgeBus.addListener(EventPriority.NORMAL, false, AddReloadListenerEvent.class,
                event -> event.addListener((ResourceManagerReloadListener) ShopCatalogManager::reload));
        forgeBus.addListener(EventPriority.NORMAL, false, ServerStartedEvent.class,
                event -> EconomySavedData.recalculate(event.getServer()));
        // The tick event fires at both START and END of every server tick; checking the phase
        // makes the TPA manager run once per tick.
        forgeBus.addListener(EventPriority.NORMAL, false, TickEvent.ServerTickEvent.class, event -> {
            if (event.phase == TickEvent.Phase.END) {
                TpaManager.tick(event.getServer());
            }
        });
        // Drops the leaving player's TPA requests; the tests show that a request from a player who
        // logged out is gone, and its target gets no message.
        forgeBus.addListener(EventPriority.NORMAL, false, PlayerEvent.PlayerLoggedOutEvent.class,
                event -> TpaManager.clearRequestsForPlayer(event.getEntity().m_20148_(), true));
        forgeBus.addListener(EventPriority.NORMAL, false, PlayerEvent.PlayerLoggedInEvent.class, event -> {
            // The login event hands over a Player, and only a server player has a connection the
            // balance can be sent through.
            if (event.getEntity() instanceof ServerPlayer player) {
                PlayerBankData.syncToClient(player);
            }
        });
    }
}
