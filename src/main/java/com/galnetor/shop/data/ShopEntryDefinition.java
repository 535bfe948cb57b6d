/*
 * Carries one shop item entry and serializes it as itemName, itemId, priceLevel, and read mirrors
 * that order. priceLevel is not clamped again on read, so it arrives exactly as sent.
 */
package com.galnetor.shop.data;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;

public record ShopEntryDefinition(String itemName, ResourceLocation itemId, int priceLevel) {
    public void write(FriendlyByteBuf buffer) {
        buffer.m_130070_(itemName);
        buffer.m_130085_(itemId);
        buffer.m_130130_(priceLevel);
    }

    public static ShopEntryDefinition read(FriendlyByteBuf buffer) {
        return new ShopEntryDefinition(
                buffer.m_130277_(),
                buffer.m_130281_(),
                buffer.m_130242_());
    }
}
