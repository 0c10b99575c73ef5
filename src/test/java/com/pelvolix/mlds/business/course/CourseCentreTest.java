/*
 * Tests the course centre's two pages against the server. My courses splits the applied courses
 * between the studying and finished tabs. All courses marks each row with the user's study status
 * and narrows the newest tab to one chosen category. Rows are read by building them through the
 * list adapter.
 */
package com.pelvolix.mlds.business.course;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.pelvolix.mlds.Stub;
import com.pelvolix.mlds.business.course.view.CourseActivity;
import com.pelvolix.mlds.business.sfy.NavGrid;
import com.pelvolix.mlds.business.sfy.NavJobsTest;
import com.sfy.mlds.business.main.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import java.util.List;

/** The course centre, all courses and my courses. */
@RunWith(RobolectricTestRunner.class)
public class CourseCentreTest {
    @BeforeClass
    public static void server() throws Exception {
        Stub.start();
    }

    @Test
    public void myCoursesListsAppliedCourses() throws Exception {
        Stub.signIn();
        // Static and read when the activity builds; 1 opens my courses.
        CourseActivity.fragmentPosition = 1;
        Activity a = Robolectric.buildActivity(CourseActivity.class).setup().get();
        Screen.waitShown(a, "销售沟通技巧");
        View root = a.getWindow().getDecorView();
        assertTrue(Screen.shows(root, "我的课程"));
        // A course the user never applied for must not appear in my courses.
        assertFalse(Screen.shows(root, "团队管理基础"));
        // 学习中与已完成两页各列各的课程
        Stub.waitFor("both tabs", () -> NavJobsTest.tab(a, "course_my_study").contains("产品知识入门")
                && NavJobsTest.tab(a, "course_my_finish").contains("销售沟通技巧"));
        // Each course appears in exactly one of the two tabs.
        assertFalse(NavJobsTest.tab(a, "course_my_study").contains("销售沟通技巧"));
        assertFalse(NavJobsTest.tab(a, "course_my_finish").contains("产品知识入门"));
    }

    @Test
    public void allCoursesListsNewestCourses() throws Exception {
        Stub.signIn();
        // 0 opens all courses.
        CourseActivity.fragmentPosition = 0;
        Activity a = Robolectric.buildActivity(CourseActivity.class).setup().get();
        Screen.waitShown(a, "团队管理基础");
        // 各行标出我的学习状态：学完的“已完成”，没学过的不标
        Stub.waitFor("the newest", () -> NavJobsTest.tab(a, "course_all_new").contains("销售沟通技巧"));
        assertTrue(row(a, "销售沟通技巧").contains("已完成"));
        List<String> none = row(a, "团队管理基础");
        assertFalse(none.toString(), none.contains("学习中") || none.contains("已完成"));
        // 全部分类：列出课程分类，选“管理”后最新页只列这一类的课程
        Screen.clickText(a.getWindow().getDecorView(), "全部分类");
        AdapterView<?> dirs = a.findViewById(R.id.fListView);
        Stub.waitFor("the categories", () -> Screen.shows(dirs, "管理"));
        for (int i = 0; i < dirs.getCount(); i++) {
            // Clicks every category row whose texts contain 管理 followed by " (", so the match is
            // the category label with its count rather than any text that merely contains 管理. The
            // position and the id are both passed as i.
            if (Screen.texts(dirs.getAdapter().getView(i, null, dirs)).toString().contains("管理 (")) dirs.performItemClick(null, i, i);
        }
        // The filter is shown to work when a course of the chosen category appears and a course of
        // another category disappears.
        Stub.waitFor("the category's courses", () -> NavJobsTest.tab(a, "course_all_new").contains("门店陈列实务")
                && !NavJobsTest.tab(a, "course_all_new").contains("新员工入职必修"));
    }

    /** The texts of the newest tab's row that shows the name. */
    static List<String> row(Activity a, String name) {
        // Takes the first AdapterView in the newest tab's page and builds each row with getView(i,
        // null, list), so rows scrolled off screen are checked too; throws AssertionError when no
        // row shows the name.
        AdapterView<?> list = NavGrid.find(NavJobsTest.page(a, "course_all_new").getView(), AdapterView.class);
        for (int i = 0; i < list.getCount(); i++) {
            View v = list.getAdapter().getView(i, null, list);
            if (Screen.shows(v, name)) {
                return Screen.texts(v);
            }
        }
        throw new AssertionError("no row " + name);
    }
}
