/*
 * Drives the personal-centre tab of MainActivity and the screens its rows open. Most tests click a
 * row, check the class named by the returned Intent, then start that activity with the same Intent
 * and assert on its text. Stub.start() runs once for the class before any test. Tests that sign in
 * with LISI_ORG and abc123 depend on the password test restoring that password in its finally
 * block. Message read state is checked through readState, which reads the activity's private list
 * rather than the drawn row.
 */
package com.pelvolix.mlds.business.person;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.pelvolix.mlds.Stub;
import com.pelvolix.mlds.business.main.view.MainActivity;
import com.pelvolix.mlds.business.message.view.MessageActivity;
import com.pelvolix.mlds.business.message.bean.MessageDetailBean;
import com.pelvolix.mlds.business.message.view.MessageDetailActivity;
import com.pelvolix.mlds.business.person.bean.PersonBean;
import com.pelvolix.mlds.business.person.bean.UserInfo;
import com.pelvolix.mlds.business.person.view.MyInfoActivity;
import com.pelvolix.mlds.business.person.view.PersonCollectActivity;
import com.pelvolix.mlds.business.setting.view.SettingActivity;
import com.pelvolix.mlds.business.setting.view.UpdataPasswordActivity;
import com.sfy.mlds.business.main.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** “我的”页签（个人中心）与它的入口行打开的界面，对着替身服务器。 */
@RunWith(RobolectricTestRunner.class)
public class PersonJobsTest {
    /**
     * Organisation name used for the abc123 account in the favourites and password tests and in
     * the Stub.signIn checks.
     */
    static final String LISI_ORG = "示例零售门店";

    @BeforeClass
    public static void server() throws Exception {
        Stub.start();
    }

    /** 个人中心：姓名、单位、学时/学分/积分来自 user/personalInfo，各行的计数来自同一应答 */
    @Test
    public void personalCentreShowsServersNumbers() throws Exception {
        MainActivity shell = Me.open();
        assertEquals("张三", Me.text(shell, R.id.userName));
        assertEquals("12学时", Me.text(shell, R.id.courseHour));
        assertEquals("8学分", Me.text(shell, R.id.courseXueScore));
        assertEquals("320积分", Me.text(shell, R.id.courseJiScore));
        // The expected course count comes from the PersonBean last saved through LitePal, so the
        // assertion follows whatever the response stored; a count of 3 must show as "3门课程学习中".
        PersonBean cached = DataSupport.findLast(PersonBean.class);
        assertEquals(cached.getUnfinished_course_count() + "门课程学习中", Me.text(shell, R.id.courseInfo));
    }

    /** 我的资料：点头像取 user/personalInfoDetail，打开资料页 */
    @Test
    public void headOpensMyProfile() throws Exception {
        MainActivity shell = Me.open();
        Intent profile = Me.click(shell, R.id.headView);
        assertEquals(MyInfoActivity.class.getName(), profile.getComponent().getClassName());
        Activity info = Me.start(MyInfoActivity.class, profile);
        assertEquals("张三", Me.text(info, R.id.info_name));
        assertEquals("男", Me.text(info, R.id.info_sex));
        assertEquals("示例科技有限公司", Me.text(info, R.id.info_org));
        assertEquals("zhangsan@company.example", Me.text(info, R.id.info_email));
    }

    /** 受限账号：“我的”里没有入口列表和消息行 */
    @Test
    public void limitAccountHidesEntryRows() throws Exception {
        // Signs in a different account under Stub.ORG; the two row containers must be hidden while
        // the name is still filled in.
        MainActivity shell = Me.open(Stub.ORG, "wangwu", "limit01");
        assertFalse(shell.findViewById(R.id.root_items).isShown());
        assertFalse(shell.findViewById(R.id.messageLayout).isShown());
        assertEquals("王五", Me.text(shell, R.id.userName));
    }

    /** 我的收藏：列出当前用户收藏的课程 */
    @Test
    public void favouritesListCollectedCourses() throws Exception {
        MainActivity shell = Me.open(LISI_ORG, "lisi", "abc123");
        Intent collect = Me.click(shell, R.id.collectLayout);
        assertEquals(PersonCollectActivity.class.getName(), collect.getComponent().getClassName());
        Activity a = Me.start(PersonCollectActivity.class, collect);
        // Waits until the list view exists and has at least one row before any title is looked
        // for.
        Stub.waitFor("favourites", () -> Me.list(a) != null && !Me.rows(Me.list(a)).isEmpty());
        String rows = String.valueOf(Me.waitRow(Me.list(a), "门店陈列实务"));
        // The row dump doubles as the failure message, and it must not include the other course,
        // so only that account's favourites may appear.
        assertFalse(rows, rows.contains("产品知识入门"));
    }

