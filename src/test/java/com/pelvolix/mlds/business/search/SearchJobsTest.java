/*
 * Drives SearchActivity against the server started once by Stub.start(). search() picks a category
 * in the popup, types a key and clicks the search button. The "all" category fills lists on the
 * search page itself, while each single category starts a More* activity, which more() builds
 * before waiting for its first titled rows. titles() renders every adapter row to read its title,
 * and next() polls for the next started activity. History written by one search is read by
 * SearchActivity instances opened later in the same test.
 */
package com.pelvolix.mlds.business.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pelvolix.mlds.Stub;
import com.pelvolix.mlds.business.ask.view.AskQuestionDetailsActivity;
import com.pelvolix.mlds.business.path.view.PathDetailActivity;
import com.pelvolix.mlds.business.search.view.MoreAskActivity;
import com.pelvolix.mlds.business.search.view.MoreCommunityActivity;
import com.pelvolix.mlds.business.search.view.MoreCourseActivity;
import com.pelvolix.mlds.business.search.view.MoreOtherActivity;
import com.pelvolix.mlds.business.search.view.SearchActivity;
import com.pelvolix.mlds.business.sfy.studymap.SingleFragmentActivity;
import com.sfy.mlds.business.main.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** 搜索（76）与各类更多结果（77），对替身服务器 */
@RunWith(RobolectricTestRunner.class)
public class SearchJobsTest {

    @BeforeClass
    public static void server() throws Exception {
        Stub.start();
    }

