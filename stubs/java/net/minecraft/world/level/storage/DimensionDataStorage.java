// Stand-in for the game's DimensionDataStorage: SavedData kept in <data dir>/<name>.dat.
package net.minecraft.world.level.storage;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.world.level.saveddata.SavedData;

public class DimensionDataStorage {
    private final Path dataDir;
    private final Map<String, SavedData> cache = new HashMap<>();

    public DimensionDataStorage(Path dataDir) {
        this.dataDir = dataDir;
    }

    @SuppressWarnings("unchecked")
    public <T extends SavedData> T m_164861_(Function<CompoundTag, T> load, Supplier<T> create, String name) {
        return (T) cache.computeIfAbsent(name, key -> {
            File file = file(key);
            if (!file.exists()) {
                return create.get();
            }
            try {
                return load.apply(NbtIo.m_128937_(file).m_128469_("data"));
            } catch (IOException exception) {
                // A read failure throws here; the game logs it and creates a new value.
                throw new UncheckedIOException(exception);
            }
        });
    }

    public void save() throws IOException {
        for (Map.Entry<String, SavedData> entry : cache.entrySet()) {
            if (entry.getValue().isDirty()) {
                CompoundTag root = new CompoundTag();
                root.m_128365_("data", entry.getValue().m_7176_(new CompoundTag()));
                // A write failure throws and skips the rest, where the game logs it.
                NbtIo.writeCompressed(root, file(entry.getKey()));
                entry.getValue().setDirty(false);
            }
        }
    }

    private File file(String name) {
        return dataDir.resolve(name + ".dat").toFile();
    }
}
