/*
 * Tests the course detail screen end to end against the server: opening a course, enrolling and
 * favouriting, studying video and PDF sections, the brief, note and error-report tabs, passing the
 * course exam, and dropping a course. open is the way in for every test. It signs in only when no
 * user is stored locally, builds the course centre on the chosen tab and follows the row click to
 * CourseDetailActivity. Study progress is read from DetailDirView's section bean and from the
 * static CourseDetailActivity.categoryBean, which the tests poll until the server's answers have
 * arrived. wifi has to be called before a section is clicked.
 */
package com.pelvolix.mlds.business.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.github.barteksc.pdfviewer.PDFView;
import com.pelvolix.mlds.business.sfy.allclass.ScorePopupCourseAndPathActivity;
import com.pelvolix.mlds.common.base.model.media.MediaPlayBean;
import com.pelvolix.mlds.common.base.model.media.PDFActivity;
import com.pelvolix.mlds.common.base.model.media.vitamio.VitamioPlayerLayout;
import com.pelvolix.mlds.business.offline.bean.upload.OfflineItemList;

import java.io.File;
import java.time.Duration;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import com.pelvolix.mlds.Stub;
import com.pelvolix.mlds.business.course.view.CourseActivity;
import com.pelvolix.mlds.business.course.view.CourseDetailActivity;
import com.pelvolix.mlds.business.course.view.DetailDirView;
import com.pelvolix.mlds.business.course.view.DetailExamInfoActivity;
import com.pelvolix.mlds.business.exam.Views;
import com.pelvolix.mlds.common.base.model.exam.ExamPagerActivity;
import android.widget.PopupWindow;
import com.pelvolix.mlds.business.course.view.DetailTabViewPager;
import com.pelvolix.mlds.business.sfy.NavJobsTest;
import com.sfy.mlds.business.main.R;

import com.pelvolix.mlds.common.base.bean.UserBean;

import org.junit.BeforeClass;
import org.litepal.crud.DataSupport;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Course detail and study, opened from my courses. */
@RunWith(RobolectricTestRunner.class)
public class CourseDetailTest {
    @BeforeClass
    public static void server() throws Exception {
        // The server is started once for the class; each test then signs in through open or
        // Stub.signIn.
        Stub.start();
    }

    /** Opens my courses and clicks the course row with the name; answers the detail screen. */
    public static Activity openFromMyCourses(String name) throws Exception {
        // Tab 1 of the course centre is my courses.
        return open(1, name);
    }