    /** 首页标题栏的搜索按钮打开的搜索页（不带附加数据） */
    static SearchActivity open() {
        // Built with a plain Intent carrying no extras, then taken through setup() so its views
        // exist.
        return Robolectric.buildActivity(SearchActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class)).setup().get();
    }

    /** 在分类弹框里选一类，输入关键字并搜索 */
    static void search(SearchActivity a, int category, String key) {
        // The category is picked from the latest PopupWindow the application shadow recorded;
        // searchKey is then set directly, and the search runs from the search_cancel view.
        a.findViewById(R.id.search_more_btn).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(category).performClick();
        a.searchKey.setText(key);
        a.findViewById(R.id.search_cancel).performClick();
    }

    /** 列表各行显示的标题 */
    static List<String> titles(ListView lv) {
        List<String> out = new ArrayList<>();
        ListAdapter ad = lv.getAdapter();
        // A null adapter gives an empty list; each row is built with a null convertView, so rows
        // not yet laid out are read as well.
        for (int i = 0; ad != null && i < ad.getCount(); i++) {
            View row = ad.getView(i, null, lv);
            // Rows without a search_title view are skipped, so an index into the result can differ
            // from the adapter position; the tests add 1 to it to get the clicked position.
            TextView t = row == null ? null : (TextView) row.findViewById(R.id.search_title);
            if (t != null) out.add(t.getText().toString());
        }
        return out;
    }

    static Intent next(Activity a) throws Exception {
        // The one-element array lets the lambda pass the Intent out; the condition assigns and
        // tests in one step.
        final Intent[] n = new Intent[1];
        Stub.waitFor("a screen to open", () -> (n[0] = shadowOf(a).getNextStartedActivity()) != null);
        return n[0];
    }

    /** 打开“更多”页，等第一页结果 */
    static <T extends Activity> ListView more(Class<T> c, Intent i, T[] out) throws Exception {
        // The built activity goes back through out[0], since the return value is the list; T keeps
        // the caller's concrete activity type.
        out[0] = Robolectric.buildActivity(c, i).setup().get();
        final ListView lv = ((PullToRefreshListView) out[0].findViewById(R.id.pull_refresh_list)).getRefreshableView();
        // Waits for at least one titled row rather than any row, because untitled rows do not
        // count in titles().
        Stub.waitFor("the result list", () -> !titles(lv).isEmpty());
        return lv;
    }

    @Test
    public void searchAllShowsEachKindAndKeepsHistory() throws Exception {
        Stub.signIn();
        final SearchActivity a = open();
        assertEquals(View.VISIBLE, a.findViewById(R.id.layout_empty).getVisibility());
        search(a, R.id.search_all, "销售");
        // allQuery turning visible marks that the results have arrived; the course, training and
        // document lists are read only after that.
        Stub.waitFor("the results", () -> a.allQuery.getVisibility() == View.VISIBLE);
        assertTrue(titles((ListView) a.findViewById(R.id.lv_sourse)).contains("销售沟通技巧"));
        assertTrue(titles((ListView) a.findViewById(R.id.lv_train)).contains("销售技能提升班"));
        assertTrue(titles((ListView) a.findViewById(R.id.lv_doc)).contains("销售话术汇编"));

        // 再次进入：历史里有这次的关键字，点它恢复关键字与类别；清空后显示空布局
        SearchActivity b = open();
        ListView his = (ListView) b.findViewById(R.id.lv_history_query);
        assertEquals(View.VISIBLE, his.getVisibility());
        TextView word = (TextView) his.getAdapter().getView(0, null, his).findViewById(R.id.search_item_keyword);
        assertEquals("销售", word.getText().toString());
        his.performItemClick(null, 0, 0);
        assertEquals("销售", b.searchKey.getText().toString());
        assertEquals("全部", b.categoryTv.getText().toString());
        // The last row of the history adapter is the clear action; its view is clicked directly
        // rather than through the list.
        his.getAdapter().getView(his.getAdapter().getCount() - 1, null, his).performClick();
        assertEquals(View.VISIBLE, b.findViewById(R.id.layout_empty).getVisibility());
        // A new SearchActivity also shows the empty layout, so the clearing outlives instance b.
        assertEquals(View.VISIBLE, open().findViewById(R.id.layout_empty).getVisibility());
    }

    @Test
    public void searchAllWithoutMatchOrKeywordSaysSo() throws Exception {
        Stub.signIn();
        final SearchActivity a = open();
        search(a, R.id.search_all, "");
        // The empty key is rejected at once, so the toast is read without waiting.
        assertEquals("搜索关键字不能为空", ShadowToast.getTextOfLatestToast());
        search(a, R.id.search_all, "没有这种课");
        Stub.waitFor("the empty answer", () -> "没有搜索到相关内容".equals(ShadowToast.getTextOfLatestToast()));
        // An unmatched search leaves allQuery gone, and a new page still shows the empty layout,
        // so neither search was added to history.
        assertEquals(View.GONE, a.allQuery.getVisibility());
        assertEquals(View.VISIBLE, open().findViewById(R.id.layout_empty).getVisibility());
    }

    @Test
    public void courseCategoryOpensFullListAndCourse() throws Exception {
        Stub.signIn();
        SearchActivity a = open();
        search(a, R.id.search_course, "管理");
        // The course category starts MoreCourseActivity during the click, so the Intent is read
        // without waiting.
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(MoreCourseActivity.class.getName(), i.getComponent().getClassName());
        MoreCourseActivity[] m = new MoreCourseActivity[1];
        ListView lv = more(MoreCourseActivity.class, i, m);
        List<String> t = titles(lv);
        assertTrue(t.contains("团队管理基础"));
        assertTrue(!t.contains("产品知识入门"));
        // 只在电脑端学习的课程（client_type 1）不打开
        lv.performItemClick(null, 1 + t.indexOf("团队管理基础"), 0);
        Stub.waitFor("the notice", () -> "暂时无法查看该课程详情".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal toast, no activity has been started from the more page.
        assertEquals(null, shadowOf(m[0]).getNextStartedActivity());
    }

    @Test
    public void pathCategoryReusesCourseListAndOpensPath() throws Exception {
        Stub.signIn();
        SearchActivity a = open();
        search(a, R.id.search_path, "销售");
        MoreCourseActivity[] m = new MoreCourseActivity[1];
        // The path category also opens MoreCourseActivity; only its bar title and its single row
        // tell it apart.
        ListView lv = more(MoreCourseActivity.class, shadowOf(a).getNextStartedActivity(), m);
        assertEquals("学习路径", ((TextView) m[0].findViewById(R.id.action_bar_title)).getText().toString());
        // Comparing the list's toString pins exactly one result.
        assertEquals("[销售精英路径]", titles(lv).toString());
        lv.performItemClick(null, 1, 0);
        assertEquals(PathDetailActivity.class.getName(), next(m[0]).getComponent().getClassName());
    }

    @Test
    public void askResultOpensQuestionDetail() throws Exception {
        Stub.signIn();
        SearchActivity a = open();
        search(a, R.id.search_ask, "新产品");
        MoreAskActivity[] m = new MoreAskActivity[1];
        ListView lv = more(MoreAskActivity.class, shadowOf(a).getNextStartedActivity(), m);
        assertTrue(titles(lv).contains("如何快速熟悉新产品？"));
        lv.performItemClick(null, 1 + titles(lv).indexOf("如何快速熟悉新产品？"), 0);
        Intent d = next(m[0]);
        assertEquals(AskQuestionDetailsActivity.class.getName(), d.getComponent().getClassName());
        Activity q = Robolectric.buildActivity(AskQuestionDetailsActivity.class, d).setup().get();
        assertEquals("如何快速熟悉新产品？", ((TextView) q.findViewById(R.id.soureTxt)).getText().toString());
        assertEquals("张三", ((TextView) q.findViewById(R.id.creatorTxt)).getText().toString());
    }

    @Test
    public void communityResultEntersOnlyAnOpenCircle() throws Exception {
        Stub.signIn();
        SearchActivity a = open();
        search(a, R.id.search_community, "销售");
        MoreCommunityActivity[] m = new MoreCommunityActivity[1];
        ListView lv = more(MoreCommunityActivity.class, shadowOf(a).getNextStartedActivity(), m);
        List<String> t = titles(lv);
        // Clicking the circle the user does not belong to only shows the refusal toast; the open
        // circle then starts SingleFragmentActivity carrying judge_identity and the circle's name
        // as its title.
        lv.performItemClick(null, 1 + t.indexOf("销售管理层圈"), 0);
        Stub.waitFor("the refusal", () -> "您不是该圈子成员，无法进入".equals(ShadowToast.getTextOfLatestToast()));
        lv.performItemClick(null, 1 + t.indexOf("销售交流圈"), 0);
        Intent d = next(m[0]);
        assertEquals(SingleFragmentActivity.class.getName(), d.getComponent().getClassName());
        assertNotNull(d.getSerializableExtra("judge_identity"));
        assertEquals("销售交流圈", d.getStringExtra(com.pelvolix.mlds.business.common.PublicConfig.TITLE));
    }

    @Test
    public void surveyCategoryShowsEachSurveysGoal() throws Exception {
        Stub.signIn();
        SearchActivity a = open();
        search(a, R.id.search_yan, "调查");
        MoreOtherActivity[] m = new MoreOtherActivity[1];
        ListView lv = more(MoreOtherActivity.class, shadowOf(a).getNextStartedActivity(), m);
        // The row is built at position 1 + index, and its brief text must be the survey's goal.
        View row = lv.getAdapter().getView(1 + titles(lv).indexOf("培训满意度调查"), null, lv);
        assertEquals("了解学员对培训的意见", ((TextView) row.findViewById(R.id.search_brife)).getText().toString());
    }
}
