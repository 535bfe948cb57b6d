// Stand-in for the game's Entity: id, position, rotation, level and Forge's persistent data.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;

public class Entity {
    private final UUID uuid;
    protected Level level;
    protected double x;
    protected double y;
    protected double z;
    protected float yRot;
    protected float xRot;
    private CompoundTag persistentData = new CompoundTag();

    public Entity(Level level, UUID uuid) {
        this.level = level;
        this.uuid = uuid;
    }

    public UUID m_20148_() {
        return uuid;
    }

    public String m_20149_() {
        return uuid.toString();
    }

    public double m_20185_() {
        return x;
    }

    public double m_20186_() {
        return y;
    }

    public double m_20189_() {
        return z;
    }

    public float m_146908_() {
        return yRot;
    }

    public float m_146909_() {
        return xRot;
    }

    public MinecraftServer m_20194_() {
        return m_9236_().getServer();
    }

    public Level m_9236_() {
        return level;
    }

    public void m_213846_(Component message) {
    }

    public CompoundTag getPersistentData() {
        return persistentData;
    }

    public void setPersistentData(CompoundTag persistentData) {
        this.persistentData = persistentData;
    }

    public void moveTo(Level level, double x, double y, double z, float yRot, float xRot) {
        // The game's moveTo takes no level and cannot change dimension; this one also switches the
        // entity's level.
        this.level = level;
        this.x = x;
        this.y = y;
        this.z = z;
        this.yRot = yRot;
        this.xRot = xRot;
    }
}
