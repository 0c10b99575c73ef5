/*
 * Robolectric tests of the exam centre tabs, the my-exams screen, and applying for and cancelling
 * an exam from its detail. tab() clicks one child of the rgExam RadioGroup, waits until the exam's
 * name appears, and returns the whole screen's text as one String from Views.all, so callers can
 * also assert which exams are absent. The static ExamActivity.fragmentPosition is set before each
 * build: with 0 the tab group is VISIBLE, with 2 it is GONE. The detail test reopens the same exam
 * three times and expects the apply button's text to follow the server's state.
 */
package com.pelvolix.mlds.business.exam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.pelvolix.mlds.Stub;
import com.pelvolix.mlds.business.exam.view.ExamActivity;
import com.pelvolix.mlds.business.sfy.NavGrid;
import com.pelvolix.mlds.common.base.model.tabbottom.SimpleRadioGroup;
import com.sfy.mlds.business.main.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** 考试中心、考试详情、模拟考试 */
@RunWith(RobolectricTestRunner.class)
public class ExamJobsTest {

    @BeforeClass
    public static void server() throws Exception {
        // JUnit runs this once, before the first test of the class.
        Stub.start();
    }

    /** 依次点中考试中心的标签，等到该标签的列表显示出服务器的考试 */
    static String tab(final Activity a, int i, final String name) throws Exception {
        ((RadioGroup) a.findViewById(R.id.rgExam)).getChildAt(i).performClick();
        // The condition checks the full screen text, so the name may come from any list on the
        // screen.
        Stub.waitFor(name, () -> Views.all(a.getWindow().getDecorView()).contains(name));
        // The text is gathered again after the wait and returned for the caller's absence checks.
        return Views.all(a.getWindow().getDecorView());
    }

    @Test
    public void examCentreTabsListPublicMockLevelAndAppointedExams() throws Exception {
        Stub.signIn();
        // Assigned before buildActivity, because this static value is what separates the visible
        // tab group here from the GONE one in the next test.
        ExamActivity.fragmentPosition = 0;
        Activity a = Robolectric.buildActivity(ExamActivity.class).setup().get();
        assertEquals(View.VISIBLE, a.findViewById(R.id.rgExam).getVisibility());
        String shown = tab(a, 0, "新员工入职考试");
        // Passing the screen text as the message prints it if an exam from another tab is still
        // listed.
        assertFalse(shown, shown.contains("产品知识测验"));
        shown = tab(a, 1, "销售模拟考试");
        assertFalse(shown, shown.contains("新员工入职考试") || shown.contains("门店店长晋级考试"));
        shown = tab(a, 2, "门店店长晋级考试");
        assertFalse(shown, shown.contains("销售模拟考试"));
        // 晋级考试的详情推荐它的学习路径
        Views.clickItem(a.getWindow().getDecorView(), "门店店长晋级考试");
        // A one-element array lets the lambda store the intent that clicking the level exam
        // started.
        final Intent[] next = new Intent[1];
        Stub.waitFor("the level exam", () -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
        final Activity level = ExamPagerTest.start(next[0]);
        // The level exam's screen must recommend its learning path, "推荐学习：销售精英路径".
        Stub.waitFor("its path", () -> Views.all(level.getWindow().getDecorView()).contains("推荐学习：销售精英路径"));
        // Jumps from tab 2 to tab 4, the appointed exams; tab 3 is not visited.
        shown = tab(a, 4, "产品知识测验");
        assertFalse(shown, shown.contains("门店店长晋级考试"));
        // 指定考试按分类筛选：选“技术岗位”只列该分类的考试
        ((SimpleRadioGroup) a.findViewById(R.id.rgExam)).getFragments()[4].getView().findViewById(R.id.ll_types).performClick();
        ((CheckBox) NavGrid.find(NavGrid.popup(), CheckBox.class, "技术岗位")).setChecked(true);
        // Both conditions are checked together, so a stale list that still shows "产品知识测验" keeps
        // the wait going.
        Stub.waitFor("the category's exams", () -> Views.all(a.getWindow().getDecorView()).contains("设备维修测验")
                && !Views.all(a.getWindow().getDecorView()).contains("产品知识测验"));
    }

    @Test
    public void myExamsFromMeTabListAppliedExam() throws Exception {
        Stub.signIn();
        ExamActivity.fragmentPosition = 2;
        final Activity a = Robolectric.buildActivity(ExamActivity.class).setup().get();
        // Opened at position 2, the exam tabs are hidden.
        assertEquals(View.GONE, a.findViewById(R.id.rgExam).getVisibility());
        Stub.waitFor("my unstarted exams", () -> Views.all(a.getWindow().getDecorView()).contains("新员工入职考试"));
        String shown = Views.all(a.getWindow().getDecorView());
        assertTrue(shown, shown.contains("我的考试"));
        // The unstarted list must not include "产品知识测验".
        assertTrue(shown, !shown.contains("产品知识测验"));
    }

    @Test
    public void examDetailShowsServerDataAppliesAndCancels() throws Exception {
        Stub.signIn();
        Activity d = ExamPagerTest.detail(0, "门店安全规范考试");
        String shown = ExamPagerTest.shown(d);
        // Shows the brief, the pass mark of 60 and the total of 100 from the server.
        assertTrue(shown, shown.contains("报名后经审核参加。") && shown.contains("及格分：60分") && shown.contains("总分：100分"));
        final TextView btn = d.findViewById(R.id.my_apply);
        // The button starts at "我要报名" before applying.
        assertEquals("我要报名", btn.getText().toString());
        btn.performClick();
        // The button's text changes to "报名审核中" once the apply request completes.
        Stub.waitFor("the audit state", () -> "报名审核中".equals(btn.getText().toString()));
        assertEquals("报名成功", ShadowToast.getTextOfLatestToast());
        final TextView again = ExamPagerTest.detail(0, "门店安全规范考试").findViewById(R.id.my_apply);
        // A freshly opened detail shows the applied state, so it was kept by the server and not
        // just by the earlier screen.
        assertEquals("报名审核中", again.getText().toString());
        // While the application is under review, clicking the button cancels it.
        again.performClick();
        Stub.waitFor("cancelled", () -> "已取消报名".equals(ShadowToast.getTextOfLatestToast()));
        final TextView third = ExamPagerTest.detail(0, "门店安全规范考试").findViewById(R.id.my_apply);
        // After the cancel, a third open is back at "我要报名".
        assertEquals("我要报名", third.getText().toString());
    }
}
