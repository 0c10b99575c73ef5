/*
 * Robolectric tests for a competition work's detail screen and for the older microlecture screen
 * opened from a banner. competitionTab opens the detail of the "微课大赛 2025" competition through
 * CompetitionTest's helpers and switches to a tab. openWorkScreen finds the work's row with row
 * and index, clicks it, checks the competition id extra, builds ProductionDetailActivity from the
 * started Intent and waits for its intro text. play clicks the play area and returns the screen it
 * starts. The tests cover rating a work, opening a video work and a document work, refusing a work
 * of an unfit type, and the legacy screen's empty content area.
 */
package com.pelvolix.mlds.business.microlecture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RatingBar;

import java.io.File;
import java.util.List;

import com.pelvolix.mlds.Stub;
import com.pelvolix.mlds.business.home.bean.BannerBean;
import com.pelvolix.mlds.business.home.view.BannerView;
import com.pelvolix.mlds.business.main.view.MainActivity;
import com.pelvolix.mlds.business.microlecture.view.MicrolectureActivity;
import com.pelvolix.mlds.business.microlecture.view.ProductionDetailActivity;
import com.pelvolix.mlds.common.base.model.media.MediaPlayBean;
import com.pelvolix.mlds.common.base.model.media.PDFActivity;
import com.pelvolix.mlds.common.base.model.media.vitamio.VitamioPlayerActivity;
import com.pelvolix.mlds.common.myview.popupwindow.NewScorePopupWindow;
import com.pelvolix.mlds.business.sfy.NavGrid;
import com.sfy.mlds.business.main.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** 参赛作品详情（工作 34：查看、评分、打开作品文件）与旧的微课界面（工作 35）。 */
@RunWith(RobolectricTestRunner.class)
public class ProductionTest {

    @BeforeClass
    public static void server() throws Exception {
        Stub.start();
    }

    /** 大赛“微课大赛 2025”详情的页签 tab 里，名为 name 的作品行 */
    static Activity competitionTab(int tab, String name) throws Exception {
        // Every call builds a fresh main screen and detail screen, so each test starts from server
        // data, not from an earlier screen's state.
        Activity a = NavGrid.open(CompetitionTest.pick(CompetitionTest.weike(), "微课大赛 2025"));
        NavGrid.waitText(a, "以微课分享一线经验");
        // tab is a view id such as rb_show or rb_mine; the wait ensures the named row has arrived
        // before callers search for it.
        a.findViewById(tab).performClick();
        NavGrid.waitText(a, name);
        return a;
    }

    /** 点作品行，等取到作品详情后打开它启动的作品详情界面 */
    static ProductionDetailActivity openWork(Activity a, String name) throws Exception {
        // Returns only the activity and drops the controller, so tests that must drive the
        // lifecycle later call openWorkScreen instead.
        return openWorkScreen(a, name).get();
    }

