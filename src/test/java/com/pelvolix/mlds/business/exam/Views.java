/*
 * Test helpers that read what a screen shows, and find or click views by the exact text they
 * display. Traversal is depth-first and skips any view that is not VISIBLE, together with its
 * whole subtree. List-like AdapterViews are read by building each item anew from the adapter
 * rather than from their on-screen children, so rows that are not laid out are still seen. find
 * and click work only on attached views.
 */
package com.pelvolix.mlds.business.exam;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/** 测试用：收集界面上显示的文字（列表按适配器逐项生成） */
public final class Views {
    private Views() {
    }

    /**
     * Returns visible TextView texts in depth-first order, with adapter items in adapter order.
     */
    public static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        collect(v, out);
        return out;
    }

    public static String all(View v) {
        // For example, a title above a row holding "70分" yields "title|70分".
        return String.join("|", texts(v));
    }

    /** 点击列表中显示该文字的一项（列表的 OnItemClick，位置含表头） */
    public static boolean clickItem(View v, String text) {
        // Hidden lists and their parents are never searched, so an item in an invisible tab cannot
        // be clicked.
        if (v == null || v.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (v instanceof AdapterView && ((AdapterView<?>) v).getAdapter() != null) {
            AdapterView<?> a = (AdapterView<?>) v;
            for (int i = 0; i < a.getAdapter().getCount(); i++) {
                // Each item view is built fresh with no recycled view, so its texts match what the
                // adapter would show at that position.
                View item = a.getAdapter().getView(i, null, a);
                if (texts(item).contains(text)) {
                    // Clicks the first matching position only and reports whether the list's item
                    // listener ran.
                    return a.performItemClick(item, i, a.getAdapter().getItemId(i));
                }
            }
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (clickItem(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** 点击显示该文字的视图（或其可点击的上层视图） */
    public static void click(View root, String text) {
        View t = find(root, text);
        if (t == null) {
            // The failure lists every visible text, so a wrong label is easy to spot.
            throw new AssertionError("no view shows " + text + " in " + all(root));
        }
        // Climbs from the text to the nearest ancestor with a click listener; if none has one, the
        // topmost view reached is clicked.
        while (!t.hasOnClickListeners() && t.getParent() instanceof View) {
            t = (View) t.getParent();
        }
        t.performClick();
    }

    public static View find(View v, String text) {
        if (v == null || v.getVisibility() != View.VISIBLE) {
            return null;
        }
        // Matches exact text only, so a label with extra characters or spacing is not found;
        // adapter items are reached only when they are attached children.
        if (v instanceof TextView && text.equals(String.valueOf(((TextView) v).getText()))) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    private static void collect(View v, List<String> out) {
        if (v == null || v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            out.add(String.valueOf(((TextView) v).getText()));
        }
        // AdapterView is itself a ViewGroup; the else branch keeps its attached children from
        // being collected a second time after the adapter items.
        if (v instanceof AdapterView && ((AdapterView<?>) v).getAdapter() != null) {
            AdapterView<?> a = (AdapterView<?>) v;
            for (int i = 0; i < a.getAdapter().getCount(); i++) {
                collect(a.getAdapter().getView(i, null, a), out);
            }
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }
}
