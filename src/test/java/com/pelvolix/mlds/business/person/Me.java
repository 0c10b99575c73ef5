/*
 * Test helpers for the Me tab of the main screen, used by the person tests. open signs in, clears
 * the cached PersonBean rows, builds MainActivity from the sign-in Intent, clicks rb5 and waits
 * until MyFragment has a view and the course hours text is filled. click, drain and next together
 * capture the Intent that a click starts. texts, rows, position, itemClick, list and waitRow read
 * views and adapter rows by text, so tests need no knowledge of the row layouts.
 */
package com.pelvolix.mlds.business.person;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.pelvolix.mlds.Stub;
import com.pelvolix.mlds.business.main.view.MainActivity;
import com.pelvolix.mlds.business.person.bean.PersonBean;
import com.pelvolix.mlds.business.person.view.MyFragment;
import com.sfy.mlds.business.main.R;

import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/** 测试助手：登录后打开主界面的“我的”页签，点入口行，读界面上的文字与列表行。 */
public final class Me {
    /**
     * Holds only static helpers and is never instantiated.
     */
    private Me() {
    }

    /** 登录，打开主界面并切到“我的”，等 user/personalInfo 的应答填进学时 */
    public static MainActivity open(String org, String name, String password) throws Exception {
        Intent main = Stub.signIn(org, name, password);
        // Stub.signIn returns the Intent for the main screen; a null value means sign-in failed.
        assertNotNull("signed in", main);
        // 缓存的个人信息（可能是前一个用户的）会先填进学时：清掉它，才真正等到本用户的应答，不把它留给下一个测试
        DataSupport.deleteAll(PersonBean.class);
        // Builds the main screen from the sign-in Intent, so it receives the extras set at
        // sign-in.
        MainActivity shell = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        shell.findViewById(R.id.rb5).performClick();
        // Both checks are needed: the fragment must have a view before the course hours text can
        // be read, and the text stays empty until the user's own data arrives.
        Stub.waitFor("user/personalInfo", () -> fragment(shell) != null && !text(shell, R.id.courseHour).isEmpty());
        return shell;
    }

    public static MainActivity open() throws Exception {
        // The default account used when a test does not name one.
        return open(Stub.ORG, "zhangsan", "123456");
    }

    static MyFragment fragment(MainActivity shell) {
        for (android.support.v4.app.Fragment f : shell.getSupportFragmentManager().getFragments()) {
            // Only a fragment with a created view counts, because callers read its widgets.
            if (f instanceof MyFragment && f.getView() != null) {
                return (MyFragment) f;
            }
        }
        return null;
    }

    public static String text(Activity a, int id) {
        // String.valueOf turns null text into "null", so callers never receive null.
        return String.valueOf(((TextView) a.findViewById(id)).getText());
    }

    /** 点 parent 里的一个视图，返回 parent 因此打开的界面的 Intent（等服务器应答后才打开的也等） */
    public static Intent click(Activity parent, int id) throws Exception {
        // Clears earlier starts first, so next does not return an Intent left over from before
        // this click.
        drain();
        parent.findViewById(id).performClick();
        return next(parent);
    }

    /** 丢掉之前打开过的界面的记录 */
    public static void drain() {
        // Reads the application's started-activity queue until it is empty; the loop body is empty
        // because each read removes one entry.
        while (shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
        }
    }

    public static Intent next(Activity parent) throws Exception {
        Intent[] next = new Intent[1];
        Stub.waitFor("the next screen", () -> (next[0] = shadowOf(parent).getNextStartedActivity()) != null);
        return next[0];
    }

    /** 以调用方给的 Intent 打开界面 */
    public static <T extends Activity> T start(Class<T> c, Intent intent) {
        return Robolectric.buildActivity(c, intent).setup().get();
    }

    /** 视图里所有文字 */
    public static String texts(View v) {
        if (v instanceof TextView) {
            // A TextView ends the walk, so its children are not visited; a space keeps texts of
            // adjacent views apart.
            return ((TextView) v).getText() + " ";
        }
        StringBuilder s = new StringBuilder();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                s.append(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return s.toString();
    }

    /** 列表各行（适配器给出的视图）的文字 */
    public static List<String> rows(ListView list) {
        List<String> out = new ArrayList<>();
        ListAdapter a = list.getAdapter();
        // A null adapter gives an empty list instead of failing.
        for (int i = 0; a != null && i < a.getCount(); i++) {
            // Each row view is built new with no view to reuse, and blank rows are dropped, so an
            // index into the result may not match an adapter position.
            String t = texts(a.getView(i, null, list)).trim();
            if (!t.isEmpty()) {
                out.add(t);
            }
        }
        return out;
    }

    /** 列表里含 what 的行的位置（含头部） */
    public static int position(android.widget.AdapterView<?> lv, String what) {
        // A ListView's adapter counts header rows, so the returned position includes them and fits
        // itemClick.
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            if (texts(((android.widget.Adapter) lv.getAdapter()).getView(i, null, lv)).contains(what)) {
                return i;
            }
        }
        throw new AssertionError("no row " + what);
    }

    /** 点列表的一行（不必已画在屏上） */
    public static void itemClick(android.widget.AdapterView<?> lv, int at) {
        android.widget.Adapter a = lv.getAdapter();
        // The row view and id come from the adapter, so the click listener gets real values even
        // when the row was never laid out.
        lv.performItemClick(a.getView(at, null, lv), at, a.getItemId(at));
    }

    /** 界面里的第一个 ListView */
    public static ListView list(View v) {
        if (v instanceof ListView) {
            return (ListView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                // Depth first: returns the first ListView found, or null when the subtree has
                // none.
                ListView l = list(((ViewGroup) v).getChildAt(i));
                if (l != null) {
                    return l;
                }
            }
        }
        return null;
    }

    public static ListView list(Activity a) {
        return list(a.getWindow().getDecorView());
    }

    /** 等列表里出现含 what 的行 */
    public static List<String> waitRow(ListView list, String what) throws Exception {
        // Matches against the joined text of every row, so what can fall anywhere within a row;
        // the rows are read again for the return value.
        Stub.waitFor("a row with " + what, () -> String.valueOf(rows(list)).contains(what));
        return rows(list);
    }
}