    /** Opens the course centre on the tab (0 all, 1 mine) and clicks the course row; answers the detail screen. */
    public static Activity open(int tab, String name) throws Exception {
        // Sign-in is skipped when LitePal already holds a UserBean, so a test that signed in with
        // another account first keeps that account here.
        if (DataSupport.findLast(UserBean.class) == null) {
            Stub.signIn();
        }
        CourseActivity.fragmentPosition = tab;
        Activity a = Robolectric.buildActivity(CourseActivity.class).setup().get();
        Screen.waitShown(a, name);
        // Each call removes the intent it returns, so the loop empties the queue and the wait
        // below can only see the launch caused by the row click.
        while (shadowOf(a).getNextStartedActivity() != null) {
            // 先前的屏幕已启动的不算
        }
        // Clicks the row that shows the name; the course centre then starts the detail screen.
        Screen.clickRow(a.getWindow().getDecorView(), name);
        Intent[] next = new Intent[1];
        Stub.waitFor("the course detail", () -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
        assertEquals(CourseDetailActivity.class.getName(), next[0].getComponent().getClassName());
        // The detail is built from the captured intent, so it gets the course the clicked row
        // carried.
        return Robolectric.buildActivity(CourseDetailActivity.class, next[0]).setup().get();
    }

    @Test
    public void detailShowsChaptersAndBrief() throws Exception {
        Activity d = openFromMyCourses("新员工入职必修");
        Screen.waitShown(d, "第1节");
        assertTrue(Screen.shows(d.getWindow().getDecorView(), "第2节"));
        // An applied course shows no enrol button.
        assertFalse("applied: no enrol button", Screen.shows(d.getWindow().getDecorView(), "报名学习"));
    }

    /** Wi-Fi, as the study controller plays directly only on Wi-Fi. */
    public static void wifi() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Marks a connected Wi-Fi network as active on the shadow ConnectivityManager; the setting
        // holds for the rest of the test.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    @Test
    public void studyingPdfSectionOpensReaderAndReportsProgress() throws Exception {
        // Set before the course opens, since the study controller checks the network when a
        // section is clicked.
        wifi();
        Activity d = openFromMyCourses("新员工入职必修");
        Screen.waitShown(d, "第2节");
        Screen.clickRow(d.getWindow().getDecorView(), "第2节");
        Intent[] next = new Intent[1];
        Stub.waitFor("the PDF reader", () -> (next[0] = shadowOf(d).getNextStartedActivity()) != null);
        assertEquals(PDFActivity.class.getName(), next[0].getComponent().getClassName());
        // The reader receives a MediaPlayBean under serializeEntity. Item 2012 belongs to the PDF
        // section, and its mideaUrl must already be a local file.
        MediaPlayBean bean = (MediaPlayBean) next[0].getSerializableExtra("serializeEntity");
        assertEquals("2012", bean.getItem_id());
        assertTrue(new File(bean.getMideaUrl()).exists());
        PDFActivity reader = Robolectric.buildActivity(PDFActivity.class, next[0]).setup().get();
        assertEquals(1, ((PDFView) reader.findViewById(R.id.pdfview)).getPageCount());
        // Going back finishes the reader; the saved progress is then awaited on the detail screen.
        reader.onBackPressed();
        assertTrue(reader.isFinishing());
        DetailDirView dir = ((DetailTabViewPager) d.findViewById(R.id.tabViewPager)).getDetailDirView();
        // Polled until the answer to the progress save marks the section completed.
        Stub.waitFor("the saved progress", () -> "completed".equals(dir.getSectionBean().getLesson_status()));
    }

    @Test
    public void leavingAPlayingVideoForAPdfSavesTheVideosPlace() throws Exception {
        wifi();
        Activity d = openFromMyCourses("新员工入职必修");
        Screen.waitShown(d, "第2节");
        Screen.clickRow(d.getWindow().getDecorView(), "第1节");
        Stub.waitFor("the video", () -> {
            // Each poll advances the looper clock by 1 s, so clock-driven playback moves forward
            // between checks.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return VitamioPlayerLayout.CURRENT_VIDEO_STATUS == VitamioPlayerLayout.VIDEO_REAL;
        });
        Screen.clickRow(d.getWindow().getDecorView(), "第2节");
        Intent[] next = new Intent[1];
        Stub.waitFor("the PDF reader", () -> (next[0] = shadowOf(d).getNextStartedActivity()) != null);
        // The reader must have started, and by then exactly one OfflineItemList row for item 2011,
        // the video section that was left, must be stored locally.
        assertEquals(PDFActivity.class.getName(), next[0].getComponent().getClassName());
        // 打开 PDF 之前先存下视频的进度
        assertEquals(1, DataSupport.where("itemId = ?", "2011").count(OfflineItemList.class));
    }

    @Test
    public void enrolAndFavouriteAreKept() throws Exception {
        // Opened from all courses, where this course is not yet applied, so the enrol button
        // shows.
        Activity d = open(0, "客户服务规范");
        Screen.waitShown(d, "第1节");
        View study = d.findViewById(R.id.studyView);
        assertTrue(study.isShown() && Screen.shows(study, "报名学习"));
        study.performClick();
        // The enrol button hides once the server has accepted the enrolment.
        Stub.waitFor("the enrolment", () -> !study.isShown());
        assertEquals("报名成功", ShadowToast.getTextOfLatestToast());
        View collect = d.findViewById(R.id.layout_course_detail_collect);
        assertTrue(Screen.shows(collect, "收藏"));
        collect.performClick();
        // The label changes to 已收藏 once the favourite has been stored.
        Stub.waitFor("the favourite", () -> Screen.shows(collect, "已收藏"));
        // 再次打开：在“我的课程”里，已报名、已收藏
        Activity again = openFromMyCourses("客户服务规范");
        Screen.waitShown(again, "第1节");
        // A fresh detail screen reads both states back from the server, so they must have been
        // kept there.
        assertFalse(again.findViewById(R.id.studyView).isShown());
        assertTrue(Screen.shows(again.findViewById(R.id.layout_course_detail_collect), "已收藏"));
    }

    /** A finished course with no exam asks before it is dropped. */
    @Test
    public void finishedCourseAsksBeforeItIsDropped() throws Exception {
        Activity d = openFromMyCourses("销售沟通技巧");
        Screen.waitShown(d, "第1节");
        d.findViewById(R.id.layout_course_detail_abandon).performClick();
        // Dropping asks first: the confirmation text appears in the latest popup window.
        assertTrue(Screen.shows(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(),
                "确定要放弃学习该课程吗？"));
    }

    /** 学完并考过课程考试后，再次打开的详情带着服务器记下的考试状态：不能再放弃学习 */
    @Test
    public void finishedCourseWithPassedExamCannotBeDropped() throws Exception {
        wifi();
        // A separate account is used so that the course starts unapplied for it. open then skips
        // its own sign-in, because a user is now stored.
        Stub.signIn(Stub.ORG, "sunqi", "sq2025");
        Activity d = enrol("新员工入职必修");
        DetailDirView dir = ((DetailTabViewPager) d.findViewById(R.id.tabViewPager)).getDetailDirView();
        Intent[] next = new Intent[1];
        // Sections are studied in order, and each wait also closes a PDF reader as soon as it
        // opens.
        for (String section : new String[]{"第1节", "第2节"}) {
            Screen.clickRow(d.getWindow().getDecorView(), section);
            Stub.waitFor(section, () -> {
                // 视频按时钟播到头；文档打开后退回
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                // Only a PDFActivity launch is built and backed out of; any other started intent
                // is popped and ignored.
                if ((next[0] = shadowOf(d).getNextStartedActivity()) != null && next[0].getComponent().getClassName().equals(PDFActivity.class.getName())) {
                    Robolectric.buildActivity(PDFActivity.class, next[0]).setup().get().onBackPressed();
                }
                return "completed".equals(dir.getSectionBean().getLesson_status());
            });
        }
        Activity done = openFromMyCourses("新员工入职必修");
        Screen.waitShown(done, "第1节");
        // The exam button opens DetailExamInfoActivity with the exam's history, and my_apply there
        // starts the paper.
        done.findViewById(R.id.examView).performClick();
        Stub.waitFor("the exam's history", () -> (next[0] = shadowOf(done).getNextStartedActivity()) != null);
        Activity info = Robolectric.buildActivity(DetailExamInfoActivity.class, next[0]).setup().get();
        info.findViewById(R.id.my_apply).performClick();
        Stub.waitFor("the paper", () -> (next[0] = shadowOf(info).getNextStartedActivity()) != null);
        passEntryExam(next[0]);
        Activity again = openFromMyCourses("新员工入职必修");
        Screen.waitShown(again, "第1节");
        again.findViewById(R.id.layout_course_detail_abandon).performClick();
        // With the passed exam recorded on the server, abandon only shows the refusal toast.
        assertEquals("该课程不能放弃学习", ShadowToast.getTextOfLatestToast());
        // The check passes either when there is no popup at all or when the latest popup is not
        // the drop confirmation.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() == null
                || !Screen.shows(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "确定要放弃学习该课程吗？"));
    }