    static ActivityController<ProductionDetailActivity> openWorkScreen(Activity a, String name) throws Exception {
        ListView l = row(a, name);
        int i = index(l, name);
        l.performItemClick(null, i, i);
        final Intent[] next = new Intent[1];
        Stub.waitFor("production detail", () -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
        // Every work opened here must carry the competition id of the competition opened by
        // competitionTab.
        assertEquals("1301", next[0].getStringExtra("competitionid"));
        // setup() takes the activity through create, start and resume, so its data requests go out
        // before the wait below.
        ActivityController<ProductionDetailActivity> c = Robolectric.buildActivity(ProductionDetailActivity.class, next[0]).setup();
        // The intro text is built from the work's name, which shows that the detail for this work,
        // and not another, has loaded.
        NavGrid.waitText(c.get(), name + "：作品介绍");
        return c;
    }

    static ListView row(Activity a, String name) {
        for (ListView l : CompetitionTest.lists(a.getWindow().getDecorView(), new java.util.ArrayList<>())) {
            // Returns the first list that holds an item with that name.
            if (index(l, name) >= 0) return l;
        }
        throw new AssertionError("no row " + name);
    }

    static int index(ListView l, String name) {
        // Returns a position that counts header rows, so it can be used directly with
        // performItemClick and with the list's getAdapter, which also counts headers; it returns
        // -1 when there is no match.
        for (int i = l.getHeaderViewsCount(); i < l.getCount(); i++) {
            Object o = l.getItemAtPosition(i);
            if (o != null && com.alibaba.fastjson.JSON.toJSONString(o).contains("\"" + name + "\"")) return i;
        }
        return -1;
    }

    /** 作品界面上点播放区，返回它启动的界面 */
    static Intent play(ProductionDetailActivity d) throws Exception {
        // Clicking playViewImg can start a screen only after the work's file is ready, so the next
        // Intent is awaited rather than read at once.
        d.findViewById(R.id.playViewImg).performClick();
        final Intent[] next = new Intent[1];
        Stub.waitFor("the work's file", () -> (next[0] = shadowOf(d).getNextStartedActivity()) != null);
        return next[0];
    }

    @Test
    public void rateAWorkThenTheShowListShowsTheScore() throws Exception {
        ProductionDetailActivity d = openWork(competitionTab(R.id.rb_show, "门店陈列小技巧"), "门店陈列小技巧");
        View score = d.findViewById(R.id.tv_score);
        assertEquals(View.VISIBLE, score.getVisibility());
        score.performClick();
        // The popup is held in a private field of the activity, so it is read by reflection.
        NewScorePopupWindow w = ReflectionHelpers.getField(d, "scorePopupWindow");
        ((RatingBar) w.getContentView().findViewById(R.id.rbScore)).setRating(4);
        // The right button submits the rating that was set on rbScore.
        w.getRightBtn().performClick();
        // The score entry is hidden once the rating is saved, which marks the end of the request.
        Stub.waitFor("score saved", () -> score.getVisibility() == View.GONE);
        assertEquals("评分成功", ShadowToast.getTextOfLatestToast());
        // 再读作品展示列表：这一行显示刚评的分
        ListView l = row(competitionTab(R.id.rb_show, "门店陈列小技巧"), "门店陈列小技巧");
        int i = index(l, "门店陈列小技巧");
        // Builds the row view from the adapter at position i, so the row need not be drawn on
        // screen.
        View v = l.getAdapter().getView(i, null, (ViewGroup) l);
        // The row shows the four stars just given, within a tolerance of 0.01.
        assertEquals(4f, ((RatingBar) v.findViewById(R.id.rating_star)).getRating(), 0.01);
    }

    @Test
    public void aVideoWorkPlaysFromItsUrl() throws Exception {
        Intent i = play(openWork(competitionTab(R.id.rb_show, "门店陈列小技巧"), "门店陈列小技巧"));
        // A video work opens the Vitamio player, with the work's URL and type passed in the
        // serialized MediaPlayBean.
        assertEquals(VitamioPlayerActivity.class.getName(), i.getComponent().getClassName());
        MediaPlayBean b = (MediaPlayBean) i.getSerializableExtra("serializeEntity");
        assertEquals("https://portal.example/mstatic/works/1402.mp4", b.getMideaUrl());
        assertEquals("mp4", b.getUrlType());
    }

    @Test
    public void aDocumentWorkIsDownloadedThenOpened() throws Exception {
        // Keeps the controller so the detail screen can be destroyed later and the file's removal
        // checked.
        ActivityController<ProductionDetailActivity> c = openWorkScreen(competitionTab(R.id.rb_show, "新品上架检查清单"), "新品上架检查清单");
        Intent i = play(c.get());
        assertEquals(PDFActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        String path = ((MediaPlayBean) i.getSerializableExtra("serializeEntity")).getMideaUrl();
        // The PDF screen gets a local file path, not a URL, and that file must already exist with
        // content.
        assertTrue(path, path.endsWith("/1404/新品上架检查清单.pdf") && new File(path).length() > 0);
        Activity pdf = NavGrid.open(i);
        // The error view stays hidden, so the PDF screen found the file it was given.
        assertEquals(View.GONE, pdf.findViewById(R.id.tv_file_err).getVisibility());
        // 只为查看而下载的文档，离开作品详情时删除
        c.pause().stop().destroy();
        // Destroying the detail screen removes the downloaded document.
        assertTrue(!new File(path).exists());
    }

    /** 类型不能打开的作品（scormtype 1）：提示不能查看，不启动界面 */
    @Test
    public void aWorkOfAnUnfitTypeIsNotOpened() throws Exception {
        ProductionDetailActivity d = openWork(competitionTab(R.id.rb_mine, "三分钟讲清保修政策"), "三分钟讲清保修政策");
        d.findViewById(R.id.playViewImg).performClick();
        Stub.waitFor("toast", () -> true);
        // For this type, the click only shows the unfit-type toast from the app's string resource.
        assertEquals(d.preStr(R.string.doc_detail_head_look_unfit), ShadowToast.getTextOfLatestToast());
        // No screen may be started for a work of this type.
        assertEquals(null, shadowOf(d).getNextStartedActivity());
    }

    @Test
    public void competitionListBannerOpensTheLegacyScreen() throws Exception {
        MainActivity main = NavGrid.main();
        final BannerView[] bv = new BannerView[1];
        // Waits until a BannerView exists and its private banners list holds the banner titled
        // "往届微课"; both the view and the list may still be null on earlier passes.
        Stub.waitFor("banners", () -> (bv[0] = NavGrid.find(main.getWindow().getDecorView(), BannerView.class)) != null
                && ReflectionHelpers.getField(bv[0], "banners") != null
                && ((List<BannerBean>) ReflectionHelpers.getField(bv[0], "banners")).stream().anyMatch(b -> "往届微课".equals(b.getTitle())));
        // banners and bannerViews are read as parallel lists, so index k in one matches index k in
        // the other.
        List<BannerBean> banners = ReflectionHelpers.getField(bv[0], "banners");
        List<View> views = ReflectionHelpers.getField(bv[0], "bannerViews");
        for (int k = 0; k < banners.size(); k++) {
            // Clicks the view of each banner whose title matches.
            if ("往届微课".equals(banners.get(k).getTitle())) views.get(k).performClick();
        }
        Intent i = shadowOf(main).getNextStartedActivity();
        assertEquals(MicrolectureActivity.class.getName(), i.getComponent().getClassName());
        // The legacy screen is opened from the captured Intent so its layout can be checked below.
        Activity a = NavGrid.open(i);
        // 已不用的界面：只有空的标题栏和空的内容区
        assertEquals(0, ((ViewGroup) a.findViewById(R.id.content)).getChildCount());
    }
}
