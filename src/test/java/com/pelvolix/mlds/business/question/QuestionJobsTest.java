/*
 * Follows one shared-question link through the app. Static share fields on StartActivity make a
 * freshly built MainActivity start QQuestionDetailActivity for question 1901. The test then
 * replies to the first discussion, opens its detail and reports it. Each screen is built by hand
 * from the Intent the previous one started, read from its Robolectric shadow.
 */
package com.pelvolix.mlds.business.question;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pelvolix.mlds.Stub;
import com.pelvolix.mlds.business.main.view.MainActivity;
import com.pelvolix.mlds.business.main.view.StartActivity;
import com.pelvolix.mlds.business.question.view.discuss.QDiscussDetailActivity;
import com.pelvolix.mlds.business.question.view.discuss.QReplayDiscussActivity;
import com.pelvolix.mlds.business.question.view.operate.QReportActivity;
import com.pelvolix.mlds.business.question.view.question.QQuestionDetailActivity;
import com.pelvolix.mlds.business.train.Views;
import com.pelvolix.mlds.common.base.bean.UserBean;
import com.pelvolix.mlds.common.base.model.dislayout.QDiscussPopup;
import com.sfy.mlds.business.main.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** 问答（分享的问答打开问题详情）：讨论列表、回复讨论、讨论详情、举报。 */
@RunWith(RobolectricTestRunner.class)
public class QuestionJobsTest {
    @BeforeClass
    public static void server() throws Exception {
        Stub.start();
    }

    /**
     * A lambda cannot assign a local, so the one-element array carries the Intent out; the
     * condition stores and tests in one step, so the returned Intent is the one that ended the
     * wait.
     */
    static Intent next(final Activity a, String what) throws Exception {
        final Intent[] n = new Intent[1];
        Stub.waitFor(what, () -> (n[0] = shadowOf(a).getNextStartedActivity()) != null);
        return n[0];
    }

    @Test
    public void sharedQuestionRepliesAndReports() throws Exception {
        Intent signedIn = Stub.signIn();
        // 别人分享的问答链接把应用打开（同一公司）
        StartActivity.share_copid = UserBean.getLastUser().getCompany_id();
        StartActivity.share_id = "1901";
        StartActivity.share_type = "10";
        final MainActivity main = Robolectric.buildActivity(MainActivity.class, signedIn).setup().windowFocusChanged(true).get();
        Intent q = next(main, "question detail");
        Stub.waitFor("the home page", () -> Views.texts(main).contains("推荐课程"));
        // Only id and type are emptied, once the home page shows; share_copid keeps the signed-in
        // user's company.
        StartActivity.share_id = StartActivity.share_type = "";
        assertEquals(QQuestionDetailActivity.class.getName(), q.getComponent().getClassName());
        final QQuestionDetailActivity detail = Robolectric.buildActivity(QQuestionDetailActivity.class, q).setup().get();
        Stub.waitFor("talks", () -> Views.texts(detail).contains("先看产品手册"));
        assertTrue(Views.texts(detail), Views.texts(detail).contains("如何快速熟悉新产品？") && Views.texts(detail).contains("张三"));

        // 还没有回复的讨论：点“回复”进入回复页
        final ListView lv = ((PullToRefreshListView) detail.findViewById(R.id.pull_refresh_list)).getRefreshableView();
        // getView with a null convertView builds a fresh row for the first discussion; with no
        // replies yet, its replayTxt starts the reply page for a result.
        detail.getAdapter().getView(0, null, lv).findViewById(R.id.replayTxt).performClick();
        ShadowActivity.IntentForResult r = shadowOf(detail).getNextStartedActivityForResult();
        // Clearing the queue keeps the later next(detail, …) from returning an Intent left by this
        // click.
        shadowOf(detail).clearNextStartedActivities();
        assertEquals(QReplayDiscussActivity.class.getName(), r.intent.getComponent().getClassName());
        final QReplayDiscussActivity reply = Robolectric.buildActivity(QReplayDiscussActivity.class, r.intent).setup().get();
        ((EditText) reply.findViewById(R.id.reply_input)).setText("谢谢，很有用");
        reply.findViewById(R.id.reply_send).performClick();
        Stub.waitFor("reply", reply::isFinishing);
        // The reply page's result is fed back to the detail by hand as RESULT_OK, after which the
        // detail is expected to show one reply.
        shadowOf(detail).receiveResult(r.intent, Activity.RESULT_OK, null);
        // The expected label is the app's reply-count string with its %s placeholder filled by
        // "1".
        final String replies = RuntimeEnvironment.getApplication().getString(R.string.question_tab_home_replay_num).replace("%s", "1");
        Stub.waitFor("reply count", () -> Views.texts(detail).contains(replies));

        // 已有回复：点“回复(1)”打开讨论详情
        detail.getAdapter().getView(0, null, lv).findViewById(R.id.replayTxt).performClick();
        Intent d = next(detail, "discuss detail");
        assertEquals(QDiscussDetailActivity.class.getName(), d.getComponent().getClassName());
        Activity dd = Robolectric.buildActivity(QDiscussDetailActivity.class, d).setup().get();
        assertTrue(Views.texts(dd), Views.texts(dd).contains("先看产品手册") && Views.texts(dd).contains("李四"));
        // 在讨论详情里回复：回复给讨论的发起人
        dd.findViewById(R.id.replayTxt).performClick();
        // Only the toUserId extra of the for-result Intent is checked; the reply page is not built
        // here.
        assertEquals("102", shadowOf(dd).getNextStartedActivityForResult().intent.getStringExtra("toUserId"));

        // “更多”里举报这条讨论
        detail.getAdapter().getView(0, null, lv).findViewById(R.id.moreImg).performClick();
        // The popup is the latest PopupWindow recorded by the application's shadow, cast to the
        // app's QDiscussPopup.
        QDiscussPopup pop = (QDiscussPopup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        pop.getContentView().findViewById(R.id.reportLayout).performClick();
        // Read without waiting, so the report click must start QReportActivity during
        // performClick.
        Intent rp = shadowOf(detail).getNextStartedActivity();
        assertEquals(QReportActivity.class.getName(), rp.getComponent().getClassName());
        final QReportActivity report = Robolectric.buildActivity(QReportActivity.class, rp).setup().get();
        ((EditText) report.findViewById(R.id.report_note)).setText("内容不实");
        report.findViewById(R.id.report_submit).performClick();
        // Success means the report_suc toast first, then the report page finishing.
        Stub.waitFor("report", () -> RuntimeEnvironment.getApplication().getString(R.string.report_suc).equals(ShadowToast.getTextOfLatestToast()));
        Stub.waitFor("report page closes", report::isFinishing);
    }
}
