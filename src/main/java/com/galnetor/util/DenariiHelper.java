/*
 * Treats the DENARII item as currency held across the player's inventory stacks. count sums the
 * matching stacks, remove drains them in inventory order until the amount is met, and give adds
 * new stacks and drops whatever does not fit.
 */
package com.galnetor.util;

import com.galnetor.item.ModItems;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public final class DenariiHelper {
    private DenariiHelper() {}

    public static int count(Player player) {
        int total = 0;
        for (ItemStack stack : player.m_150109_().f_35974_) {
            if (stack.m_150930_(ModItems.DENARII.get())) {
                total += stack.m_41613_();
            }
        }
        return total;
    }

    public static boolean remove(Player player, int amount) {
        int remaining = amount;
        for (ItemStack stack : player.m_150109_().f_35974_) {
            if (!stack.m_150930_(ModItems.DENARII.get())) {
                continue;
            }

            // Takes what this stack can spare: 100 over stacks of 64 and 50 takes 64, then 36,
            // leaving 14. Running out of stacks returns false with every matched stack already
            // emptied.
            int removed = Math.min(stack.m_41613_(), remaining);
            stack.m_41774_(removed);
            remaining -= removed;
            if (remaining <= 0) {
                player.m_150109_().m_6596_();
                return true;
            }
        }
        return false;
    }

    public static void give(Player player, int amount) {
        int remaining = amount;
        while (remaining > 0) {
            // Splits the amount into stacks of at most 64, so 150 becomes 64, 64 and 22; anything
            // the add call could not place is dropped at the player.
            int stackSize = Math.min(64, remaining);
            ItemStack stack = new ItemStack(ModItems.DENARII.get(), stackSize);
            player.m_150109_().m_36054_(stack);
            if (!stack.m_41619_()) {
                player.m_36176_(stack, false);
            }
            remaining -= stackSize;
        }
        player.m_150109_().m_6596_();
    }
}
