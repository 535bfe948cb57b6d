// Stand-in for the game's MinecraftServer: three levels, the player list, commands, a task queue and the tick.
package net.minecraft.server;

import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;

import net.minecraft.commands.Commands;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.ResourceManagerReloadListener;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.LevelResource;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.AddReloadListenerEvent;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.server.ServerStartedEvent;

public class MinecraftServer implements Executor {
    /** Where the players' messages are printed. */
    public final PrintStream out;
    private final Path worldDir;
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final PlayerList playerList = new PlayerList(this);
    private final Commands commands = new Commands();
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();

    public MinecraftServer(Path worldDir, PrintStream out) {
        this.worldDir = worldDir;
        this.out = out;
        for (ResourceKey<Level> key : List.of(Level.OVERWORLD, Level.NETHER, Level.END)) {
            // The game keeps the Nether and End under DIM-1 and DIM1; this stub uses
            // dimensions/<path> for both.
            Path dataDir = key == Level.OVERWORLD ? worldDir.resolve("data")
                    : worldDir.resolve("dimensions").resolve(key.location().path()).resolve("data");
            levels.put(key, new ServerLevel(this, key, dataDir));
        }
    }

    /** Posts the server's start events: commands, reload listeners, then server started. */
    public void start() {
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(commands.getDispatcher()));
        AddReloadListenerEvent reload = new AddReloadListenerEvent();
        MinecraftForge.EVENT_BUS.post(reload);
        ResourceManager resourceManager = ResourceManager.forWorld(worldDir);
        for (ResourceManagerReloadListener listener : reload.getListeners()) {
            listener.m_6213_(resourceManager);
        }
        MinecraftForge.EVENT_BUS.post(new ServerStartedEvent(this));
    }

    /** One tick: the due tasks, the open menus' sync, then the tick event. */
    public void tick() {
        for (Runnable task; (task = tasks.poll()) != null; ) {
            task.run();
        }
        for (ServerPlayer player : playerList.m_11314_()) {
            if (player.f_36096_ != null) {
                player.f_36096_.m_38946_();
            }
        }
        // Both phases post back to back here; in the game, levels and players tick between START
        // and END, and open menus sync there.
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START, this));
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, this));
    }

    /** Disconnects every player, saving them, then saves the levels' data. */
    public void stop() throws IOException {
        for (ServerPlayer player : new ArrayList<>(playerList.m_11314_())) {
            playerList.remove(player);
        }
        for (ServerLevel level : levels.values()) {
            level.m_8895_().save();
        }
    }

    @Override
    public void execute(Runnable task) {
        // Always queues until the next tick; the game runs the task at once when called on the
        // server thread outside another task.
        tasks.add(task);
    }

    public ServerLevel m_129783_() {
        return levels.get(Level.OVERWORLD);
    }

    public ServerLevel m_129880_(ResourceKey<Level> dimension) {
        return levels.get(dimension);
    }

    public PlayerList m_6846_() {
        return playerList;
    }

    public Path m_129843_(LevelResource resource) {
        return worldDir.resolve(resource.id());
    }

    public Commands getCommands() {
        return commands;
    }
}
