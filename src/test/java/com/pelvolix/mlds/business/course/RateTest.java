/*
 * A Robolectric test that opens a course detail and starts the rating screen for a result, as the
 * study controller does. It checks that submitting without a score shows a toast, then picks five
 * stars and the first tag. The result is handed back to the detail until the course's is_scored
 * value becomes "5". Before and after rating, that value is read from the static
 * CourseDetailActivity.categoryBean, including after a second open of the same course.
 */
package com.pelvolix.mlds.business.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RatingBar;

import com.pelvolix.mlds.Stub;
import com.pelvolix.mlds.business.course.view.CourseDetailActivity;
import com.pelvolix.mlds.business.sfy.allclass.ScorePopupCourseAndPathActivity;
import com.sfy.mlds.business.main.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Rating a course with tags, in the screen the study controller opens after the course is finished. */
@RunWith(RobolectricTestRunner.class)
public class RateTest {
    @BeforeClass
    public static void server() throws Exception {
        // JUnit runs this once, before the first test of the class.
        Stub.start();
    }

    @Test
    public void ratingWithTagIsSavedForTheCourse() throws Exception {
        Activity d = CourseDetailTest.openFromMyCourses("销售沟通技巧");
        Screen.waitShown(d, "第1节");
        // The course starts unrated, with is_scored "0".
        assertEquals("0", CourseDetailActivity.categoryBean.getIs_scored());
        // 如 CourseStudyController.finishCourseScore
        d.startActivityForResult(new Intent(d, ScorePopupCourseAndPathActivity.class), 1000);
        // Captures the intent together with its request code, so the rating screen is built from
        // it and the result is routed back to it.
        ShadowActivity.IntentForResult started = shadowOf(d).getNextStartedActivityForResult();
        Activity rate = Robolectric.buildActivity(ScorePopupCourseAndPathActivity.class, started.intent).setup().get();
        // Submitting before any rating must be refused with the "请选择评分" toast.
        rate.findViewById(R.id.rightBtn).performClick();
        assertEquals("请选择评分", ShadowToast.getTextOfLatestToast());
        RatingBar bar = rate.findViewById(R.id.rbScore);
        ViewGroup tags = rate.findViewById(R.id.warpLinearLayout);
        // The rating is set again inside the condition on every check, until the tag container has
        // children.
        Stub.waitFor("the tags", () -> {
            bar.setRating(5);
            return tags.getChildCount() > 0;
        });
        assertEquals("非常实用", ((CheckBox) tags.getChildAt(0)).getText().toString());
        // At rating 5 exactly two tags are offered, and the first reads "非常实用".
        assertEquals(2, tags.getChildCount());
        ((CheckBox) tags.getChildAt(0)).setChecked(true);
        rate.findViewById(R.id.rightBtn).performClick();
        // A valid submit finishes the rating screen.
        assertTrue(rate.isFinishing());
        Intent result = shadowOf(rate).getResultIntent();
        // Only the length of the "tags" extra is compared: any four-character value passes.
        assertEquals("1801".length(), result.getStringExtra("tags").length());
        // Delivers RESULT_OK and the rating intent to the detail's onActivityResult, under the
        // request code captured above.
        shadowOf(d).receiveResult(started.intent, Activity.RESULT_OK, result);
        // Saving is asynchronous, so the test waits for the static bean to read "5".
        Stub.waitFor("the score saved", () -> "5".equals(CourseDetailActivity.categoryBean.getIs_scored()));
        // 再次打开：已评 5 分
        CourseDetailTest.openFromMyCourses("销售沟通技巧");
        // After the reopen, the static bean holds the second detail's data, which must still read
        // "5".
        assertEquals("5", CourseDetailActivity.categoryBean.getIs_scored());
    }
}
