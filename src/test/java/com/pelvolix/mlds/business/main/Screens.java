package com.pelvolix.mlds.business.main;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pelvolix.mlds.Stub;
import com.pelvolix.mlds.business.main.view.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

/** Helpers of the shell and home tests: the shown texts of a screen, the app's logged server answers, delayed posts. */
public final class Screens {
    private Screens() {
    }

    /** The main screen opened with the intent that the sign-in started, once the home page shows its modules. */
    public static MainActivity main(Intent signedIn) throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, signedIn).setup().get();
        Stub.waitFor("the home page", () -> find(main.getWindow().getDecorView(), "推荐课程") != null);
        return main;
    }

    /** The shown TextView whose text is exactly the given one, or null. */
    public static TextView find(View v, String text) {
        if (v == null || !v.isShown()) return null;
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return (TextView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = find(((ViewGroup) v).getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }

    public static boolean shows(Activity a, String text) {
        return find(a.getWindow().getDecorView(), text) != null;
    }

    /** Waits for the activity that the given one starts (skipping intents for other apps). */
    public static Intent next(Activity a) throws Exception {
        Intent[] next = new Intent[1];
        Stub.waitFor("a started activity", () -> {
            next[0] = shadowOf(a).getNextStartedActivity();
            while (next[0] != null && next[0].getComponent() == null) next[0] = shadowOf(a).getNextStartedActivity();
            return next[0] != null;
        });
        return next[0];
    }

    /** Runs the main looper's posts of the next ms milliseconds (the app's postDelayed). */
    public static void later(long ms) {
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    /** The last server answer that the app logged after marker (RequestTask logs "url 返回：answer", the login "onSuccess()  answer"), or null. */
    public static JSONObject logged(String marker) {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
        for (int i = logs.size() - 1; i >= 0; i--) {
            String m = logs.get(i).msg;
            int at = m == null ? -1 : m.indexOf(marker);
            if (at >= 0) return JSON.parseObject(m.substring(at + marker.length()).trim());
        }
        return null;
    }
}
