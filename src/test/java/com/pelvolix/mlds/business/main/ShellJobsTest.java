/*
 * Drives the app's login and main-shell screens in Robolectric against a server started once per
 * class, and checks what each screen shows or starts. Each test builds its own activities, usually
 * from the intent that Stub.signIn returns. Then it either waits with Stub.waitFor until a toast,
 * a popup, a started intent or a logged server answer appears, or advances the main looper with
 * Screens.later so delayed posts run. Started activities are only recorded by the shadows, so the
 * tests read the intent and build the target activity themselves, handing results back with
 * receiveResult. Codes the server sends, such as captcha and SMS codes, reach the tests through
 * the answers the app logs, read back with Screens.logged.
 */
package com.pelvolix.mlds.business.main;

import static com.pelvolix.mlds.business.main.Screens.find;
import static com.pelvolix.mlds.business.main.Screens.later;
import static com.pelvolix.mlds.business.main.Screens.next;
import static com.pelvolix.mlds.business.main.Screens.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.google.zxing.integration.android.IntentIntegrator;
import com.pelvolix.mlds.Stub;
import com.pelvolix.mlds.business.common.PublicConfig;
import com.pelvolix.mlds.business.course.view.CourseDetailActivity;
import com.pelvolix.mlds.business.main.view.InputAccoutMsgActivity;
import com.pelvolix.mlds.business.main.view.LoginActivity;
import com.pelvolix.mlds.business.main.view.MainActivity;
import com.pelvolix.mlds.business.message.view.MessageDetailActivity;
import com.pelvolix.mlds.business.person.Me;
import com.pelvolix.mlds.business.setting.view.SettingActivity;
import com.pelvolix.mlds.business.sfy.sfycommunity.CommunityFragment;
import com.pelvolix.mlds.business.sfy.web.MyWebActivity;
import com.pelvolix.mlds.common.base.activity.BaseHTMLActivity;
import com.pelvolix.mlds.common.base.bean.HTMLParamsBean;
import com.pelvolix.mlds.common.base.bean.UserBean;
import com.pelvolix.mlds.common.myview.popupwindow.CenterPopupWindow;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.component.service.UpdataService;
import com.sfy.mlds.business.main.R;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.function.Predicate;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Login, forgot password, the main shell (tabs, update check, push), promotion, passphrase, questionnaire, QR results, lucky draw. */
@RunWith(RobolectricTestRunner.class)
public class ShellJobsTest {
    /**
     * Runs once before any test in the class, since every test signs in or requests through this
     * server.
     */
    @BeforeClass
    public static void server() throws Exception {
        Stub.start();
    }