    /** Opens the course from all courses and enrols (报名学习); answers the detail screen. */
    static Activity enrol(String name) throws Exception {
        // Expects the course to be unapplied for the signed-in user; the wait ends when the enrol
        // button hides.
        Activity d = open(0, name);
        Screen.waitShown(d, "第1节");
        View study = d.findViewById(R.id.studyView);
        study.performClick();
        Stub.waitFor("the enrolment", () -> !study.isShown());
        return d;
    }

    /** Starts the paper of 新员工入职考试 (601), answers every question right and hands it in; waits for the grade. */
    public static void passEntryExam(Intent paper) throws Exception {
        ExamPagerActivity pager = Robolectric.buildActivity(ExamPagerActivity.class, paper).setup().get();
        View root = pager.getWindow().getDecorView();
        // One entry per step: a non-empty entry waits for that option text and clicks it, and an
        // empty entry presses next without choosing anything. The order follows paper 601 question
        // by question.
        for (String answer : new String[]{"客户第一", "", "倾听", "提问", "", "正确"}) {
            if (answer.isEmpty()) {
                pager.findViewById(R.id.nextQuestionBtn).performClick();
            } else {
                Stub.waitFor(answer, () -> Views.find(root, answer) != null);
                Views.click(root, answer);
            }
        }
        pager.findViewById(R.id.commitBtn).performClick();
        // The confirm popup is captured so the wait below can tell the next popup apart from it.
        PopupWindow confirm = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        Views.click(confirm.getContentView(), "交卷");
        // The wait ends when a different popup, the grade, has replaced the confirmation as the
        // latest one; popups are compared by reference.
        Stub.waitFor("the grade", () -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != confirm);
    }

    /** The page of the detail's tab (0 目录 … 4 纠错). */
    static View tab(Activity d, int index) {
        // Index 0 is 目录 and 4 is 纠错; the tests below use 1 for the brief and 3 for notes.
        return ((DetailTabViewPager) d.findViewById(R.id.tabViewPager)).getTabView(index).getView();
    }

