// Stand-in for the game's AbstractContainerMenu: slots, data slots, clicks and the sync to the client's copy.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerMenu {
    public final List<Slot> f_38839_ = new ArrayList<>();
    private final List<DataSlot> dataSlots = new ArrayList<>();
    private final MenuType<?> menuType;
    public final int containerId;
    private ItemStack carried = ItemStack.f_41583_;
    /** The client's copy of this menu, on the server side once the screen is open. */
    public AbstractContainerMenu remote;

    protected AbstractContainerMenu(MenuType<?> menuType, int containerId) {
        this.menuType = menuType;
        this.containerId = containerId;
    }

    public MenuType<?> getType() {
        return menuType;
    }

    protected DataSlot m_38895_(DataSlot dataSlot) {
        dataSlots.add(dataSlot);
        return dataSlot;
    }

    protected Slot m_38897_(Slot slot) {
        slot.index = f_38839_.size();
        f_38839_.add(slot);
        return slot;
    }

    public void m_38946_() {
        // Writes straight into the client's copy instead of sending packets, so nothing syncs
        // until a copy is attached.
        if (remote == null) {
            return;
        }
        for (int i = 0; i < dataSlots.size(); i++) {
            // The game sends each data slot's value as a 16-bit short.
            remote.dataSlots.get(i).m_6422_((short) dataSlots.get(i).m_6501_());
        }
        for (int i = 0; i < f_38839_.size(); i++) {
            ItemStack stack = f_38839_.get(i).m_7993_();
            if (!ItemStack.m_41728_(stack, remote.f_38839_.get(i).m_7993_())) {
                remote.f_38839_.get(i).m_5852_(stack.m_41777_());
            }
        }
        remote.carried = carried.m_41777_();
    }

    public void m_150399_(int slotId, int button, ClickType clickType, Player player) {
        if (clickType == ClickType.QUICK_MOVE) {
            m_7648_(player, slotId);
            return;
        }
        // Every button acts as a full left click here; in the game a right click takes half or
        // places one, and slot place and pickup rules apply.
        Slot slot = f_38839_.get(slotId);
        ItemStack inSlot = slot.m_7993_();
        if (carried.m_41619_()) {
            carried = inSlot;
            slot.m_5852_(ItemStack.f_41583_);
        } else if (inSlot.m_41619_()) {
            slot.m_5852_(carried);
            carried = ItemStack.f_41583_;
        } else if (inSlot.m_150930_(carried.m_41720_())) {
            int moved = Math.min(carried.m_41613_(), inSlot.m_41741_() - inSlot.m_41613_());
            inSlot.grow(moved);
            carried.m_41774_(moved);
            slot.m_6654_();
        } else {
            slot.m_5852_(carried);
            carried = inSlot;
        }
        if (carried.m_41619_()) {
            carried = ItemStack.f_41583_;
        }
    }

    public abstract ItemStack m_7648_(Player player, int index);

    public abstract boolean m_6875_(Player player);

    public void m_6877_(Player player) {
        giveBack(player, carried);
        carried = ItemStack.f_41583_;
    }

    protected boolean m_38903_(ItemStack stack, int start, int end, boolean reverse) {
        boolean moved = false;
        for (int k = 0; k < end - start && !stack.m_41619_(); k++) {
            ItemStack existing = f_38839_.get(reverse ? end - 1 - k : start + k).m_7993_();
            // Matches by item alone; the game's merge also requires equal tags and checks each
            // empty slot's mayPlace.
            int room = existing.m_150930_(stack.m_41720_()) ? existing.m_41741_() - existing.m_41613_() : 0;
            if (room > 0) {
                int amount = Math.min(room, stack.m_41613_());
                existing.grow(amount);
                stack.m_41774_(amount);
                moved = true;
            }
        }
        for (int k = 0; k < end - start && !stack.m_41619_(); k++) {
            Slot slot = f_38839_.get(reverse ? end - 1 - k : start + k);
            if (!slot.m_6657_()) {
                slot.m_5852_(stack.split(stack.m_41741_()));
                moved = true;
            }
        }
        return moved;
    }

    protected void m_150411_(Player player, Container container) {
        for (int i = 0; i < container.m_6643_(); i++) {
            ItemStack stack = container.m_8020_(i);
            container.m_6836_(i, ItemStack.f_41583_);
            giveBack(player, stack);
        }
    }

    private static void giveBack(Player player, ItemStack stack) {
        player.m_150109_().m_36054_(stack);
        if (!stack.m_41619_()) {
            player.m_36176_(stack, false);
        }
    }
}
