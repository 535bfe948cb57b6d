/*
 * Creates the item DeferredRegister for the galnetor namespace and registers one item under the id
 * sheckles, held by the DENARII field. That item is added to a creative tab when tabs are built.
 */
package com.galnetor.item;

import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModItems {
    public static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(ForgeRegistries.ITEMS, "galnetor");

    public static final RegistryObject<Item> DENARII =
            ITEMS.register("sheckles", () -> new Item(new Item.Properties().m_41487_(64).m_41486_()));

    private ModItems() {
    }

    /**
     * Every tab-build event reaches this method, and all tabs except CreativeModeTabs.f_256968_
     * are ignored.
     */
    public static void addToCreativeTab(BuildCreativeModeTabContentsEvent event) {
        if (event.getTabKey() == CreativeModeTabs.f_256968_) {
            event.accept(DENARII);
        }
    }
}
