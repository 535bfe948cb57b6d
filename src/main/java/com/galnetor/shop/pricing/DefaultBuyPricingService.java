/*
 * Prices a shop entry by its priceLevel alone, ignoring the player, and each level roughly doubles
 * the previous price.
 */
package com.galnetor.shop.pricing;

import com.galnetor.shop.data.ShopEntryDefinition;

import net.minecraft.world.entity.player.Player;

public class DefaultBuyPricingService implements BuyPricingService {
    @Override
    public int getPrice(Player player, ShopEntryDefinition entry) {
        return switch (entry.priceLevel()) {
            case 1 -> 15_000;
            case 2 -> 29_000;
            case 3 -> 55_000;
            case 4 -> 105_000;
            case 5 -> 200_000;
            case 6 -> 380_000;
            case 7 -> 720_000;
            case 8 -> 1_400_000;
            case 9 -> 2_600_000;
            // Level 10 lands here, as does any value outside 1..9.
            default -> 5_000_000;
        };
    }
}
