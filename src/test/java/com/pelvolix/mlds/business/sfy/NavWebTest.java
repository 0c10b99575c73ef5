/*
 * Robolectric tests for grid entries and buttons that open web pages or route by class name, plus
 * the study-map node lists and the performance check screen. Intents from clicks are checked for
 * their target class and URL extra, then started, and the address the web view loaded is read back
 * through loaded. nodeLists builds one two-tab intent that two tests reuse. The performance test
 * sets the enableKpi preference before each open, so that preference is state shared across opens.
 */
package com.pelvolix.mlds.business.sfy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RadioButton;

import com.pelvolix.mlds.Stub;
import com.pelvolix.mlds.business.common.PublicConfig;
import com.pelvolix.mlds.business.exam.view.ExamActivity;
import com.pelvolix.mlds.business.exam.view.SimuExamDetailActivity;
import com.pelvolix.mlds.business.main.view.MainActivity;
import com.pelvolix.mlds.business.path.view.PathActivity;
import com.pelvolix.mlds.business.sfy.sfycommunity.CommunityFragment;
import com.pelvolix.mlds.business.sfy.studymap.BussnissCheckFragment;
import com.pelvolix.mlds.business.sfy.studymap.SingleFragmentActivity;
import com.pelvolix.mlds.business.sfy.studymap.StudyMapActivity;
import com.pelvolix.mlds.business.sfy.web.MyWebActivity;
import com.pelvolix.mlds.common.utils.ActivityUtils;
import com.pelvolix.mlds.common.utils.PreferencesUtils;
import com.sfy.mlds.business.main.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** 网页模块、学习地图、地图节点与通关考试、业绩考核、按类名字符串打开的导航（工作 26–30）。 */
@RunWith(RobolectricTestRunner.class)
public class NavWebTest {

    @BeforeClass
    public static void server() throws Exception {
        Stub.start();
    }

    /** 网页容器（CommunityFragment）里的网页实际载入的地址 */
    static String loaded(Activity a) {
        // Finds the web container by the tag equal to the tool_apply string resource.
        CommunityFragment f = (CommunityFragment) ((FragmentActivity) a).getSupportFragmentManager()
                .findFragmentByTag(a.getString(R.string.tool_apply));
        // Returns the URL the inner web view reports, which tests compare with the intent's URL
        // extra.
        return f.getWebView().getLoad_html_webview().getUrl();
    }

