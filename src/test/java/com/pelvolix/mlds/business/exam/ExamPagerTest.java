/*
 * Drives two exam flows end to end against the stub server started once per class: a formal exam
 * from applying to graded answers, and a mock exam from joining to its practice history. Each flow
 * opens the exam centre on a chosen tab and clicks an exam by name to reach its detail page. It
 * then starts the paper from the intent that page fires, answers by tapping option text, and
 * submits through the confirm popup. Finally it reopens the detail page and "my exams" to check
 * that the server's record changed what they show. The static helpers below are shared by both
 * tests and read screens through Views.
 */
package com.pelvolix.mlds.business.exam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pelvolix.mlds.Stub;
import com.pelvolix.mlds.business.exam.view.ExamActivity;
import com.pelvolix.mlds.business.exam.view.ExamDetailActivity;
import com.pelvolix.mlds.business.exam.view.SimuExamDetailActivity;
import com.pelvolix.mlds.common.base.fragment.SimpleFragment;
import com.pelvolix.mlds.common.base.model.exam.ExamPagerActivity;
import com.sfy.mlds.business.main.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** 答卷、交卷、由服务器评分并查看答卷 */
@RunWith(RobolectricTestRunner.class)
public class ExamPagerTest {

    @BeforeClass
    public static void server() throws Exception {
        Stub.start();
    }

    /** 打开考试中心第 tab 个标签，点击列表中名为 name 的考试，返回它打开的详情页 */
    static Activity detail(int tab, String name) throws Exception {
        // The tab index is a static field assigned before the activity is built, and being static
        // it also stays set for any later test in the same process.
        ExamActivity.fragmentPosition = tab;
        final Activity centre = Robolectric.buildActivity(ExamActivity.class).setup().get();
        // clickItem returns false until a visible list shows an item with exactly this name, so
        // the click itself is the condition handed to waitFor.
        Stub.waitFor(name, () -> Views.clickItem(centre.getWindow().getDecorView(), name));
        // A one-element array carries the intent out of the lambda, since a lambda may only
        // capture effectively final locals; the last successful check leaves the started intent in
        // next[0].
        final Intent[] next = new Intent[1];
        Stub.waitFor("the detail", () -> (next[0] = shadowOf(centre).getNextStartedActivity()) != null);
        return start(next[0]);
    }

    @SuppressWarnings("unchecked")
    static Activity start(Intent i) throws Exception {
        // Builds whichever activity class the intent names through reflection, so one helper
        // serves both the formal and the mock detail pages; Class.forName throws when the named
        // class is absent, and the cast is unchecked.
        return Robolectric.buildActivity((Class<Activity>) Class.forName(i.getComponent().getClassName()), i).setup().get();
    }

