/*
 * Helpers other tests use for the home navigation grid. main() signs in, builds MainActivity and
 * waits for a HomeModelLayout in its window. click() turns each page of the grid's ViewPager,
 * finds an AdapterView holding a HomeShowBean with the wanted title, clicks that item and returns
 * the Intent it started. find() searches the view tree depth-first by type and optional title,
 * texts() collects visible text, and open() builds whatever activity an Intent names.
 */
package com.pelvolix.mlds.business.sfy;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.pelvolix.mlds.Stub;
import com.pelvolix.mlds.business.home.bean.HomeShowBean;
import com.pelvolix.mlds.business.home.view.HomeModelLayout;
import com.pelvolix.mlds.business.main.view.MainActivity;
import com.pelvolix.mlds.common.utils.PopWindowUtil;

import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/** 测试用：登录后打开主界面，等首页导航格子（HomeModelLayout）从服务器布局生成，按名字点击其中一格，返回它启动的界面。 */
public final class NavGrid {
    private NavGrid() {
    }

    public static MainActivity main() throws Exception {
        Intent i = Stub.signIn();
        final MainActivity main = Robolectric.buildActivity(MainActivity.class, i).setup().get();
        Stub.waitFor("the home grid", () -> find(main.getWindow().getDecorView(), HomeModelLayout.class) != null);
        return main;
    }

    /** 点击名为 name 的格子（翻页找），返回启动的 Intent（没有启动时为 null） */
    public static Intent click(MainActivity main, String name) throws Exception {
        HomeModelLayout grid = find(main.getWindow().getDecorView(), HomeModelLayout.class);
        ViewPager pager = find(grid, ViewPager.class);
        // Pages are switched without animation, one at a time, until some page holds the title; if
        // none does, the AssertionError below ends the call.
        for (int p = 0; p < pager.getAdapter().getCount(); p++) {
            pager.setCurrentItem(p, false);
            Stub.waitFor("page", () -> true);
            AdapterView<?> cells = (AdapterView<?>) find(pager.getChildAt(p) == null ? pager : pager, AdapterView.class, name);
            if (cells != null) {
                for (int k = 0; k < cells.getCount(); k++) {
                    // Items are cast to HomeShowBean and matched on getTitle(), the same test that
                    // find() used to pick this AdapterView.
                    if (name.equals(((HomeShowBean) cells.getItemAtPosition(k)).getTitle())) {
                        cells.performItemClick(cells.getChildAt(k), k, k);
                        Stub.waitFor("routing", () -> true);
                        return shadowOf(main).getNextStartedActivity();
                    }
                }
            }
        }
        throw new AssertionError("no grid cell " + name);
    }

    /** 按调用方给的 Intent 建立并显示它指向的界面 */
    @SuppressWarnings("unchecked")
    public static Activity open(Intent i) throws Exception {
        // The activity class is loaded by the component's class name; Class.forName throws if that
        // class is absent.
        Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(i.getComponent().getClassName());
        return Robolectric.buildActivity(c, i).setup().get();
    }

    /** 应用弹出的筛选窗（PopWindowUtil 的 PopupWindow）的内容 */
    public static View popup() {
        // Reads PopWindowUtil's private mPopupWindow from its singleton by reflection and fails
        // unless it exists and is showing.
        android.widget.PopupWindow w = ReflectionHelpers.getField(PopWindowUtil.getInstance(), "mPopupWindow");
        assertTrue("popup shown", w != null && w.isShowing());
        return w.getContentView();
    }

    /** 等到界面（含各页）上有显示 text 的文字 */
    public static void waitText(Activity a, String text) throws Exception {
        Stub.waitFor("text " + text, () -> texts(a.getWindow().getDecorView()).contains(text));
    }

    /** 当前显示的全部文字（可见的 TextView） */
    public static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        // A view that is not VISIBLE contributes nothing, and neither do its children.
        if (v.getVisibility() != View.VISIBLE) return out;
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        // An AdapterView with no adapter falls to the ViewGroup branch and is walked through its
        // children.
        if (v instanceof AdapterView && ((AdapterView<?>) v).getAdapter() != null) {
            // 列表按适配器的每一行取文字（不只已排出的行）
            AdapterView<?> a = (AdapterView<?>) v;
            for (int i = 0; i < a.getCount(); i++) {
                // Each row is built with a null convertView and walked recursively, so rows
                // scrolled off screen are included.
                View row = a.getAdapter().getView(i, null, (ViewGroup) v);
                out.addAll(texts(row));
            }
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(texts(((ViewGroup) v).getChildAt(i)));
        }
        return out;
    }

    public static <T> T find(View v, Class<T> type) {
        return find(v, type, null);
    }

    @SuppressWarnings("unchecked")
    public static <T> T find(View v, Class<T> type, String title) {
        // With a title, a TextView matches on its text, and any other view of the wanted type is
        // checked as an AdapterView through has().
        if (type.isInstance(v) && (title == null || (v instanceof TextView ? title.equals(((TextView) v).getText().toString())
                : has((AdapterView<?>) v, title)))) return (T) v;
        // The view itself is tested before its children, and the first match in depth-first order
        // wins.
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T t = find(((ViewGroup) v).getChildAt(i), type, title);
                if (t != null) return t;
            }
        }
        return null;
    }

    private static boolean has(AdapterView<?> a, String title) {
        for (int k = 0; k < a.getCount(); k++) {
            Object o = a.getItemAtPosition(k);
            // Items that are not HomeShowBean never match.
            if (o instanceof HomeShowBean && title.equals(((HomeShowBean) o).getTitle())) return true;
        }
        return false;
    }
}