    /**
     * Builds a fresh login screen and fills the organisation, account and password fields; nothing
     * is sent until the caller clicks the login button.
     */
    private static LoginActivity login(String org, String name, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.user_org_edit)).setText(org);
        ((EditText) login.findViewById(R.id.user_account_edit)).setText(name);
        ((EditText) login.findViewById(R.id.user_password_edit)).setText(password);
        return login;
    }

    /** The bottom tab (rb1..rb5 are also ids inside the home modules). */
    static View tab(Activity main, int i) {
        // Takes the child of the rgHost group by position instead of looking up rb1..rb5, because
        // those ids also occur in the home modules and findViewById could return one of them; for
        // example tab(main, 4) is the fifth child.
        return ((ViewGroup) main.findViewById(R.id.rgHost)).getChildAt(i);
    }

    /** Clicks the view and waits for the toast that the answer brings. */
    private static void click(Activity a, int id) throws Exception {
        // The count is taken before the click, so the wait ends only on a toast raised after it;
        // checking the latest text alone would pass at once when the same error repeats, as in the
        // three failed logins below.
        int shown = ShadowToast.shownToastCount();
        a.findViewById(id).performClick();
        Stub.waitFor("the answer", () -> ShadowToast.shownToastCount() > shown);
    }

    @Test
    public void eachTabShowsItsFirstContentFromTheServer() throws Exception {
        // Screens.main returns only once the home page shows its recommended-courses heading, so
        // every tab click below starts from a loaded shell.
        MainActivity main = Screens.main(Stub.signIn());
        tab(main, 1).performClick();
        // The second tab must show both an open class and a past one before the test moves on.
        Stub.waitFor("the open classes", () -> shows(main, "门店服务面授班"));
        Stub.waitFor("the past ones", () -> shows(main, "2024 店长面授研修"));
        tab(main, 2).performClick();
        // The community tab is a web page, so the check looks for a visible CommunityFragment
        // whose web view URL names the CommunityIndex page instead of for a text.
        Stub.waitFor("the community page", () -> main.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof CommunityFragment && f.isVisible() && ((CommunityFragment) f).getWebView()
                        .getLoad_html_webview().getUrl().contains("initPageName=CommunityIndex")));
        tab(main, 3).performClick();
        Stub.waitFor("the competitions", () -> shows(main, "微课大赛 2025"));
        tab(main, 4).performClick();
        // 学时由 user/personalInfo 的应答填入：等它到了再结束，免得它落到下一个测试
        Stub.waitFor("me", () -> shows(main, "张三") && ((TextView) main.findViewById(R.id.courseHour)).length() > 0);
    }

    @Test
    public void backTwiceExitsAndLimitAccountHidesTwoTabs() throws Exception {
        MainActivity main = Screens.main(Stub.signIn());
        // The first back press only shows the exit hint and keeps the activity; the second, with
        // no looper time in between, finishes it.
        main.onBackPressed();
        assertEquals(ResourceUtils.getString(R.string.common_app_exit_hint), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());

        // A main screen for the limit account: its second and fourth tabs are GONE, its fifth
        // stays shown, and the promotion view is missing altogether (null, not merely hidden).
        MainActivity limit = Robolectric.buildActivity(MainActivity.class, Stub.signIn(Stub.ORG, "wangwu", "limit01")).setup().get();
        assertEquals(View.GONE, tab(limit, 1).getVisibility());
        assertEquals(View.GONE, tab(limit, 3).getVisibility());
        assertTrue(tab(limit, 4).isShown());
        assertTrue("a limit account gets no promotion overlay", limit.findViewById(R.id.promotion) == null);
    }

    @Test
    public void captchaAfterThreeFailuresThenLoginWithIt() throws Exception {
        // Three failures in a row; click waits for each answer's toast, so the requests are
        // answered one after another before the captcha row is checked.
        LoginActivity login = login(Stub.ORG, "zhaoliu", "wrong");
        for (int i = 0; i < 3; i++) {
            click(login, R.id.loginBtn);
            assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        }
        assertTrue(login.findViewById(R.id.user_check_layout).isShown());
        ((EditText) login.findViewById(R.id.user_password_edit)).setText("zl2025");
        // Reset so the next assertion can see only a toast from this click; it is checked without
        // waiting, so the missing-captcha message must come synchronously from the click.
        ShadowToast.reset();
        login.findViewById(R.id.loginBtn).performClick();
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        ((EditText) login.findViewById(R.id.user_check_edit)).setText("0000");
        click(login, R.id.loginBtn);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        // the code the server drew in the captcha image of its last answer
        ((EditText) login.findViewById(R.id.user_check_edit)).setText(Screens.logged("onSuccess()").getString("vCode"));
        // The wait here is on the started main screen, not on a toast.
        login.findViewById(R.id.loginBtn).performClick();
        assertEquals(MainActivity.class.getName(), next(login).getComponent().getClassName());

        // the org signed in to is offered next time, latest first
        Stub.signIn("示例零售门店", "lisi", "abc123");
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The organisation signed in to last is listed first and the earlier one second.
        assertEquals("示例零售门店", ((TextView) again.findViewById(R.id.org1)).getText().toString());
        assertEquals(Stub.ORG, ((TextView) again.findViewById(R.id.org2)).getText().toString());
        // Opening the drop-down and picking the second entry copies that organisation into the org
        // field.
        again.findViewById(R.id.up_down_image).performClick();
        again.findViewById(R.id.org2).performClick();
        assertEquals(Stub.ORG, ((EditText) again.findViewById(R.id.user_org_edit)).getText().toString());
    }

    @Test
    public void forgotPasswordResetsByPhoneAndSignsIn() throws Exception {
        // Empty fields are enough, because only the forgot-password link is used.
        LoginActivity login = login("", "", "");
        login.findViewById(R.id.tv_findpwd).performClick();
        // Read without waiting, so the link must start the reset screen synchronously.
        Intent find = shadowOf(login).getNextStartedActivity();
        assertEquals(InputAccoutMsgActivity.class.getName(), find.getComponent().getClassName());
        InputAccoutMsgActivity reset = Robolectric.buildActivity(InputAccoutMsgActivity.class, find).setup().get();
        ((EditText) reset.findViewById(R.id.find_org_edit)).setText(Stub.ORG);
        ((EditText) reset.findViewById(R.id.find_phone_edit)).setText("13800000005");
        // Asks the server for the SMS code; the wait ends on the code-sent toast.
        click(reset, R.id.find_code_btn);
        assertEquals(ResourceUtils.getString(R.string.shell_find_pwd_code_sent), ShadowToast.getTextOfLatestToast());
        ((EditText) reset.findViewById(R.id.find_password_edit)).setText("sq2026");
        ((EditText) reset.findViewById(R.id.find_code_edit)).setText("0000");
        // A wrong code first, to see the server's error before the real code is used.
        click(reset, R.id.find_sure_btn);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        // the code of the SMS the server sent
        ((EditText) reset.findViewById(R.id.find_code_edit)).setText(Screens.logged("user/getSIMVcode 返回：").getString("vCode"));
        reset.findViewById(R.id.find_sure_btn).performClick();
        // The reset screen finishes with RESULT_OK; its result intent is handed back to the login
        // screen by hand.
        Stub.waitFor("the reset", reset::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(reset).getResultCode());
        shadowOf(login).receiveResult(find, Activity.RESULT_OK, shadowOf(reset).getResultIntent());
        // The result fills the account field with the phone number, and the login that follows
        // reaches the main screen with no more typing.
        assertEquals("13800000005", ((EditText) login.findViewById(R.id.user_account_edit)).getText().toString());
        login.findViewById(R.id.loginBtn).performClick();
        assertEquals(MainActivity.class.getName(), next(login).getComponent().getClassName());
    }

    @Test
    public void promotionOverlayOpensItsCourse() throws Exception {
        Intent signedIn = Stub.signIn();
        // The sign-in answer itself carries the promotion in the DATA extra, so its course title
        // must be there before the overlay is checked.
        assertTrue(signedIn.getStringExtra(PublicConfig.DATA).contains("新课上线：销售沟通技巧"));
        // Built directly rather than through Screens.main, so the overlay is checked before
        // waiting for the home page.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, signedIn).setup().get();
        View promotion = main.findViewById(R.id.promotion);
        assertTrue(promotion.isShown());
        ViewPager pager = promotion.findViewById(R.id.autoscrollviewpager);
        // The first page of the promotion pager; clicking it must start the course detail for that
        // promotion.
        View page = pager.getChildAt(0);
        page.performClick();
        Intent course = next(main);
        assertEquals(CourseDetailActivity.class.getName(), course.getComponent().getClassName());
        assertEquals("销售沟通技巧", CourseDetailActivity.categoryBean.getName());
        // 600 ms of main-looper posts lets the overlay close; it counts as closed when removed or
        // no longer shown.
        later(600);
        assertTrue("the overlay closes", main.findViewById(R.id.promotion) == null || !main.findViewById(R.id.promotion).isShown());
    }

    @Test
    public void passphraseInClipboardOpensCompetitionAndUnknownOneShowsError() throws Exception {
        // DATA is blanked, the extra that carries the promotion in the previous test, and the
        // clipboard is filled with a passphrase wrapped in other text before the screen is built.
        Intent signedIn = Stub.signIn().putExtra(PublicConfig.DATA, "");
        ClipboardManager cm = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText("kl", "快来参加高手过招￥PK2025&"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, signedIn).setup().get();
        later(600);
        // Each poll first advances the looper 600 ms so the delayed work runs; the popup counts
        // only when it is showing and holds the enter button.
        Stub.waitFor("the passphrase popup", () -> {
            later(600);
            PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return p != null && p.isShowing() && p.getContentView().findViewById(R.id.iv_enter) != null;
        });
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.iv_enter).performClick();
        Intent web = next(main);
        assertEquals(MyWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("高手过招", web.getStringExtra(PublicConfig.TITLE));
        assertTrue(web.getStringExtra(PublicConfig.URL).startsWith("https://portal.example/mstatic/pk/index.html?activityId=1"));

        // A passphrase the server does not know; a new main screen built on the same intent reads
        // it, and the server's not-found message comes as a toast.
        cm.setPrimaryClip(ClipData.newPlainText("kl", "￥NOSUCH&"));
        ShadowToast.reset();
        Robolectric.buildActivity(MainActivity.class, signedIn).setup();
        Stub.waitFor("the error", () -> {
            later(600);
            return ShadowToast.getTextOfLatestToast() != null;
        });
        assertEquals("内容不存在或已删除", ShadowToast.getTextOfLatestToast());
    }

    /** 在“我的”→设置里退出登录，服务器结束该用户的全部会话：应用之后用原来的令牌请求（口令）得到 401 */
    @Test
    public void logoutEndsTheSessionsTokenToo() throws Exception {
        // Me.open gives a signed-in main screen; settings is started for a result, so its intent
        // comes from getNextStartedActivityForResult.
        MainActivity shell = Me.open();
        shell.findViewById(R.id.settingView).performClick();
        Activity settings = Robolectric.buildActivity(SettingActivity.class, shadowOf(shell).getNextStartedActivityForResult().intent).setup().get();
        settings.findViewById(R.id.setting_logout).performClick();
        // The logout counts as done once its server answer is in the log.
        Stub.waitFor("the logout", () -> Screens.logged("user/loginOut 返回：") != null);
        ((ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newPlainText("kl", "快来参加高手过招￥PK2025&"));
        // A new main screen from the old intent still carries the old sign-in, with DATA blanked;
        // the clipboard passphrase makes it request the encryption params.
        Robolectric.buildActivity(MainActivity.class, new Intent(shell.getIntent()).putExtra(PublicConfig.DATA, "")).setup();
        Stub.waitFor("the passphrase's answer", () -> {
            later(600);
            return Screens.logged("/competition/reward/encryptionParams") != null;
        });
        // The last logged answer to that request must carry code 401.
        assertEquals("401", Screens.logged("/competition/reward/encryptionParams").getString("code"));
    }

    @Test
    public void pushedQuestionnaireOpensOnReturnToMainScreen() throws Exception {
        // An account that has a questionnaire pushed to it.
        Intent signedIn = Stub.signIn(Stub.ORG, "zhaoliu", "zl2025");
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, signedIn).setup();
        Intent[] h5 = new Intent[1];
        Stub.waitFor("the questionnaire", () -> {
            // Each poll pauses and resumes the activity, because the questionnaire opens on a
            // return to the main screen; then it drains every started intent and keeps the HTML
            // one.
            c.pause().resume();
            Intent i;
            while ((i = shadowOf(c.get()).getNextStartedActivity()) != null) {
                if (BaseHTMLActivity.class.getName().equals(i.getComponent().getClassName())) h5[0] = i;
            }
            return h5[0] != null;
        });
        assertEquals("wenjuanxin", h5[0].getStringExtra("type"));
        assertEquals("https://portal.example/mstatic/wjx/1.html", ((HTMLParamsBean) h5[0].getSerializableExtra("serializeEntity")).getURL());

        // zhangsan has none pushed
        ActivityController<MainActivity> z = Robolectric.buildActivity(MainActivity.class, Stub.signIn()).setup();
        // Waiting for the home page first means the resume below happens on a loaded screen.
        Stub.waitFor("the home page", () -> shows(z.get(), "推荐课程"));
        z.pause().resume();
        Intent i;
        // Every intent started after the resume is checked, and none may be the HTML screen.
        while ((i = shadowOf(z.get()).getNextStartedActivity()) != null) {
            assertFalse(BaseHTMLActivity.class.getName().equals(i.getComponent().getClassName()));
        }
    }

    @Test
    public void scannedCodesOpenCourseOrShowError() throws Exception {
        MainActivity main = Screens.main(Stub.signIn());
        // The scan result is JSON naming course 203, passed to onActivityResult with the scanner's
        // request code as if the scanner had returned it.
        Intent scan = new Intent().putExtra("SCAN_RESULT", "{\"type\":\"course\",\"courseId\":\"203\"}");
        main.onActivityResult(IntentIntegrator.REQUEST_CODE, Activity.RESULT_OK, scan);
        Intent course = next(main);
        assertEquals(CourseDetailActivity.class.getName(), course.getComponent().getClassName());
        assertEquals("销售沟通技巧", CourseDetailActivity.categoryBean.getName());

        // A scan result that is not such JSON gives the class-not-found toast at once, with no
        // wait.
        main.onActivityResult(IntentIntegrator.REQUEST_CODE, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "hello"));
        assertEquals("当前班级不存在，请扫描正确的二维码！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void luckyDrawShownToQualifiedUserOpensDrawPage() throws Exception {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, Stub.signIn()).setup();
        // Window focus is given so the screen runs its on-focus work, after which the draw icon
        // appears for this account.
        c.windowFocusChanged(true);
        View draw = c.get().findViewById(R.id.iv_luck_draw);
        Stub.waitFor("the draw icon", draw::isShown);
        draw.performClick();
        Intent web = next(c.get());
        assertEquals(MyWebActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra(PublicConfig.URL).contains("YiSchoolLuck"));

        // The other organisation's account does not qualify: its icon stays hidden after the home
        // page loads, and calling luckDraw directly brings the server's refusal.
        ActivityController<MainActivity> l = Robolectric.buildActivity(MainActivity.class, Stub.signIn("示例零售门店", "lisi", "abc123")).setup();
        l.windowFocusChanged(true);
        Stub.waitFor("the home page", () -> shows(l.get(), "推荐课程"));
        assertFalse(l.get().findViewById(R.id.iv_luck_draw).isShown());
        l.get().luckDraw();
        // The count is taken after the call, which relies on the answer's toast arriving later
        // rather than during luckDraw.
        int shown = ShadowToast.shownToastCount();
        Stub.waitFor("the answer", () -> ShadowToast.shownToastCount() > shown);
        assertEquals("您暂时没有抽奖资格", ShadowToast.getTextOfLatestToast());
    }

    /** Waits for an activity that the app starts and that matches (skipping the others it started). */
    private static Intent started(Predicate<Intent> match) throws Exception {
        // Unlike Screens.next, this reads the application's queue, so activities started by a
        // service or a broadcast receiver are found too; intents that don't match are taken off
        // the queue and dropped.
        Intent[] i = new Intent[1];
        // The loop has an empty body: it pulls intents until one matches or the queue is empty.
        Stub.waitFor("a started activity", () -> {
            while ((i[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null && !match.test(i[0])) ;
            return i[0] != null;
        });
        return i[0];
    }

    @Test
    public void updateOfferedOnTheMainScreenDownloadsTheServersApk() throws Exception {
        // External storage is reported mounted before the main screen is built.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, Stub.signIn()).setup();
        c.windowFocusChanged(true);
        // The update offer counts as shown once the latest popup is a CenterPopupWindow.
        Stub.waitFor("the update offer", () -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() instanceof CenterPopupWindow);
        CenterPopupWindow offer = (CenterPopupWindow) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals("发现新版本 1.0.0", offer.getTitle().getText().toString());
        // The right button accepts the offer; the service start is only recorded, so the test
        // builds and runs UpdataService itself.
        offer.getRightBtn().performClick();
        Intent start = shadowOf(c.get()).getNextStartedService();
        assertEquals(UpdataService.class.getName(), start.getComponent().getClassName());
        UpdataService service = Robolectric.buildService(UpdataService.class, start).create().startCommand(0, 0).get();
        // The install step appears as an ACTION_VIEW intent with the APK MIME type.
        assertEquals("application/vnd.android.package-archive", started(i -> Intent.ACTION_VIEW.equals(i.getAction())).getType());
        // The file the service saved must hold exactly the apk string from the server's data.json,
        // with both read as UTF-8.
        String apk = JSON.parseObject(new String(Files.readAllBytes(Paths.get("stubs/server/data.json")), StandardCharsets.UTF_8)).getString("apk");
        assertEquals(apk, new String(Files.readAllBytes(service.updateFile.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void pushedMessageRaisesTheBadgeAndItsClickOpensTheMessage() throws Exception {
        // The main screen only needs building and focus; the push reaches it as broadcasts to the
        // application.
        Robolectric.buildActivity(MainActivity.class, Stub.signIn()).setup().windowFocusChanged(true);
        Context app = RuntimeEnvironment.getApplication();
        // The custom content carries noticeNum 3, which is expected to become the unread count.
        Intent push = new Intent().putExtra("notification_title", "培训通知").putExtra("notification_content", "周五门店服务面授班开课")
                .putExtra("extra_extra_custom_content", "{\"send_time\":\"2025-06-06 09:00\",\"name\":\"培训部\",\"noticeNum\":\"3\"}");
        app.sendBroadcast(new Intent(push).setAction("com.baidu.android.pushservice.action.notification.ARRIVED"));
        // The stored unread count of the last user reaching 3 marks the push as handled;
        // reduce((a, b) -> b) then keeps the last badge-update broadcast, which must carry 3.
        Stub.waitFor("the badge", () -> DataSupport.findLast(UserBean.class).getUnread_count() == 3);
        Intent badge = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .filter(b -> "android.intent.action.BADGE_COUNT_UPDATE".equals(b.getAction())).reduce((a, b) -> b).get();
        assertEquals(3, badge.getIntExtra("badge_count", 0));
        // The same push with the click action must start the message detail, found among other
        // started intents by started().
        app.sendBroadcast(new Intent(push).setAction("com.baidu.android.pushservice.action.notification.CLICK"));
        Intent detail = started(i -> i.getComponent() != null && MessageDetailActivity.class.getName().equals(i.getComponent().getClassName()));
        Activity message = Robolectric.buildActivity(MessageDetailActivity.class, detail).setup().get();
        assertEquals("周五门店服务面授班开课", ((TextView) message.findViewById(R.id.message_content)).getText().toString());
    }
}
