/*
 * Robolectric tests that drive the course detail's download button into DetailDloadActivity, then
 * check three things: that the offline screens list the downloaded section and open it in the PDF
 * reader or video player, that deleting the offline course stops a running download, and that no
 * download screen opens without a network. download() opens the detail, expands the first chapter
 * and clicks one section. next() takes the intent that a screen started and builds that activity,
 * so each step acts on the screen the previous one opened. The offline screens read back the
 * section rows that the download step wrote, and one test edits those rows through LitePal's
 * DataSupport.
 */
package com.pelvolix.mlds.business.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.github.barteksc.pdfviewer.PDFView;
import com.pelvolix.mlds.common.base.model.media.MediaPlayBean;
import com.pelvolix.mlds.common.base.model.media.PDFActivity;
import com.pelvolix.mlds.common.base.model.media.vitamio.VitamioPlayerActivity;

import com.pelvolix.mlds.Stub;
import com.pelvolix.mlds.business.course.view.DetailDloadActivity;
import com.pelvolix.mlds.business.offline.bean.OfflineCourseSectionBean;
import com.pelvolix.mlds.business.offline.view.OfflineActivity;
import com.pelvolix.mlds.business.offline.view.OfflineCourseListActivity;
import com.sfy.mlds.business.main.R;

import java.io.File;

import androidx.test.platform.app.InstrumentationRegistry;
import tv.danmaku.ijk.media.example.widget.media.IjkVideoView;

