/*
 * Covers a live class's question tab, a survey published during the live, and the replay entry.
 * The survey test feeds the live page a hand-built vote as if the player had published it, answers
 * it on the survey screen, and delivers that screen's result back to the live page. The replay
 * test calls IntoLiveDetail directly with the schedule's bean, before and after marking it
 * recorded. Teardown ends the live page's lifecycle and closes the class detail, as in
 * LiveJobsTest.
 */
package com.pelvolix.mlds.business.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.gensee.vote.VotePlayerAnswer;
import com.gensee.vote.VotePlayerGroup;
import com.gensee.vote.VotePlayerQuestion;
import com.pelvolix.mlds.Stub;
import com.pelvolix.mlds.business.live.bean.LiveBean;
import com.pelvolix.mlds.business.live.controller.IntoLiveDetail;
import com.pelvolix.mlds.business.live.view.LiveDetailActivity;
import com.pelvolix.mlds.business.live.view.LiveDetailVodActivity;
import com.pelvolix.mlds.business.live.view.LiveSurveyActivity;
import com.pelvolix.mlds.business.train.TrainDetailTest;
import com.pelvolix.mlds.business.train.Views;
import com.pelvolix.mlds.business.train.view.ScheduleTabFragment;
import com.pelvolix.mlds.business.train.view.TrainDetailTabActivity;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.sfy.mlds.business.main.R;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** 看直播课（74）：问答、直播中发布的问卷，以及直播回放。 */
@RunWith(RobolectricTestRunner.class)
public class LiveQaVoteTest {
    @BeforeClass
    public static void server() throws Exception {
        Stub.start();
    }

    ActivityController<LiveDetailActivity> c;

    @After
    public void close() {
        if (c != null) c.pause().stop().destroy();
        TrainDetailTest.closeAll();
    }

    /** 班级日程里点直播项，返回它要打开的直播页 */
    static Intent liveFromSchedule() throws Exception {
        // Opens the class detail, switches to its schedule tab and clicks the live row, returning
        // the intent without building the live page.
        final TrainDetailTabActivity a = TrainDetailTest.detail();
        a.findViewById(R.id.rb2).performClick();
        Stub.waitFor("schedule", () -> Views.texts(Views.fragment(a, ScheduleTabFragment.class)).contains("销售技能直播课"));
        return TrainDetailTest.click(a, (ListView) Views.fragment(a, ScheduleTabFragment.class).getView().findViewById(R.id.list), "销售技能直播课");
    }

    @Test
    public void askQuestionAndFillPublishedSurvey() throws Exception {
        c = Robolectric.buildActivity(LiveDetailActivity.class, liveFromSchedule()).setup();
        final LiveDetailActivity live = c.get();
        Stub.waitFor("teachers", () -> Views.texts(live).contains("赵老师"));
        // rb3 selects the question tab, whose list is discuss_list.
        live.findViewById(R.id.rb3).performClick();
        final EditText input = live.findViewById(R.id.comments_input_editView);
        input.setText("课件在哪里下载？");
        live.findViewById(R.id.send_comments).performClick();
        Stub.waitFor("question", () -> input.length() == 0 && Views.texts(live.findViewById(R.id.discuss_list)).contains("课件在哪里下载？"));

        // 老师在直播里发布问卷：播放器回报给直播页
        VotePlayerGroup vote = new VotePlayerGroup();
        vote.setM_strId("v1");
        vote.setM_strText("直播课满意度");
        VotePlayerQuestion q = new VotePlayerQuestion();
        q.setM_strText("本次直播对您有帮助吗？");
        q.setM_strType("single");
        for (String t : new String[]{"有帮助", "一般"}) {
            VotePlayerAnswer a = new VotePlayerAnswer();
            a.setM_strText(t);
            q.getM_answers().add(a);
        }
        vote.getM_questions().add(q);
        // Calls the publish callback directly, in place of the player.
        live.onVotePublish(vote);
        // The survey counter shows 1 once the published vote is listed.
        Stub.waitFor("vote", () -> Views.texts(live.findViewById(R.id.surveryTxt)).contains("1"));
        live.findViewById(R.id.surveryTxt).performClick();
        assertEquals(View.VISIBLE, live.getSurveyLayout().getVisibility());
        ListView surveys = live.getSurvery_list();
        assertTrue(Views.texts(surveys), Views.texts(surveys).contains("直播课满意度"));
        // The row is clicked with a null view, so the list's handler must work from the position
        // alone.
        surveys.performItemClick(null, 0, 0);
        // The survey is started for a result, which is delivered back to the live page at the end.
        ShadowActivity.IntentForResult s = shadowOf(live).getNextStartedActivityForResult();
        assertEquals(LiveSurveyActivity.class.getName(), s.intent.getComponent().getClassName());
        LiveSurveyActivity survey = Robolectric.buildActivity(LiveSurveyActivity.class, s.intent).setup().get();
        assertTrue(Views.texts(survey), Views.texts(survey).contains("直播课满意度") && Views.texts(survey).contains("本次直播对您有帮助吗？"));
        // The answer is found by exact text on the survey screen and tapped.
        com.pelvolix.mlds.business.exam.Views.find(survey.getWindow().getDecorView(), "有帮助").performClick();
        survey.findViewById(R.id.survey_submit).performClick();
        assertTrue(survey.isFinishing());
        // 所选答案交给播放器（它记入选项人数），播放器的回报（公布的统计）经直播页交给问卷列表，不重复列出
        shadowOf(Looper.getMainLooper()).idle();
        // The first answer now counts one vote and the second none.
        assertEquals(1, q.getM_answers().get(0).getM_nTotal());
        assertEquals(0, q.getM_answers().get(1).getM_nTotal());
        // The returned statistics update the survey's existing entry, so the list still holds one
        // survey.
        assertEquals(1, surveys.getAdapter().getCount());
        // The shadow matches this result to the request by the intent that was started.
        shadowOf(live).receiveResult(s.intent, Activity.RESULT_OK, null);
        assertEquals(ResourceUtils.getString(R.string.live_detail_survey_finish_hint), ShadowToast.getTextOfLatestToast());
        // A completed survey hides the survey panel.
        assertEquals(View.GONE, live.getSurveyLayout().getVisibility());
    }

    @Test
    public void replayOpensOnlyForRecordedLive() throws Exception {
        Intent i = liveFromSchedule();
        // Reuses the live bean that the schedule put in the intent.
        LiveBean bean = (LiveBean) i.getSerializableExtra("bean");
        // A plain activity serves as the launcher, so any started intent can be read from its
        // shadow.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        IntoLiveDetail.intoDetail(from, bean, "vod");
        // With the bean as the schedule served it, the replay is refused with a toast and nothing
        // is started.
        assertEquals(ResourceUtils.getString(R.string.live_detail_no_vod_hint), ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(from).getNextStartedActivity());

        // A record status of "2" is the value that lets the replay open.
        bean.setRecord_status("2");
        IntoLiveDetail.intoDetail(from, bean, "vod");
        Intent vod = shadowOf(from).getNextStartedActivity();
        assertEquals(LiveDetailVodActivity.class.getName(), vod.getComponent().getClassName());
        Activity v = Robolectric.buildActivity(LiveDetailVodActivity.class, vod).setup().get();
        // The replay screen shows the live course's title.
        assertTrue(Views.texts(v), Views.texts(v).contains("销售技能提升班的直播课"));
    }
}
