package com.zalmebex.wolo;

import android.net.InetAddresses;

import java.util.AbstractMap;
import java.util.Collection;
import java.util.Collections;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.internal.ClassTracker;
import org.robolectric.internal.ShadowProvider;
import org.robolectric.shadows.ShadowPausedLooper;

/**
 * Host-side mends of Robolectric, so that it answers as Android does (found by Robolectric through
 * META-INF/services before any test runs):
 * - Retrofit answers on the main thread only on a Dalvik VM, as on a device; the host is the JVM.
 * - Answers to calls still in flight when a test ends must not run in the next test (reset).
 * - InetAddresses.isNumericAddress: Robolectric resolves the name, so "localhost" counted as
 *   numeric and the OSS SDK took the OSS endpoint for an IP address (which wants a Host header
 *   value the app does not set). Android answers true for literals only.
 */
public class HostShadows implements ShadowProvider {

    static {
        System.setProperty("java.vm.name", "Dalvik");
    }

    @Implements(InetAddresses.class)
    public static class NumericAddress {
        @Implementation
        protected static boolean isNumericAddress(String address) {
            return address.matches("\\d{1,3}(\\.\\d{1,3}){3}") || address.contains(":");
        }
    }

    /**
     * Between tests: answers to calls a test left in flight (the server's, Glide's) reach the main
     * thread a moment later; they belong to that test's screens, so they are let in and dropped
     * here instead of running in the next test.
     */
    @Override
    public void reset(ClassTracker classTracker) {
        try {
            Thread.sleep(200);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        ShadowPausedLooper.resetLoopers();
    }

    @Override
    public String[] getProvidedPackageNames() {
        return new String[0];
    }

    @Override
    public Collection<Map.Entry<String, String>> getShadows() {
        return Collections.singletonList(new AbstractMap.SimpleEntry<>(InetAddresses.class.getName(), NumericAddress.class.getName()));
    }
}
