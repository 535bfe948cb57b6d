// Stand-in for the game's ResourceManager: data files of the mod's resources and the world's datapacks.
package net.minecraft.server.packs.resources;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URISyntaxException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Predicate;
import java.util.stream.Stream;

import net.minecraft.resources.ResourceLocation;

public class ResourceManager {
    /** Pack folders, each holding data/<namespace>/...; a later pack's file wins. */
    private final List<Path> packs;

    public ResourceManager(List<Path> packs) {
        this.packs = packs;
    }

    /** The mod's own resources, then each folder of <world>/datapacks in name order. */
    public static ResourceManager forWorld(Path worldDir) {
        List<Path> packs = new ArrayList<>();
        try {
            // Only the mod's pack and the world's datapacks are searched; the game's own vanilla
            // data is not included.
            packs.add(Path.of(ResourceManager.class.getClassLoader().getResource("pack.mcmeta").toURI()).getParent());
            Path datapacks = worldDir.resolve("datapacks");
            if (Files.isDirectory(datapacks)) {
                try (Stream<Path> list = Files.list(datapacks)) {
                    list.filter(Files::isDirectory).sorted().forEach(packs::add);
                }
            }
        } catch (IOException exception) {
            throw new UncheckedIOException(exception);
        } catch (URISyntaxException exception) {
            throw new IllegalStateException(exception);
        }
        return new ResourceManager(packs);
    }

    public Map<ResourceLocation, Resource> m_214159_(String folder, Predicate<ResourceLocation> filter) {
        Map<ResourceLocation, Resource> found = new TreeMap<>(Comparator.comparing(ResourceLocation::toString));
        for (Path pack : packs) {
            Path data = pack.resolve("data");
            if (!Files.isDirectory(data)) {
                continue;
            }
            try (Stream<Path> namespaces = Files.list(data)) {
                for (Path namespace : namespaces.toList()) {
                    Path base = namespace.resolve(folder);
                    if (!Files.isDirectory(base)) {
                        continue;
                    }
                    try (Stream<Path> files = Files.walk(base)) {
                        // Every regular file is listed; the game skips paths that are not valid
                        // resource locations.
                        for (Path file : files.filter(Files::isRegularFile).toList()) {
                            ResourceLocation id = ResourceLocation.fromNamespaceAndPath(namespace.getFileName().toString(),
                                    folder + "/" + base.relativize(file).toString().replace('\\', '/'));
                            if (filter.test(id)) {
                                found.put(id, new Resource(file));
                            }
                        }
                    }
                }
            } catch (IOException exception) {
                throw new UncheckedIOException(exception);
            }
        }
        return found;
    }
}
