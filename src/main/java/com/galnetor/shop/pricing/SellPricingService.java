/*
 * Decides what a given player receives for selling an item stack.
 */
package com.galnetor.shop.pricing;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public interface SellPricingService {
    int getPrice(Player player, ItemStack stack);
}
