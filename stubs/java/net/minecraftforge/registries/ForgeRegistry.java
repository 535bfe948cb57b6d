// Stand-in for Forge's registry: values by id and ids by value.
package net.minecraftforge.registries;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

/**
 * Keeps ids and values in two hash maps, one for each lookup direction.
 */
public class ForgeRegistry<T> {
    private final Map<ResourceLocation, T> byId = new HashMap<>();
    private final Map<T, ResourceLocation> idByValue = new HashMap<>();

    public void register(ResourceLocation id, T value) {
        byId.put(id, value);
        idByValue.put(value, id);
    }

    public T getValue(ResourceLocation id) {
        return byId.get(id);
    }

    public ResourceLocation getKey(T value) {
        return idByValue.get(value);
    }
}
