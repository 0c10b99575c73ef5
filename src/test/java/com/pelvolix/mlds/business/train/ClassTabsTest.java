/*
 * Exercises three tabs of a joined class's detail screen: questionnaires, the classmates' talk
 * circle, and leave with attendance. Each test gets a fresh screen from TrainDetailTest.detail,
 * which signs in and records the controller. The @After hook closes every recorded screen so its
 * timers stop before the next test. Tabs are picked by clicking rb3, rb4 and rb5, and content is
 * read as '|'-joined visible text.
 */
package com.pelvolix.mlds.business.train;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.ListView;

import com.pelvolix.mlds.Stub;
import com.pelvolix.mlds.business.community.view.ClassmateListActivity;
import com.pelvolix.mlds.business.community.view.CommunityByDynamicTalkFragment;
import com.pelvolix.mlds.business.community.view.SendTalkActivity;
import com.pelvolix.mlds.business.train.view.QuestionnaireTabFragment;
import com.pelvolix.mlds.business.train.view.TrainDetailTabActivity;
import com.pelvolix.mlds.common.base.activity.BaseHTMLActivity;
import com.pelvolix.mlds.common.myview.popupwindow.CenterPopupWindow;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.sfy.mlds.business.main.R;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** 已参加的班级（69）：问卷调查、同学圈、请假与考勤几页。 */
@RunWith(RobolectricTestRunner.class)
public class ClassTabsTest {
    @BeforeClass
    public static void server() throws Exception {
        Stub.start();
    }

    @After
    public void close() {
        // Without this, class screens opened here would keep sending requests during later tests.
        TrainDetailTest.closeAll();
    }

    @Test
    public void questionnairesListClassSurvey() throws Exception {
        final TrainDetailTabActivity a = TrainDetailTest.detail();
        a.findViewById(R.id.rb3).performClick();
        Stub.waitFor("papers", () -> TrainDetailTest.texts(a, QuestionnaireTabFragment.class).contains("培训满意度调查"));
        String shown = TrainDetailTest.texts(a, QuestionnaireTabFragment.class);
        // Only the class's own survey is listed; a public vote and an exam must be filtered out.
        assertTrue(shown, !shown.contains("门店服务改进投票") && !shown.contains("新员工入职考试"));
        Intent h = TrainDetailTest.click(a, (ListView) Views.fragment(a, QuestionnaireTabFragment.class).getView().findViewById(R.id.lv_research), "培训满意度调查");
        assertEquals(BaseHTMLActivity.class.getName(), h.getComponent().getClassName());
        // The questionnaire opens in the generic HTML screen, so the assertion is on the URL in
        // its serialized params, built from survey id 801.
        assertEquals("https://portal.example/mstatic/survey.html?survey_id=801",
                ((com.pelvolix.mlds.common.base.bean.HTMLParamsBean) h.getSerializableExtra("serializeEntity")).getURL());
    }

    @Test
    public void classmatesTalkIsPublishedAndListed() throws Exception {
        final TrainDetailTabActivity a = TrainDetailTest.detail();
        a.findViewById(R.id.rb4).performClick();
        Stub.waitFor("talks", () -> TrainDetailTest.texts(a, CommunityByDynamicTalkFragment.class).contains("今天的销售话术课收获很大！"));
        a.findViewById(R.id.iv_edit).performClick();
        // The compose screen is started for a result. Its intent is taken first and the queue is
        // then cleared, so the later getNextStartedActivity sees only the classmate list.
        ShadowActivity.IntentForResult send = shadowOf(a).getNextStartedActivityForResult();
        shadowOf(a).clearNextStartedActivities();
        assertEquals(SendTalkActivity.class.getName(), send.intent.getComponent().getClassName());
        final SendTalkActivity s = Robolectric.buildActivity(SendTalkActivity.class, send.intent).setup().get();
        ((EditText) s.findViewById(R.id.talk_content)).setText("同学们周末一起复习");
        s.findViewById(R.id.talk_publish).performClick();
        Stub.waitFor("publish", s::isFinishing);
        // Feeds RESULT_OK back by hand, since the finished compose screen's result is not
        // delivered to this activity automatically; this is what makes the tab show the new talk.
        shadowOf(a).receiveResult(send.intent, Activity.RESULT_OK, null);
        Stub.waitFor("new talk", () -> TrainDetailTest.texts(a, CommunityByDynamicTalkFragment.class).contains("同学们周末一起复习"));
        a.findViewById(R.id.iv_friend).performClick();
        // Read without waiting, so the classmate list must be started directly by the click.
        Intent m = shadowOf(a).getNextStartedActivity();
        assertEquals(ClassmateListActivity.class.getName(), m.getComponent().getClassName());
        final Activity list = Robolectric.buildActivity(ClassmateListActivity.class, m).setup().get();
        Stub.waitFor("classmates", () -> Views.texts(list).contains("李四"));
    }

    @Test
    public void leaveTabShowsAttendance() throws Exception {
        final TrainDetailTabActivity a = TrainDetailTest.detail();
        a.findViewById(R.id.rb5).performClick();
        Stub.waitFor("attendance", () -> Views.texts(a.findViewById(R.id.ll_signs)).contains("销售技能提升班")
                && a.findViewById(R.id.v_left_btn).getVisibility() == View.VISIBLE);
        assertTrue(a.findViewById(R.id.tv_no_leave).getVisibility() == View.VISIBLE);
        // Kept so a new popup is recognised by identity, since an earlier popup may still be the
        // latest.
        final PopupWindow before = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((FrameLayout) a.findViewById(R.id.btn_circle)).getChildAt(0).performClick();
        Stub.waitFor("courses", () -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != before);
        CenterPopupWindow pw = (CenterPopupWindow) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ViewGroup rows = (ViewGroup) pw.getMiddleView().getChildAt(0);
        for (int i = 0; i < rows.getChildCount(); i++) {
            // Ticks only the row of the course to take leave from; every other row stays
            // unchecked.
            if (Views.texts(rows.getChildAt(i)).contains("销售话术精讲")) ((CheckBox) rows.getChildAt(i).findViewById(R.id.checkbox)).setChecked(true);
        }
        pw.getRightBtn().performClick();
        Stub.waitFor("leave", () -> ResourceUtils.getString(R.string.commit_succ).equals(ShadowToast.getTextOfLatestToast()));
        // A new detail screen loads again from the stub, showing that the leave was saved on the
        // server and not only on the old screen.
        final TrainDetailTabActivity again = TrainDetailTest.detail();
        again.findViewById(R.id.rb5).performClick();
        Stub.waitFor("leave list", () -> Views.texts(again.findViewById(R.id.ll_leave)).contains("销售话术精讲"));
    }
}
