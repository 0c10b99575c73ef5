/*
 * Takes a course exam end to end. open() builds the score screen the way the course page does: it
 * fetches course/examHistoryScore, then passes the course id, an empty exam id, the "course" type
 * and the parsed CourseExamDetailBean. The test checks the exam is not yet passed, then starts the
 * paper from my_apply and answers "三年". It submits through the confirm popup, then calls open()
 * again to find "已通过" and 100, so the second fetch must reflect the submission.
 */
package com.pelvolix.mlds.common.base.model.exam;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;

import com.pelvolix.mlds.Stub;
import com.pelvolix.mlds.business.course.bean.CourseExamDetailBean;
import com.pelvolix.mlds.business.course.view.DetailExamInfoActivity;
import com.pelvolix.mlds.business.exam.Views;
import com.pelvolix.mlds.common.utils.JsonUtils;
import com.pelvolix.mlds.component.http.RequestParams;
import com.pelvolix.mlds.component.http.RequestTask;
import com.sfy.mlds.business.main.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** 课程考试的成绩与历史，经 ExamPagerController 答卷交卷（课程考试） */
@RunWith(RobolectricTestRunner.class)
public class CourseExamTest {

    @BeforeClass
    public static void server() throws Exception {
        Stub.start();
    }

    /** 课程详情的考试页（DetailExamView）打开成绩页的方式：先取 course/examHistoryScore，再带上课程 id 与解析出的详情 */
    static DetailExamInfoActivity open(String courseId) throws Exception {
        // Filled by the handler on the main looper. Only a message whose what is 3 has its obj
        // stored as the JSON string. Every message returns true, so it is treated as handled.
        final String[] json = new String[1];
        RequestTask.task(RequestTask.getUrl("course/examHistoryScore"), RequestParams.getCourseExamHistoryScore(courseId),
                new Handler(Looper.getMainLooper(), m -> {
                    if (m.what == 3) {
                        json[0] = (String) m.obj;
                    }
                    return true;
                }));
        // The screen is built only after the response arrives, because the parsed bean goes into
        // its extras.
        Stub.waitFor("the history", () -> json[0] != null);
        Intent i = new Intent(RuntimeEnvironment.getApplication(), DetailExamInfoActivity.class);
        Bundle b = new Bundle();
        b.putString("course_id", courseId);
        b.putString("exam_id", "");
        b.putString("type", "course");
        b.putSerializable("serializeEntity", JsonUtils.parseToObjectBean(json[0], CourseExamDetailBean.class));
        i.putExtras(b);
        return Robolectric.buildActivity(DetailExamInfoActivity.class, i).setup().get();
    }

    @Test
    public void courseExamTakenShowsInScoresAndHistory() throws Exception {
        Stub.signIn();
        final DetailExamInfoActivity info = open("202");
        String s = Views.all(info.getWindow().getDecorView());
        assertTrue(s, s.contains("产品知识测验") && !s.contains("已通过"));
        info.findViewById(R.id.my_apply).performClick();
        final Intent[] next = new Intent[1];
        Stub.waitFor("the paper", () -> (next[0] = shadowOf(info).getNextStartedActivity()) != null);
        // The paper is built by hand from the Intent that my_apply started, and the answer "三年" is
        // waited for before being clicked.
        final ExamPagerActivity pager = Robolectric.buildActivity(ExamPagerActivity.class, next[0]).setup().get();
        final View root = pager.getWindow().getDecorView();
        Stub.waitFor("the question", () -> Views.find(root, "三年") != null);
        Views.click(root, "三年");
        pager.findViewById(R.id.commitBtn).performClick();
        // The confirm popup is the latest one right after commit. Its reference is kept so the
        // grade can be detected as a different popup replacing it.
        final PopupWindow confirm = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        Views.click(confirm.getContentView(), "交卷");
        Stub.waitFor("the grade", () -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != confirm);
        // A new open() runs a new history request, so the score shown reflects the submitted
        // paper.
        s = Views.all(open("202").getWindow().getDecorView());
        assertTrue(s, s.contains("已通过") && s.contains("100"));
    }
}
