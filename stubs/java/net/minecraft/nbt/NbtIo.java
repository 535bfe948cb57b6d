// Stand-in for Minecraft's NbtIo: gzip-compressed binary NBT read/write of a root CompoundTag.
package net.minecraft.nbt;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class NbtIo {
    private NbtIo() {
    }

    public static CompoundTag m_128937_(File file) throws IOException {
        try (DataInputStream in = new DataInputStream(new BufferedInputStream(
                new GZIPInputStream(new FileInputStream(file))))) {
            int id = in.readByte();
            if (id != 10) {
                throw new IOException("Root tag must be a compound, found " + id);
            }
            in.readUTF();
            return readCompound(in);
        }
    }

    public static void writeCompressed(CompoundTag tag, File file) throws IOException {
        // Creates missing parent folders, which Minecraft's writeCompressed does not; there a
        // missing folder makes the write throw.
        File parent = file.getAbsoluteFile().getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        try (DataOutputStream out = new DataOutputStream(new BufferedOutputStream(
                new GZIPOutputStream(new FileOutputStream(file))))) {
            out.writeByte(10);
            out.writeUTF("");
            writeCompound(tag, out);
        }
    }

    private static CompoundTag readCompound(DataInputStream in) throws IOException {
        CompoundTag tag = new CompoundTag();
        int id;
        while ((id = in.readByte()) != 0) {
            String key = in.readUTF();
            tag.entries.put(key, switch (id) {
                case 1 -> in.readByte();
                case 3 -> in.readInt();
                case 4 -> in.readLong();
                case 5 -> in.readFloat();
                case 6 -> in.readDouble();
                case 8 -> in.readUTF();
                case 10 -> readCompound(in);
                // Shorts, lists and arrays, which Minecraft reads, fail here.
                default -> throw new IOException("Unsupported NBT tag type " + id);
            });
        }
        return tag;
    }

    private static void writeCompound(CompoundTag tag, DataOutputStream out) throws IOException {
        for (Map.Entry<String, Object> entry : tag.entries.entrySet()) {
            Object value = entry.getValue();
            int id = CompoundTag.typeId(value);
            if (id == 0) {
                throw new IOException("Unsupported NBT value " + value);
            }
            out.writeByte(id);
            out.writeUTF(entry.getKey());
            switch (id) {
                case 1 -> out.writeByte((Byte) value);
                case 3 -> out.writeInt((Integer) value);
                case 4 -> out.writeLong((Long) value);
                case 5 -> out.writeFloat((Float) value);
                case 6 -> out.writeDouble((Double) value);
                case 8 -> out.writeUTF((String) value);
                default -> writeCompound((CompoundTag) value, out);
            }
        }
        out.writeByte(0);
    }
}