    @Test
    public void webModulesOpenTheirPagesWithTokenOrAccountAndEmptyUrlSaysNoData() throws Exception {
        MainActivity main = NavGrid.main();
        Intent pk = NavGrid.click(main, "高手过招");
        assertEquals(MyWebActivity.class.getName(), pk.getComponent().getClassName());
        String url = pk.getStringExtra(PublicConfig.URL);
        // Token and user values depend on the signed-in session, so the URL is checked by prefix,
        // infix and suffix.
        assertTrue(url, url.startsWith("https://learning.example/pk/index.html?tokenInfo=") && url.contains("&user=") && url.endsWith("&app=android"));
        // The URL handed over must be loaded unchanged.
        assertEquals(url, loaded(NavGrid.open(pk)));

        Intent kb = NavGrid.click(main, "知识库");
        assertTrue(kb.getStringExtra(PublicConfig.URL).startsWith("https://learning.example/knowledge/list.html?kind=1&from=eclassApp&topview=false&company_type=1"));
        Activity page = NavGrid.open(kb);
        // This module's page hides the title bar.
        assertEquals(View.GONE, page.findViewById(R.id.title_bar_layout).getVisibility());

        // 未知代码的入口（没有图标）打开它的网页
        String culture = loaded(NavGrid.open(NavGrid.click(main, "企业文化")));
        assertTrue(culture, culture.startsWith("https://learning.example/culture/index.html"));

        // 没有网址的网页入口：不打开页面，提示暂无数据
        assertNull(NavGrid.click(main, "新闻"));
        assertEquals(main.getString(R.string.no_data), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void studyMapOpensTheMapWebAppForTheUser() throws Exception {
        MainActivity main = NavGrid.main();
        // The study map entry is an image in the home fragment, not a grid cell.
        main.getHomeFragment().getView().findViewById(R.id.iv_study_map).performClick();
        Intent i = shadowOf(main).getNextStartedActivity();
        assertEquals(StudyMapActivity.class.getName(), i.getComponent().getClassName());
        String url = loaded(NavGrid.open(i));
        assertTrue(url, url.startsWith("https://learning.example/SMS-Dept/eClass/#/Login?initPageName=StudyMapIndex&from=eclassApp&topview=false&company_type=1"));
    }

    static Intent nodeLists() {
        // Builds a host in the studymap package with two StudyMapListFragment tabs; the three
        // arrays pair title, fragment class and tag by position, giving tabs tagged study and
        // shortcut.
        Intent i = ActivityUtils.getMultiActivityIntent(org.robolectric.RuntimeEnvironment.getApplication(),
                "com.pelvolix.mlds.business.sfy.studymap", new String[]{"学习", "通关考试"},
                new String[]{"StudyMapListFragment", "StudyMapListFragment"}, new String[]{"study", "shortcut"});
        // KEY1 picks the map node whose levels and exams the tabs load, TITLE is its shown name
        // and KEY_FROM names the launching screen.
        i.putExtra(PublicConfig.KEY1, "2411");
        i.putExtra(PublicConfig.TITLE, "初级");
        i.putExtra(PublicConfig.KEY_FROM, StudyMapActivity.class.getName());
        return i;
    }

    @Test
    public void studyMapNodeListsLevelsAndPassExams() throws Exception {
        Stub.signIn();
        Activity a = NavGrid.open(nodeLists());
        // Waits on both tabs at once so each has loaded before the absence check that follows.
        Stub.waitFor("levels and exams", () -> NavJobsTest.tab(a, "study").contains("销售进阶课程") && NavJobsTest.tab(a, "shortcut").contains("销售模拟考试"));
        assertFalse("another node's level", NavJobsTest.tab(a, "study").contains("门店管理课程"));
        AdapterView<?> exams = null;
        // 点通关考试：取考试详情后打开模拟考试详情
        for (android.support.v4.app.Fragment f : NavJobsTest.all(((FragmentActivity) a).getSupportFragmentManager().getFragments())) {
            if ("shortcut".equals(((com.pelvolix.mlds.common.base.fragment.SimpleFragment) f).getFragTag())) {
                exams = NavGrid.find(f.getView(), AdapterView.class, null);
            }
        }
        AdapterView<?> list = exams;
        list.performItemClick(null, 1, 1);
        // The detail screen opens only after the exam request returns, so the next started intent
        // is polled; each poll takes one intent off the queue.
        Stub.waitFor("exam detail", () -> {
            Intent n = shadowOf(a).getNextStartedActivity();
            return n != null && SimuExamDetailActivity.class.getName().equals(n.getComponent().getClassName());
        });
    }

    @Test
    public void kpiCheckOnlyWhenEnabledAndShowsTheUsersFigures() throws Exception {
        Stub.signIn();
        // With enableKpi set to N the top-right entry is hidden; the preference is changed before
        // each open.
        PreferencesUtils.putString("enableKpi", "N");
        assertEquals(View.GONE, NavGrid.open(nodeLists()).findViewById(R.id.tv_right_top).getVisibility());
        PreferencesUtils.putString("enableKpi", "Y");
        Activity map = NavGrid.open(nodeLists());
        map.findViewById(R.id.tv_right_top).performClick();
        Intent i = shadowOf(map).getNextStartedActivity();
        assertEquals(SingleFragmentActivity.class.getName(), i.getComponent().getClassName());
        // The generic host receives the fragment's class name in its FRAGMENT_NAME extra.
        assertEquals(BussnissCheckFragment.class.getName(), i.getStringExtra(PublicConfig.FRAGMENT_NAME));
        Activity kpi = NavGrid.open(i);
        // Waits for a figure from the user's performance data to appear.
        NavGrid.waitText(kpi, "中级86");
        assertTrue(NavGrid.texts(kpi.getWindow().getDecorView()).contains("已达标"));
    }

    @Test
    public void navCodesRoutedThroughClassNameStrings() throws Exception {
        MainActivity main = NavGrid.main();
        assertEquals(ExamActivity.class.getName(), NavGrid.click(main, "考试").getComponent().getClassName());
        assertEquals(PathActivity.class.getName(), NavGrid.click(main, "学习路径").getComponent().getClassName());
        // This target is compared as a literal class name string.
        assertEquals("com.pelvolix.mlds.business.train.view.TrainTabActivity", NavGrid.click(main, "培训班").getComponent().getClassName());
        // “course” 不打开新界面，而是切到开放课程页签
        assertNull(NavGrid.click(main, "课程中心"));
        NavGrid.waitText(main, "门店服务面授班");
    }
}
