/*
 * Keeps a player's economy state as NBT. Every accessor goes through data(), which reaches the
 * mod's compound inside Forge persistent data, and reads fall back to defaults through NbtHelper.
 * Only the balance leaves the server: setBank pushes it to the owning client, and the client
 * handler writes it back through setBank on the local player, which is not a ServerPlayer, so no
 * packet is sent back. readBank walks the same path inside a saved player file, for players who
 * are not online. The home is kept as its own nested compound and rebuilt into a HomeLocation
 * record.
 */
package com.galnetor.bank;

import com.galnetor.network.ModNetwork;
import com.galnetor.network.packet.SyncBankDataS2CPacket;
import com.galnetor.util.NbtHelper;

import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.PacketDistributor;

/**
 * Per-player bank balance, flags, cooldown times and home, kept in the player's persisted Forge data
 * so they survive death. Missing values read as 0, false, and never.
 */
public final class PlayerBankData {
    private static final String DATA_KEY = "galnetor";
    /**
     * These key names are stored in saves; renaming one leaves the old value in existing saves
     * unread.
     */
    private static final String BANK = "bank";
    private static final String ECONOMIST = "economist";
    private static final String REDUCED_TPA_COOLDOWN = "reduced_tpa_cooldown";
    private static final String LAST_TPA_REQUEST_TIME = "last_tpa_request_time";
    private static final String LAST_HOME_USE_TIME = "last_home_use_time";
    private static final String HOME = "home";

    private PlayerBankData() {
    }

    public record HomeLocation(ResourceKey<Level> dimension, double x, double y, double z, float yaw, float pitch) {
    }

    /**
     * Setters write into the compound returned here, so it has to be the one held inside the
     * player's data; it is looked up again on each call, so there is no cache to go stale.
     */
    private static CompoundTag data(Player player) {
        CompoundTag persisted = NbtHelper.getOrCreateCompound(player.getPersistentData(), Player.PERSISTED_NBT_TAG);
        return NbtHelper.getOrCreateCompound(persisted, DATA_KEY);
    }

    public static int getBank(Player player) {
        return NbtHelper.getInt(data(player), BANK, 0);
    }

    /**
     * A server player's client is sent the new balance.
     */
    public static void setBank(Player player, int amount) {
        NbtHelper.putInt(data(player), BANK, amount);
        // A client-side player only updates its own copy, so the sync arriving from the server
        // does not echo back.
        if (player instanceof ServerPlayer serverPlayer) {
            syncToClient(serverPlayer);
        }
    }

    /**
     * Reads, adds, then writes. With 150 stored and a delta of -80 the result is 70, as the ATM
     * test shows, and it is synced like any setBank.
     */
    public static void addBank(Player player, int delta) {
        setBank(player, getBank(player) + delta);
    }

    public static void syncToClient(ServerPlayer player) {
        // PLAYER targets this one connection; the value is read at send time, so it is whatever
        // was stored last.
        ModNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), new SyncBankDataS2CPacket(getBank(player)));
    }

    /**
     * Reads the balance from the root tag of a saved player file.
     */
    public static int readBank(CompoundTag playerFile) {
        // Reads from the file's ForgeData compound instead of a live player; nothing is written
        // back, and an absent bank key gives 0.
        CompoundTag persisted = playerFile.m_128469_("ForgeData").m_128469_(Player.PERSISTED_NBT_TAG);
        return NbtHelper.getInt(persisted.m_128469_(DATA_KEY), BANK, 0);
    }

    public static boolean isEconomist(Player player) {
        return NbtHelper.getBoolean(data(player), ECONOMIST, false);
    }

    public static void setEconomist(Player player, boolean economist) {
        NbtHelper.putBoolean(data(player), ECONOMIST, economist);
    }

    /**
     * The tests show this flag shortening the /home cooldown as well as the TPA one.
     */
    public static boolean hasReducedTpaCooldown(Player player) {
        return NbtHelper.getBoolean(data(player), REDUCED_TPA_COOLDOWN, false);
    }

    public static void setReducedTpaCooldown(Player player, boolean reduced) {
        NbtHelper.putBoolean(data(player), REDUCED_TPA_COOLDOWN, reduced);
    }

    /**
     * Times are epoch milliseconds, as the tests set them from System.currentTimeMillis; 0 means
     * no use yet.
     */
    public static long getLastTpaRequestTime(Player player) {
        return NbtHelper.getLong(data(player), LAST_TPA_REQUEST_TIME, 0L);
    }

    public static void setLastTpaRequestTime(Player player, long time) {
        NbtHelper.putLong(data(player), LAST_TPA_REQUEST_TIME, time);
    }

    public static long getLastHomeUseTime(Player player) {
        return NbtHelper.getLong(data(player), LAST_HOME_USE_TIME, 0L);
    }

    public static void setLastHomeUseTime(Player player, long time) {
        NbtHelper.putLong(data(player), LAST_HOME_USE_TIME, time);
    }

    /**
     * Stores where the player stands now: dimension, position and facing.
     */
    public static void setHome(Player player) {
        // A fresh compound replaces any earlier home as a whole, so no field of an old home
        // survives.
        CompoundTag home = new CompoundTag();
        // The dimension is saved as its id text, such as minecraft:the_nether, and parsed back in
        // getHome.
        NbtHelper.putString(home, "dimension", player.m_9236_().m_46472_().m_135782_().toString());
        NbtHelper.putDouble(home, "x", player.m_20185_());
        NbtHelper.putDouble(home, "y", player.m_20186_());
        NbtHelper.putDouble(home, "z", player.m_20189_());
        NbtHelper.putFloat(home, "yaw", player.m_146908_());
        NbtHelper.putFloat(home, "pitch", player.m_146909_());
        NbtHelper.putCompound(data(player), HOME, home);
    }

    public static HomeLocation getHome(Player player) {
        CompoundTag data = data(player);
        if (!data.m_128425_(HOME, 10)) {
            // Null when no home was ever set; callers must check for it, as /home does before
            // answering that no home is set.
            return null;
        }
        CompoundTag home = data.m_128469_(HOME);
        // A home compound without a dimension string falls back to the overworld.
        ResourceKey<Level> dimension = ResourceKey.m_135785_(Registries.f_256858_,
                ResourceLocation.parse(NbtHelper.getString(home, "dimension", "minecraft:overworld")));
        return new HomeLocation(dimension,
                NbtHelper.getDouble(home, "x", 0.0D),
                NbtHelper.getDouble(home, "y", 0.0D),
                NbtHelper.getDouble(home, "z", 0.0D),
                NbtHelper.getFloat(home, "yaw", 0.0F),
                NbtHelper.getFloat(home, "pitch", 0.0F));
    }
}
