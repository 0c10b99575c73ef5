/*
 * Robolectric tests for the remaining Me-tab entries: the profile photo, a lecturer's live list,
 * applying to be a lecturer, offline downloads, my surveys and knowledge documents. Most tests
 * sign in through Me.open, click an entry with Me.click, check the class of the started Intent and
 * build that screen with Me.start. tab waits until a SimpleFragment with a given frag tag and a
 * view exists, searching child fragment managers through fragments and collect. Several tests sign
 * in with the XPLAN organisation and a second account, whose Me tab shows entries that the default
 * account lacks.
 */
package com.pelvolix.mlds.business.person;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;

import com.pelvolix.mlds.Stub;
import com.pelvolix.mlds.business.common.PublicConfig;
import com.pelvolix.mlds.business.doc.view.DocActivity;
import com.pelvolix.mlds.business.main.controller.LoadHeadImage;
import com.pelvolix.mlds.business.main.view.MainActivity;
import com.pelvolix.mlds.business.offline.bean.OfflineCourseChapterBean;
import com.pelvolix.mlds.business.offline.bean.OfflineCourseInfoBean;
import com.pelvolix.mlds.business.offline.bean.OfflineCourseSectionBean;
import com.pelvolix.mlds.business.offline.controller.OffineDao;
import com.pelvolix.mlds.business.offline.view.OfflineActivity;
import com.pelvolix.mlds.business.person.bean.UserInfo;
import com.pelvolix.mlds.business.person.view.HeadViewActivity;
import com.pelvolix.mlds.business.person.view.MyInfoActivity;
import com.pelvolix.mlds.business.sfy.live.ExLiveDetailActivity;
import com.pelvolix.mlds.business.sfy.live.LiveFragment;
import com.pelvolix.mlds.business.sfy.live.LiveListActivity;
import com.pelvolix.mlds.business.sfy.web.MyWebActivity;
import com.pelvolix.mlds.business.survey.view.SurveyMyActivity;
import com.pelvolix.mlds.common.base.bean.UserBean;
import com.pelvolix.mlds.common.base.fragment.SimpleFragment;
import com.sfy.mlds.business.main.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** “我的”里其余的入口：头像、我的直播、申请讲师、离线、我的调查、知识文档。 */
@RunWith(RobolectricTestRunner.class)
public class MyEntriesTest {
    /**
     * Organisation name passed to Me.open for the second test account.
     */
    static final String XPLAN = "示例零售门店";

    @BeforeClass
    public static void server() throws Exception {
        Stub.start();
    }

    static UserInfo profile(MainActivity shell) throws Exception {
        // The profile opened by the head view carries the user's data as a serialized UserInfo;
        // each call reads it again from a new click.
        return (UserInfo) Me.click(shell, R.id.headView).getSerializableExtra("serializeEntity");
    }

