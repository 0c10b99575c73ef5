/*
 * Tests the training centre and the sign-up page. centre opens the centre on its public-classes
 * tab through the static TrainTabActivity.fragmentPosition, which must be set before the activity
 * is built; with 1 and an isClassManager extra it opens "my classes" instead. open waits for a
 * class in the in-progress list, clicks it and returns the intent the app picked, which may be the
 * sign-up page or the class detail. The tests then drive applying, cancelling, applying without
 * audit and scan sign-in, confirming dialogs through confirmPopup.
 */
package com.pelvolix.mlds.business.train;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.pelvolix.mlds.Stub;
import com.pelvolix.mlds.business.sfy.studymap.SingleFragmentActivity;
import com.pelvolix.mlds.business.train.view.CommunityTabFragment;
import com.pelvolix.mlds.business.train.view.EndPagerFragment;
import com.pelvolix.mlds.business.train.view.PublicClassBackFragment;
import com.pelvolix.mlds.business.train.view.PublicClassDoingFragment;
import com.pelvolix.mlds.business.train.view.SignUpPagerFragment;
import com.pelvolix.mlds.business.train.view.StartPagerFragment;
import com.pelvolix.mlds.business.train.view.TrainDetailTabActivity;
import com.pelvolix.mlds.business.train.view.TrainSignUpActivity;
import com.pelvolix.mlds.business.train.view.TrainTabActivity;
import com.pelvolix.mlds.common.myview.popupwindow.CenterPopupWindow;
import com.sfy.mlds.business.main.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;

/** 培训班：培训中心（67）、报名页（68）。 */
@RunWith(RobolectricTestRunner.class)
public class TrainJobsTest {
    @BeforeClass
    public static void server() throws Exception {
        Stub.start();
    }

    /** 如首页“培训”入口：公开课（进行中/已结束）、班级圈 */
    static TrainTabActivity centre() {
        // Static state read when the activity is created; a value left by an earlier test would
        // open another tab.
        TrainTabActivity.fragmentPosition = 0;
        return Robolectric.buildActivity(TrainTabActivity.class).setup().get();
    }

    @Test
    public void trainingCentreListsPublicMyClassesAndCircles() throws Exception {
        Stub.signIn();
        final TrainTabActivity a = centre();
        Stub.waitFor("public classes", () -> Views.texts(Views.fragment(a, PublicClassDoingFragment.class)).contains("新员工集中培训"));
        // An ended class must appear only in the ended list, not the in-progress one.
        assertFalse(Views.texts(Views.fragment(a, PublicClassDoingFragment.class)).contains("2023 年度管理培训"));
        Stub.waitFor("ended classes", () -> Views.texts(Views.fragment(a, PublicClassBackFragment.class)).contains("2023 年度管理培训"));
        a.findViewById(R.id.rb3).performClick();
        Stub.waitFor("class circles", () -> Views.texts(Views.fragment(a, CommunityTabFragment.class)).contains("销售技能提升班同学圈"));
        String circles = Views.texts(Views.fragment(a, CommunityTabFragment.class));
        // Fails if a missing field is rendered as the literal text "null".
        assertFalse(circles, circles.contains("null"));
        // 点开班级圈（张三是成员）：圈子页列出圈中的说说
        ((com.handmark.pulltorefresh.library.PullToRefreshListView) Views.fragment(a, CommunityTabFragment.class).getView()
                .findViewById(R.id.pull_refresh_list)).getRefreshableView().performItemClick(null, 1, 1);
        final Intent[] circle = new Intent[1];
        Stub.waitFor("the circle", () -> (circle[0] = shadowOf(a).getNextStartedActivity()) != null);
        final Activity c = Robolectric.buildActivity(SingleFragmentActivity.class, circle[0]).setup().get();
        Stub.waitFor("its talks", () -> Views.texts(c).contains("今天的销售话术课收获很大！"));

        // 我的班级：MyFragment 问过是否班级管理员后打开
        TrainTabActivity.fragmentPosition = 1;
        final TrainTabActivity my = Robolectric.buildActivity(TrainTabActivity.class,
                new Intent().putExtra("isClassManager", "N")).setup().get();
        Stub.waitFor("studying", () -> Views.texts(Views.fragment(my, StartPagerFragment.class)).contains("销售技能提升班"));
        Stub.waitFor("applying", () -> Views.texts(Views.fragment(my, SignUpPagerFragment.class)).contains("门店店长培训"));
        Stub.waitFor("finished", () -> Views.texts(Views.fragment(my, EndPagerFragment.class)).contains("2023 年度管理培训"));
    }

