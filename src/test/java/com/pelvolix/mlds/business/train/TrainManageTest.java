/*
 * Follows a class admin who reviews applicants and opens a class. manage sets the static tab
 * position to "my classes", passes isClassManager "Y", pages to index 3 and clicks the named class
 * to build its manage screen. It is called a second time so the new screen loads what the first
 * one changed. The test approves one applicant, checks that reviewing with nothing selected only
 * warns, then opens the class and finds it listed as open in the centre.
 */
package com.pelvolix.mlds.business.train;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pelvolix.mlds.Stub;
import com.pelvolix.mlds.business.train.view.ManageCheckFragment;
import com.pelvolix.mlds.business.train.view.ManagePagerFragment;
import com.pelvolix.mlds.business.train.view.ManagePassFragment;
import com.pelvolix.mlds.business.train.view.MyClassTabFragment;
import com.pelvolix.mlds.business.train.view.PublicClassDoingFragment;
import com.pelvolix.mlds.business.train.view.TrainManageActivity;
import com.pelvolix.mlds.business.train.view.TrainTabActivity;
import com.pelvolix.mlds.common.myview.popupwindow.CenterPopupWindow;
import com.pelvolix.mlds.common.myview.popupwindow.SingleButtonPopupWindow;
import com.sfy.mlds.business.main.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** 管理班级（70）：班级管理员李四审核报名、开班。 */
@RunWith(RobolectricTestRunner.class)
public class TrainManageTest {
    @BeforeClass
    public static void server() throws Exception {
        Stub.start();
    }

    static PopupWindow popup() {
        // Read anew at each call, so it always returns the popup shown most recently.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** MyFragment 问过 isClassAdmin（李四是管理员，"Y"）后打开“我的班级”，切到“管理”页，点班级 */
    static TrainManageActivity manage(String name) throws Exception {
        TrainTabActivity.fragmentPosition = 1;
        final TrainTabActivity my = Robolectric.buildActivity(TrainTabActivity.class,
                new Intent().putExtra("isClassManager", "Y")).setup().get();
        ((ViewPager) Views.fragment(my, MyClassTabFragment.class).getView().findViewById(R.id.pager)).setCurrentItem(3);
        Stub.waitFor("managed classes", () -> Views.texts(Views.fragment(my, ManagePagerFragment.class)).contains(name));
        ListView list = (ListView) ((com.handmark.pulltorefresh.library.PullToRefreshListView) Views.fragment(my,
                ManagePagerFragment.class).getView().findViewById(R.id.pull_refresh_list)).getRefreshableView();
        Intent i = TrainDetailTest.click(my, list, name);
        assertEquals(TrainManageActivity.class.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(TrainManageActivity.class, i).setup().get();
    }

    @Test
    public void adminApprovesApplicantAndOpensClass() throws Exception {
        assertTrue(Stub.signIn("示例零售门店", "lisi", "abc123") != null);
        final TrainManageActivity m = manage("门店店长培训");
        Stub.waitFor("applicants", () -> Views.texts(Views.fragment(m, ManageCheckFragment.class)).contains("王五"));
        ListView check = Views.fragment(m, ManageCheckFragment.class).getView().findViewById(R.id.list);
        for (int i = 0; i < check.getAdapter().getCount(); i++) {
            View row = check.getAdapter().getView(i, null, check);
            // The row view is passed so the list's click handling gets the row for 王五.
            if (Views.texts(row).contains("王五")) check.performItemClick(row, i, i);
        }
        Views.fragment(m, ManageCheckFragment.class).getView().findViewById(R.id.btn_check).performClick();
        // 两个选框：左为通过（"3"），右为拒绝（"4"）
        assertTrue(Views.texts(popup().getContentView()).startsWith("通过|拒绝|"));
        popup().getContentView().findViewById(R.id.cb_left).performClick();
        popup().getContentView().findViewById(R.id.btn_right).performClick();
        // The approved applicant leaves the pending list while 张三 stays in it.
        Stub.waitFor("approved", () -> !Views.texts(Views.fragment(m, ManageCheckFragment.class)).contains("王五"));
        assertTrue(Views.texts(Views.fragment(m, ManageCheckFragment.class)).contains("张三"));
        // 同一屏再审核：选中的只算现在列出的人，没有勾选时只弹出提示
        TextView check2 = Views.fragment(m, ManageCheckFragment.class).getView().findViewById(R.id.btn_check);
        assertEquals("审核", check2.getText().toString());
        check2.performClick();
        // With no one selected, the button shows a single-button notice instead of the review
        // dialog.
        assertTrue(popup() instanceof SingleButtonPopupWindow);

        final TrainManageActivity again = manage("门店店长培训");
        // The approved applicant is now listed among members.
        Stub.waitFor("members", () -> Views.texts(Views.fragment(again, ManagePassFragment.class)).contains("王五"));

        again.findViewById(R.id.btn_opt).performClick();
        ((CenterPopupWindow) popup()).getRightBtn().performClick();
        // The screen finishing is the sign that opening succeeded; the toast text is checked next.
        Stub.waitFor("opened", () -> again.isFinishing());
        assertEquals("开班成功", ShadowToast.getTextOfLatestToast());
        final TrainTabActivity centre = TrainJobsTest.centre();
        // The class name directly followed by its status text in the row's collected text.
        Stub.waitFor("class opened", () -> Views.texts(Views.fragment(centre, PublicClassDoingFragment.class)).contains("门店店长培训|开班中"));
    }
}
