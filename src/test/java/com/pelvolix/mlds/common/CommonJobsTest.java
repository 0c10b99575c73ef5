/*
 * Drives several shared screens end to end under Robolectric: the share dialog when no client app
 * is installed, picking up to three photos from one album, checking identity with the login
 * password, the confirm-order screen's local checks, and leaving a web exam. Robolectric only
 * records the activities a screen starts, so each step reads the next started Intent and builds
 * the following screen from it by hand. Results are read from the latest toast, the latest popup
 * window or views found by their exact text. Stub.start runs once before all tests, and tests that
 * need a session call Stub.signIn first.
 */
package com.pelvolix.mlds.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelvolix.mlds.Stub;
import com.pelvolix.mlds.business.main.ZXYApplication;
import com.pelvolix.mlds.business.main.view.MainActivity;
import com.pelvolix.mlds.business.maket.bean.AddressBean;
import com.pelvolix.mlds.business.maket.bean.GdDescribeBean;
import com.pelvolix.mlds.business.maket.view.AddressActivity;
import com.pelvolix.mlds.business.maket.view.SureOrderActivity;
import com.pelvolix.mlds.business.maket.view.VerifyIdActivity;
import com.pelvolix.mlds.business.maket.view.setpwd.SetPwdActivity;
import com.pelvolix.mlds.common.base.activity.ShareActivity;
import com.pelvolix.mlds.common.base.activity.WebViewExamActivity;
import com.pelvolix.mlds.common.base.bean.ShareBean;
import com.pelvolix.mlds.common.base.view.dialog.ShareDialog;
import com.pelvolix.mlds.common.picture.view.PhotoAlbumActivity;
import com.pelvolix.mlds.common.picture.view.PhotoWallActivity;
import com.sfy.mlds.business.main.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** 分享（83）、选本地图片（84）、商城确认订单与身份验证（86）、网页考试（87）；改密码（85）在 PersonJobsTest */
@RunWith(RobolectricTestRunner.class)
public class CommonJobsTest {

    @BeforeClass
    public static void server() throws Exception {
        Stub.start();
    }

    /**
     * Returns the next Intent the activity started. The one-element array lets the lambda keep
     * what it read: getNextStartedActivity removes the Intent it returns, so calling it again
     * would give a later Intent or null.
     */
    static Intent next(Activity a) throws Exception {
        final Intent[] n = new Intent[1];
        Stub.waitFor("a screen to open", () -> (n[0] = shadowOf(a).getNextStartedActivity()) != null);
        return n[0];
    }