    /** 在公开课列表点一个班：取班级详情后按身份与状态打开的页面 */
    static Intent open(TrainTabActivity a, String name) throws Exception {
        PublicClassDoingFragment f = Views.fragment(a, PublicClassDoingFragment.class);
        Stub.waitFor(name, () -> Views.texts(f).contains(name));
        ListView list = (ListView) ((com.handmark.pulltorefresh.library.PullToRefreshListView) f.getView()
                .findViewById(R.id.pull_refresh_list)).getRefreshableView();
        // Stops at the first matching row; if none matches nothing is clicked and the wait below
        // fails.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (Views.texts(list.getAdapter().getView(i, null, list)).contains(name)) {
                list.performItemClick(null, i, i);
                break;
            }
        }
        final Intent[] next = new Intent[1];
        Stub.waitFor("class detail", () -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
        return next[0];
    }

    static void confirmPopup() {
        ((CenterPopupWindow) shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow()).getRightBtn().performClick();
    }

    @Test
    public void signUpPageAppliesAndCancels() throws Exception {
        Stub.signIn();
        Intent i = open(centre(), "新员工集中培训");
        assertEquals(TrainSignUpActivity.class.getName(), i.getComponent().getClassName());
        final TrainSignUpActivity s = Robolectric.buildActivity(TrainSignUpActivity.class, i).setup().get();
        Stub.waitFor("schedule", () -> Views.texts(s).contains("新员工第1天课程"));
        String shown = Views.texts(s);
        assertTrue(shown, shown.contains("新员工集中培训：培训介绍") && shown.contains("钱老师"));
        s.findViewById(R.id.btn_opt).performClick();
        confirmPopup();
        // The label switches from 我要报名 to 取消报名 once the stub accepts the application.
        Stub.waitFor("apply", () -> "取消报名".equals(((android.widget.Button) s.findViewById(R.id.btn_opt)).getText().toString()));

        TrainTabActivity.fragmentPosition = 1;
        final TrainTabActivity my = Robolectric.buildActivity(TrainTabActivity.class,
                new Intent().putExtra("isClassManager", "N")).setup().get();
        // The application must also appear in the applying list under my classes.
        Stub.waitFor("applying", () -> Views.texts(Views.fragment(my, SignUpPagerFragment.class)).contains("新员工集中培训"));

        s.findViewById(R.id.btn_opt).performClick();
        confirmPopup();
        // After cancelling, the label goes back to 我要报名.
        Stub.waitFor("cancel", () -> "我要报名".equals(((android.widget.Button) s.findViewById(R.id.btn_opt)).getText().toString()));
    }

    /** 不需审核的班（audit_flag 1）：报名即通过，关掉“恭喜您报名成功”后进入班级 */
    @Test
    public void applyingToAClassWithoutAuditEntersIt() throws Exception {
        // Signs in as a different user of the default organisation.
        Stub.signIn(Stub.ORG, "zhaoliu", "zl2025");
        final TrainSignUpActivity s = Robolectric.buildActivity(TrainSignUpActivity.class, open(centre(), "门店巡检培训班")).setup().get();
        s.findViewById(R.id.btn_opt).performClick();
        // Both the type and the title must match; the title tells the success popup apart from any
        // earlier dialog.
        Stub.waitFor("signed up", () -> shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow() instanceof CenterPopupWindow
                && "恭喜您报名成功".equals(((CenterPopupWindow) shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow()).getTitle().getText().toString()));
        confirmPopup();
        final Intent[] next = new Intent[1];
        Stub.waitFor("the class", () -> (next[0] = shadowOf(s).getNextStartedActivity()) != null);
        assertEquals(TrainDetailTabActivity.class.getName(), next[0].getComponent().getClassName());
    }

    /** 按课程考勤的旁听班：在报名页扫课程的签到码，签到后进入班级，考勤里这门课已签到 */
    @Test
    public void scanSignsInToAClassCourse() throws Exception {
        Stub.signIn();
        final TrainSignUpActivity s = Robolectric.buildActivity(TrainSignUpActivity.class, open(centre(), "陈列实操面授班")).setup().get();
        s.findViewById(R.id.btn_sgin).performClick();
        // The scanner is started for a result, which is faked with a sign-in code naming class
        // course 5191.
        Intent scan = shadowOf(s).getNextStartedActivityForResult().intent;
        shadowOf(s).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "{\"type\":\"sign\",\"class_course_id\":\"5191\"}"));
        final Intent[] next = new Intent[1];
        Stub.waitFor("the class", () -> (next[0] = shadowOf(s).getNextStartedActivity()) != null
                && TrainDetailTabActivity.class.getName().equals(next[0].getComponent().getClassName()));
        ActivityController<TrainDetailTabActivity> c = Robolectric.buildActivity(TrainDetailTabActivity.class, next[0]).setup();
        // Recorded so closeAll in the finally block shuts the screen even if the wait fails.
        TrainDetailTest.opened.add(c);
        try {
            c.get().findViewById(R.id.rb5).performClick();
            // 一行：课程名|时间|已签到|
            Stub.waitFor("attendance", () -> Views.texts(c.get().findViewById(R.id.ll_signs)).matches("陈列实操第1课\\|[^|]*\\|已签到\\|"));
        } finally {
            TrainDetailTest.closeAll();
        }
    }
}