    @Test
    public void briefTabShowsTheCourse() throws Exception {
        Activity d = openFromMyCourses("新员工入职必修");
        Screen.waitShown(d, "第1节");
        Screen.clickText(d.getWindow().getDecorView(), "简介");
        // The rule text is awaited because the brief's content arrives after the tab is picked.
        Screen.waitShown(d, "完成规则：学完所有章节");
        assertTrue(Screen.shows(tab(d, 1), "讲师：培训部"));
        assertTrue(Screen.shows(tab(d, 1), "新员工入职必修：课程简介"));
    }

    @Test
    public void errorReportShowsInItsTab() throws Exception {
        Activity d = openFromMyCourses("新员工入职必修");
        Screen.waitShown(d, "第1节");
        // The page is passed as a lambda, so it is looked up each time the lambda runs rather than
        // once here.
        Screen.writeInTab(d, "纠错", "添加纠错", "第2节页码有误", () -> tab(d, 4));
    }

    @Test
    public void noteIsWrittenInItsTab() throws Exception {
        Activity d = openFromMyCourses("新员工入职必修");
        Screen.waitShown(d, "第1节");
        Screen.writeInTab(d, "笔记", "添加笔记", "先学服务宗旨", () -> tab(d, 3));
    }

    @Test
    public void videoSectionPlaysToItsEndAndIsSaved() throws Exception {
        wifi();
        Activity d = openFromMyCourses("新员工入职必修");
        Screen.waitShown(d, "第1节");
        Screen.clickRow(d.getWindow().getDecorView(), "第1节");
        // 替代播放器按时钟播放：时间走过正片，播完后播放界面复原；保存进度的应答改了小节状态
        View control = d.findViewById(R.id.controlView);
        DetailDirView dir = ((DetailTabViewPager) d.findViewById(R.id.tabViewPager)).getDetailDirView();
        Stub.waitFor("the end of the video", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return control.getVisibility() == View.GONE && !"not attempted".equals(dir.getSectionBean().getLesson_status());
        });
        // 播到头即学完（zhangsan 的 progress_length 不大于 100）
        assertEquals("completed", dir.getSectionBean().getLesson_status());
    }

    /** 我的课程里这门课所在的页（待学习、学习中、已完成）列出它 */
    static void waitInMyCourses(String tab, String name) throws Exception {
        // Builds a new course centre on my courses at each call, so the tabs are loaded from the
        // server afresh.
        CourseActivity.fragmentPosition = 1;
        Activity a = Robolectric.buildActivity(CourseActivity.class).setup().get();
        // tab is the key NavJobsTest.tab takes, such as course_my_wait.
        Stub.waitFor(name + " in " + tab, () -> NavJobsTest.tab(a, tab).contains(name));
    }

    /** 报名后逐节学完：课程由待学习到学习中再到已完成，每次保存答出已学完的节所占的百分比 */
    @Test
    public void studyingEachSectionMovesTheCourseAlong() throws Exception {
        wifi();
        // Another account, for which the course is unapplied.
        Stub.signIn(Stub.ORG, "zhaoliu", "zl2025");
        Activity d = enrol("门店陈列实务");
        // Right after enrolling, the course is listed in the to-study tab.
        waitInMyCourses("course_my_wait", "门店陈列实务");
        Screen.clickRow(d.getWindow().getDecorView(), "第1节");
        View control = d.findViewById(R.id.controlView);
        DetailDirView dir = ((DetailTabViewPager) d.findViewById(R.id.tabViewPager)).getDetailDirView();
        Stub.waitFor("the end of the video", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return control.getVisibility() == View.GONE && "completed".equals(dir.getSectionBean().getLesson_status());
        });
        // The rate is the share of completed sections: 1 of this course's 2 sections gives 50.
        assertEquals(50, CourseDetailActivity.categoryBean.getCompleted_rate());
        waitInMyCourses("course_my_study", "门店陈列实务");
        Screen.clickRow(d.getWindow().getDecorView(), "第2节");
        Intent[] next = new Intent[1];
        Stub.waitFor("the PDF reader", () -> (next[0] = shadowOf(d).getNextStartedActivity()) != null);
        // Backing out of the PDF saves the second section, making 2 of 2 sections completed, which
        // is a rate of 100; finishing the course then opens the score screen.
        Robolectric.buildActivity(PDFActivity.class, next[0]).setup().get().onBackPressed();
        // 学完（进度 100）后请课程评分
        Stub.waitFor("the score screen", () -> (next[0] = shadowOf(d).getNextStartedActivity()) != null);
        assertEquals(ScorePopupCourseAndPathActivity.class.getName(), next[0].getComponent().getClassName());
        // The server's answer to the last save has set the static categoryBean's rate to 100.
        assertEquals(100, CourseDetailActivity.categoryBean.getCompleted_rate());
        waitInMyCourses("course_my_finish", "门店陈列实务");
    }
}
