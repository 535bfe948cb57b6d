// Stand-in for the game's CreativeModeTabs: the keys of the vanilla tabs.
package net.minecraft.world.item;

import java.util.List;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public final class CreativeModeTabs {
    private static final ResourceKey<Object> REGISTRY = new ResourceKey<>(ResourceLocation.parse("root"), ResourceLocation.parse("creative_mode_tab"));
    public static final ResourceKey<CreativeModeTab> BUILDING_BLOCKS = ResourceKey.m_135785_(REGISTRY, ResourceLocation.parse("building_blocks"));
    public static final ResourceKey<CreativeModeTab> f_256791_ = ResourceKey.m_135785_(REGISTRY, ResourceLocation.parse("functional_blocks"));
    public static final ResourceKey<CreativeModeTab> f_256968_ = ResourceKey.m_135785_(REGISTRY, ResourceLocation.parse("ingredients"));
    /**
     * Only three tab keys are here, while the game defines many more tabs.
     */
    public static final List<ResourceKey<CreativeModeTab>> ALL = List.of(BUILDING_BLOCKS, f_256791_, f_256968_);

    private CreativeModeTabs() {
    }
}
