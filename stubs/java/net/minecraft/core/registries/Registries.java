// Stand-in for the game's Registries: the registry keys the mod names.
package net.minecraft.core.registries;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public final class Registries {
    public static final ResourceKey<Object> f_256858_ = new ResourceKey<>(ResourceLocation.parse("root"), ResourceLocation.parse("dimension"));

    private Registries() {
    }
}
