/*
 * Robolectric tests for lecturer lists, ranking tabs, lecturer detail cards and the works and
 * apply flow, each screen built with Robolectric.buildActivity from an intent that carries its
 * list type. Helpers find shown pull-to-refresh lists in view order, read one TextView per adapter
 * row, and poll until the rows match an exact ordered list. Started intents are captured through
 * the shadow rather than launched, then built into the next activity by hand. Filter popups are
 * reached through the application's latest popup window, so each call sees the popup shown most
 * recently.
 */
package com.pelvolix.mlds.business.sfy.lecture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pelvolix.mlds.Stub;
import com.pelvolix.mlds.business.common.PublicConfig;
import com.pelvolix.mlds.business.main.view.MoreContentActivity;
import com.sfy.mlds.business.main.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/** 讲师榜与点将榜：列表与筛选（78）、排行（79）、讲师详情（80、82）、点将讲师详情与优秀作品（81） */
@RunWith(RobolectricTestRunner.class)
public class LectureJobsTest {

    @BeforeClass
    public static void server() throws Exception {
        Stub.start();
    }

    static Intent start(Class<?> c, String key, String value) {
        return new Intent(RuntimeEnvironment.getApplication(), c).putExtra(key, value);
    }

    /** 视图里第 n 个（从 0 数）下拉列表 */
    static ListView list(View root, int n) {
        // Only shown lists count, so n indexes visible lists in depth-first order; an n past the
        // end returns null instead of throwing, which lets callers probe indexes while polling.
        List<View> found = new ArrayList<>();
        collect(root, PullToRefreshListView.class, found);
        return n < found.size() ? ((PullToRefreshListView) found.get(n)).getRefreshableView() : null;
    }