    static void waitToast(String text) throws Exception {
        // Only the latest toast is compared, so an earlier toast with the same text does not count
        // and a later, different toast hides it.
        Stub.waitFor("the toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Depth-first search from root for the first TextView, Buttons included, whose whole text
     * equals the string. Returns null when nothing matches, so callers that click the result fail
     * with a NullPointerException.
     */
    static View withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = withText(((ViewGroup) root).getChildAt(i), text);
                if (v != null) return v;
            }
        }
        return null;
    }

    /**
     * Casts without a check: the id must name an EditText in the activity's layout, or the call
     * throws.
     */
    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void shareWithoutTheClientsTellsTheCallerNothingWasShared() throws Exception {
        // Building MainActivity from the Intent that Stub.signIn returns gives a signed-in host
        // that the dialog can start screens from.
        Activity host = Robolectric.buildActivity(MainActivity.class, Stub.signIn()).setup().get();
        // 考试详情的分享：标题、简介、类型 7
        ShareBean bean = new ShareBean();
        bean.setTitle("新员工入职考试");
        bean.setBd_text("入职必考");
        bean.setShareType("7");
        bean.setResource(R.drawable.default_exam);
        bean.setId("601");
        bean.setUrl("https://portal.example/share?id=601");
        bean.setTypeName("考试");

        ShareDialog d = new ShareDialog(host, bean);
        d.show();
        // Weibo goes through ShareActivity, which the test must build from the captured Intent.
        // The missing-client toast comes from that activity, which then finishes itself.
        withText(d.getWindow().getDecorView(), "新浪微博").performClick();
        Intent weibo = next(host);
        assertEquals(ShareActivity.class.getName(), weibo.getComponent().getClassName());
        Activity s = Robolectric.buildActivity(ShareActivity.class, weibo).setup().get();
        assertEquals("请先安装微博客户端", ShadowToast.getTextOfLatestToast());
        assertTrue(s.isFinishing());

        d = new ShareDialog(host, bean);
        d.show();
        // WeChat and QQ Zone show their missing-client toast without starting a screen. That toast
        // is waited for rather than read at once.
        withText(d.getWindow().getDecorView(), "微信好友").performClick();
        waitToast("请先安装微信客户端");
        d = new ShareDialog(host, bean);
        d.show();
        withText(d.getWindow().getDecorView(), "QQ空间").performClick();
        waitToast("请先安装QQ客户端");
        // The Weibo Intent was already taken by next(), so an empty queue here shows that neither
        // of the other two targets started anything.
        assertNull(shadowOf(host).getNextStartedActivity());
    }

    @Test
    public void pickPhotosFromOneAlbumUpToThree() throws Exception {
        // Five images in two folders: four under DCIM/Camera and one under Pictures/Screenshots.
        String[] paths = {"/sdcard/DCIM/Camera/a.jpg", "/sdcard/DCIM/Camera/b.jpg", "/sdcard/DCIM/Camera/c.jpg",
                "/sdcard/DCIM/Camera/d.jpg", "/sdcard/Pictures/Screenshots/s.png"};
        for (String p : paths) {
            ContentValues v = new ContentValues();
            v.put(MediaStore.Images.Media.DISPLAY_NAME, p.substring(p.lastIndexOf('/') + 1));
            // substring(8, …) drops the eight characters of "/sdcard/" and keeps the trailing
            // slash, e.g. "/sdcard/DCIM/Camera/a.jpg" gives "DCIM/Camera/".
            v.put(MediaStore.Images.Media.RELATIVE_PATH, p.substring(8, p.lastIndexOf('/') + 1));
            v.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, v);
        }
        Activity album = Robolectric.buildActivity(PhotoAlbumActivity.class).setup().get();
        ListView folders = (ListView) album.findViewById(R.id.select_img_listView);
        // The adapter has three rows although the images sit in two folders; row 1 is the one
        // whose path ends in /DCIM/Camera, as the check on folderPath shows.
        assertEquals(3, folders.getAdapter().getCount());
        folders.performItemClick(null, 1, 0);
        Intent wall = next(album);
        assertEquals(PhotoWallActivity.class.getName(), wall.getComponent().getClassName());
        assertTrue(wall.getStringExtra("folderPath"), wall.getStringExtra("folderPath").endsWith("/DCIM/Camera"));

        // selectPathMap is a static field on the application, so it is cleared here so that the
        // size check counts only the picks made in this test.
        ZXYApplication.selectPathMap.clear();
        Activity w = Robolectric.buildActivity(PhotoWallActivity.class, wall).setup().get();
        GridView grid = (GridView) w.findViewById(R.id.photo_wall_grid);
        assertEquals(4, grid.getAdapter().getCount());
        // getView with a null convertView builds each cell with its click handler. The fourth
        // click goes one over the limit of three, which raises the toast checked next.
        for (int i = 0; i < 4; i++) grid.getAdapter().getView(i, null, grid).performClick();
        assertEquals("最多只能选择3张图片", ShadowToast.getTextOfLatestToast());
        TextView done = (TextView) w.findViewById(R.id.topbar_right_btn);
        // The button shows picked over limit, here 3 of 3, because the fourth pick was refused.
        assertEquals("完成(3/3)", done.getText().toString());
        done.performClick();
        // All three kept paths come from the Camera folder, the only album opened.
        assertEquals(3, ZXYApplication.selectPathMap.size());
        for (String p : ZXYApplication.selectPathMap.keySet()) assertTrue(p, p.contains("/DCIM/Camera/"));
        assertTrue(w.isFinishing());
    }

    @Test
    public void verifyIdentityWithTheLoginPassword() throws Exception {
        Stub.signIn();
        // The "type" extra is passed on unchanged to SetPwdActivity, as the assertion after next()
        // checks.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), VerifyIdActivity.class).putExtra("type", "1");
        VerifyIdActivity a = Robolectric.buildActivity(VerifyIdActivity.class, i).setup().get();
        // An empty password is rejected before anything else happens, so the toast is read at once
        // without waiting.
        a.findViewById(R.id.id_verify_btn).performClick();
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        type(a, R.id.verify_id_pwd_et, "wrong1");
        a.findViewById(R.id.id_verify_btn).performClick();
        // The result for the wrong password arrives later, so its toast is waited for, unlike the
        // empty-password check.
        waitToast("验证失败");
        type(a, R.id.verify_id_pwd_et, "123456");
        a.findViewById(R.id.id_verify_btn).performClick();
        Intent set = next(a);
        assertEquals(SetPwdActivity.class.getName(), set.getComponent().getClassName());
        assertEquals("1", set.getStringExtra("type"));
        // The success toast is read only after next() has seen SetPwdActivity start.
        assertEquals("验证成功", ShadowToast.getTextOfLatestToast());
    }

    /** 确认订单：选回的地址显示在页上；数量为 0、超过库存时在本机拦下（缺地址、积分不足见 MallJobsTest） */
    @Test
    public void confirmOrderShowsChosenAddressAndChecksCountAndStock() throws Exception {
        Stub.signIn();
        GdDescribeBean goods = new GdDescribeBean();
        goods.setGoods_id("2201");
        goods.setName("定制笔记本");
        // A stock of 20 sets the limit tested at the end, where 21 is one over it.
        goods.setPoint(100);
        goods.setStock(20);
        Bundle b = new Bundle();
        // The goods go into a Bundle under "gdBannerBeen", and the Bundle goes under the "bundle"
        // extra. This nesting is the shape the screen reads the goods from.
        b.putSerializable("gdBannerBeen", goods);
        SureOrderActivity a = Robolectric.buildActivity(SureOrderActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SureOrderActivity.class).putExtra("bundle", b)).setup().get();
        assertEquals("定制笔记本", ((TextView) a.findViewById(R.id.orderdetails_name_tv)).getText().toString());
        Button commit = (Button) withText(a.findViewById(android.R.id.content), "提交订单");

        // 选地址：地址页带回所选地址
        a.findViewById(R.id.sureorder_change_address_img).performClick();
        // Read without waiting, because clicking the change-address image starts AddressActivity
        // during the click.
        Intent pick = shadowOf(a).getNextStartedActivity();
        assertEquals(AddressActivity.class.getName(), pick.getComponent().getClassName());
        AddressBean addr = new AddressBean();
        addr.setMy_id("1");
        addr.setName("张三");
        addr.setPhone("13800000000");
        addr.setAddress("北京市海淀区");
        // receiveResult delivers the AddressBean as if AddressActivity had returned it with
        // RESULT_OK. The screen then shows the address without the address screen ever running.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("address", addr));
        assertEquals("北京市海淀区", ((TextView) a.findViewById(R.id.address_lv_address_tv)).getText().toString());

        // A count of 0 and a count of 21 (stock 20) are both stopped by a toast that is read at
        // once, right after each click.
        type(a, R.id.sureorder_num_tv, "0");
        commit.performClick();
        assertEquals("兑换数量不能为0", ShadowToast.getTextOfLatestToast());
        type(a, R.id.sureorder_num_tv, "21");
        commit.performClick();
        assertEquals("库存不足", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Builds the web exam Intent. The id goes both into "examId" and into the URL query, and
     * isRequestFinishExam is true, which the test below relies on for the check made on leaving.
     */
    static Intent exam(String id) {
        return new Intent(RuntimeEnvironment.getApplication(), WebViewExamActivity.class).putExtra("title", "网页考试")
                .putExtra("examId", id).putExtra("url", "https://portal.example/mstatic/exam.html?id=" + id)
                .putExtra("isRequestFinishExam", true);
    }

    /**
     * The test expects different outcomes for the two ids. Exam 3401 closes with RESULT_OK when
     * the back button is clicked. Exam 3402 shows a confirmation popup and stays open until "确定"
     * is clicked.
     */
    @Test
    public void leavingAWebExamAsksTheServerWhetherItIsFinished() throws Exception {
        Stub.signIn();
        final WebViewExamActivity done = Robolectric.buildActivity(WebViewExamActivity.class, exam("3401")).setup().get();
        assertEquals("网页考试", ((TextView) done.findViewById(R.id.title_textview)).getText().toString());
        done.findViewById(R.id.back_btn).performClick();
        // Closing happens only after the finish check answers, so the test waits for isFinishing
        // instead of asserting it right away.
        Stub.waitFor("the finished exam to close", done::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(done).getResultCode());

        final WebViewExamActivity open = Robolectric.buildActivity(WebViewExamActivity.class, exam("3402")).setup().get();
        open.findViewById(R.id.back_btn).performClick();
        Stub.waitFor("the warning", () -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && withText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(),
                "考试尚未结束，确定退出吗？") != null);
        // While the warning popup is showing, the exam screen must still be open.
        assertTrue(!open.isFinishing());
        withText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "确定").performClick();
        // Confirming the warning finishes the screen during the click, with no wait needed.
        assertTrue(open.isFinishing());
    }
}
