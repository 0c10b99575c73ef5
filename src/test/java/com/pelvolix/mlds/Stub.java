package com.pelvolix.mlds;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.Callable;

import stub.server.StubServer;

/** The tests' link to the stand-in server: starts it once, and runs the main looper until an answer has come. */
public final class Stub {
    private Stub() {
    }

    public static void start() {
        StubServer.start();
    }

    /** Idles the main looper (answers of the server arrive on it) until the condition holds, at most 20 s. */
    public static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }
}
