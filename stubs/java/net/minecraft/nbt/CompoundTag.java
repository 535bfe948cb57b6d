// Stand-in for Minecraft's CompoundTag: string-keyed NBT values, with the game's SRG method names.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;

public class CompoundTag implements Tag {
    final Map<String, Object> entries = new LinkedHashMap<>();

    /**
     * Only byte, int, long, float, double, string and compound are known here. Minecraft's short,
     * list and array tags are missing, and any other value maps to 0.
     */
    static int typeId(Object value) {
        if (value instanceof Byte) {
            return 1;
        } else if (value instanceof Integer) {
            return 3;
        } else if (value instanceof Long) {
            return 4;
        } else if (value instanceof Float) {
            return 5;
        } else if (value instanceof Double) {
            return 6;
        } else if (value instanceof String) {
            return 8;
        } else if (value instanceof CompoundTag) {
            return 10;
        }
        return 0;
    }

    private Number number(String key) {
        return entries.get(key) instanceof Number n ? n : 0;
    }

    public void m_128405_(String key, int value) {
        entries.put(key, value);
    }

    public void m_128356_(String key, long value) {
        entries.put(key, value);
    }

    public void m_128347_(String key, double value) {
        entries.put(key, value);
    }

    public void m_128350_(String key, float value) {
        entries.put(key, value);
    }

    public void m_128359_(String key, String value) {
        entries.put(key, value);
    }

    public void m_128379_(String key, boolean value) {
        entries.put(key, (byte) (value ? 1 : 0));
    }

    public Tag m_128365_(String key, Tag value) {
        Object previous = entries.put(key, value);
        return previous instanceof Tag tag ? tag : null;
    }

    public int m_128451_(String key) {
        return number(key).intValue();
    }

    public long m_128454_(String key) {
        return number(key).longValue();
    }

    public double m_128459_(String key) {
        return number(key).doubleValue();
    }

    public float m_128457_(String key) {
        return number(key).floatValue();
    }

    public String m_128461_(String key) {
        return entries.get(key) instanceof String s ? s : "";
    }

    public boolean m_128471_(String key) {
        return number(key).byteValue() != 0;
    }

    public CompoundTag m_128469_(String key) {
        return entries.get(key) instanceof CompoundTag c ? c : new CompoundTag();
    }

    public boolean m_128425_(String key, int typeId) {
        int actual = typeId(entries.get(key));
        if (typeId == 99) {
            return actual == 1 || (actual >= 3 && actual <= 6);
        }
        return actual != 0 && actual == typeId;
    }

    public boolean m_128441_(String key) {
        return entries.containsKey(key);
    }

    public void m_128473_(String key) {
        entries.remove(key);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CompoundTag other && entries.equals(other.entries);
    }

    @Override
    public int hashCode() {
        return entries.hashCode();
    }

    @Override
    public String toString() {
        // Gives the map form, such as {a=1}, not Minecraft's SNBT text.
        return entries.toString();
    }
}
