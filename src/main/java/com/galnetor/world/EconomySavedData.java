/*
 * Keeps one persisted integer, the total money in the server economy, in the overworld's data
 * storage, and mirrors every change to a remote backend. recalculate rebuilds the total from the
 * bank balances of online players plus the saved files of everyone offline, while adjustTotalMoney
 * applies a delta to the stored value. Both clamp at zero, mark the data dirty so the level saves
 * it, and queue the new total on one background thread.
 */
package com.galnetor.world;

import com.galnetor.GalneTor;
import com.galnetor.bank.PlayerBankData;
import com.galnetor.shop.backend.SellPriceBackendClient;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.stream.Stream;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.minecraft.world.level.storage.LevelResource;

public class EconomySavedData extends SavedData {
    private static final String DATA_NAME = "galnetor_economy";
    private static final String ECONOMY_TOTAL_KEY = "economy_total";
    // One daemon thread sends the totals, so they reach the backend in the order they were made.
    private static final Executor BACKEND_PUSHES = Executors.newSingleThreadExecutor(task -> {
        Thread thread = new Thread(task, "galnetor-economy-total");
        thread.setDaemon(true);
        return thread;
    });

    private int economyTotal;

    public static EconomySavedData load(CompoundTag tag) {
        EconomySavedData data = new EconomySavedData();
        // A tag without the key yields 0.
        data.economyTotal = tag.m_128451_(ECONOMY_TOTAL_KEY);
        return data;
    }

    public static EconomySavedData get(ServerLevel level) {
        DimensionDataStorage storage = level.m_8895_();
        // Loads the saved entry through load, or creates an empty instance with a total of 0 when
        // none exists.
        return storage.m_164861_(EconomySavedData::load, EconomySavedData::new, DATA_NAME);
    }

    public int getEconomyTotal() {
        return economyTotal;
    }

    public void setEconomyTotal(int economyTotal) {
        // Negative totals are stored as 0; marking dirty is what makes the new value reach the tag
        // written by m_7176_.
        this.economyTotal = Math.max(0, economyTotal);
        this.m_77762_();
    }

    public static void recalculate(MinecraftServer server) {
        ServerLevel overworld = server.m_129783_();
        EconomySavedData savedData = get(overworld);
        // Online players are counted from their live bank data; sumOfflinePlayers skips their ids,
        // so nobody is counted twice.
        int total = sumOnlinePlayers(server) + sumOfflinePlayers(server);
        savedData.setEconomyTotal(total);
        pushTotalToBackend(total);
    }

    public static void adjustTotalMoney(MinecraftServer server, int delta) {
        // A zero delta returns before touching storage, so no save is marked and no push is
        // queued.
        if (delta == 0) {
            return;
        }

        ServerLevel overworld = server.m_129783_();
        EconomySavedData savedData = get(overworld);
        // Builds on the stored value, not a recount: a stored 50 with a delta of -80 becomes 0.
        int updatedTotal = Math.max(0, savedData.getEconomyTotal() + delta);
        savedData.setEconomyTotal(updatedTotal);
        pushTotalToBackend(updatedTotal);
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        tag.m_128405_(ECONOMY_TOTAL_KEY, economyTotal);
        return tag;
    }

    private static int sumOnlinePlayers(MinecraftServer server) {
        int total = 0;
        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            total += PlayerBankData.getBank(player);
        }
        return total;
    }

    private static int sumOfflinePlayers(MinecraftServer server) {
        Set<String> onlinePlayerIds = new HashSet<>();
        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            onlinePlayerIds.add(player.m_20149_());
        }

        Path playerDataDir = server.m_129843_(LevelResource.f_78176_);
        if (!Files.isDirectory(playerDataDir)) {
            return 0;
        }

        int total = 0;
        try (Stream<Path> playerFiles = Files.list(playerDataDir)) {
            for (Path playerFile : playerFiles.filter(path -> path.getFileName().toString().endsWith(".dat")).toList()) {
                String fileName = playerFile.getFileName().toString();
                // Strips the four-character .dat suffix, so a file named abc.dat gives the id abc,
                // which is then compared with the online ids.
                String playerId = fileName.substring(0, fileName.length() - 4);
                if (onlinePlayerIds.contains(playerId)) {
                    continue;
                }
                total += readBankValue(playerFile);
            }
        } catch (IOException exception) {
            GalneTor.LOGGER.error("Failed reading player bank data for economy total", exception);
        }
        return total;
    }

    private static int readBankValue(Path playerFile) {
        try {
            CompoundTag playerTag = NbtIo.m_128937_(playerFile.toFile());
            return PlayerBankData.readBank(playerTag);
        } catch (IOException exception) {
            GalneTor.LOGGER.warn("Failed reading bank data from {}", playerFile, exception);
            // An unreadable player file counts as 0, so one bad file does not stop the sum.
            return 0;
        }
    }

    private static void pushTotalToBackend(int total) {
        // Runs off the server thread so the network call cannot stall the tick, one push after
        // another; failures are only logged and never retried.
        CompletableFuture.runAsync(() -> {
            try {
                SellPriceBackendClient.updateServerTotalMoney(total);
            } catch (IOException | InterruptedException exception) {
                if (exception instanceof InterruptedException) {
                    // Restores the interrupt flag that was cleared when InterruptedException was
                    // thrown.
                    Thread.currentThread().interrupt();
                }
                GalneTor.LOGGER.warn("Failed updating backend with total economy value {}", total, exception);
            }
        }, BACKEND_PUSHES);
    }
}
