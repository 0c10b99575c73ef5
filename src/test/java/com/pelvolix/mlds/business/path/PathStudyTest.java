/*
 * A Robolectric test that takes one learning path from enrolment to completion. detail opens the
 * public path list and then the path's detail through PathTest.detail. study opens a course
 * element and one of its sections, then steps the main looper clock until the section's
 * lesson_status is "completed", closing any PDF screen the section opens. The test enrols and
 * studies both sections of two courses. It checks that the video area's background is no longer
 * the default picture. It passes the entry exam through CourseDetailTest, reopens the path to see
 * the exam open its history, and finds the path on the finished tab of my paths.
 */
package com.pelvolix.mlds.business.path;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.ViewGroup;

import com.android.tedcoder.wkvideoplayer.view.SuperVideoPlayer;
import com.pelvolix.mlds.Stub;
import com.pelvolix.mlds.business.course.CourseDetailTest;
import com.pelvolix.mlds.business.course.Screen;
import com.pelvolix.mlds.business.course.view.DetailExamInfoActivity;
import com.pelvolix.mlds.business.path.view.CoursePlayItemView;
import com.pelvolix.mlds.business.path.view.PathActivity;
import com.pelvolix.mlds.business.path.view.PathDetailActivity;
import com.pelvolix.mlds.business.sfy.NavJobsTest;
import com.pelvolix.mlds.common.base.model.media.PDFActivity;
import com.sfy.mlds.business.main.R;

import java.time.Duration;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A path studied element by element; its passed exam opens the history; the path is then finished. */
@RunWith(RobolectricTestRunner.class)
public class PathStudyTest {
    @BeforeClass
    public static void server() throws Exception {
        Stub.start();
    }

    static PathDetailActivity detail() throws Exception {
        // fragmentPosition is static and shared by every PathActivity, so it is set before each
        // build; the test later sets it to 1 to open the other tab.
        PathActivity.fragmentPosition = 0;
        // PathTest.detail is declared to return Activity; the cast holds because it asserts the
        // started screen is PathDetailActivity.
        return (PathDetailActivity) PathTest.detail(Robolectric.buildActivity(PathActivity.class).setup().get(), "新员工成长路径");
    }

    /** Opens the course element's sections and studies the section; waits until its progress is saved. */
    static void study(PathDetailActivity d, String course, String section) throws Exception {
        // Clicking the course row loads its section list into the detail screen's video view.
        Screen.clickRow(d.getWindow().getDecorView(), course);
        CoursePlayItemView sections = d.getVedioView().getCouerseDirView();
        // Waits for the second section to appear, which shows the section list has loaded before a
        // row is clicked.
        Screen.waitShown(d, "第2节");
        Screen.clickRow(sections, section);
        Intent[] next = new Intent[1];
        // Each pass of the wait advances the main looper by one second, so a video section plays
        // to its end on the shadow clock.
        Stub.waitFor(course + " " + section, () -> {
            // 视频按时钟播到头；文档打开后退回
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // A document section starts a PDF screen; building it and pressing back returns to the
            // detail screen, as a user would, and the Intent is removed from the queue once it is
            // read.
            if ((next[0] = shadowOf(d).getNextStartedActivity()) != null) {
                Robolectric.buildActivity(PDFActivity.class, next[0]).setup().get().onBackPressed();
            }
            // Progress counts as saved only when the section bean reports "completed".
            return "completed".equals(sections.getSectionBean().getLesson_status());
        });
    }

    @Test
    public void studyingEveryElementFinishesThePath() throws Exception {
        CourseDetailTest.wifi();
        Stub.signIn(Stub.ORG, "zhaoliu", "zl2025");
        PathDetailActivity d = detail();
        Screen.waitShown(d, "新员工入职考试");
        // studyView is the enrol control; it is hidden once enrolment succeeds.
        d.findViewById(R.id.studyView).performClick();
        Stub.waitFor("the enrolment", () -> !d.findViewById(R.id.studyView).isShown());
        // Both sections of both courses are studied in order, so every course element is complete
        // before the exam.
        for (String course : new String[]{"销售沟通技巧", "客户服务规范"}) {
            study(d, course, "第1节");
            study(d, course, "第2节");
        }
        // 视频播完后，播放区的底图取自路径封面，不是默认图
        Bitmap plain = BitmapFactory.decodeResource(d.getResources(), R.drawable.course_bg_play_default);
        // The background counts as the poster when its top-left pixel differs from the centre
        // pixel of the default play background; the looper is stepped because the image arrives
        // later.
        Stub.waitFor("the poster", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // The SuperVideoPlayer is the first child of mp4PlayView.
            Drawable bg = ((SuperVideoPlayer) ((ViewGroup) d.findViewById(R.id.mp4PlayView)).getChildAt(0)).getSuperVideoView().getBackground();
            return bg instanceof BitmapDrawable && ((BitmapDrawable) bg).getBitmap().getPixel(0, 0) != plain.getPixel(plain.getWidth() / 2, plain.getHeight() / 2);
        });
        // 考试元素：答卷、交卷
        Screen.clickRow(d.getWindow().getDecorView(), "新员工入职考试");
        Intent[] next = new Intent[1];
        // Clicking the exam element before it is passed starts the paper, and passEntryExam
        // completes it from that Intent.
        Stub.waitFor("the paper", () -> (next[0] = shadowOf(d).getNextStartedActivity()) != null);
        CourseDetailTest.passEntryExam(next[0]);
        // 再次打开：通过了的考试元素打开考试历史
        PathDetailActivity again = detail();
        // Reopening through detail reads the path again from the server, so the exam now shows as
        // passed.
        Screen.waitShown(again, "新员工入职考试");
        Screen.clickRow(again.getWindow().getDecorView(), "新员工入职考试");
        Stub.waitFor("the history", () -> (next[0] = shadowOf(again).getNextStartedActivity()) != null);
        // Once the exam is passed, its element opens the exam history instead of the paper.
        assertEquals(DetailExamInfoActivity.class.getName(), next[0].getComponent().getClassName());
        Screen.waitShown(Robolectric.buildActivity(DetailExamInfoActivity.class, next[0]).setup().get(), "已通过");
        // 各元素都学完、考过：我的路径的已完成页列出它
        PathActivity.fragmentPosition = 1;
        // fragmentPosition was set to 1 just before this, so this PathActivity opens on my paths.
        Activity mine = Robolectric.buildActivity(PathActivity.class).setup().get();
        // The path shows on the finished tab only after every element is studied and the exam is
        // passed.
        Stub.waitFor("the finished path", () -> NavJobsTest.tab(mine, "path_my_finish").contains("新员工成长路径"));
    }
}
