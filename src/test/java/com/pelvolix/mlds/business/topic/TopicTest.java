/*
 * Checks the subject screens against stub data. It covers the full list with its hot tab ordered
 * by view count, a subject's detail listing only its own content, and "my subjects" holding only
 * the signed-in user's. click is the hop between screens: it clicks a row by its text, captures
 * the started intent and asserts its target class, and each test builds the next screen from that
 * intent.
 */
package com.pelvolix.mlds.business.topic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.pelvolix.mlds.Stub;
import com.pelvolix.mlds.business.course.Screen;
import com.pelvolix.mlds.business.course.view.CourseDetailActivity;
import com.pelvolix.mlds.business.train.Views;
import com.pelvolix.mlds.business.topic.view.TopicActivity;
import com.pelvolix.mlds.business.topic.view.TopicDetailsActivity;
import com.pelvolix.mlds.business.topic.view.TopicHotPagerFragment;
import com.pelvolix.mlds.business.topic.view.TopicMyActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Subjects, a subject's detail, my subjects. */
@RunWith(RobolectricTestRunner.class)
public class TopicTest {
    @BeforeClass
    public static void server() throws Exception {
        Stub.start();
    }

    /** Clicks the row and answers the started activity's intent, checking its class. */
    public static Intent click(Activity a, String row, Class<?> opens) throws Exception {
        Screen.clickRow(a.getWindow().getDecorView(), row);
        Intent[] next = new Intent[1];
        // The intent leaves the lambda through a one-element array; the check compares full class
        // names, so a row opening the wrong screen fails here rather than later.
        Stub.waitFor(opens.getSimpleName(), () -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
        assertEquals(opens.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    @Test
    public void subjectsListOpensDetailWithItsContent() throws Exception {
        Stub.signIn();
        Activity topics = Robolectric.buildActivity(TopicActivity.class).setup().get();
        Screen.waitShown(topics, "服务之星专题");
        // 最热专题按浏览数排：服务之星专题（100）在夏季新品专题（50）之前
        Fragment hot = Views.fragment((FragmentActivity) topics, TopicHotPagerFragment.class);
        Stub.waitFor("hot subjects", () -> Views.texts(hot).contains("夏季新品专题"));
        // Order is checked by where each title sits in the collected text, so 服务之星专题 with 100
        // views must come before 夏季新品专题 with 50.
        assertTrue(Views.texts(hot), Views.texts(hot).indexOf("服务之星专题") < Views.texts(hot).indexOf("夏季新品专题"));
        Intent i = click(topics, "夏季新品专题", TopicDetailsActivity.class);
        Activity detail = Robolectric.buildActivity(TopicDetailsActivity.class, i).setup().get();
        Screen.waitShown(detail, "新员工成长路径");
        Screen.waitShown(detail, "产品手册");
        // Content of another subject must not appear in this detail.
        assertFalse(Screen.shows(detail.getWindow().getDecorView(), "客户服务规范"));
        click(detail, "销售沟通技巧", CourseDetailActivity.class);
        // The click sets CourseDetailActivity's static categoryBean, so the course id is read
        // without building that screen.
        assertEquals("203", CourseDetailActivity.categoryBean.getMy_id());
    }

    @Test
    public void mySubjectsListsOnlyMine() throws Exception {
        Stub.signIn();
        Activity mine = Robolectric.buildActivity(TopicMyActivity.class).setup().get();
        Screen.waitShown(mine, "夏季新品专题");
        // This subject is not the user's and must be absent.
        assertFalse(Screen.shows(mine.getWindow().getDecorView(), "服务之星专题"));
        click(mine, "夏季新品专题", TopicDetailsActivity.class);
    }
}
