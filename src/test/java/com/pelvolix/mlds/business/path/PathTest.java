/*
 * Robolectric tests for learning paths: the public list, my paths split into studying and finished
 * tabs, and a path's detail screen. paths signs in, sets PathActivity's static fragmentPosition to
 * choose the opening tab and builds the activity. detail clicks a path row, checks that the
 * started screen is PathDetailActivity and builds it from that Intent. The tests check stage and
 * course rows, the intro tab, a course's chapters and writing an error report in the fourth tab.
 */
package com.pelvolix.mlds.business.path;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.pelvolix.mlds.Stub;
import com.pelvolix.mlds.business.course.Screen;
import com.pelvolix.mlds.business.path.view.PathActivity;
import com.pelvolix.mlds.business.path.view.DetailTabViewPager;
import com.pelvolix.mlds.business.path.view.PathDetailActivity;
import com.sfy.mlds.business.main.R;
import com.pelvolix.mlds.business.sfy.NavJobsTest;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Learning paths, public and mine, and a path's detail. */
@RunWith(RobolectricTestRunner.class)
public class PathTest {
    @BeforeClass
    public static void server() throws Exception {
        Stub.start();
    }

    static Activity paths(int tab) throws Exception {
        // Signs in with the default account before each list is built.
        Stub.signIn();
        // fragmentPosition is static, so it must be set before the activity is built; here 0 gives
        // the public list and 1 gives my paths.
        PathActivity.fragmentPosition = tab;
        return Robolectric.buildActivity(PathActivity.class).setup().get();
    }

    /** Clicks the path row; answers the detail screen it opens. */
    static Activity detail(Activity list, String name) throws Exception {
        Screen.waitShown(list, name);
        Screen.clickRow(list.getWindow().getDecorView(), name);
        Intent[] next = new Intent[1];
        // The row click starts the detail screen only later, so the wait captures the Intent in a
        // one-slot array; getNextStartedActivity removes what it returns.
        Stub.waitFor("the path detail", () -> (next[0] = shadowOf(list).getNextStartedActivity()) != null);
        assertEquals(PathDetailActivity.class.getName(), next[0].getComponent().getClassName());
        // The detail screen is built from the captured Intent, so it gets the same extras the list
        // passed.
        return Robolectric.buildActivity(PathDetailActivity.class, next[0]).setup().get();
    }

    @Test
    public void publicPathsListAllAndMinelistsApplied() throws Exception {
        Activity all = paths(0);
        Screen.waitShown(all, "销售精英路径");
        Screen.waitShown(all, "新员工成长路径");
        Activity mine = paths(1);
        // 学习中与已完成两页各列各的路径
        Stub.waitFor("both tabs", () -> NavJobsTest.tab(mine, "path_my_studing").contains("新员工成长路径")
                && NavJobsTest.tab(mine, "path_my_finish").contains("销售精英路径"));
        // A path appears on only one of the two tabs: the studying path is not finished and the
        // finished one is not still studying.
        assertFalse(NavJobsTest.tab(mine, "path_my_studing").contains("销售精英路径"));
        assertFalse(NavJobsTest.tab(mine, "path_my_finish").contains("新员工成长路径"));
    }

    @Test
    public void pathDetailShowsStagesAndCourses() throws Exception {
        Activity d = detail(paths(0), "新员工成长路径");
        // A course row and a stage heading show that both stages and their courses have loaded.
        Screen.waitShown(d, "销售沟通技巧");
        Screen.waitShown(d, "阶段2");
        // 简介页：路径说明、发布人与发布时间
        Screen.clickText(d.getWindow().getDecorView(), "简介");
        Screen.waitShown(d, "新员工成长路径：路径简介");
        assertTrue(Screen.shows(d.getWindow().getDecorView(), "发布人：培训部"));
        assertTrue(Screen.shows(d.getWindow().getDecorView(), "发布时间：2024-03-01 09:00"));
    }

    @Test
    public void pathCourseOpensItsChapters() throws Exception {
        Activity d = detail(paths(0), "新员工成长路径");
        Screen.waitShown(d, "销售沟通技巧");
        // Clicking a course row opens the course's section list, and its second section marks the
        // load as done.
        Screen.clickRow(d.getWindow().getDecorView(), "销售沟通技巧");
        Screen.waitShown(d, "第2节");
    }

    @Test
    public void errorReportShowsInItsTab() throws Exception {
        Activity d = detail(paths(0), "新员工成长路径");
        Screen.waitShown(d, "销售沟通技巧");
        // The supplier returns the view of tab index 3 of tabViewPager; Screen.writeInTab uses it
        // to find the error report just written.
        Screen.writeInTab(d, "纠错", "添加纠错", "阶段2的课程顺序有误",
                () -> ((DetailTabViewPager) d.findViewById(R.id.tabViewPager)).getTabView(3).getView());
    }
}
