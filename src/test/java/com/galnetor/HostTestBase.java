package com.galnetor;

import static org.junit.jupiter.api.Assertions.assertEquals;

import host.Host;
import host.PriceBackend;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.Objects;

import net.minecraft.server.level.ServerPlayer;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/** Starts the mod on the example host, on a fresh world, with the price backend stand-in answering. */
abstract class HostTestBase {
    /**
     * A fresh temporary world per test; restart() reuses it.
     */
    @TempDir
    Path world;
    Host host;
    /**
     * Everything the host prints collects here; run() returns only the slice added during its
     * call.
     */
    private final ByteArrayOutputStream output = new ByteArrayOutputStream();

    /**
     * Started once per class, before any server; it outlives each test's server.
     */
    @BeforeAll
    static void startBackend() {
        PriceBackend.start();
    }

    @BeforeEach
    void startServer() {
        host = new Host(world, new PrintStream(output, true, StandardCharsets.UTF_8));
    }

    @AfterEach
    void stopServer() throws IOException {
        host.server.stop();
    }

    /** A shop category file's text, with entries as json() gives them. */
    static String cat(String id, String name, String entries) {
        return "{\"id\":\"" + id + "\",\"display_name\":\"" + name + "\",\"entries\":[" + entries + "]}";
    }

    static String json(String name, String item, int level) {
        return "{\"item_name\":\"" + name + "\",\"item_id\":\"" + item + "\",\"price_level\":" + level + "}";
    }

    /** Runs the lines as typed into the host; returns what they printed. */
    String run(String... lines) {
        // Length before running, so earlier output is left out.
        int from = output.toString(StandardCharsets.UTF_8).length();
        for (String line : lines) {
            host.run(line);
        }
        return output.toString(StandardCharsets.UTF_8).substring(from);
    }

    /** Runs the lines, then waits (ticking) up to five seconds until the output shows the text. */
    String runUntil(String expected, String... lines) {
        StringBuilder printed = new StringBuilder(run(lines));
        // 100 rounds of 50 ms bound the wait at five seconds.
        for (int i = 0; i < 100 && !printed.toString().contains(expected); i++) {
            printed.append(run("wait 50"));
        }
        return printed.toString();
    }

    /** Runs the lines, then reprints alice's screen (ticking) up to five seconds until it shows the text. */
    String screenUntil(String expected, String... lines) {
        String out = run(lines);
        for (int i = 0; i < 100 && !out.contains(expected); i++) {
            // Unlike runUntil, only the last round's output is kept.
            out = run("wait 50", "alice screen");
        }
        return out;
    }

    /** Waits (ticking) up to five seconds until the price backend has been sent this total. */
    void backendTotal(int expected) {
        // A total that never arrives fails at the assert after five seconds.
        for (int i = 0; i < 100 && !Objects.equals(PriceBackend.totalMoney(), expected); i++) {
            run("wait 50");
        }
        assertEquals(expected, PriceBackend.totalMoney());
    }

    /** Restarts the server on the same world, as a stop and a new start of the host would. */
    void restart() throws IOException {
        // Stops first, so the new host starts from what the old one left in the world folder.
        host.server.stop();
        host = new Host(world, new PrintStream(output, true, StandardCharsets.UTF_8));
    }

    ServerPlayer player(String name) {
        return host.server.m_6846_().getPlayerByName(name);
    }
}
