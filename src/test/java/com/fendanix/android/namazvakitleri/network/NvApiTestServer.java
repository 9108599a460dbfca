/*
 * Keeps one NvApiStubServer per Robolectric sandbox in static fields and publishes its base URL as
 * the remote-config default nv_api_base_url. start() launches a server only when none is running.
 * stop() keeps the port, so a later start() binds the same one. serveOnce puts a MockWebServer on
 * that same port, so the base URL the app has already read reaches it. await runs the main looper
 * because API callbacks are delivered there.
 */
package com.fendanix.android.namazvakitleri.network;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.io.IOException;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import nvapi.stub.NvApiStubServer;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/**
 * For tests that reach the prayer-times API: {@link #start()} starts the stand-in server on a free port, once per
 * Robolectric sandbox, and points the remote-config value nv_api_base_url at it. The test application calls it before
 * every test, as PrayerApiClient reads that value once; tests call it to get the server or to bring it back.
 */
public final class NvApiTestServer {
    /**
     * Null while stopped. start() checks it to decide whether to launch a new server.
     */
    private static NvApiStubServer server;
    /**
     * Starts at 0. After the first start it holds the port the server got, and every later start
     * and serveOnce reuse that number.
     */
    private static int port;

    private NvApiTestServer() {
    }

    public static NvApiStubServer start() {
        if (server == null) {
            try {
                server = NvApiStubServer.start(port);
            } catch (IOException e) {
                throw new AssertionError(e);
            }
            port = server.getPort();
        }
        // The default is set on every call, even when the server was already running, so each test
        // sees this URL again.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(Collections.singletonMap("nv_api_base_url", server.getBaseUrl()));
        return server;
    }

    /** Stops the server (the API becomes unreachable); the next start() brings it back on the same port. */
    public static int stop() {
        if (server != null) {
            server.stop();
            server = null;
        }
        // The port is returned even when nothing was running, so serveOnce can bind to it either
        // way.
        return port;
    }

    /** Stops the stand-in and serves this one answer on its port instead (shut the mock down, then start() again). */
    public static MockWebServer serveOnce(MockResponse response) throws IOException {
        MockWebServer mock = new MockWebServer();
        mock.enqueue(response);
        // stop() runs first to free the port before the MockWebServer binds it. The caller must
        // shut the mock down before start() can bind the port again.
        mock.start(stop());
        return mock;
    }

    /** Runs the main looper until the condition holds (the API's callbacks are posted to it); 10 s at most. */
    public static void await(BooleanSupplier condition) {
        // The deadline is wall-clock time, 10 000 ms ahead. Each pass idles the main looper,
        // checks the condition, then sleeps 10 ms so the HTTP threads can make progress between
        // passes.
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("timed out waiting for the API");
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
