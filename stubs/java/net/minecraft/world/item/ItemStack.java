// Stand-in for the game's ItemStack: an item and a count.
package net.minecraft.world.item;

public final class ItemStack {
    public static final ItemStack f_41583_ = new ItemStack(null, 0);

    private final Item item;
    private int count;

    public ItemStack(Item item) {
        this(item, 1);
    }

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    public static boolean m_41728_(ItemStack a, ItemStack b) {
        return a.m_41619_() ? b.m_41619_() : a.item == b.item && a.count == b.count;
    }

    public boolean m_41619_() {
        return item == null || count <= 0;
    }

    public ItemStack m_41777_() {
        return m_41619_() ? f_41583_ : new ItemStack(item, count);
    }

    public Item m_41720_() {
        // Gives the stored item even for an empty stack, and null for the empty constant, where
        // the game gives air for any empty stack.
        return item;
    }

    public int m_41613_() {
        return m_41619_() ? 0 : count;
    }

    public void m_41774_(int amount) {
        count -= amount;
    }

    public void grow(int amount) {
        count += amount;
    }

    /** Takes up to amount off this stack into a new one. */
    public ItemStack split(int amount) {
        ItemStack taken = new ItemStack(item, Math.min(amount, m_41613_()));
        m_41774_(taken.count);
        return taken;
    }

    public boolean m_150930_(Item other) {
        return !m_41619_() && item == other;
    }

    public Rarity m_41791_() {
        return item.getRarity();
    }

    public int m_41741_() {
        return item.getMaxStackSize();
    }

    public boolean m_41763_() {
        return item.canBeDamaged();
    }

    @Override
    public String toString() {
        return m_41613_() + " x " + item;
    }
}
