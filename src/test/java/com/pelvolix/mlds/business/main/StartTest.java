/*
 * Covers the app's start: the launcher intent opens StartActivity, which after a delay starts the
 * login screen, or goes straight to the main screen when auto-login is on and the saved
 * credentials pass. Sign-in goes through Stub.signIn, which returns the main-screen intent, or
 * null on refusal. The auto-login tests depend on a user saved by a sign-in earlier in the same
 * test, then change the saved preference or password before building StartActivity.
 */
package com.pelvolix.mlds.business.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;

import com.pelvolix.mlds.Stub;
import com.pelvolix.mlds.business.main.view.LoginActivity;
import com.pelvolix.mlds.business.main.view.MainActivity;
import com.pelvolix.mlds.business.main.view.StartActivity;
import com.pelvolix.mlds.common.base.bean.UserBean;
import com.pelvolix.mlds.component.db.preferences.PreferencesDB;
import com.sfy.mlds.business.main.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;


/** The start: launcher → login (or auto-login) → token → promotion → main screen, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    static final String ORG = Stub.ORG;

    @BeforeClass
    public static void server() throws Exception {
        Stub.start();
    }

    /**
     * The package manager's launch intent, so the test starts from the manifest's launcher entry.
     */
    static Intent launcher() {
        Intent i = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return i;
    }

    @Test
    public void launcherOpensLoginThenSignsInToMainScreen() throws Exception {
        assertEquals(StartActivity.class.getName(), launcher().getComponent().getClassName());
        Activity start = Robolectric.buildActivity(StartActivity.class, launcher()).setup().get();
        // 1600 ms of delayed posts lets the start screen move on to login.
        ShadowLooper.idleMainLooper(1600, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals(LoginActivity.class.getName(),
                shadowOf(start).getNextStartedActivity().getComponent().getClassName());

        Intent main = Stub.signIn(ORG, "zhangsan", "123456");
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // A successful sign-in saves the user; the last stored UserBean holds the name just used.
        assertEquals("zhangsan", DataSupport.findLast(UserBean.class).getLogin_name());
        MainActivity shell = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        assertTrue(shell.findViewById(R.id.rb1).isShown());
    }

    @Test
    public void wrongPasswordShowsServersErrorAndStays() throws Exception {
        // A wrong password gives null instead of an intent, plus the server's message as a toast.
        assertNull(Stub.signIn(ORG, "zhangsan", "wrong"));
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void autoLoginSkipsLoginScreen() throws Exception {
        assertEquals(MainActivity.class.getName(), Stub.signIn(ORG, "zhangsan", "123456").getComponent().getClassName());
        // Auto-login uses the user saved by the sign-in just before.
        PreferencesDB.getInstance().setIsAutoLogin(true);
        final Activity start = Robolectric.buildActivity(StartActivity.class, launcher()).setup().get();
        final Intent[] next = new Intent[1];
        // The assignment inside the condition keeps the intent for the assertion.
        Stub.waitFor("auto-login", () -> (next[0] = shadowOf(start).getNextStartedActivity()) != null);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
    }

    @Test
    public void autoLoginWithStalePasswordShowsServersMessageThenLogin() throws Exception {
        Stub.signIn();
        PreferencesDB.getInstance().setIsAutoLogin(true);
        // Every stored user gets a password the server rejects, so the auto-login must fail with
        // the server's message.
        ContentValues stale = new ContentValues();
        stale.put("password", "654321");
        DataSupport.updateAll(UserBean.class, stale);
        ShadowToast.reset();
        Activity start = Robolectric.buildActivity(StartActivity.class, launcher()).setup().get();
        Stub.waitFor("the server's message", () -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // After the message, 1600 ms of posts lets the start screen fall back to login.
        ShadowLooper.idleMainLooper(1600, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals(LoginActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
    }
}
