/*
 * Drives the survey flow against the stub server: it opens the survey list, clicks a survey by its
 * title to reach its brief, joins it, checks the web answer page, and submits answers through the
 * page's JavaScript bridge. The test then confirms that a second join is refused. Each screen is
 * built from the intent its predecessor started: brief builds the list, and next turns the started
 * intent into a live, set-up activity.
 */
package com.pelvolix.mlds.business.survey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.pelvolix.mlds.Stub;
import com.pelvolix.mlds.business.exam.Views;
import com.pelvolix.mlds.business.survey.view.SurveyActivity;
import com.pelvolix.mlds.business.survey.view.SurveyDetailActivity;
import com.pelvolix.mlds.business.survey.view.SurveyDetailTwoActivity;
import com.sfy.mlds.business.main.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.net.URL;
import java.util.Scanner;

/** 调查与投票：列表 → 简介 → survey/canSurvey → 答卷网页 → survey/saveSurvey → survey/isFinished */
@RunWith(RobolectricTestRunner.class)
public class SurveyJobsTest {

    @BeforeClass
    public static void server() throws Exception {
        Stub.start();
    }

    /**
     * Checks the activity's own started intents first and then the application's, since the start
     * may be recorded on either. A one-element array lets the lambda hand the intent out. The
     * class comes from the intent's component name, so the returned screen is whichever one the
     * app chose, such as SurveyDetailTwoActivity for a brief.
     */
    static Activity next(final Activity from) throws Exception {
        final Intent[] i = new Intent[1];
        Stub.waitFor("the next screen", () -> (i[0] = shadowOf(from).getNextStartedActivity()) != null
                || (i[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        @SuppressWarnings("unchecked")
        Class<Activity> c = (Class<Activity>) Class.forName(i[0].getComponent().getClassName());
        return Robolectric.buildActivity(c, i[0]).setup().get();
    }

    /** 调查列表中点击该调查，打开其简介 */
    static Activity brief(final String name) throws Exception {
        final Activity list = Robolectric.buildActivity(SurveyActivity.class).setup().get();
        Stub.waitFor(name, () -> Views.clickItem(list.getWindow().getDecorView(), name));
        return next(list);
    }

    @Test
    public void surveyJoinedFinishedThenListedAsDoneAndClosed() throws Exception {
        Stub.signIn();
        Activity b = brief("门店服务改进投票");
        assertEquals(SurveyDetailTwoActivity.class, b.getClass());
        String s = Views.all(b.getWindow().getDecorView());
        assertTrue(s, s.contains("选出下季度的服务改进重点") && s.contains("运营部"));
        b.findViewById(R.id.survey_join).performClick();
        SurveyDetailActivity page = (SurveyDetailActivity) next(b);
        assertEquals("802", page.getIntent().getStringExtra("survey_id"));
        String url = page.getIntent().getStringExtra("url");
        assertEquals(url, ((com.tencent.smtt.sdk.WebView) page.findViewById(R.id.webview)).getUrl());
        // 服务器给的答卷网页列出题目与选项，提交时把答卷交给页面登记的 survey 接口；这里替网页的脚本调用它
        String html = new Scanner(new URL(url).openStream(), "UTF-8").useDelimiter("\\A").next();
        assertTrue(html, html.contains("下季度最应改进哪一项？") && html.contains("售后服务") && html.contains("survey.commitSurvey("));
        // getView reaches the platform WebView inside the X5 one, so Robolectric's shadow can
        // return the object registered under "survey".
        WebView web = (WebView) ((com.tencent.smtt.sdk.WebView) page.findViewById(R.id.webview)).getView();
        Object bridge = shadowOf(web).getJavascriptInterface("survey");
        Method commit = bridge.getClass().getMethod("commitSurvey", String.class);
        // setAccessible lets the reflective call through even when the bridge class is not public.
        commit.setAccessible(true);
        // The answer JSON maps question 8101 to option C, as the page script would pass it.
        commit.invoke(bridge, "{\"8101\":\"C\"}");
        // 提交后服务器答已完成（survey/isFinished），页面以 RESULT_OK 关闭
        Stub.waitFor("the finish check", page::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        // 已完成：再参与被服务器拒绝
        b.findViewById(R.id.survey_join).performClick();
        Stub.waitFor("the refusal", () -> "当前不能参与该调查".equals(ShadowToast.getTextOfLatestToast()));
    }
}
