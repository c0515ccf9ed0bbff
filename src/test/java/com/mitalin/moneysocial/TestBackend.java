package com.mitalin.moneysocial;

import android.os.Looper;

import com.mitalin.moneysocial.api.ChatApi;

import java.io.IOException;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test support: one backend stand-in per test class loader, with ChatApi pointed at it, and a wait
 * that runs the main looper until a condition holds (replies arrive on the main thread).
 */
public final class TestBackend {
    private static BackendServer server;

    private TestBackend() {
    }

    /** Call before the first request; ChatApi reads its base URL once. */
    public static synchronized BackendServer get() {
        if (server == null) {
            try {
                server = BackendServer.start(0);
            } catch (IOException e) {
                throw new AssertionError(e);
            }
            System.setProperty("moneysocial.baseUrl", server.baseUrl());
        }
        assertEquals("ChatApi was loaded before the backend started", server.baseUrl(), ChatApi.BASE_URL);
        return server;
    }

    public interface Condition {
        boolean holds();
    }

    public static void waitUntil(String what, Condition condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.holds()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