import org.junit.BeforeClass;
import org.litepal.crud.DataSupport;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Downloading course sections from the detail's download button; the offline list then shows them. */
@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
    @BeforeClass
    public static void server() throws Exception {
        // JUnit runs this once, before the first test of the class, which is why @BeforeClass
        // requires the method to be static.
        Stub.start();
    }

    /** Starts the screen of the intent the activity started last. */
    static Activity next(Activity a, Class<? extends Activity> type) throws Exception {
        // A one-element array lets the lambda store the captured intent, because a lambda may only
        // capture effectively final locals.
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent from the shadow's queue, so the condition is
        // retried until some intent turns up, including one started after asynchronous work.
        Stub.waitFor(type.getSimpleName(), () -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
        // Compares the started component with the expected class, so a wrong screen fails here
        // rather than at a later view lookup.
        assertEquals(type.getName(), next[0].getComponent().getClassName());
        // setup() runs create, start and resume, so the views are laid out before callers search
        // them.
        return Robolectric.buildActivity(type, next[0]).setup().get();
    }

    /** Opens the download screen from the course detail's download button, 第一章 open, the section downloaded. */
    static Activity download(String section) throws Exception {
        Activity d = CourseDetailTest.openFromMyCourses("新员工入职必修");
        // Waits for the detail's first section to be shown before the download button is used.
        Screen.waitShown(d, "第1节");
        d.findViewById(R.id.layout_course_detail_download).performClick();
        Activity load = next(d, DetailDloadActivity.class);
        View root = load.getWindow().getDecorView();
        Screen.waitShown(load, "第一章");
        // Expanding the chapter makes its sections become rows; the next assertion then checks
        // that some row still offers a download.
        Screen.clickRow(root, "第一章");
        assertTrue(Screen.shows(root, "点击下载"));
        Screen.clickRow(root, section);
        // "已下载" appearing on the download screen is the signal that the clicked section finished.
        Screen.waitShown(load, "已下载");
        return load;
    }

    @Test
    public void downloadedSectionIsListedAndOpenedOffline() throws Exception {
        Activity load = download("第2节");
        // The download screen's result code must be RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(load).getResultCode());

        // Builds a fresh offline screen, independent of the download screen built above.
        Activity offline = Robolectric.buildActivity(OfflineActivity.class).setup().get();
        Screen.clickRow(offline.getWindow().getDecorView(), "新员工入职必修");
        Activity course = next(offline, OfflineCourseListActivity.class);
        Screen.clickRow(course.getWindow().getDecorView(), "第一章");
        Screen.waitShown(course, "第2节");
        assertTrue(Screen.shows(course.getWindow().getDecorView(), "已下载"));
        // 只列出已下载的小节
        assertEquals(1, ((ExpandableListView) course.findViewById(R.id.ExpandlistView)).getExpandableListAdapter()
                .getChildrenCount(0));
        // 离线打开：加密保存的副本解密后交给 PDF 阅读页
        Screen.clickRow(course.getWindow().getDecorView(), "第2节");
        // The offline row click must start PDFActivity; its MediaPlayBean extra carries the local
        // file path.
        Activity pdf = next(course, PDFActivity.class);
        MediaPlayBean bean = (MediaPlayBean) pdf.getIntent().getSerializableExtra("serializeEntity");
        // Both the decrypted file at the bean's path and its ".enc" sibling must exist.
        assertTrue(new File(bean.getMideaUrl()).exists() && new File(bean.getMideaUrl() + ".enc").exists());
        // A page count of 1 shows that the view parsed the decrypted file as a PDF.
        assertEquals(1, ((PDFView) pdf.findViewById(R.id.pdfview)).getPageCount());
        // 未加密（decrypt）的小节：先加密保存，再解密打开
        new File(bean.getMideaUrl() + ".enc").delete();
        ContentValues plain = new ContentValues();
        plain.put("cryptState", "decrypt");
        // updateAll without conditions rewrites cryptState on every OfflineCourseSectionBean row.
        DataSupport.updateAll(OfflineCourseSectionBean.class, plain);
        // Reuses the first offline screen; clicking the course again queues a new
        // OfflineCourseListActivity intent.
        Screen.clickRow(offline.getWindow().getDecorView(), "新员工入职必修");
        Activity again = next(offline, OfflineCourseListActivity.class);
        Screen.clickRow(again.getWindow().getDecorView(), "第一章");
        Screen.clickRow(again.getWindow().getDecorView(), "第2节");
        next(again, PDFActivity.class);
        // Opening the section this time must have written the ".enc" copy again.
        assertTrue(new File(bean.getMideaUrl() + ".enc").exists());
    }

    @Test
    public void downloadedVideoPlaysOffline() throws Exception {
        download("第1节");
        Activity offline = Robolectric.buildActivity(OfflineActivity.class).setup().get();
        Screen.clickRow(offline.getWindow().getDecorView(), "新员工入职必修");
        Activity course = next(offline, OfflineCourseListActivity.class);
        Screen.clickRow(course.getWindow().getDecorView(), "第一章");
        Screen.clickRow(course.getWindow().getDecorView(), "第1节");
        // 解密的副本是本地文件路径，播放器照样准备好、开播
        IjkVideoView video = ReflectionHelpers.getField(ReflectionHelpers.getField(
                next(course, VitamioPlayerActivity.class), "playerLayout"), "videoView");
        // Passes only once the player reports playing and a positive duration, so a prepared but
        // stalled player fails.
        Stub.waitFor("playing", () -> video.isPlaying() && video.getDuration() > 0);
    }

    @Test
    public void deletingTheOfflineCourseStopsADownload() throws Exception {
        // Downloads the second section first, so one section is marked downloaded before the
        // deletion.
        Activity load = download("第2节");
        Activity offline = Robolectric.buildActivity(OfflineActivity.class).setup().get();
        // Clicking the first section starts a second download, which must show "下载中…" while it
        // runs.
        Screen.clickRow(load.getWindow().getDecorView(), "第1节");
        assertTrue(Screen.shows(load.getWindow().getDecorView(), "下载中…"));
        ListView courses = offline.findViewById(R.id.listView);
        // Calls the course list's long-click listener directly, for position 0 with a null view;
        // position 0 is the only offline course here.
        courses.getOnItemLongClickListener().onItemLongClick(courses, null, 0, 0);
        Stub.waitFor("the stop", () -> !Screen.shows(load.getWindow().getDecorView(), "下载中…"));
        // After the stop, the interrupted section offers "点击下载" again.
        assertTrue(Screen.shows(load.getWindow().getDecorView(), "点击下载"));
        // A newly built offline screen has an empty course list, so the course row was removed.
        assertEquals(0, Robolectric.buildActivity(OfflineActivity.class).setup().get().<ListView>findViewById(R.id.listView)
                .getAdapter().getCount());
        // 回到下载页：第2节也不再标已下载
        InstrumentationRegistry.getInstrumentation().callActivityOnRestart(load);
        // After the restart, the condition passes only when no row on the download screen shows
        // "已下载".
        Stub.waitFor("the marks", () -> !Screen.shows(load.getWindow().getDecorView(), "已下载"));
    }

    @Test
    public void noDownloadWithoutNetwork() throws Exception {
        Activity d = CourseDetailTest.openFromMyCourses("新员工入职必修");
        Screen.waitShown(d, "第1节");
        ConnectivityManager cm = (ConnectivityManager) d.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active NetworkInfo makes the shadow ConnectivityManager report no connection.
        shadowOf(cm).setActiveNetworkInfo(null);
        d.findViewById(R.id.layout_course_detail_download).performClick();
        // With no network the download button must start no activity at all.
        assertNull(shadowOf(d).getNextStartedActivity());
        // The toast text must equal the common_network_wrong string resource.
        assertEquals(d.getString(R.string.common_network_wrong), ShadowToast.getTextOfLatestToast());
    }
}
