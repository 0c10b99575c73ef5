/*
 * Covers a joined class's guide and schedule tabs and the lecturer and schedule-item screens they
 * open, and supplies helpers that ClassTabsTest reuses. detail signs in, opens the class from the
 * training centre via TrainJobsTest.open, builds the detail screen and records its controller in
 * opened. closeAll runs after each test and takes every recorded screen through pause, stop and
 * destroy. click finds a list row by its text and returns the intent that row started.
 */
package com.pelvolix.mlds.business.train;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import com.pelvolix.mlds.Stub;
import com.pelvolix.mlds.business.train.view.GuideTabFragment;
import com.pelvolix.mlds.business.train.view.LecturerDetailActivity;
import com.pelvolix.mlds.business.train.view.ScheduleDetailActivity;
import com.pelvolix.mlds.business.train.view.ScheduleTabFragment;
import com.pelvolix.mlds.business.train.view.TrainDetailTabActivity;
import com.sfy.mlds.business.main.R;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** 已参加的班级（69）、日程详情（71）、讲师详情（72）。 */
@RunWith(RobolectricTestRunner.class)
public class TrainDetailTest {
    @BeforeClass
    public static void server() throws Exception {
        Stub.start();
    }

    /** 张三在公开课列表点他已通过报名、已开班的班级 */
    public static TrainDetailTabActivity detail() throws Exception {
        // Signs in as the default user, so each call also switches back from any other user a test
        // used.
        Stub.signIn();
        Intent i = TrainJobsTest.open(TrainJobsTest.centre(), "销售技能提升班");
        assertEquals(TrainDetailTabActivity.class.getName(), i.getComponent().getClassName());
        ActivityController<TrainDetailTabActivity> c = Robolectric.buildActivity(TrainDetailTabActivity.class, i).setup();
        // Recorded so closeAll shuts it down after the test.
        opened.add(c);
        return c.get();
    }

    /** 打开过的班级详情：测试后关闭，停掉它查培训资格的定时器（不然它在之后的测试里发请求） */
    static final List<ActivityController<TrainDetailTabActivity>> opened = new ArrayList<>();

    @After
    public void close() {
        closeAll();
    }

    public static void closeAll() {
        // Runs the lifecycle in device order; the list is then cleared so no controller is
        // destroyed twice.
        for (ActivityController<TrainDetailTabActivity> c : opened) c.pause().stop().destroy();
        opened.clear();
    }

    /** 点列表里显示着某文字的一项，返回因此打开的页面 */
    public static Intent click(Activity a, AdapterView<?> list, String text) throws Exception {
        // Builds each row fresh from the adapter to read its text and clicks the first match; if
        // none matches, the error lists everything the list shows.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (Views.texts(list.getAdapter().getView(i, null, list)).contains(text)) {
                // Passes the position as both position and id, with no row view.
                list.performItemClick(null, i, i);
                final Intent[] next = new Intent[1];
                Stub.waitFor(text, () -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
                return next[0];
            }
        }
        throw new AssertionError("no item " + text + " in " + Views.texts(list));
    }

    static String texts(Activity a, Class<? extends Fragment> f) {
        // The cast needs a TrainDetailTabActivity; any other activity throws ClassCastException.
        return Views.texts(Views.fragment((TrainDetailTabActivity) a, f));
    }

    @Test
    public void guideShowsClassAndOpensLecturer() throws Exception {
        final TrainDetailTabActivity a = detail();
        Stub.waitFor("guide", () -> texts(a, GuideTabFragment.class).contains("销售技能提升班培训资料"));
        String guide = texts(a, GuideTabFragment.class);
        assertTrue(guide, guide.contains("销售技能提升班：培训介绍") && guide.contains("赵老师"));
        Intent l = click(a, (ListView) Views.fragment(a, GuideTabFragment.class).getView().findViewById(R.id.lv_lecturer), "赵老师");
        assertEquals(LecturerDetailActivity.class.getName(), l.getComponent().getClassName());
        Activity ld = Robolectric.buildActivity(LecturerDetailActivity.class, l).setup().get();
        assertTrue(Views.texts(ld), Views.texts(ld).contains("赵老师：讲师介绍") && Views.texts(ld).contains("1390000901"));
    }

    /** X 计划机构的用户（李四，此班管理员）：指南的讲师行显示讲师的终端等级 */
    @Test
    public void xplanGuideShowsLecturersTerminalLevel() throws Exception {
        assertTrue(Stub.signIn("示例零售门店", "lisi", "abc123") != null);
        ActivityController<TrainDetailTabActivity> c = Robolectric.buildActivity(TrainDetailTabActivity.class,
                TrainJobsTest.open(TrainJobsTest.centre(), "销售技能提升班")).setup();
        opened.add(c);
        // Each lecturer row yields its name then its level, so the two lecturers read
        // 赵老师|高级讲师|钱老师|讲师|.
        Stub.waitFor("guide", () -> texts(c.get(), GuideTabFragment.class).contains("赵老师|高级讲师|钱老师|讲师|"));
    }

    @Test
    public void scheduleOpensItemDetail() throws Exception {
        final TrainDetailTabActivity a = detail();
        a.findViewById(R.id.rb2).performClick();
        Stub.waitFor("schedule", () -> texts(a, ScheduleTabFragment.class).contains("销售话术精讲"));
        Intent d = click(a, (ListView) Views.fragment(a, ScheduleTabFragment.class).getView().findViewById(R.id.list), "销售话术精讲");
        assertEquals(ScheduleDetailActivity.class.getName(), d.getComponent().getClassName());
        Activity sd = Robolectric.buildActivity(ScheduleDetailActivity.class, d).setup().get();
        assertTrue(Views.texts(sd), Views.texts(sd).contains("销售话术精讲：内容说明"));
    }
}
