/*
 * Sends a JSON body as a blocking HTTP/1.1 POST and returns the status code together with the body
 * text; the caller supplies the timeout and any extra headers.
 */
package com.galnetor.util;

import com.google.gson.JsonElement;

import java.io.IOException;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.time.Duration;
import java.util.Map;

/**
 * Posts JSON over HTTP and returns the status and body.
 */
public final class HttpPostHelper {
    /**
     * One client is built once and shared by every call.
     */
    private static final HttpClient CLIENT = HttpClient.newBuilder().version(HttpClient.Version.HTTP_1_1).build();

    private HttpPostHelper() {}

    public static Response postJson(URI uri, JsonElement payload, Map<String, String> headers, Duration timeout)
            throws IOException, InterruptedException {
        HttpRequest.Builder request = HttpRequest.newBuilder(uri)
                .timeout(timeout)
                .header("Content-Type", "application/json")
                .POST(HttpRequest.BodyPublishers.ofString(payload.toString()));
        // Caller headers are added after Content-Type, and header() adds a value instead of
        // replacing one.
        headers.forEach(request::header);
        // Blocks the calling thread until the response arrives or the timeout passes; a timeout
        // surfaces as an IOException.
        HttpResponse<String> response = CLIENT.send(request.build(), HttpResponse.BodyHandlers.ofString());
        return new Response(response.statusCode(), response.body());
    }

    public record Response(int statusCode, String body) {
        public boolean isSuccessful() {
            return statusCode >= 200 && statusCode < 300;
        }
    }
}