    /** 头像：本人资料页点头像，可看大图；从相册选图裁剪后上传，再读资料时头像已换，下次登录后从服务器取到的就是这张图 */
    @Test
    public void avatarViewAndChange() throws Exception {
        MainActivity shell = Me.open();
        Intent intent = Me.click(shell, R.id.headView);
        String before = ((UserInfo) intent.getSerializableExtra("serializeEntity")).getHead_photo();
        Activity info = Me.start(MyInfoActivity.class, intent);

        info.findViewById(R.id.info_head).performClick();
        // The photo options appear in a popup window, reached through the application shadow's
        // latest popup.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.look_photo).performClick();
        Intent look = Me.next(info);
        assertEquals(HeadViewActivity.class.getName(), look.getComponent().getClassName());
        Me.start(HeadViewActivity.class, look);

        info.findViewById(R.id.info_head).performClick();
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_photo_album).performClick();
        // The album choice is started for a result; the test answers it with an image content Uri,
        // as a picker would.
        Intent pick = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/1")));
        Intent crop = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // The crop result returns a 300 by 300 bitmap under "data", which the screen then uploads.
        shadowOf(info).receiveResult(crop, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888)));
        Stub.waitFor("the upload", () -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
        // A new click reads the profile again, so a changed photo shows the upload reached the
        // server.
        String now = profile(shell).getHead_photo();
        assertNotEquals(before, now);

        // Signs in again so the stored UserBean is refreshed from the server.
        Me.open();
        assertEquals(now, DataSupport.findLast(UserBean.class).getHead_photo());
        Bitmap[] loaded = new Bitmap[1];
        // The handler runs on the main looper and keeps the bitmap sent in the message whose what
        // is 10001.
        Handler shown = new Handler(Looper.getMainLooper(), m -> {
            if (m.what == 10001) loaded[0] = (Bitmap) m.obj;
            return true;
        });
        new LoadHeadImage(now, shown, shell, "loaded.jpg").run();
        Stub.waitFor("the photo", () -> loaded[0] != null);
        // The loaded image has the width of the bitmap that was uploaded.
        assertEquals(300, loaded[0].getWidth());
    }

    static <T extends Fragment> List<T> fragments(FragmentActivity a, Class<T> c) {
        List<T> out = new ArrayList<>();
        // Starts from the activity's top fragments and goes down through their child fragments.
        collect(a.getSupportFragmentManager().getFragments(), c, out);
        return out;
    }

    private static <T extends Fragment> void collect(List<Fragment> in, Class<T> c, List<T> out) {
        for (Fragment f : in) {
            // Only fragments with a view are collected, because callers read their widgets.
            if (c.isInstance(f) && f.getView() != null) {
                out.add(c.cast(f));
            }
            // Child fragment managers are searched only for added fragments.
            if (f.isAdded()) {
                collect(f.getChildFragmentManager().getFragments(), c, out);
            }
        }
    }

    static SimpleFragment tab(FragmentActivity a, Class<? extends SimpleFragment> c, String tag) throws Exception {
        SimpleFragment[] f = new SimpleFragment[1];
        // Polls until the tab's fragment exists; if several match the tag, the last one found is
        // returned.
        Stub.waitFor("tab " + tag, () -> {
            for (SimpleFragment s : fragments(a, c)) {
                if (tag.equals(s.getFragTag())) {
                    f[0] = s;
                }
            }
            return f[0] != null;
        });
        return f[0];
    }

    /** 我的直播（讲师）：“我要直播”列出可开播的，点它开播；“往期直播”点开看详情 */
    @Test
    public void lecturerStartsLiveAndSeesPastLives() throws Exception {
        MainActivity shell = Me.open(XPLAN, "lisi", "abc123");
        // The live entry shows for this account, and the test depends on it.
        assertTrue(shell.findViewById(R.id.liveLayout).isShown());
        LiveListActivity lives = Me.start(LiveListActivity.class, Me.click(shell, R.id.liveLayout));

        ListView want = Me.list(tab(lives, LiveFragment.class, "我要直播").getView());
        String rows = String.valueOf(Me.waitRow(want, "门店陈列直播课"));
        // The "start a live" tab must not list a past live.
        assertFalse(rows, rows.contains("新品培训直播回顾"));
        // Clears the log first, so the check below sees only lines written after this click.
        ShadowLog.clear();
        Me.itemClick(want, Me.position(want, "门店陈列直播课"));
        // Starting a live is observed only through a log line under the GenseeLive tag that names
        // the expected room.
        Stub.waitFor("the live to start", () -> String.valueOf(ShadowLog.getLogsForTag("GenseeLive")).contains("gensee.example 100002"));

        ListView past = Me.list(tab(lives, LiveFragment.class, "往期直播").getView());
        rows = String.valueOf(Me.waitRow(past, "新品培训直播回顾"));
        assertFalse(rows, rows.contains("门店陈列直播课"));
        // itemClick does not clear earlier starts the way Me.click does, so drain runs first so
        // that next returns the detail Intent.
        Me.drain();
        Me.itemClick(past, Me.position(past, "新品培训直播回顾"));
        Intent detail = Me.next(lives);
        // The detail Intent carries the live's id under KEY1.
        assertEquals("1803", detail.getStringExtra(PublicConfig.KEY1));
        Activity d = Me.start(ExLiveDetailActivity.class, detail);
        Stub.waitFor("the live's detail", () -> Me.text(d, R.id.tv_live_name).endsWith("新品培训直播回顾"));
        assertEquals("报名人数：12", Me.text(d, R.id.tv_sign_person_num));

        // 长按删除一场往期直播：确认后这一行即从列表里去掉
        past.getOnItemLongClickListener().onItemLongClick(past, null, Me.position(past, "旧版直播回顾"), 0);
        // Confirming in the popup sends the deletion.
        com.pelvolix.mlds.business.course.Screen.clickText(shadowOf(org.robolectric.RuntimeEnvironment.getApplication())
                .getLatestPopupWindow().getContentView(), "确定");
        Stub.waitFor("the deletion", () -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        // The row is gone from the same list without reopening the screen.
        assertFalse(String.valueOf(Me.rows(past)).contains("旧版直播回顾"));
    }

    /** 申请讲师：X 计划用户的“申请”行取 sys/rsApply 的网页，带上账号打开；别的用户没有这一行 */
    @Test
    public void xplanUserAppliesToBeLecturer() throws Exception {
        // The default account has no apply row shown.
        assertFalse(Me.open().findViewById(R.id.rl_apply).isShown());
        MainActivity shell = Me.open(XPLAN, "lisi", "abc123");
        Intent web = Me.click(shell, R.id.rl_apply);
        assertEquals(MyWebActivity.class.getName(), web.getComponent().getClassName());
        String url = web.getStringExtra(PublicConfig.URL);
        // The URL carries the signed-in account name; only its fixed prefix and suffix are
        // checked.
        assertTrue(url, url.startsWith("https://portal.example/h5/lecturer/apply.html?pageType=3&username=lisi&password="));
        assertTrue(url, url.endsWith("&topview=false"));
    }

    /** 离线：没有下载时显示提示；下载过的课程列出，长按删除 */
    @Test
    public void offlineCentreListsDownloads() throws Exception {
        MainActivity shell = Me.open();
        Intent intent = Me.click(shell, R.id.offlineLayout);
        assertEquals(OfflineActivity.class.getName(), intent.getComponent().getClassName());
        Activity empty = Me.start(OfflineActivity.class, intent);
        // With no saved downloads, the offline screen shows its empty prompt.
        assertTrue(empty.findViewById(R.id.emptyTxt).isShown());

        // 课程详情的下载页下载完一节时这样记下（OffineDao.saveSection）
        OfflineCourseInfoBean course = new OfflineCourseInfoBean();
        course.setCourse_id("201");
        course.setName("新员工入职必修");
        OfflineCourseChapterBean chapter = new OfflineCourseChapterBean();
        chapter.setParent_id("3001");
        OfflineCourseSectionBean section = new OfflineCourseSectionBean();
        section.setChild_id("2011");
        // Saves one section under one course with OffineDao, as the download page does, so the
        // offline screen has one course to list.
        new OffineDao().saveSection(course, chapter, section);
        // The screen is built again so it reads the saved record.
        Activity offline = Me.start(OfflineActivity.class, intent);
        ListView list = Me.list(offline);
        // The saved section shows as a single row holding the course name.
        assertEquals("[新员工入职必修]", String.valueOf(Me.rows(list)));
        // A long click on the first row deletes that course.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        assertEquals(0, list.getAdapter().getCount());
        // A new screen is empty again, so the deletion was stored and not only taken out of the
        // adapter.
        assertTrue(Me.start(OfflineActivity.class, intent).findViewById(R.id.emptyTxt).isShown());
    }

    /** 我的调查：未完成页列出我没交过的调查，“我的”里这一行数的就是它们；已完成页为空时显示提示 */
    @Test
    public void mySurveysSplitByCompletion() throws Exception {
        MainActivity shell = Me.open(XPLAN, "lisi", "abc123");
        // The count text is read before the survey screen opens, so it reflects what the Me tab
        // loaded.
        String unfinished = Me.text(shell, R.id.surveryInfo);
        Intent intent = Me.click(shell, R.id.surveyLayout);
        assertEquals(SurveyMyActivity.class.getName(), intent.getComponent().getClassName());
        SurveyMyActivity a = Me.start(SurveyMyActivity.class, intent);
        ListView open = Me.list(tab(a, SimpleFragment.class, "survey_not_completed").getView());
        Me.waitRow(open, "培训满意度调查");
        // Only data rows count; for example, 3 rows with 1 header and no footer give the text
        // "2项未完成".
        assertEquals((open.getCount() - open.getHeaderViewsCount() - open.getFooterViewsCount()) + "项未完成", unfinished);
        SimpleFragment done = tab(a, SimpleFragment.class, "survey_my_finish");
        // The finished tab has no surveys for this account, so it shows the empty prompt.
        Stub.waitFor("the empty prompt", () -> Me.texts(done.getView()).contains("暂无数据"));
    }

    /** 知识文档：“我的”里的文档行打开文档中心的最热一页（按下载数排） */
    @Test
    public void documentsOpenOnHottest() throws Exception {
        MainActivity shell = Me.open();
        Intent intent = Me.click(shell, R.id.docLayout);
        assertEquals(DocActivity.class.getName(), intent.getComponent().getClassName());
        DocActivity a = Me.start(DocActivity.class, intent);
        ListView hot = Me.list(tab(a, SimpleFragment.class, "doc_all_hot").getView());
        String rows = String.valueOf(Me.waitRow(hot, "产品手册"));
        // The hottest tab puts the "销售话术汇编" document above the "产品手册" document, so the order
        // depends on download counts.
        assertTrue(rows, rows.indexOf("销售话术汇编") >= 0 && rows.indexOf("销售话术汇编") < rows.indexOf("产品手册"));
        // 从最新页打开全部分类，选没有文档的“销售资料”：三页都按分类重新读取，不再列出文档
        com.pelvolix.mlds.business.course.Screen.clickText(a.getWindow().getDecorView(), "最新知识");
        // The category list is opened from the newest tab by its label text.
        com.pelvolix.mlds.business.course.Screen.clickText(a.getWindow().getDecorView(), "全部分类");
        ListView dirs = a.findViewById(R.id.fListView);
        Me.waitRow(dirs, "销售资料");
        Me.itemClick(dirs, Me.position(dirs, "销售资料"));
        // After the category is chosen, each of the three tabs loads again, and the wait passes
        // only when none of them lists the "产品手册" document.
        for (String tag : new String[] {"doc_all_dir", "doc_all_new", "doc_all_hot"}) {
            SimpleFragment list = tab(a, SimpleFragment.class, tag);
            Stub.waitFor("the category's documents in " + tag, () -> !Me.texts(list.getView()).contains("产品手册"));
        }
    }
}
