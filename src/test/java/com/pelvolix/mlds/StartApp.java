/*
 * Drives the app end to end for manual use. It starts the local server through Stub.start and
 * launches the app's launcher activity. If the launcher opens the login screen, it signs in with
 * values from system properties. It then clicks each visible tab of the main screen and prints the
 * tab's label and every non-empty text under the content view. A failed sign-in prints the last
 * toast and stops.
 */
package com.pelvolix.mlds;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.pelvolix.mlds.business.main.view.LoginActivity;
import com.pelvolix.mlds.business.main.view.MainActivity;
import com.sfy.mlds.business.main.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/**
 * Starts the app for a user (README): the stand-in server, the launcher activity under Robolectric, sign-in with
 * -Dstart.org / -Dstart.user / -Dstart.password, then prints what the main screen and each of its tabs show.
 * Not part of the test run: `mvn test -Dtest=StartApp ...`.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void run() throws Exception {
        Stub.start();
        // the user allows what the app asks for
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        // The start activity is looked up from the package manager, so it is whichever activity
        // the manifest declares as launcher.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The class is loaded by name and setup() takes it through create, start and resume.
        Activity start = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
                .asSubclass(Activity.class), launch).setup().get();
        // Advances the main looper by 1600 ms of simulated time, so work the launcher posted
        // within that span, such as starting the next screen, has run before the next started
        // intent is read.
        ShadowLooper.idleMainLooper(1600, TimeUnit.MILLISECONDS);
        Intent next = shadowOf(start).getNextStartedActivity();
        // If the launcher goes straight to another screen, that intent is checked below as it is.
        if (next != null && LoginActivity.class.getName().equals(next.getComponent().getClassName())) {
            // The login screen is built from the intent the launcher started, and its fields
            // default to empty when a property is missing.
            final LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
            ((EditText) login.findViewById(R.id.user_org_edit)).setText(System.getProperty("start.org", ""));
            ((EditText) login.findViewById(R.id.user_account_edit)).setText(System.getProperty("start.user", ""));
            ((EditText) login.findViewById(R.id.user_password_edit)).setText(System.getProperty("start.password", ""));
            login.findViewById(R.id.loginBtn).performClick();
            final Intent[] started = new Intent[1];
            // The wait ends on the first started activity or on any toast being present; the array
            // lets the lambda hand the intent back out.
            Stub.waitFor("the login", () -> (started[0] = shadowOf(login).getNextStartedActivity()) != null
                    || ShadowToast.getTextOfLatestToast() != null);
            next = started[0];
        }
        // Anything but MainActivity, including no started screen at all, counts as a failed
        // sign-in.
        if (next == null || !MainActivity.class.getName().equals(next.getComponent().getClassName())) {
            System.out.println("登录失败: " + ShadowToast.getTextOfLatestToast());
            return;
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        ViewGroup tabs = main.findViewById(R.id.rgHost);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            View rb = tabs.getChildAt(i);
            // Hidden tab buttons are skipped.
            if (rb.getVisibility() != View.VISIBLE) continue;
            rb.performClick();
            // Unlike waitFor, this waits a fixed 3 s of wall time, idling every 50 ms, so answers
            // from the server process have time to arrive whatever the tab ends up showing.
            long end = System.currentTimeMillis() + 3000;
            while (System.currentTimeMillis() < end) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(50);
            }
            // The cast expects every child of rgHost to be a TextView-based button.
            System.out.println("== " + ((TextView) rb).getText());
            print(main.findViewById(R.id.content));
        }
    }

    private static void print(View v) {
        // A view that is not shown hides its whole subtree, so nothing inside it is printed.
        if (!v.isShown()) return;
        // EditText is left out, so typed values such as the password are never printed.
        if (v instanceof TextView && !(v instanceof EditText) && ((TextView) v).getText().length() > 0) {
            System.out.println("  " + ((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) print(((ViewGroup) v).getChildAt(i));
        }
    }
}
