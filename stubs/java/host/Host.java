// Example host: plays the Forge loader, a Minecraft server and its players' clients on the stand-in, one typed action a line.
package host;

import com.galnetor.GalneTor;
import com.mojang.authlib.GameProfile;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;

public final class Host {
    private static boolean modLoaded;

    private final PrintStream out;
    public final MinecraftServer server;

    /** Loads the mod if this process has not yet, then starts a server on the world folder. */
    public Host(Path worldDir, PrintStream out) {
        this.out = out;
        loadMod(out);
        this.server = new MinecraftServer(worldDir, out);
        server.start();
    }

    public static void main(String[] args) throws IOException {
        PriceBackend.start();
        Host host = new Host(Path.of(args.length > 0 ? args[0] : "run/world"), System.out);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null && !line.strip().equals("stop"); ) {
            if (!line.isBlank() && !line.startsWith("#")) {
                System.out.println("> " + line.strip());
                host.run(line.strip());
            }
        }
        host.server.stop();
        System.out.println("server stopped");
    }

    /** As the loader does: the mod constructed on its bus, registration fired, setup run, creative tabs built. */
    private static synchronized void loadMod(PrintStream out) {
        if (modLoaded) {
            return;
        }
        modLoaded = true;
        vanillaItem("diamond", new Item.Properties());
        vanillaItem("iron_ingot", new Item.Properties());
        vanillaItem("golden_apple", new Item.Properties().rarity(Rarity.RARE));
        vanillaItem("diamond_sword", new Item.Properties().durability(1561));
        vanillaItem("ender_pearl", new Item.Properties().m_41487_(16));
        vanillaItem("nether_star", new Item.Properties().rarity(Rarity.UNCOMMON).m_41486_());
        vanillaItem("dirt", new Item.Properties());

        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        new GalneTor();
        // RegisterEvent fires for just these three registries, whereas Forge fires it once for
        // every registry.
        modBus.post(new RegisterEvent(ForgeRegistries.BLOCKS));
        modBus.post(new RegisterEvent(ForgeRegistries.ITEMS));
        modBus.post(new RegisterEvent(ForgeRegistries.MENU_TYPES));
        modBus.post(new FMLCommonSetupEvent());
        modBus.post(new FMLClientSetupEvent());
        for (ResourceKey<CreativeModeTab> tab : CreativeModeTabs.ALL) {
            BuildCreativeModeTabContentsEvent event = new BuildCreativeModeTabContentsEvent(tab);
            modBus.post(event);
            out.println("creative tab " + tab.m_135782_().m_135815_() + ": " + event.getEntries());
        }
    }

    private static void vanillaItem(String name, Item.Properties properties) {
        ForgeRegistries.ITEMS.register(ResourceLocation.parse(name), new Item(properties));
    }

    /** One action, then one server tick. */
    public void run(String line) {
        try {
            act(line);
        } catch (RuntimeException | IOException | InterruptedException exception) {
            out.println("error: " + exception.getMessage());
        }
        // The server advances only here and under the tick action, never on a clock of its own; a
        // real Minecraft server runs its tick loop about every 50 ms.
        server.tick();
    }

    private void act(String line) throws IOException, InterruptedException {
        String[] words = line.split(" ");
        switch (words[0]) {
            case "join" -> {
                UUID id = UUID.nameUUIDFromBytes(("OfflinePlayer:" + words[1]).getBytes(StandardCharsets.UTF_8));
                ServerPlayer player = new ServerPlayer(server, new GameProfile(id, words[1]));
                player.client = new LocalPlayer(player);
                server.m_6846_().placeNewPlayer(player);
                out.println(words[1] + " joined");
            }
            case "leave" -> {
                server.m_6846_().remove(player(words[1]));
                out.println(words[1] + " left");
            }
            case "op" -> player(words[1]).permissionLevel = 4;
            case "give" -> {
                ServerPlayer player = player(words[1]);
                ItemStack stack = new ItemStack(item(words[2]), Integer.parseInt(words[3]));
                player.m_150109_().m_36054_(stack);
                if (!stack.m_41619_()) {
                    player.m_36176_(stack, false);
                }
            }
            case "tick" -> {
                for (int i = words.length > 1 ? Integer.parseInt(words[1]) : 1; i > 0; i--) {
                    server.tick();
                }
            }
            case "wait" -> Thread.sleep(Long.parseLong(words[1]));
            default -> {
                ServerPlayer player = player(words[0]);
                String rest = line.substring(words[0].length()).strip();
                player.client.minecraft.run(() -> playerAction(player, rest, Arrays.copyOfRange(words, 1, words.length)));
            }
        }
    }

    private void playerAction(ServerPlayer player, String rest, String[] words) {
        String name = player.m_36316_().getName();
        LocalPlayer client = player.client;
        Screen screen = client.minecraft.screen;
        switch (words[0]) {
            case "at" -> {
                ServerLevel level = words.length > 4 ? server.m_129880_(dimension(words[4])) : player.m_284548_();
                player.m_8999_(level, Double.parseDouble(words[1]), Double.parseDouble(words[2]), Double.parseDouble(words[3]), 0, 0);
            }
            case "where" -> out.printf("[%s] at %.1f %.1f %.1f in %s%n", name, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    player.m_9236_().m_46472_().m_135782_());
            case "place" -> {
                BlockItem item = (BlockItem) item(words[1]);
                BlockPos pos = pos(words, 2);
                BlockState state = item.place(new BlockPlaceContext(player.m_9236_(), pos, Direction.valueOf(words[5].toUpperCase())));
                out.println("[" + name + "] placed " + state + " at " + pos);
            }
            case "use" -> {
                BlockPos pos = pos(words, 1);
                BlockState state = player.m_9236_().getBlockState(pos);
                if (state == null) {
                    out.println("[" + name + "] no block at " + pos);
                    return;
                }
                // The block's use runs on the client and then on the server directly; in Minecraft
                // the client sends the interaction to the server in a packet, and the server then
                // calls it.
                InteractionResult clientResult = state.getBlock().m_6227_(state, client.m_9236_(), pos, client, InteractionHand.MAIN_HAND, new BlockHitResult(pos));
                InteractionResult serverResult = state.getBlock().m_6227_(state, player.m_9236_(), pos, player, InteractionHand.MAIN_HAND, new BlockHitResult(pos));
                out.println("[" + name + "] used " + state + ": client " + clientResult + ", server " + serverResult);
            }
            case "inv" -> {
                for (int i = 0; i < player.m_150109_().f_35974_.size(); i++) {
                    if (!player.m_150109_().f_35974_.get(i).m_41619_()) {
                        out.println("[" + name + "] inventory " + i + ": " + player.m_150109_().f_35974_.get(i));
                    }
                }
            }
            case "screen" -> {
                out.println("[" + name + "] screen: " + openScreen(screen).getTitle().getString());
                render(screen).drawn.forEach(drawn -> out.println("[" + name + "]   " + drawn));
            }
            case "press" -> {
                boolean counted = words.length > 2 && words[words.length - 1].matches("\\d+");
                String label = counted ? rest.substring(6, rest.lastIndexOf(' ')) : rest.substring(6);
                int index = counted ? Integer.parseInt(words[words.length - 1]) : 1;
                render(openScreen(screen));
                List<Button> buttons = screen.widgets.stream()
                        .filter(widget -> widget instanceof Button && widget.f_93624_ && widget.getMessage().getString().equals(label))
                        .map(Button.class::cast).toList();
                if (buttons.size() < index) {
                    out.println("[" + name + "] no visible button " + label);
                } else if (!buttons.get(index - 1).f_93623_) {
                    out.println("[" + name + "] " + label + " is inactive");
                } else {
                    buttons.get(index - 1).press();
                }
            }
            case "type" -> {
                EditBox box = (EditBox) openScreen(screen).focused;
                box.m_94144_("");
                rest.substring(Math.min(5, rest.length())).chars().forEach(typed -> box.charTyped((char) typed));
            }
            case "click" -> {
                int slot = Integer.parseInt(words[1]);
                ClickType type = words.length > 2 && words[2].equals("shift") ? ClickType.QUICK_MOVE : ClickType.PICKUP;
                render(openScreen(screen));
                AbstractContainerMenu clientMenu = client.f_36096_;
                if (!clientMenu.f_38839_.get(slot).m_6659_()) {
                    out.println("[" + name + "] slot " + slot + " is not active");
                    return;
                }
                // Both sides run the same click in one step; in Minecraft the client applies it
                // and then sends it to the server in a packet.
                clientMenu.m_150399_(slot, 0, type, client);
                player.f_36096_.m_150399_(slot, 0, type, player);
            }
            case "close" -> {
                openScreen(screen);
                client.f_36096_.m_6877_(client);
                client.f_36096_ = null;
                client.minecraft.screen = null;
                player.f_36096_.m_6877_(player);
                player.f_36096_ = null;
            }
            default -> {
                if (!rest.startsWith("/")) {
                    throw new IllegalArgumentException("unknown action: " + rest);
                }
                server.getCommands().performPrefixedCommand(player.createCommandSourceStack(), rest);
            }
        }
    }

    /** Draws the screen as a frame would, which also refreshes what it shows. */
    private static GuiGraphics render(Screen screen) {
        GuiGraphics graphics = new GuiGraphics();
        screen.m_88315_(graphics, 0, 0, 0.0F);
        return graphics;
    }

    private static Screen openScreen(Screen screen) {
        if (screen == null) {
            throw new IllegalStateException("no screen is open");
        }
        return screen;
    }

    private ServerPlayer player(String name) {
        ServerPlayer player = server.m_6846_().getPlayerByName(name);
        if (player == null) {
            throw new IllegalArgumentException("no player " + name);
        }
        return player;
    }

    private static Item item(String id) {
        Item item = ForgeRegistries.ITEMS.getValue(ResourceLocation.parse(id));
        if (item == null) {
            throw new IllegalArgumentException("no item " + id);
        }
        return item;
    }

    private static ResourceKey<Level> dimension(String id) {
        return ResourceKey.m_135785_(Registries.f_256858_, ResourceLocation.parse(id));
    }

    private static BlockPos pos(String[] words, int from) {
        return new BlockPos(Integer.parseInt(words[from]), Integer.parseInt(words[from + 1]), Integer.parseInt(words[from + 2]));
    }
}
