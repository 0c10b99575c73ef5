package com.pelvolix.mlds;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.File;
import java.net.Socket;
import java.util.concurrent.Callable;

/**
 * The tests' link to the stand-in server: starts it once per test run in a JVM of its own (as the real back end
 * is another machine; Robolectric's security providers also don't serve TLS), and runs the main looper until an
 * answer has come.
 */
public final class Stub {
    private static Process server;

    private Stub() {
    }

    public static synchronized void start() throws Exception {
        if (server != null) {
            return;
        }
        String cp = System.getProperty("surefire.test.class.path", System.getProperty("java.class.path"));
        server = new ProcessBuilder(System.getProperty("java.home") + File.separator + "bin" + File.separator + "java",
                "-cp", cp, "stub.server.StubServer").inheritIO().start();
        Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            try (Socket a = new Socket("127.0.0.1", 80); Socket b = new Socket("127.0.0.1", 443)) {
                return;
            } catch (Exception e) {
                assertTrue("the stand-in server did not start", server.isAlive() && System.currentTimeMillis() < end);
                Thread.sleep(100);
            }
        }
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
