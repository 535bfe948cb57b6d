package com.galnetor.registry;

import com.galnetor.menu.AtmMenu;
import com.galnetor.menu.ShopMenu;

import net.minecraft.world.flag.FeatureFlags;
import net.minecraft.world.inventory.MenuType;
import net.minecraftforge.common.extensions.IForgeMenuType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModMenus {
    private ModMenus() {}

    /**
     * Every menu type is registered under the "galnetor" namespace; the event bus must pick this
     * up before menus can be opened.
     */
    public static final DeferredRegister<MenuType<?>> MENUS =
            DeferredRegister.create(ForgeRegistries.MENU_TYPES, "galnetor");

    public static final RegistryObject<MenuType<AtmMenu>> ATM_MENU =
            MENUS.register("atm_menu", () -> new MenuType<>(AtmMenu::new, FeatureFlags.f_244332_));

    /**
     * Built with IForgeMenuType so that opening the menu can pass extra buffer data to the client,
     * unlike the plain ATM type.
     */
    public static final RegistryObject<MenuType<ShopMenu>> SHOP_MENU =
            MENUS.register("shop_menu", () -> IForgeMenuType.create(ShopMenu::new));
}