    static void collect(View v, Class<?> c, List<View> out) {
        // isShown is false when the view or any ancestor is not visible, so lists on hidden pages
        // are left out while their children are still visited.
        if (c.isInstance(v) && v.isShown()) out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), c, out);
        }
    }

    /** 列表各行里 id 为 tv 的文字 */
    static List<String> texts(ListView lv, int tv) {
        List<String> out = new ArrayList<>();
        ListAdapter ad = lv.getAdapter();
        // Rows are built through the adapter, not read from the ListView's children, so rows
        // outside the visible area count too; with no adapter the result is empty.
        for (int i = 0; ad != null && i < ad.getCount(); i++) {
            // A null convertView makes the adapter build a fresh row for each position.
            View row = ad.getView(i, null, lv);
            // Rows whose layout lacks the id are skipped, so the result can be shorter than the
            // adapter count.
            if (row != null && row.findViewById(tv) != null) out.add(((TextView) row.findViewById(tv)).getText().toString());
        }
        return out;
    }

    static List<String> waitRows(ListView lv, String what, String... expected) throws Exception {
        // Expected and actual rows are compared as list strings, so content and order must both
        // match; the same two names in reverse order never end the wait.
        String want = java.util.Arrays.asList(expected).toString();
        try {
            Stub.waitFor(what, () -> texts(lv, R.id.tv_name).toString().equals(want));
        } catch (AssertionError e) {
            // On timeout the failure is thrown again with the rows actually shown, so a mismatch
            // can be read from the message.
            throw new AssertionError(what + ": " + texts(lv, R.id.tv_name));
        }
        return texts(lv, R.id.tv_name);
    }

    static Intent next(Activity a) throws Exception {
        final Intent[] n = new Intent[1];
        // A one-element array lets the lambda keep the intent it polled; each
        // getNextStartedActivity call removes that intent from the queue, so the captured one is
        // the only copy.
        Stub.waitFor("a screen to open", () -> (n[0] = shadowOf(a).getNextStartedActivity()) != null);
        return n[0];
    }

    static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    static View withText(View root, String text) {
        // Depth-first search for the first TextView whose text equals text exactly, or null;
        // CheckBox is a TextView, so filter boxes are found by their labels.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = withText(((ViewGroup) root).getChildAt(i), text);
                if (v != null) return v;
            }
        }
        return null;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void freeLecturersFilterByTagAndNameThenOpenDetail() throws Exception {
        Stub.signIn();
        final AllLectureActivity a = Robolectric.buildActivity(AllLectureActivity.class,
                start(AllLectureActivity.class, "lecture_type", "lecture_free")).setup().get();
        // Index 0 is the first shown list on the screen.
        ListView lv = list(a.findViewById(android.R.id.content), 0);
        waitRows(lv, "the lecturers", "赵老师", "钱老师");

        // 标签筛选：勾选后按钮显示符合的人数，提交后只剩该标签的讲师（筛选窗在第一次点开时按已取到的标签建好）
        Stub.waitFor("the lecturer tags", () -> ReflectionHelpers.getField(a, "mTags") != null);
        a.findViewById(R.id.iv_filter).performClick();
        assertTrue(withText(popup(), "金牌讲师") != null);
        // 先等未选标签时的人数到达（两次计数的应答可能先后颠倒）
        final TextView submit = (TextView) popup().findViewById(com.tb.emoji.R.id.submit_area);
        Stub.waitFor("the whole count", () -> submit.getText().toString().endsWith("(2)"));
        ((CheckBox) withText(popup(), "金牌讲师")).setChecked(true);
        // Checking one tag lowers the server's count from two to one.
        Stub.waitFor("the count", () -> submit.getText().toString().endsWith("(1)"));
        submit.performClick();
        waitRows(lv, "the filtered list", "钱老师");
        ((CheckBox) withText(popup(), "金牌讲师")).setChecked(false);
        popup().findViewById(com.tb.emoji.R.id.submit_area).performClick();
        waitRows(lv, "the whole list", "赵老师", "钱老师");

        // 按姓名搜索
        ((EditText) a.findViewById(R.id.et_title_search)).setText("赵");
        a.findViewById(R.id.iv_search).performClick();
        waitRows(lv, "the search", "赵老师");

        // 讲师详情
        lv.performItemClick(null, 1, 0);
        Intent d = next(a);
        assertEquals(LectureInfoActivity.class.getName(), d.getComponent().getClassName());
        final Activity info = Robolectric.buildActivity(LectureInfoActivity.class, d).setup().get();
        Stub.waitFor("the detail", () -> "赵老师".equals(text(info, R.id.tv_name)));
        // The phone field is checked by its ending only.
        assertTrue(text(info, R.id.tv_lecturer_phone).endsWith("1390000901"));
        assertEquals("高级讲师", text(info, R.id.tv_level));
    }

    @Test
    public void staffListFiltersByConditionsAndOpensDetailWorksAndApply() throws Exception {
        Stub.signIn();
        final AllLectureActivity a = Robolectric.buildActivity(AllLectureActivity.class,
                start(AllLectureActivity.class, "lecture_type", "lecture_staff")).setup().get();
        ListView lv = list(a.findViewById(android.R.id.content), 0);
        waitRows(lv, "the staff", "孙讲师", "周讲师");
        // Each row shows the daily rate with a label and unit.
        assertEquals("单价：800元/天", texts(lv, R.id.tv_lecture_price).get(0));

        // 条件筛选：区域任选其一，单价有下限
        Stub.waitFor("the conditions", () -> ReflectionHelpers.getField(a, "mTagOrderLectures") != null);
        a.findViewById(R.id.iv_filter).performClick();
        ((CheckBox) withText(popup(), "华北")).setChecked(true);
        ((CheckBox) withText(popup(), "华东")).setChecked(true);
        ((EditText) ((View) withText(popup(), "单价（元/天）").getParent()).findViewById(R.id.et_st)).setText("600");
        // Two regions are checked together and the price field is set to 600, which leaves one of
        // the two staff lecturers.
        popup().findViewById(com.tb.emoji.R.id.submit_area).performClick();
        waitRows(lv, "the filtered staff", "孙讲师");

        // 点将讲师详情、客户评价、作品图片、全部优秀作品、申请
        lv.performItemClick(null, 1, 0);
        Intent d = next(a);
        assertEquals(LectureOrderInfoActivity.class.getName(), d.getComponent().getClassName());
        final LectureOrderInfoActivity info = Robolectric.buildActivity(LectureOrderInfoActivity.class, d).setup().get();
        Stub.waitFor("the detail", () -> "孙讲师".equals(text(info, R.id.tv_name)));
        assertTrue(text(info, R.id.tv_lecturer_price).endsWith("单价：800元/天"));
        assertTrue(withText(info.findViewById(R.id.ll_feedbacks), "讲解清楚，案例丰富") != null);

        ((ViewGroup) info.findViewById(R.id.ll_attrs)).getChildAt(0).performClick();
        Intent imgs = next(info);
        assertEquals(ImgShowActivity.class.getName(), imgs.getComponent().getClassName());
        assertEquals(2, imgs.getStringArrayListExtra(PublicConfig.KEY1).size());

        info.findViewById(R.id.view_excellent_works).findViewById(R.id.moreBtn).performClick();
        Intent works = next(info);
        // The works screen receives the lecturer's id in KEY1.
        assertEquals("3101", works.getStringExtra(PublicConfig.KEY1));
        Activity w = Robolectric.buildActivity(ExcellentWorksActivity.class, works).setup().get();
        ListView wl = list(w.findViewById(android.R.id.content), 0);
        // Waits for all three works, since rows arrive from the server after setup.
        Stub.waitFor("the works", () -> texts(wl, R.id.tv_title).size() == 3);
        assertTrue(texts(wl, R.id.tv_title).contains("新品培训课件"));

        info.findViewById(R.id.tv_apply).performClick();
        String url = next(info).getStringExtra(PublicConfig.URL);
        // The apply URL carries page type, lecturer id and account name; it is checked by
        // substring and suffix because other parameters vary.
        assertTrue(url, url.contains("pageType=2&userId=3101&username=zhangsan&") && url.endsWith("&topview=false"));
    }

    @Test
    public void rankingTabsSortByTheirOwnMeasure() throws Exception {
        Stub.signIn();
        final Activity a = Robolectric.buildActivity(LectureTopActivity.class,
                start(LectureTopActivity.class, LectureTopActivity.LECTURE_TYPE, LectureTopActivity.LECTURE_FREE)).setup().get();
        // The free lecturer type gives the screen this title.
        assertEquals("讲师榜", text(a, R.id.common_activity_title_textview));
        ListView score = list(a.findViewById(android.R.id.content), 0);
        waitRows(score, "演绎榜", "赵老师", "钱老师");
        // 给力榜（显示授课课时的那页）按课时排
        withText(a.findViewById(android.R.id.content), "给力榜").performClick();
        final ListView[] hours = new ListView[1];
        // After the tab switch the hours list's index among shown lists is not fixed, so the first
        // three shown lists are probed until one has a row describing teaching hours; list returns
        // null for indexes past the end.
        Stub.waitFor("给力榜", () -> {
            for (int i = 0; i < 3 && hours[0] == null; i++) {
                ListView l = list(a.findViewById(android.R.id.content), i);
                if (l != null && texts(l, R.id.tv_percent_desc).contains("授课课时")) hours[0] = l;
            }
            return hours[0] != null;
        });
        waitRows(hours[0], "给力榜", "钱老师", "赵老师");
        // Hours run from high to low, 40 then 20, which reverses the order of the score tab.
        assertEquals("[40, 20]", texts(hours[0], R.id.tv_percent).toString());

        // The top-right action opens the full list with the same lecturer type.
        a.findViewById(R.id.tv_right_top).performClick();
        Intent all = shadowOf(a).getNextStartedActivity();
        assertEquals(AllLectureActivity.class.getName(), all.getComponent().getClassName());
        assertEquals(LectureTopActivity.LECTURE_FREE, all.getStringExtra("lecture_type"));
    }

    @Test
    public void olderLecturerCardFromRecommendedList() throws Exception {
        Stub.signIn();
        final Activity m = Robolectric.buildActivity(MoreContentActivity.class,
                start(MoreContentActivity.class, MoreContentActivity.URL_TYPE, MoreContentActivity.LEC_URL)).setup().get();
        final ListView lv = list(m.findViewById(android.R.id.content), 0);
        // At least three adapter entries are needed before position 2 can be clicked.
        Stub.waitFor("the lecturers", () -> lv.getAdapter() != null && lv.getAdapter().getCount() > 2);
        lv.performItemClick(null, 2, 0);
        Intent d = next(m);
        // This list opens the home package's LectureInfoActivity, a different class from the
        // lecture package's detail screen used above.
        assertEquals(com.pelvolix.mlds.business.home.view.LectureInfoActivity.class.getName(), d.getComponent().getClassName());
        Activity card = Robolectric.buildActivity(com.pelvolix.mlds.business.home.view.LectureInfoActivity.class, d).setup().get();
        // No wait is needed here: the card's fields are already set once setup returns.
        assertEquals("钱老师", text(card, R.id.lecture_info_name_tv));
        assertEquals("培训部", text(card, R.id.lecture_info_org_tv));
        assertEquals("讲师", text(card, R.id.lecture_info_level_tv));
        assertTrue(text(card, R.id.lecture_info_tv_intro).endsWith("钱老师：讲师介绍"));
    }
}
