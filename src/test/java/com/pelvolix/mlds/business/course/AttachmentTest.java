/*
 * Tests previewing and sharing a course's attachments from the file list on the course detail
 * screen, against the server started once for the class. The helpers find an attachment row by its
 * exact name, click one of its buttons and read the activity that click starts. web digs the
 * platform WebView out of a screen, so Robolectric's shadow can report what the page loaded. Each
 * test checks where a file type is routed and what that screen shows or loads.
 */
package com.pelvolix.mlds.business.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.github.barteksc.pdfviewer.PDFView;
import com.pelvolix.mlds.Stub;
import com.pelvolix.mlds.business.common.PublicConfig;
import com.pelvolix.mlds.business.h5.H5Activity;
import com.pelvolix.mlds.business.h5.VideoPlayActivity;
import com.pelvolix.mlds.common.base.model.media.PdfReaderActivity;
import com.sfy.mlds.business.main.R;

import java.io.File;
import java.nio.file.Files;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A course's attachments (PDF, Office, video), previewed from the course directory. */
@RunWith(RobolectricTestRunner.class)
public class AttachmentTest {
    @BeforeClass
    public static void server() throws Exception {
        // Started once for the class; Stub.start also returns early when the server is already
        // running.
        Stub.start();
    }

    /** Clicks 预览 on the attachment row with the name; answers the screen it starts (null if none). */
    static Intent preview(Activity d, String name) throws Exception {
        tap(d, name, R.id.tv_preview);
        // getNextStartedActivity removes the intent it returns, so a later call will not see it
        // again.
        return shadowOf(d).getNextStartedActivity();
    }

    /** Clicks the button (预览, 下载, 分享) on the attachment row with the name. */
    static void tap(Activity d, String name, int button) throws Exception {
        ViewGroup box = d.findViewById(R.id.files_box);
        // Attachments arrive from the server, so the wait lasts until the list is shown and
        // contains the name.
        Stub.waitFor("the attachments", () -> box.isShown() && Screen.shows(box, name));
        for (int i = 0; i < box.getChildCount(); i++) {
            View row = box.getChildAt(i);
            // Matches the exact tv_name text and clicks the button on every matching row, first
            // asserting that the button is visible there.
            if (name.equals(((TextView) row.findViewById(R.id.tv_name)).getText().toString())) {
                assertTrue(row.findViewById(button).isShown());
                row.findViewById(button).performClick();
            }
        }
    }

    /** The system web view inside the screen's X5 web view. */
    static WebView web(View v) {
        if (v instanceof WebView) {
            return (WebView) v;
        }
        // Depth-first search: the first WebView in child order is returned, or null when the tree
        // holds none.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            WebView w = web(((ViewGroup) v).getChildAt(i));
            if (w != null) {
                return w;
            }
        }
        return null;
    }

    @Test
    public void pdfAttachmentIsDownloadedAndShown() throws Exception {
        Activity d = CourseDetailTest.openFromMyCourses("产品知识入门");
        Intent next = preview(d, "产品知识入门讲义.pdf");
        assertEquals(PdfReaderActivity.class.getName(), next.getComponent().getClassName());
        // The reader receives the attachment's remote URL rather than a local file, and downloads
        // it itself.
        assertEquals("https://portal.example/mstatic/course/202/handout.pdf", next.getStringExtra("url"));
        Activity reader = Robolectric.buildActivity(PdfReaderActivity.class, next).setup().get();
        // The download counts as finished once the progress layout is no longer shown.
        Stub.waitFor("the download", () -> !reader.findViewById(R.id.ll_progress).isShown());
        assertFalse(reader.findViewById(R.id.tv_file_err).isShown());
        assertEquals(1, ((PDFView) reader.findViewById(R.id.pdfview)).getPageCount());
        File pdf = new File(PublicConfig.getFilesPath() + "/pdf/handout.pdf");
        // The saved copy has to begin with the %PDF header, which shows that real file content was
        // written to disk.
        assertTrue(new String(Files.readAllBytes(pdf.toPath()), "UTF-8").startsWith("%PDF"));
        tap(d, "产品知识入门讲义.pdf", R.id.tv_share);
        Intent[] share = new Intent[1];
        // Sharing starts a chooser whose EXTRA_INTENT holds the ACTION_SEND intent; the stream it
        // sends is a content URI, not a file path.
        Stub.waitFor("the share chooser", () -> (share[0] = shadowOf(d).getNextStartedActivity()) != null);
        Intent send = share[0].getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("content", ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());
    }

    @Test
    public void officeAndVideoAttachmentsOpenInWebPages() throws Exception {
        Activity d = CourseDetailTest.openFromMyCourses("新员工入职必修");
        Intent office = preview(d, "新员工入职必修课件.pptx");
        assertEquals(H5Activity.class.getName(), office.getComponent().getClassName());
        Activity h5 = Robolectric.buildActivity(H5Activity.class, office).setup().get();
        // Office files are not rendered locally: the web screen shows the file name and loads an
        // online viewer page, with the attachment's URL as the src parameter.
        assertTrue(Screen.shows(h5.getWindow().getDecorView(), "新员工入职必修课件.pptx"));
        assertEquals("https://view.officeapps.live.com/op/view.aspx?src=http://portal.example/mstatic/course/201/slides.pptx",
                shadowOf(web(h5.getWindow().getDecorView())).getLastLoadedUrl());
        Intent video = preview(d, "新员工入职必修视频.mp4");
        assertEquals(VideoPlayActivity.class.getName(), video.getComponent().getClassName());
        Activity player = Robolectric.buildActivity(VideoPlayActivity.class, video).setup().get();
        WebView page = web(player.getWindow().getDecorView());
        assertEquals("https://app.manual.example/ProductManual/#/jiapinandroid", shadowOf(page).getLastLoadedUrl());
        // Calling onProgressChanged with 100 by hand makes the screen treat the page as loaded.
        // Only then does it pass the video URL to the page's initSingleVideo function.
        shadowOf(page).getWebChromeClient().onProgressChanged(page, 100);
        assertEquals("window.initSingleVideo('https://portal.example/mstatic/course/201/intro.mp4')",
                shadowOf(page).getLastEvaluatedJavascript());
    }

    @Test
    public void attachmentsOfAnUntakenCourseAskToStudyFirst() throws Exception {
        // Opened from all courses (tab 0) as a course not yet taken, so preview starts nothing and
        // only shows the study-first toast.
        Activity d = CourseDetailTest.open(0, "门店陈列实务");
        assertNull(preview(d, "门店陈列实务讲义.pdf"));
        assertEquals(d.getString(R.string.course_detail_tab_dir_click_study), ShadowToast.getTextOfLatestToast());
    }
}
