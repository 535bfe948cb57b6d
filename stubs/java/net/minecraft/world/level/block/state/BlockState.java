// Stand-in for the game's BlockState: a block with a value for each of its properties.
package net.minecraft.world.level.block.state;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.properties.Property;

public class BlockState {
    private final Block block;
    private final Map<Property<?>, Object> values;

    BlockState(Block block, Map<Property<?>, Object> values) {
        this.block = block;
        this.values = values;
    }

    public Block getBlock() {
        return block;
    }

    public <T> BlockState m_61124_(Property<T> property, T value) {
        check(property);
        Map<Property<?>, Object> changed = new LinkedHashMap<>(values);
        // Any value is accepted, where the game throws for one outside the property's values.
        changed.put(property, value);
        // A fresh state each time, not the game's shared one.
        return new BlockState(block, changed);
    }

    @SuppressWarnings("unchecked")
    public <T> T m_61143_(Property<T> property) {
        check(property);
        return (T) values.get(property);
    }

    public BlockState m_60717_(Rotation rotation) {
        return block.m_6843_(this, rotation);
    }

    private void check(Property<?> property) {
        if (!values.containsKey(property)) {
            throw new IllegalArgumentException("Cannot use property " + property + " as it does not exist in " + block);
        }
    }

    @Override
    public String toString() {
        return block + values.toString().replace('{', '[').replace('}', ']');
    }
}
