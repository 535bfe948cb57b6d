/*
 * Computes a sell price from the stack alone: a base from the m_41791_ value, plus 8 when m_41741_
 * is 1 and 4 when m_41763_ is true, multiplied by m_41613_.
 */
package com.galnetor.shop.pricing;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class DefaultSellPricingService implements SellPricingService {
    @Override
    public int getPrice(Player player, ItemStack stack) {
        int base = switch (stack.m_41791_()) {
            case COMMON -> 4;
            case UNCOMMON -> 10;
            case RARE -> 18;
            case EPIC -> 32;
        };

        if (stack.m_41741_() == 1) {
            base += 8;
        }
        if (stack.m_41763_()) {
            base += 4;
        }

        // For example, RARE with both bonuses and m_41613_ of 3 gives (18+8+4)*3 = 90.
        return Math.max(1, base) * stack.m_41613_();
    }
}
