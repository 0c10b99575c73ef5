/*
 * Tests a course comment's thread end to end. Each test opens the course from My Courses through
 * CourseDetailTest, waits for the lesson list, switches to the "评论" tab and clicks the comment's
 * row to build DisDetailActivity from the started Intent. The tests then post and delete a reply,
 * like and unlike, report the comment, or pin it under other credentials. Results are checked on
 * the thread and again by reopening the course's comment tab, so each check depends on what the
 * server kept. Static helpers find the shown ListView holding a text, the adapter row showing it,
 * and an item in the latest popup window.
 */
package com.pelvolix.mlds.common.base.model.dislayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pelvolix.mlds.Stub;
import com.pelvolix.mlds.business.maket.bean.CommentOprateBean;
import com.pelvolix.mlds.business.course.CourseDetailTest;
import com.pelvolix.mlds.business.course.Screen;
import com.pelvolix.mlds.business.question.view.operate.QReportActivity;
import com.pelvolix.mlds.common.base.view.scrollview.ListScrollView;
import com.sfy.mlds.business.main.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** A course comment's thread, opened from the course detail's comment tab. */
@RunWith(RobolectricTestRunner.class)
public class CommentThreadTest {
    @BeforeClass
    public static void server() throws Exception {
        Stub.start();
    }

    /** Opens the comment tab of the course and clicks the comment; answers the thread screen. */
    static Activity thread(String course, String comment) throws Exception {
        // Waiting for "第1节" makes sure the detail page has loaded before the tab is switched.
        Activity d = CourseDetailTest.openFromMyCourses(course);
        Screen.waitShown(d, "第1节");
        Screen.clickText(d.getWindow().getDecorView(), "评论");
        Screen.waitShown(d, comment);
        // 评分栏（列表第二个表头）不打开什么
        ListView comments = list(d.getWindow().getDecorView(), comment);
        // Clicking this row and asserting no Intent also leaves the started-activity queue empty,
        // so the Intent read next can only come from the comment row.
        comments.performItemClick(comments, 1, 0);
        assertNull(shadowOf(d).getNextStartedActivity());
        Screen.clickRow(d.getWindow().getDecorView(), comment);
        Intent[] next = new Intent[1];
        Stub.waitFor("the thread", () -> (next[0] = shadowOf(d).getNextStartedActivity()) != null);
        assertEquals(DisDetailActivity.class.getName(), next[0].getComponent().getClassName());
        // Built by hand from the captured Intent, because Robolectric does not launch started
        // activities.
        return Robolectric.buildActivity(DisDetailActivity.class, next[0]).setup().get();
    }

