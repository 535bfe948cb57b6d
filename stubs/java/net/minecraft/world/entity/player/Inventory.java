// Stand-in for the game's player Inventory: 36 main stacks, the hotbar being 0-8.
package net.minecraft.world.entity.player;

import java.util.List;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.item.ItemStack;

public class Inventory extends SimpleContainer {
    public final List<ItemStack> f_35974_ = items;
    public final Player f_35978_;

    public Inventory(Player player) {
        // The game's inventory also counts four armour and one offhand slot.
        super(36);
        this.f_35978_ = player;
    }

    /** Merges into matching stacks, then empty ones; shrinks the stack by what fitted, true if anything did. */
    public boolean m_36054_(ItemStack stack) {
        int before = stack.m_41613_();
        for (ItemStack existing : f_35974_) {
            if (existing.m_150930_(stack.m_41720_())) {
                int moved = Math.min(stack.m_41613_(), existing.m_41741_() - existing.m_41613_());
                existing.grow(Math.max(0, moved));
                stack.m_41774_(Math.max(0, moved));
            }
        }
        for (int i = 0; i < f_35974_.size() && !stack.m_41619_(); i++) {
            if (f_35974_.get(i).m_41619_()) {
                f_35974_.set(i, stack.split(stack.m_41741_()));
            }
        }
        return stack.m_41613_() < before;
    }
}
