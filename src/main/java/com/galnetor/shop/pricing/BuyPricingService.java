/*
 * Decides the price a player pays to buy a shop entry.
 */
package com.galnetor.shop.pricing;

import com.galnetor.shop.data.ShopEntryDefinition;

import net.minecraft.world.entity.player.Player;

public interface BuyPricingService {
    int getPrice(Player player, ShopEntryDefinition entry);
}
