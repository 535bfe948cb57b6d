/*
 * Loads shop categories from JSON data resources and publishes them as one sorted list. reload
 * scans every .json resource under shop/categories, parses each with parseCategory, and keys the
 * results by category id. A file that fails to read or parse is logged and skipped without
 * affecting the others. The finished list replaces the old one in a single assignment, so
 * getCategories returns either the previous or the new catalogue. Before the first reload it
 * returns an empty list.
 */
package com.galnetor.shop.data;

import com.galnetor.GalneTor;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;

public final class ShopCatalogManager {
    private static final Gson GSON = new Gson();
    private static final String ROOT_PATH = "shop/categories";

    private static List<ShopCategoryDefinition> categories = List.of();

    private ShopCatalogManager() {
    }

    public static void reload(ResourceManager resourceManager) {
        // Keyed by id, so when two files declare the same id, the one read later wins.
        Map<String, ShopCategoryDefinition> loaded = new LinkedHashMap<>();
        Map<ResourceLocation, Resource> resources = resourceManager.m_214159_(ROOT_PATH,
                path -> path.m_135815_().endsWith(".json"));
        for (Map.Entry<ResourceLocation, Resource> entry : resources.entrySet()) {
            try (Reader reader = new InputStreamReader(entry.getValue().m_215507_(), StandardCharsets.UTF_8)) {
                JsonObject root = GSON.fromJson(reader, JsonObject.class);
                ShopCategoryDefinition category = parseCategory(root, entry.getKey());
                loaded.put(category.id(), category);
            } catch (IOException | RuntimeException exception) {
                GalneTor.LOGGER.error("Failed to load shop category {}", entry.getKey(), exception);
            }
        }

        // Sorted by displayName, not by id or file path.
        categories = loaded.values().stream()
                .sorted(Comparator.comparing(ShopCategoryDefinition::displayName))
                .toList();
        GalneTor.LOGGER.info("Loaded {} shop categories", categories.size());
    }

    public static List<ShopCategoryDefinition> getCategories() {
        return categories;
    }

    private static ShopCategoryDefinition parseCategory(JsonObject root, ResourceLocation resourceLocation) {
        String id = root.get("id").getAsString();
        String displayName = root.get("display_name").getAsString();
        JsonArray entriesJson = root.getAsJsonArray("entries");
        List<ShopEntryDefinition> entries = new ArrayList<>();
        for (int i = 0; i < entriesJson.size(); i++) {
            JsonObject entryJson = entriesJson.get(i).getAsJsonObject();
            String itemName = entryJson.get("item_name").getAsString();
            ResourceLocation itemId = ResourceLocation.parse(entryJson.get("item_id").getAsString());
            int priceLevel = entryJson.get("price_level").getAsInt();
            // priceLevel is clamped to 1..10; for example, 0 becomes 1 and 15 becomes 10.
            entries.add(new ShopEntryDefinition(itemName, itemId, Math.max(1, Math.min(10, priceLevel))));
        }
        // A category with no entries is rejected, and reload turns that into a logged skip.
        if (entries.isEmpty()) {
            throw new JsonParseException("Shop category " + resourceLocation + " has no entries");
        }
        return new ShopCategoryDefinition(id, displayName, entries);
    }
}
