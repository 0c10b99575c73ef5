/*
 * A Robolectric test that signs in, opens a subject from TopicMyActivity and then that subject's
 * document, each via an intent that TopicTest.click returns and an activity built from it. It
 * checks the document's brief, posts a comment, and builds a second DocDetailActivity from the
 * same intent to find the comment under the "评论" tab.
 */
package com.pelvolix.mlds.business.doc;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.sfy.mlds.business.main.R;

import com.pelvolix.mlds.Stub;
import com.pelvolix.mlds.business.course.Screen;
import com.pelvolix.mlds.business.doc.view.DocDetailActivity;
import com.pelvolix.mlds.business.topic.TopicTest;
import com.pelvolix.mlds.business.topic.view.TopicDetailsActivity;
import com.pelvolix.mlds.business.topic.view.TopicMyActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A document's detail (brief and comments), opened from a subject. */
@RunWith(RobolectricTestRunner.class)
public class DocDetailTest {
    @BeforeClass
    public static void server() throws Exception {
        // JUnit runs this once, before the first test of the class.
        Stub.start();
    }

    @Test
    public void docDetailShowsBriefAndComments() throws Exception {
        Stub.signIn();
        Activity mine = Robolectric.buildActivity(TopicMyActivity.class).setup().get();
        Screen.waitShown(mine, "夏季新品专题");
        // TopicTest.click returns the started intent rather than the activity, so the test builds
        // each screen itself.
        Intent i = TopicTest.click(mine, "夏季新品专题", TopicDetailsActivity.class);
        Activity subject = Robolectric.buildActivity(TopicDetailsActivity.class, i).setup().get();
        Screen.waitShown(subject, "产品手册");
        Intent d = TopicTest.click(subject, "产品手册", DocDetailActivity.class);
        Activity doc = Robolectric.buildActivity(DocDetailActivity.class, d).setup().get();
        Screen.waitShown(doc, "产品手册：文档简介");
        // Also checks for the substring "手册" anywhere on the screen.
        assertTrue(Screen.shows(doc.getWindow().getDecorView(), "手册"));
        // 发表评论，评论页（重新读取）显示它
        doc.findViewById(R.id.tabBottomView).performClick();
        ((EditText) doc.findViewById(R.id.inputContent)).setText("文档评论" + System.nanoTime() % 1000);
        // The nanoTime suffix is a number from 0 to 999, so the text is read back as it was set
        // and then matched exactly.
        String text = ((EditText) doc.findViewById(R.id.inputContent)).getText().toString();
        doc.findViewById(R.id.sendContent).performClick();
        // A second activity from the same intent reloads the comments, rather than relying on the
        // first screen's state.
        Activity again = Robolectric.buildActivity(DocDetailActivity.class, d).setup().get();
        Screen.clickText(again.getWindow().getDecorView(), "评论");
        // clickText needs the exact text "评论" on a shown view before the wait begins.
        Screen.waitShown(again, text);
    }
}
