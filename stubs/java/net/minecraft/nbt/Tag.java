// Stand-in for Minecraft's Tag: marker for values stored in a CompoundTag.
package net.minecraft.nbt;

public interface Tag {
}
