package com.pelvolix.mlds.business.course;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.pelvolix.mlds.Stub;
import com.pelvolix.mlds.business.course.view.CourseActivity;
import com.pelvolix.mlds.business.sfy.NavJobsTest;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.app.Activity;
import android.view.View;

/** Job 48: the course centre, all courses and my courses. */
@RunWith(RobolectricTestRunner.class)
public class CourseCentreTest {
    @BeforeClass
    public static void server() throws Exception {
        Stub.start();
    }

    @Test
    public void myCoursesListsAppliedCourses() throws Exception {
        Stub.signIn();
        CourseActivity.fragmentPosition = 1;
        Activity a = Robolectric.buildActivity(CourseActivity.class).setup().get();
        Screen.waitShown(a, "销售沟通技巧");
        View root = a.getWindow().getDecorView();
        assertTrue(Screen.shows(root, "我的课程"));
        assertFalse(Screen.shows(root, "团队管理基础"));
        // 学习中与已完成两页各列各的课程
        Stub.waitFor("both tabs", () -> NavJobsTest.tab(a, "course_my_study").contains("产品知识入门")
                && NavJobsTest.tab(a, "course_my_finish").contains("销售沟通技巧"));
        assertFalse(NavJobsTest.tab(a, "course_my_study").contains("销售沟通技巧"));
        assertFalse(NavJobsTest.tab(a, "course_my_finish").contains("产品知识入门"));
    }

    @Test
    public void allCoursesListsNewestCourses() throws Exception {
        Stub.signIn();
        CourseActivity.fragmentPosition = 0;
        Activity a = Robolectric.buildActivity(CourseActivity.class).setup().get();
        Screen.waitShown(a, "团队管理基础");
    }
}
