/*
 * Sends item stacks to an external HTTP pricing backend to get a total sell price, and separately
 * posts a server-wide money figure. resolveBatchTotal builds a JSON array of itemKey and quantity
 * objects, posts it, and expects back a JSON object with success and totalPrice.
 * updateServerTotalMoney posts a single totalMoney field. Both share REQUEST_TIMEOUT and report a
 * failed response as an IOException.
 */
package com.galnetor.shop.backend;

import com.galnetor.util.HttpPostHelper;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.net.URI;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

public final class SellPriceBackendClient {
    private static final URI RESOLVE_BATCH_URI = URI.create("http://127.0.0.1:3000/api/prices/resolve-batch");
    private static final URI UPDATE_TOTAL_MONEY_URI = URI.create("http://127.0.0.1:3000/api/prices/update-server-total-money");
    private static final Duration REQUEST_TIMEOUT = Duration.ofSeconds(10);

    private SellPriceBackendClient() {
    }

    /**
     * Quantity is sent per stack, not merged, so two stacks of the same item become two array
     * elements.
     */
    public static int resolveBatchTotal(List<ItemStack> stacks) throws IOException, InterruptedException {
        JsonArray payload = new JsonArray();
        for (ItemStack stack : stacks) {
            // Stacks whose item has no registry key are dropped here, so the key lookup on the
            // next lines never yields null.
            if (stack.m_41619_() || ForgeRegistries.ITEMS.getKey(stack.m_41720_()) == null) {
                continue;
            }

            JsonObject itemPayload = new JsonObject();
            itemPayload.addProperty("itemKey", ForgeRegistries.ITEMS.getKey(stack.m_41720_()).toString());
            itemPayload.addProperty("quantity", stack.m_41613_());
            payload.add(itemPayload);
        }

        // If every stack was skipped, or the list was empty, no request is made and the total is
        // 0.
        if (payload.isEmpty()) {
            return 0;
        }

        HttpPostHelper.Response response = HttpPostHelper.postJson(
                RESOLVE_BATCH_URI,
                payload,
                Map.of(),
                REQUEST_TIMEOUT);
        if (!response.isSuccessful()) {
            throw new IOException("Price resolve failed with HTTP " + response.statusCode());
        }

        JsonObject root = JsonParser.parseString(response.body()).getAsJsonObject();
        // A missing or false success flag is an error, and the backend's error text becomes the
        // message when present.
        if (!root.has("success") || !root.get("success").getAsBoolean()) {
            throw new IOException(root.has("error") ? root.get("error").getAsString() : "Price resolve failed");
        }

        // A successful reply without totalPrice counts as 0.
        return root.has("totalPrice") ? root.get("totalPrice").getAsInt() : 0;
    }

    public static void updateServerTotalMoney(int totalMoney) throws IOException, InterruptedException {
        JsonObject payload = new JsonObject();
        payload.addProperty("totalMoney", totalMoney);

        HttpPostHelper.Response response = HttpPostHelper.postJson(
                UPDATE_TOTAL_MONEY_URI,
                payload,
                Map.of(),
                REQUEST_TIMEOUT);
        if (!response.isSuccessful()) {
            throw new IOException("Economy update failed with HTTP " + response.statusCode());
        }
    }

    /**
     * Stacks for which m_41619_ is true are left out; the rest are added as m_41777_ results in
     * iteration order.
     */
    public static List<ItemStack> copyNonEmptyStacks(Iterable<ItemStack> stacks) {
        List<ItemStack> copies = new ArrayList<>();
        for (ItemStack stack : stacks) {
            if (!stack.m_41619_()) {
                copies.add(stack.m_41777_());
            }
        }
        return copies;
    }
}
