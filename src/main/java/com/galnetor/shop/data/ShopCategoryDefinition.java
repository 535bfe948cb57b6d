/*
 * Carries one shop category and serializes it to a network buffer. read must consume fields in the
 * same order write emits them: id, displayName, then the entry list.
 */
package com.galnetor.shop.data;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.FriendlyByteBuf;

public record ShopCategoryDefinition(String id, String displayName, List<ShopEntryDefinition> entries) {
    public void write(FriendlyByteBuf buffer) {
        buffer.m_130070_(id);
        buffer.m_130070_(displayName);
        buffer.m_236828_(entries, (buf, entry) -> entry.write(buf));
    }

    public static ShopCategoryDefinition read(FriendlyByteBuf buffer) {
        return new ShopCategoryDefinition(
                buffer.m_130277_(),
                buffer.m_130277_(),
                buffer.m_236838_(ArrayList::new, ShopEntryDefinition::read));
    }
}