    /** 消息：列表来自 user/messageList；打开一条看详情，服务器记为已读，再读列表时不再加粗 */
    @Test
    public void messagesOpenAndBecomeRead() throws Exception {
        MainActivity shell = Me.open();
        Intent list = Me.click(shell, R.id.messageLayout);
        assertEquals(MessageActivity.class.getName(), list.getComponent().getClassName());
        Activity messages = Me.start(MessageActivity.class, list);
        ListView lv = Me.list(messages);
        String rows = String.valueOf(Me.waitRow(lv, "培训班开班通知"));
        assertFalse("only my messages", rows.contains("欢迎使用移动学习"));
        // The row's position is taken before the click, while the row still reads unread ("0").
        int at = Me.position(lv, "培训班开班通知");
        assertEquals("0", readState(messages, "培训班开班通知"));
        Me.itemClick(lv, at);
        Intent detail = Me.next(messages);
        assertEquals(MessageDetailActivity.class.getName(), detail.getComponent().getClassName());
        Activity d = Me.start(MessageDetailActivity.class, detail);
        assertEquals("培训班开班通知", Me.text(d, R.id.message_title));
        Stub.waitFor("the detail", () -> Me.text(d, R.id.message_content).contains("详情请查看"));

        // Starting MessageActivity again with the same Intent gives a new list, so the "1" below
        // reflects what the list returns after the detail was opened.
        Activity later = Me.start(MessageActivity.class, list);
        Me.waitRow(Me.list(later), "培训班开班通知");
        assertEquals("read now", "1", readState(later, "培训班开班通知"));
    }

    /** 列表行的已读状态（界面以标题加粗显示未读；Robolectric 的画笔不记加粗，故读行的数据） */
    private static String readState(Activity messages, String title) {
        // Uses Robolectric's ReflectionHelpers to read the activity's private field "list" and
        // casts each element to MessageDetailBean; the first row with an equal title gives its
        // is_read value.
        for (Object o : (java.util.List<?>) org.robolectric.util.ReflectionHelpers.getField(messages, "list")) {
            MessageDetailBean m = (MessageDetailBean) o;
            if (title.equals(m.getTitle())) {
                return m.getIs_read();
            }
        }
        // A missing row fails the test with the title in the message instead of returning null.
        throw new AssertionError("no row " + title);
    }

    /** 设置：从“我的”以请求码 60003 打开；退出应用回 RESULT_OK */
    @Test
    public void settingsExitAnswersOk() throws Exception {
        MainActivity shell = Me.open();
        shell.findViewById(R.id.settingView).performClick();
        // Settings is started for a result, so the record is taken from the shell shadow's
        // for-result queue, which also carries the request code.
        org.robolectric.shadows.ShadowActivity.IntentForResult set = shadowOf(shell).getNextStartedActivityForResult();
        assertEquals(60003, set.requestCode);
        assertEquals(SettingActivity.class.getName(), set.intent.getComponent().getClassName());
        Activity s = Me.start(SettingActivity.class, set.intent);
        s.findViewById(R.id.setting_exit).performClick();
        // Exit must both finish the settings page and set RESULT_OK.
        assertTrue(s.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(s).getResultCode());
    }

    /** 修改密码：旧密码不对、两次不一致、只有字母先在本机拦下；改成功后只有新密码能登录（最后改回） */
    @Test
    public void changePasswordThenSignInWithIt() throws Exception {
        MainActivity shell = Me.open(LISI_ORG, "lisi", "abc123");
        shell.findViewById(R.id.settingView).performClick();
        Activity s = Me.start(SettingActivity.class, shadowOf(shell).getNextStartedActivityForResult().intent);
        Intent pwd = Me.click(s, R.id.setting_password);
        Activity p = Me.start(UpdataPasswordActivity.class, pwd);
        // Each attempt reuses page p and is judged by the latest toast: wrong old password, then
        // abc1234 against abc1235, then the letters-only abcdefg.
        change(p, "wrong1", "abc1234", "abc1234");
        assertEquals("原密码错误", ShadowToast.getTextOfLatestToast());
        change(p, "abc123", "abc1234", "abc1235");
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        change(p, "abc123", "abcdefg", "abcdefg");
        assertEquals("密码须同时包含字母和数字", ShadowToast.getTextOfLatestToast());
        change(p, "abc123", "abc1234", "abc1234");
        Me.drain();
        // The finally block restores abc123 even when an assertion inside fails, since other tests
        // sign the same account in with that password.
        try {
            Stub.waitFor("the change", () -> "修改成功，下次登录请使用新密码".equals(ShadowToast.getTextOfLatestToast()));
            // 重新打开本页：本机记下的已是新密码，旧密码不再算对
            change(Me.start(UpdataPasswordActivity.class, pwd), "abc123", "abc1235", "abc1235");
            assertEquals("原密码错误", ShadowToast.getTextOfLatestToast());
            // Stub.signIn must give null for the old password and a non-null result for the new
            // one.
            assertNull(Stub.signIn(LISI_ORG, "lisi", "abc123"));
            assertNotNull(Stub.signIn(LISI_ORG, "lisi", "abc1234"));
        } finally {
            // Clearing the toast makes the wait below pass only when the change-back produces a
            // new toast.
            ShadowToast.reset();
            // Page p is reused with abc1234 as the old password to set abc123 again.
            change(p, "abc1234", "abc123", "abc123");
            Stub.waitFor("the change back", () -> ShadowToast.getTextOfLatestToast() != null);
        }
        // Confirms the restore took effect after the finally block.
        assertNotNull(Stub.signIn(LISI_ORG, "lisi", "abc123"));
    }

    private static void change(Activity p, String old, String now, String again) {
        ((EditText) p.findViewById(R.id.user_old_password_edit)).setText(old);
        ((EditText) p.findViewById(R.id.user_new_password_edit)).setText(now);
        ((EditText) p.findViewById(R.id.user_new_confirm_password)).setText(again);
        p.findViewById(R.id.sure_updata_password_btn).performClick();
    }

    /**
     * Delegates to JUnit's assertNull, the one assertion this class uses without a static import.
     */
    private static void assertNull(Object o) {
        org.junit.Assert.assertNull(o);
    }
}
