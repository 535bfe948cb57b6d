/*
 * Reads and writes typed values in a CompoundTag. Each scalar getter first checks that the key
 * holds a tag of the expected type id and otherwise returns the caller's fallback, so a missing
 * key and a key of another type are treated alike. Put methods overwrite any existing value.
 * Compound access has no fallback: a missing or wrong-typed entry is replaced by a fresh empty
 * compound stored under the key.
 */
package com.galnetor.util;

import net.minecraft.nbt.CompoundTag;

/**
 * Small collection of type-safe NBT helper methods.
 * The numeric arguments to the type checks are NBT tag type ids
 * (1 byte, 3 int, 4 long, 5 float, 6 double, 8 string, 10 compound).
 */
public final class NbtHelper {
    private NbtHelper() {}

    /**
     * Returns the nested compound itself so callers can edit it in place; when the key is absent
     * or holds a non-compound tag, an empty compound is stored first, replacing that value.
     */
    public static CompoundTag getOrCreateCompound(CompoundTag root, String key) {
        if (root.m_128425_(key, 10)) {
            return root.m_128469_(key);
        }

        CompoundTag compound = new CompoundTag();
        root.m_128365_(key, compound);
        return compound;
    }

    public static void putString(CompoundTag tag, String key, String value) {
        tag.m_128359_(key, value);
    }

    public static String getString(CompoundTag tag, String key, String fallback) {
        if (!tag.m_128425_(key, 8)) {
            return fallback;
        }
        return tag.m_128461_(key);
    }

    public static void putBoolean(CompoundTag tag, String key, boolean value) {
        tag.m_128379_(key, value);
    }

    public static boolean getBoolean(CompoundTag tag, String key, boolean fallback) {
        if (!tag.m_128425_(key, 1)) {
            return fallback;
        }
        return tag.m_128471_(key);
    }

    public static void putInt(CompoundTag tag, String key, int value) {
        tag.m_128405_(key, value);
    }

    public static int getInt(CompoundTag tag, String key, int fallback) {
        if (!tag.m_128425_(key, 3)) {
            return fallback;
        }
        return tag.m_128451_(key);
    }

    public static void putLong(CompoundTag tag, String key, long value) {
        tag.m_128356_(key, value);
    }

    public static long getLong(CompoundTag tag, String key, long fallback) {
        if (!tag.m_128425_(key, 4)) {
            return fallback;
        }
        return tag.m_128454_(key);
    }

    public static void putDouble(CompoundTag tag, String key, double value) {
        tag.m_128347_(key, value);
    }

    public static double getDouble(CompoundTag tag, String key, double fallback) {
        if (!tag.m_128425_(key, 6)) {
            return fallback;
        }
        return tag.m_128459_(key);
    }

    public static void putFloat(CompoundTag tag, String key, float value) {
        tag.m_128350_(key, value);
    }

    public static float getFloat(CompoundTag tag, String key, float fallback) {
        if (!tag.m_128425_(key, 5)) {
            return fallback;
        }
        return tag.m_128457_(key);
    }

    public static void putCompound(CompoundTag tag, String key, CompoundTag value) {
        tag.m_128365_(key, value);
    }

    /**
     * Unlike the scalar getters, reading can create and store an empty compound, so this call may
     * change the tag.
     */
    public static CompoundTag getCompound(CompoundTag tag, String key) {
        return getOrCreateCompound(tag, key);
    }

    /**
     * Remove a key if present and return whether it existed.
     */
    public static boolean remove(CompoundTag tag, String key) {
        // The presence check must run before removal, because afterwards the key is always gone;
        // an absent key leaves the tag as it was and yields false.
        boolean hadKey = tag.m_128441_(key);
        tag.m_128473_(key);
        return hadKey;
    }
}
