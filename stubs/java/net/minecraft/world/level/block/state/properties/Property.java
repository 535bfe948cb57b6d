// Stand-in for the game's block state Property: a name and its possible values, the first being the default.
package net.minecraft.world.level.block.state.properties;

import java.util.List;

public class Property<T> {
    private final String name;
    private final List<T> values;

    @SafeVarargs
    public Property(String name, T... values) {
        this.name = name;
        this.values = List.of(values);
    }

    public T defaultValue() {
        return values.get(0);
    }

    @Override
    public String toString() {
        return name;
    }
}
