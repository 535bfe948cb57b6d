/*
 * Checks the shop's data rules. It covers which category files survive a catalog reload and in
 * what shape, the buy and sell prices for sample levels and stacks, and whether each packet and
 * the menu's catalog buffer decode to exactly what was encoded. The catalog test swaps in its own
 * pack and puts the world's catalog back afterwards, because the catalog is static state that
 * later tests share.
 */
package com.galnetor;

import static org.junit.jupiter.api.Assertions.*;

import com.galnetor.menu.ShopMenu;
import com.galnetor.network.packet.*;
import com.galnetor.shop.ShopServices;
import com.galnetor.shop.data.*;
import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufUtil;
import io.netty.buffer.Unpooled;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Function;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CatalogRulesTest extends HostTestBase {
    @TempDir
    Path pack;

    static ShopEntryDefinition entry(String name, String item, int level) {
        return new ShopEntryDefinition(name, ResourceLocation.parse(item), level);
    }

    /**
     * Writes one category file under data/t/shop/categories in the temporary pack, which is the
     * path the catalog reload reads.
     */
    void file(String name, String text) throws Exception {
        Path file = pack.resolve("data/t/shop/categories/" + name);
        Files.createDirectories(file.getParent());
        Files.writeString(file, text);
    }

    @Test
    void catalogSkipsBadFilesClampsSortsAndKeepsLaterDuplicates() throws Exception {
        file("a.json", cat("x", "Zeta", json("Low", "minecraft:diamond", 0) + "," + json("High", "minecraft:dirt", 14)));
        file("b.json", cat("empty", "Empty", ""));
        file("c.json", "{ not json");
        file("d.json", "{\"id\":\"nameless\",\"entries\":[" + json("N", "minecraft:diamond", 1) + "]}");
        file("e.json", "");
        file("f.json", cat("dup", "Old", json("Old", "minecraft:diamond", 2)));
        file("g.json", cat("dup", "Alpha", json("New", "minecraft:iron_ingot", 3)));
        file("h.json", cat("m", "Mid", json("Mid", "minecraft:ender_pearl", 10)));
        try {
            ShopCatalogManager.reload(new ResourceManager(List.of(pack)));
            assertEquals(List.of(
                    new ShopCategoryDefinition("dup", "Alpha", List.of(entry("New", "minecraft:iron_ingot", 3))),
                    new ShopCategoryDefinition("m", "Mid", List.of(entry("Mid", "minecraft:ender_pearl", 10))),
                    new ShopCategoryDefinition("x", "Zeta", List.of(entry("Low", "minecraft:diamond", 1),
                            entry("High", "minecraft:dirt", 10)))), ShopCatalogManager.getCategories());
        } finally {
            // Restoring the world's catalog keeps this pack's categories from leaking into later
            // tests.
            ShopCatalogManager.reload(ResourceManager.forWorld(world));
        }
    }

    @Test
    void buyAndSellPrices() {
        // Buy prices by level: 1 gives 15,000, 9 gives 2,600,000 and 10 gives 5,000,000. The null
        // first argument shows that the price here depends on the entry alone.
        int[] expected = {15_000, 2_600_000, 5_000_000};
        int[] levels = {1, 9, 10};
        for (int i = 0; i < 3; i++) {
            assertEquals(expected[i], ShopServices.BUY_PRICING.getPrice(null, entry("X", "minecraft:diamond", levels[i])));
        }
        // Sell prices cover the whole stack: 64 diamonds give 256 and two nether stars give 20.
        assertEquals(256, sell("diamond", 64));
        assertEquals(18, sell("golden_apple", 1));
        assertEquals(16, sell("diamond_sword", 1));
        assertEquals(20, sell("nether_star", 2));
    }

    int sell(String item, int count) {
        ItemStack stack = new ItemStack(ForgeRegistries.ITEMS.getValue(ResourceLocation.parse(item)), count);
        return ShopServices.SELL_PRICING.getPrice(null, stack);
    }

    /**
     * Encodes the packet and snapshots the bytes without moving the reader. It then decodes from
     * the same buffer and requires it to be fully read, re-encodes the result, and compares the
     * bytes. A field that is skipped or misread on either side makes it fail.
     */
    static <P> void roundTrip(P packet, BiConsumer<P, FriendlyByteBuf> encode, Function<FriendlyByteBuf, P> decode) {
        ByteBuf first = Unpooled.buffer();
        encode.accept(packet, new FriendlyByteBuf(first));
        byte[] bytes = ByteBufUtil.getBytes(first);
        P decoded = decode.apply(new FriendlyByteBuf(first));
        assertEquals(0, first.readableBytes());
        ByteBuf second = Unpooled.buffer();
        encode.accept(decoded, new FriendlyByteBuf(second));
        assertArrayEquals(bytes, ByteBufUtil.getBytes(second));
    }

    @Test
    void packetsDecodeWhatTheyEncode() {
        // Edge values: a nine-digit amount, an item id that is not registered, a tab index above a
        // byte, and packets built with no arguments.
        roundTrip(new AtmTransactionC2SPacket(true, 999_999_999), AtmTransactionC2SPacket::encode, AtmTransactionC2SPacket::decode);
        roundTrip(new ShopBuyItemC2SPacket(ResourceLocation.parse("t:ghost_item")), ShopBuyItemC2SPacket::encode,
                ShopBuyItemC2SPacket::decode);
        roundTrip(new ShopSetTabC2SPacket(300), ShopSetTabC2SPacket::encode, ShopSetTabC2SPacket::decode);
        roundTrip(new SyncBankDataS2CPacket(123_456_789), SyncBankDataS2CPacket::encode, SyncBankDataS2CPacket::decode);
        roundTrip(new ShopSellItemsC2SPacket(), ShopSellItemsC2SPacket::encode, ShopSellItemsC2SPacket::decode);
        roundTrip(new ShopRequestSellQuoteC2SPacket(), ShopRequestSellQuoteC2SPacket::encode,
                ShopRequestSellQuoteC2SPacket::decode);
    }

    @Test
    void catalogSurvivesTheOpenScreenBuffer() {
        run("join alice");
        // The world's third category, plus one with non-ASCII text, an unregistered item and an
        // empty name, must come back equal from the menu's constructor, with the buffer fully
        // consumed.
        List<ShopCategoryDefinition> categories = List.of(ShopCatalogManager.getCategories().get(2),
                new ShopCategoryDefinition("ü", "Ünïcode €", List.of(entry("Ghost", "t:ghost", 10), entry("", "minecraft:dirt", 1))));
        ByteBuf raw = Unpooled.buffer();
        ShopMenu.writeCatalog(new FriendlyByteBuf(raw), categories);
        ShopMenu menu = new ShopMenu(7, player("alice").client.m_150109_(), new FriendlyByteBuf(raw));
        assertEquals(categories, menu.getCategories());
        assertEquals(0, raw.readableBytes());
    }
}
