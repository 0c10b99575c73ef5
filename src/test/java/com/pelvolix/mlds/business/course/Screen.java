/*
 * Test helpers that read and act on a screen's view tree. texts walks the visible views depth
 * first, collecting each TextView's text and rendering every adapter position through getView, not
 * only the rows attached to the list. shows, clickRow, clickText and waitShown build on that walk.
 * clickRow and clickText recurse into child views and report a miss by throwing AssertionError,
 * which the parent catches to try its next child, so the first match in tree order wins.
 * writeInTab chains clickText, the input field and the send button, then waits on a view the
 * caller supplies.
 */
package com.pelvolix.mlds.business.course;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pelvolix.mlds.Stub;
import com.sfy.mlds.business.main.R;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

/** Test helper: the texts a screen shows (list rows included, drawn through their adapters). */
public final class Screen {
    /**
     * The private constructor blocks instances; every member is static.
     */
    private Screen() {
    }

    public static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        collect(v, out);
        return out;
    }

    /**
     * A GONE or INVISIBLE view drops its whole subtree, so hidden tabs and pages contribute no
     * text.
     */
    private static void collect(View v, List<String> out) {
        if (v == null || v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            out.add(String.valueOf(((TextView) v).getText()));
        }
        if (v instanceof AdapterView) {
            // A list's attached children are not walked. Each adapter position is instead rendered
            // into a fresh FrameLayout parent, so rows that are off-screen or not yet laid out
            // still count; a null adapter adds nothing.
            Adapter a = ((AdapterView<?>) v).getAdapter();
            for (int i = 0; a != null && i < a.getCount(); i++) {
                collect(a.getView(i, null, new FrameLayout(v.getContext())), out);
            }
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /**
     * Matching is by substring, so "第1节" is found in a longer row text that contains it.
     */
    public static boolean shows(View v, String text) {
        for (String s : texts(v)) {
            if (s.contains(text)) {
                return true;
            }
        }
        return false;
    }

    /** Clicks the row of a shown list (AdapterView) that shows the text, as a user's tap; fails if none. */
    public static void clickRow(View root, String text) {
        // isShown requires the list and all its ancestors to be visible, so a list on a hidden tab
        // is never clicked.
        if (root instanceof AdapterView && root.isShown() && ((AdapterView<?>) root).getAdapter() != null) {
            AdapterView<?> list = (AdapterView<?>) root;
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                if (shows(list.getAdapter().getView(i, null, new FrameLayout(root.getContext())), text)) {
                    // performItemClick with a null view, the position and the adapter's id fires
                    // the list's item-click listener as a tap would.
                    list.performItemClick(null, i, list.getAdapter().getItemId(i));
                    return;
                }
            }
        }
        // AdapterViews are excluded here because their rows were already checked above, so a list
        // nested inside a row is not searched.
        if (root instanceof ViewGroup && !(root instanceof AdapterView)) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                try {
                    clickRow(((ViewGroup) root).getChildAt(i), text);
                    // The first child whose search does not throw ends the search.
                    return;
                } catch (AssertionError e) {
                    // 下一个子视图
                }
            }
        }
        // Thrown both at a leaf and when no child matched; the parent's catch turns it into "try
        // the next sibling".
        throw new AssertionError("no shown row with " + text);
    }

    /** Clicks the shown text (a tab, a button), or its nearest clickable parent; fails if none. */
    public static void clickText(View root, String text) {
        // Unlike shows, this needs the whole text to be equal, so "评论" does not match "评论数".
        if (root instanceof TextView && root.isShown() && text.equals(String.valueOf(((TextView) root).getText()))) {
            View v = root;
            // Climbs to the nearest clickable ancestor. At the top, where the parent is no longer
            // a View, it stops and clicks that view even if it is not clickable.
            while (!v.isClickable() && v.getParent() instanceof View) {
                v = (View) v.getParent();
            }
            v.performClick();
            return;
        }
        if (root instanceof ViewGroup && !(root instanceof AdapterView)) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                try {
                    clickText(((ViewGroup) root).getChildAt(i), text);
                    return;
                } catch (AssertionError e) {
                    // 下一个子视图
                }
            }
        }
        throw new AssertionError("no shown " + text);
    }

    /** Waits until the activity shows the text. */
    public static void waitShown(Activity a, String text) throws Exception {
        // The label names the text and the activity for the wait.
        Stub.waitFor("\"" + text + "\" on " + a.getClass().getSimpleName(),
                () -> shows(a.getWindow().getDecorView(), text));
    }

    /** On a detail screen: opens the tab, taps its add button, sends the text, and waits until the tab's page shows it. */
    public static void writeInTab(Activity d, String tab, String button, String text, Supplier<View> page) throws Exception {
        // The tab is opened first so its add button is shown, because clickText only matches shown
        // text.
        clickText(d.getWindow().getDecorView(), tab);
        clickText(d.getWindow().getDecorView(), button);
        ((EditText) d.findViewById(R.id.inputContent)).setText(text);
        d.findViewById(R.id.sendContent).performClick();
        // page.get() is called on every check, so a page view rebuilt after sending is still
        // found.
        Stub.waitFor("\"" + text + "\" in " + tab, () -> shows(page.get(), text));
    }
}
