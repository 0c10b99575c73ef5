package com.pelvolix.mlds;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.pelvolix.mlds.business.main.view.LoginActivity;
import com.pelvolix.mlds.business.main.view.MainActivity;
import com.sfy.mlds.business.main.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;


import com.loopj.android.http.AsyncHttpClient;

import java.io.File;
import java.io.InterruptedIOException;
import java.net.Socket;
import java.util.concurrent.Callable;

/**
 * The tests' link to the stand-in server: starts it once per test run in a JVM of its own (as the real back end
 * is another machine; Robolectric's security providers also don't serve TLS), and runs the main looper until an
 * answer has come.
 */
public final class Stub {
    public static final String ORG = "示例科技有限公司";
    private static Process server;

    private Stub() {
    }

    public static synchronized void start() throws Exception {
        // under Robolectric a pooled connection is now and then shut down under a request (no device does this):
        // let loopj send that request again instead of losing it
        AsyncHttpClient.allowRetryExceptionClass(InterruptedIOException.class);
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

    /**
     * Signs in through the app's own login screen (as a user would, permissions granted); returns the activity that
     * the login started (MainActivity on success), or null when it showed an error.
     */
    public static Intent signIn(String org, String name, String password) throws Exception {
        start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.user_org_edit)).setText(org);
        ((EditText) login.findViewById(R.id.user_account_edit)).setText(name);
        ((EditText) login.findViewById(R.id.user_password_edit)).setText(password);
        login.findViewById(R.id.loginBtn).performClick();
        final Intent[] next = new Intent[1];
        final String before = ShadowToast.getTextOfLatestToast();
        waitFor("the login's answer", () -> {
            next[0] = shadowOf(login).getNextStartedActivity();
            return next[0] != null || ShadowToast.getTextOfLatestToast() != before;
        });
        return next[0];
    }

    /** Signs in as zhangsan of 示例科技有限公司 and fails unless the main screen opens. */
    public static Intent signIn() throws Exception {
        Intent main = signIn(ORG, "zhangsan", "123456");
        assertTrue("signed in", main != null && MainActivity.class.getName().equals(main.getComponent().getClassName()));
        return main;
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