    static PopupWindow popup() {
        // Robolectric reports the most recently shown popup, so comparing identities later tells
        // whether a new popup has replaced the one already held.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** 等到界面显示该文字（试题文字由后台线程排版）后点击它 */
    static void tap(final View root, final String text) throws Exception {
        Stub.waitFor(text, () -> Views.find(root, text) != null);
        Views.click(root, text);
    }

    /** 我的考试中 FragTag 为 tag 的一页显示的文字 */
    static String page(FragmentActivity a, String tag) {
        // Scans the child fragments of every top-level fragment and returns the text of the first
        // SimpleFragment whose tag matches and whose view exists.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            for (Fragment c : f.getChildFragmentManager().getFragments()) {
                if (c instanceof SimpleFragment && tag.equals(((SimpleFragment) c).getFragTag()) && c.getView() != null) {
                    return Views.all(c.getView());
                }
            }
        }
        // An empty string rather than null keeps callers' contains checks false instead of
        // throwing when the page has not been created yet.
        return "";
    }

    static String shown(Activity a) {
        // Reads the whole window, including adapter-built list rows, as one "|"-joined string.
        return Views.all(a.getWindow().getDecorView());
    }

    @Test
    public void applyThenTakeExamGradedByServerAndViewAnswers() throws Exception {
        Stub.signIn();
        final ExamDetailActivity d = (ExamDetailActivity) detail(0, "店长管理能力考试");
        final TextView btn = d.findViewById(R.id.my_apply);
        // A fresh account must first see the apply label; after the server accepts the
        // application, the same button relabels itself to start the exam.
        assertEquals("我要报名", btn.getText().toString());
        btn.performClick();
        Stub.waitFor("applied", () -> "开始考试".equals(btn.getText().toString()));
        btn.performClick();
        final Intent[] next = new Intent[1];
        Stub.waitFor("the paper", () -> (next[0] = shadowOf(d).getNextStartedActivity()) != null);
        final ExamPagerActivity pager = Robolectric.buildActivity(ExamPagerActivity.class, next[0]).setup().get();
        final View root = pager.getWindow().getDecorView();
        // The paper holds three questions: one single choice, one with two picks, and one
        // true/false.
        tap(root, "客流高峰");
        pager.findViewById(R.id.nextQuestionBtn).performClick();
        tap(root, "盘点库存");
        tap(root, "培训店员");
        pager.findViewById(R.id.nextQuestionBtn).performClick();
        tap(root, "正确");
        pager.findViewById(R.id.commitBtn).performClick();
        final PopupWindow confirm = popup();
        Views.click(confirm.getContentView(), "交卷");
        // The grade arrives as a second popup, so the check is that the latest popup is no longer
        // the confirm dialog.
        Stub.waitFor("the grade", () -> popup() != confirm);
        String s = Views.all(popup().getContentView());
        assertTrue(s, s.contains("恭喜您，通过了本次考试"));
        Views.click(popup().getContentView(), "确定");
        // With one wrong answer out of three, the result page reports 1 wrong and 2 right under a
        // score of 70.
        Stub.waitFor("the result", () -> shown(pager).contains("答错：1道"));
        s = shown(pager);
        // Because Views.all joins texts with "|", a pattern such as "我的答案：AB|回答正确" matches two
        // adjacent text views: the chosen options AB followed by the verdict.
        assertTrue(s, s.contains("店长管理能力考试|70分|") && s.contains("答对：2道") && s.contains("我的答案：AB|回答正确"));
        // 再次读取详情：服务器记下了本次考试，按钮变为查看答卷
        final Activity again = detail(0, "店长管理能力考试");
        // The server's new record shows up only after the detail is read again, so the button text
        // is awaited rather than asserted at once.
        Stub.waitFor("the detail's new state", () -> "查看答卷".equals(((TextView) again.findViewById(R.id.my_apply)).getText().toString()));
        // 我的考试：考过的列在已完成，不再列在未开始、已过期
        ExamActivity.fragmentPosition = 2;
        final FragmentActivity mine = (FragmentActivity) Robolectric.buildActivity(ExamActivity.class).setup().get();
        // page() skips fragments whose view is null, so the expired tab is selected before its
        // text is read.
        Views.click(mine.getWindow().getDecorView(), "已过期");
        Stub.waitFor("my exams", () -> page(mine, "exam_my_end").contains("店长管理能力考试") && page(mine, "exam_my_over").contains("暂无数据"));
        // The message lists both pages' text, so a failure shows where the exam still appears.
        assertFalse(page(mine, "exam_my_wait") + page(mine, "exam_my_over"), (page(mine, "exam_my_wait") + page(mine, "exam_my_over")).contains("店长管理能力考试"));
    }

    @Test
    public void mockExamJoinTakeScoreAndHistory() throws Exception {
        Stub.signIn();
        final Activity d = detail(1, "销售模拟考试");
        final TextView btn = d.findViewById(R.id.my_apply);
        // The button may already offer the exam when the server holds an earlier join, so joining
        // is done only when the join label is shown.
        if ("参加练习".equals(btn.getText().toString())) {
            btn.performClick();
            Stub.waitFor("joined", () -> "开始考试".equals(btn.getText().toString()));
        }
        btn.performClick();
        final Intent[] next = new Intent[1];
        Stub.waitFor("the paper", () -> (next[0] = shadowOf(d).getNextStartedActivity()) != null);
        final ExamPagerActivity pager = Robolectric.buildActivity(ExamPagerActivity.class, next[0]).setup().get();
        final View root = pager.getWindow().getDecorView();
        // The mock paper is answered with a single tap; that answer is wrong, so the grade popup
        // reports a failed exam.
        tap(root, "直接报价");
        pager.findViewById(R.id.commitBtn).performClick();
        final PopupWindow confirm = popup();
        Views.click(confirm.getContentView(), "交卷");
        Stub.waitFor("the grade", () -> popup() != confirm);
        String s = Views.all(popup().getContentView());
        assertTrue(s, s.contains("很遗憾，您未通过本次考试"));
        // 再次打开详情：练习记录里有这次的成绩
        final Activity again = detail(1, "销售模拟考试");
        // The practice history on the reopened detail shows this attempt with zero right answers.
        Stub.waitFor("the history", () -> shown(again).contains("答对0题"));
        // 我的考试的已完成里，这次练习打开模拟考试的详情
        ExamActivity.fragmentPosition = 2;
        final Activity mine = Robolectric.buildActivity(ExamActivity.class).setup().get();
        Stub.waitFor("my finished mock exam", () -> Views.clickItem(mine.getWindow().getDecorView(), "销售模拟考试"));
        Stub.waitFor("its detail", () -> (next[0] = shadowOf(mine).getNextStartedActivity()) != null);
        // A finished mock exam in "my exams" must lead to the mock detail page, not the formal
        // one.
        assertEquals(SimuExamDetailActivity.class.getName(), next[0].getComponent().getClassName());
    }
}
