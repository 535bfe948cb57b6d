// Stand-in for the game's Player: profile, inventory and open menu.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Player extends Entity {
    public static final String PERSISTED_NBT_TAG = "PlayerPersisted";

    private final GameProfile profile;
    private final Inventory inventory = new Inventory(this);
    /** The open menu; null while no screen is open. */
    public AbstractContainerMenu f_36096_;

    public Player(Level level, GameProfile profile) {
        super(level, profile.getId());
        this.profile = profile;
    }

    public Inventory m_150109_() {
        return inventory;
    }

    public GameProfile m_36316_() {
        return profile;
    }

    /**
     * Empty here; the game's spawns the dropped stack.
     */
    public void m_36176_(ItemStack stack, boolean includeThrowerName) {
    }
}
