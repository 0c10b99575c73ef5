/*
 * Collects the visible text of a screen, view or fragment into one string, ending each TextView's
 * text with '|', so tests can search it and compare positions. collect walks views depth first and
 * skips anything not VISIBLE. For adapter views it renders every adapter item fresh instead of the
 * on-screen children, so rows scrolled out of view count too. fragment searches the support
 * fragment manager and, depth first, each nested child manager.
 */
package com.pelvolix.mlds.business.train;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.TextView;

/** 测试用：收集界面上（含列表各项）显示的文字。 */
public final class Views {
    private Views() {
    }

    public static String texts(Activity a) {
        StringBuilder sb = new StringBuilder();
        collect(a.getWindow().getDecorView(), sb);
        return sb.toString();
    }

    public static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        collect(v, sb);
        return sb.toString();
    }

    /** 活动里（含嵌套）某类的第一个片段 */
    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T fragment(FragmentActivity a, Class<T> type) {
        return find(a.getSupportFragmentManager(), type);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T find(FragmentManager fm, Class<T> type) {
        // Returns the first match in depth-first order, or null if none is found.
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f)) return (T) f;
            T in = find(f.getChildFragmentManager(), type);
            if (in != null) return in;
        }
        return null;
    }

    /** 片段界面上的文字（片段还没有界面时为空） */
    public static String texts(Fragment f) {
        // Empty while the fragment is missing or has no view yet, so contains checks simply fail
        // until it loads.
        return f == null || f.getView() == null ? "" : texts(f.getView());
    }

    private static void collect(View v, StringBuilder sb) {
        // An invisible parent hides its whole subtree.
        if (v == null || v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) sb.append(((TextView) v).getText()).append('|');
        if (v instanceof AdapterView) {
            Adapter ad = ((AdapterView<?>) v).getAdapter();
            for (int i = 0; ad != null && i < ad.getCount(); i++) {
                // Each item is built into a throwaway parent that is never attached.
                collect(ad.getView(i, null, new FrameLayout(v.getContext())), sb);
            }
            // Returning here keeps the adapter view's own children from being counted a second
            // time.
            return;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), sb);
        }
    }
}
