/*
 * Declares the mod's blocks in a deferred register under the galnetor namespace and pairs each
 * with a BlockItem of the same name in ModItems.ITEMS. Both blocks are added to one creative tab
 * when that tab's contents are built.
 */
package com.galnetor.block;

import com.galnetor.item.ModItems;

import java.util.function.Supplier;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModBlocks {
    /**
     * Suppliers registered here run only when the register is attached to an event bus and the
     * registry event fires. Until then the RegistryObjects hold no instance.
     */
    public static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(ForgeRegistries.BLOCKS, "galnetor");

    /**
     * The block is built lazily during registration, not at class load. The two blocks differ only
     * in class, map color, strength value and sound.
     */
    public static final RegistryObject<Block> SHOP_BLOCK = registerBlock(
            "shop_block",
            () -> new ShopBlock(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283748_)
                    .m_60978_(3.5f)
                    .m_60918_(SoundType.f_56736_)
                    .m_60955_())
    );

    public static final RegistryObject<Block> ATM_BLOCK = registerBlock(
            "atm_block",
            () -> new AtmBlock(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283906_)
                    .m_60978_(4.0f)
                    .m_60918_(SoundType.f_56743_)
                    .m_60955_())
    );

    private ModBlocks() {
    }

    public static void addToCreativeTab(BuildCreativeModeTabContentsEvent event) {
        // Tab keys are compared by reference, and for any other tab the event is left untouched.
        if (event.getTabKey() == CreativeModeTabs.f_256791_) {
            event.accept(SHOP_BLOCK);
            event.accept(ATM_BLOCK);
        }
    }

    private static <T extends Block> RegistryObject<T> registerBlock(String name, Supplier<T> blockSupplier) {
        RegistryObject<T> block = BLOCKS.register(name, blockSupplier);
        // The item supplier calls block.get() lazily, so it needs the block entry to exist by the
        // time items are built. The shared name gives the item the same id as its block.
        ModItems.ITEMS.register(name, () -> new BlockItem(block.get(), new Item.Properties()));
        return block;
    }
}
