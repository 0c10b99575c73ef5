/*
 * Robolectric tests for the competition tab of the main screen. weike opens the main screen,
 * clicks rb4 and waits for the competition list. pick finds a list row whose item data holds a
 * given name, clicks it and returns the Intent the main activity starts next. lists collects the
 * window's ListViews for that search. The tests check the list text, the path from an unsigned
 * competition to sign-up and then to the competition detail, and the content of each detail tab.
 */
package com.pelvolix.mlds.business.microlecture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.List;

import com.pelvolix.mlds.Stub;
import com.pelvolix.mlds.business.main.view.MainActivity;
import com.pelvolix.mlds.business.microlecture.view.MicrolectureApplyActivity;
import com.pelvolix.mlds.business.microlecture.view.MicrolectureCompetitionActivity;
import com.pelvolix.mlds.business.sfy.NavGrid;
import com.sfy.mlds.business.main.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 微课大赛页签（工作 31–33）：大赛列表与 banner、报名、大赛详情的页签。 */
@RunWith(RobolectricTestRunner.class)
public class CompetitionTest {

    /**
     * Runs once before any test in the class, so every test shares the same Stub setup.
     */
    @BeforeClass
    public static void server() throws Exception {
        Stub.start();
    }

    static MainActivity weike() throws Exception {
        MainActivity main = NavGrid.main();
        main.findViewById(R.id.rb4).performClick();
        // The list fills in later than the click, so this returns only once a known competition
        // title is on screen; callers can then search the rows straight away.
        Stub.waitFor("competitions", () -> NavGrid.texts(main.getWindow().getDecorView()).contains("服务案例大赛"));
        return main;
    }

    /** 点大赛列表里名为 name 的一行，返回它（取大赛信息后）打开的界面 */
    static Intent pick(MainActivity main, String name) throws Exception {
        // Searches every ListView in the window because the tab can hold more than one list.
        for (ListView l : lists(main.getWindow().getDecorView(), new java.util.ArrayList<>())) {
            // getItemAtPosition counts header rows, so the loop starts after them to reach only
            // data items.
            for (int i = l.getHeaderViewsCount(); i < l.getCount(); i++) {
                Object row = l.getItemAtPosition(i);
                // Serializes the item with fastjson and looks for the name wrapped in quotes, so
                // only a whole JSON string equal to name matches; for example, "大赛" does not match
                // an item whose title is "服务案例大赛".
                if (row != null && com.alibaba.fastjson.JSON.toJSONString(row).contains("\"" + name + "\"")) {
                    // No row view is needed for the click; the position is also passed as the id.
                    l.performItemClick(null, i, i);
                    final Intent[] next = new Intent[1];
                    // getNextStartedActivity removes the Intent it returns, so the lambda keeps it
                    // in a one-slot array on the same call that tests it.
                    Stub.waitFor("competition info", () -> (next[0] = shadowOf(main).getNextStartedActivity()) != null);
                    return next[0];
                }
            }
        }
        // Fails the test when no list in the window holds an item with that name.
        throw new AssertionError("no row " + name);
    }

    /**
     * Walks the tree depth first and does not descend into a ListView's own children; it returns
     * out so a fresh list can be passed and used in one expression.
     */
    static List<ListView> lists(View v, List<ListView> out) {
        if (v instanceof ListView) out.add((ListView) v);
        else if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) lists(((ViewGroup) v).getChildAt(i), out);
        return out;
    }

    @Test
    public void competitionListAndBanner() throws Exception {
        MainActivity main = weike();
        assertTrue(NavGrid.texts(main.getWindow().getDecorView()).contains("微课大赛 2025"));
    }

    @Test
    public void signUpThenCompetitionOpensItsDetail() throws Exception {
        MainActivity main = weike();
        // On an unsigned competition, the row opens the apply screen rather than the detail.
        Intent apply = pick(main, "服务案例大赛");
        assertEquals(MicrolectureApplyActivity.class.getName(), apply.getComponent().getClassName());
        Activity a = NavGrid.open(apply);
        NavGrid.waitText(a, "服务案例评比");
        // The apply screen's button signs the user up; the wait passes only when it then starts
        // the competition detail screen.
        a.findViewById(R.id.btn_opt).performClick();
        Stub.waitFor("signed up", () -> {
            Intent n = shadowOf(a).getNextStartedActivity();
            return n != null && MicrolectureCompetitionActivity.class.getName().equals(n.getComponent().getClassName());
        });
        // 之后再点这个大赛，直接进详情；获奖作品页按奖项列出获奖者
        Intent detail = pick(weike(), "服务案例大赛");
        // After sign-up, a fresh main screen and the same row lead directly to the detail screen.
        assertEquals(MicrolectureCompetitionActivity.class.getName(), detail.getComponent().getClassName());
        Activity d = NavGrid.open(detail);
        d.findViewById(R.id.rb_winner).performClick();
        NavGrid.waitText(d, "一等奖");
        assertTrue(NavGrid.texts(d.getWindow().getDecorView()).contains("一次投诉的化解"));
    }

    @Test
    public void competitionDetailTabs() throws Exception {
        Intent i = pick(weike(), "微课大赛 2025");
        assertEquals(MicrolectureCompetitionActivity.class.getName(), i.getComponent().getClassName());
        Activity a = NavGrid.open(i);
        NavGrid.waitText(a, "以微课分享一线经验");
        a.findViewById(R.id.rb_show).performClick();
        NavGrid.waitText(a, "门店陈列小技巧");
        a.findViewById(R.id.rb_mine).performClick();
        NavGrid.waitText(a, "三分钟讲清保修政策");
        // The mine tab must list only the user's own work, not the one shown on the show tab.
        assertFalse("others' works", NavGrid.texts(a.getWindow().getDecorView()).contains("门店陈列小技巧"));
        // 还没有获奖作品：显示暂无数据
        a.findViewById(R.id.rb_winner).performClick();
        // This competition has no winners, so its winner tab shows the empty prompt.
        NavGrid.waitText(a, "暂无数据");
    }
}