    /** The row (drawn by the list's adapter, with its click handlers) that shows the text; fails if none. */
    static View row(ListView list, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // A null convertView asks the adapter for a new row instead of a recycled one. The row
            // that is returned carries the adapter's handlers but is not the view on screen.
            View v = list.getAdapter().getView(i, null, list);
            if (v != null && Screen.shows(v, text)) {
                return v;
            }
        }
        throw new AssertionError("no row with " + text);
    }

    /** Clicks the item of the popup window shown last. */
    static void popup(int item) {
        // Only the latest popup is used, and the assertion fails if it has already been dismissed.
        // An item id missing from its layout gives a NullPointerException.
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(p.isShowing());
        p.getContentView().findViewById(item).performClick();
    }

    @Test
    public void replyIsPostedAndDeleted() throws Exception {
        Activity t = thread("新员工入职必修", "课程很实用");
        // "同意" is a reply that already exists; waiting for it ensures the reply list has loaded
        // before anything is posted.
        Screen.waitShown(t, "同意");
        // The replies sit in a ListView inside ListScrollView, and the checks below search it for
        // text.
        ListView replies = ((ListScrollView) t.findViewById(R.id.ListScrollView)).getListView();
        t.findViewById(R.id.comment_head_replay).performClick();
        ((EditText) t.findViewById(R.id.inputContent)).setText("说得好");
        t.findViewById(R.id.sendContent).performClick();
        // The new reply appears only after posting completes, so the test waits for it in the
        // list.
        Stub.waitFor("the reply", () -> Screen.shows(replies, "说得好"));
        // 自己的回复可删除
        row(replies, "说得好").findViewById(R.id.course_comment_details_more_img).performClick();
        popup(R.id.delLayout);
        // Deletion is also waited for, and then the toast and the remaining reply are checked.
        Stub.waitFor("the deletion", () -> !Screen.shows(replies, "说得好"));
        assertEquals(t.getString(R.string.delete_suc), ShadowToast.getTextOfLatestToast());
        assertTrue(Screen.shows(replies, "同意"));
        // 评论列表里的回复数也不再算它
        Activity d = CourseDetailTest.openFromMyCourses("新员工入职必修");
        Screen.waitShown(d, "第1节");
        Screen.clickText(d.getWindow().getDecorView(), "评论");
        Screen.waitShown(d, "课程很实用");
        // The reopened course list shows "回复(1)" on the comment row, so only the existing "同意"
        // reply is counted after the deletion.
        assertTrue(Screen.shows(row(list(d.getWindow().getDecorView(), "课程很实用"), "课程很实用"), "回复(1)"));
    }

    @Test
    public void likeIsKept() throws Exception {
        Activity t = thread("新员工入职必修", "课程很实用");
        TextView heart = t.findViewById(R.id.comment_head_heart);
        // The comment starts unliked, so the test depends on no earlier test leaving a like on it.
        assertEquals("赞(0)", heart.getText().toString());
        heart.performClick();
        Stub.waitFor("the like", () -> "已赞(1)".equals(heart.getText().toString()));
        // After a like, the thread sets its result to RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(t).getResultCode());
        // 再次打开：评论列表里已赞
        Activity again = CourseDetailTest.openFromMyCourses("新员工入职必修");
        Screen.waitShown(again, "第1节");
        Screen.clickText(again.getWindow().getDecorView(), "评论");
        // Seeing "已赞(1)" on a freshly opened course page shows the like was stored, not just drawn
        // on the thread.
        Screen.waitShown(again, "已赞(1)");
        // Unliking on the first thread screen, which is still alive, puts the comment back to
        // "赞(0)" for later tests that open it.
        heart.performClick();
        Stub.waitFor("the unlike", () -> "赞(0)".equals(heart.getText().toString()));
    }

    @Test
    public void commentIsReported() throws Exception {
        Activity t = thread("新员工入职必修", "课程很实用");
        t.findViewById(R.id.comment_head_more).performClick();
        popup(R.id.reportLayout);
        // Read at once: choosing the report item starts QReportActivity during the click.
        Intent next = shadowOf(t).getNextStartedActivity();
        assertEquals(QReportActivity.class.getName(), next.getComponent().getClassName());
        Activity report = Robolectric.buildActivity(QReportActivity.class, next).setup().get();
        // Submitting with an empty note is refused with a toast that is read at once. After a note
        // is entered, the report toast and the screen closing are both waited for.
        report.findViewById(R.id.report_submit).performClick();
        assertEquals(report.getString(R.string.question_report_note_empty), ShadowToast.getTextOfLatestToast());
        ((EditText) report.findViewById(R.id.report_note)).setText("广告内容");
        report.findViewById(R.id.report_submit).performClick();
        Stub.waitFor("the report", () -> report.getString(R.string.report_suc).equals(ShadowToast.getTextOfLatestToast()));
        Stub.waitFor("the report screen to close", report::isFinishing);
    }

    /** The shown list that shows the text. */
    static ListView list(View v, String text) {
        // isShown skips a list in a hidden tab even when that list holds the same text.
        if (v instanceof ListView && v.isShown() && Screen.shows(v, text)) {
            return (ListView) v;
        }
        // The search descends into ViewGroups but never into a ListView, so it returns the first
        // matching list in depth-first order, or null when none matches.
        for (int i = 0; v instanceof ViewGroup && !(v instanceof ListView) && i < ((ViewGroup) v).getChildCount(); i++) {
            ListView l = list(((ViewGroup) v).getChildAt(i), text);
            if (l != null) {
                return l;
            }
        }
        return null;
    }

    /** A class admin may pin a comment; one who has not taken the course can't open its thread. */
    @Test
    public void adminPinsComment() throws Exception {
        // Signs in with other credentials; per the test's description, this user is a class admin
        // who has not taken the course.
        Stub.signIn("示例零售门店", "lisi", "abc123");
        // This user opens the course with CourseDetailTest.open instead of going through My
        // Courses.
        Activity d = CourseDetailTest.open(0, "新员工入职必修");
        Screen.waitShown(d, "第1节");
        Screen.clickText(d.getWindow().getDecorView(), "评论");
        Screen.waitShown(d, "课程很实用");
        ListView comments = list(d.getWindow().getDecorView(), "课程很实用");
        // creatorIDTxt1 is the row's pin marker, and it starts GONE.
        assertEquals(View.GONE, row(comments, "课程很实用").findViewById(R.id.creatorIDTxt1).getVisibility());
        // Each check clicks the row's more button again and reads the newest popup, until that
        // popup shows the set_top_box item as VISIBLE.
        Stub.waitFor("the pin right", () -> {
            row(comments, "课程很实用").findViewById(R.id.moreImg).performClick();
            return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                    .findViewById(R.id.set_top_box).getVisibility() == View.VISIBLE;
        });
        popup(R.id.set_top_box);
        // Looks the list up afresh on every check and returns false while no shown list holds the
        // comment.
        Stub.waitFor("the pin", () -> {
            ListView l = list(d.getWindow().getDecorView(), "课程很实用");
            return l != null && row(l, "课程很实用").findViewById(R.id.creatorIDTxt1).getVisibility() == View.VISIBLE;
        });
        Screen.clickRow(d.getWindow().getDecorView(), "课程很实用");
        assertNull(shadowOf(d).getNextStartedActivity());
        // The expected toast is the "not started" string with its hint put in place of "%s",
        // matching the thread being refused.
        assertEquals(d.getString(R.string.course_detail_head_study_nostart).replace("%s",
                d.getString(R.string.course_detail_head_study_nostart_hint1)), ShadowToast.getTextOfLatestToast());
    }

    /** The older thread screen (DisView's for course pages): replies and a like. */
    @Test
    public void courseDiscussDetailShowsRepliesAndLikes() throws Exception {
        Activity d = CourseDetailTest.openFromMyCourses("新员工入职必修");
        Screen.waitShown(d, "第1节");
        Screen.clickText(d.getWindow().getDecorView(), "评论");
        Screen.waitShown(d, "课程很实用");
        ListView comments = list(d.getWindow().getDecorView(), "课程很实用");
        DisBean comment = null;
        // Keeps the last DisBean whose content matches. Items of other types, such as headers, are
        // skipped by the instanceof check.
        for (int i = 0; i < comments.getAdapter().getCount(); i++) {
            if (comments.getAdapter().getItem(i) instanceof DisBean
                    && "课程很实用".equals(((DisBean) comments.getAdapter().getItem(i)).getContent())) {
                comment = (DisBean) comments.getAdapter().getItem(i);
            }
        }
        // 如 DisView.onItemClick
        CommentOprateBean oprate = new CommentOprateBean();
        // Business type "course_info" and id "201" go in the CommentOprateBean that
        // CourseDiscussDetailActivity is started with.
        oprate.setBusinessType("course_info");
        oprate.setBussionId("201");
        Intent intent = new Intent(d, CourseDiscussDetailActivity.class);
        intent.putExtra("serializeEntity", comment);
        intent.putExtra("CommentOprateBean", oprate);
        // The controller is kept so the test can drive the lifecycle through pause, stop and
        // destroy at the end.
        ActivityController<CourseDiscussDetailActivity> c = Robolectric.buildActivity(CourseDiscussDetailActivity.class, intent).setup();
        Activity t = c.get();
        Screen.waitShown(t, "同意");
        TextView heart = t.findViewById(R.id.comment_head_heart);
        // The test compares with the starting text instead of fixed counts, so it holds whatever
        // like state the server already has.
        String before = heart.getText().toString();
        heart.performClick();
        Stub.waitFor("the like", () -> !before.equals(heart.getText().toString()));
        // The second click undoes the first, bringing the text back to where it started.
        heart.performClick();
        Stub.waitFor("the unlike", () -> before.equals(heart.getText().toString()));
        // 离开时回复列表存作缓存
        c.pause().stop().destroy();
    }
}
