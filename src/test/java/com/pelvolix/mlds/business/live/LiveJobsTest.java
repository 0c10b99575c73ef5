/*
 * Opens a live class from the schedule tab of the training-class detail, checks that its teachers
 * load, and sends a chat message. TrainDetailTest supplies the class detail and the row click that
 * yields the live page's intent. The live activity's controller is kept so that teardown can end
 * its lifecycle along with the class detail.
 */
package com.pelvolix.mlds.business.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.pelvolix.mlds.Stub;
import com.pelvolix.mlds.business.live.view.LiveDetailActivity;
import com.pelvolix.mlds.business.train.TrainDetailTest;
import com.pelvolix.mlds.business.train.Views;
import com.pelvolix.mlds.business.train.view.ScheduleTabFragment;
import com.pelvolix.mlds.business.train.view.TrainDetailTabActivity;
import com.sfy.mlds.business.main.R;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** 看直播课（74）：从班级日程的直播项进入。 */
@RunWith(RobolectricTestRunner.class)
public class LiveJobsTest {
    @BeforeClass
    public static void server() throws Exception {
        Stub.start();
    }

    /** 打开的直播页：测试后与班级详情一起关闭，停掉它们查培训资格的定时器，免得之后的测试里还发请求 */
    ActivityController<LiveDetailActivity> c;

    @After
    public void close() {
        // Walks the live page through pause, stop and destroy in order; c is null when a test
        // fails before the page is built.
        if (c != null) c.pause().stop().destroy();
        // Closes the class detail pages as well.
        TrainDetailTest.closeAll();
    }

    @Test
    public void liveClassShowsTeachersAndChats() throws Exception {
        final TrainDetailTabActivity a = TrainDetailTest.detail();
        // rb2 switches the class detail to its schedule tab.
        a.findViewById(R.id.rb2).performClick();
        Stub.waitFor("schedule", () -> Views.texts(Views.fragment(a, ScheduleTabFragment.class)).contains("销售技能直播课"));
        // The row click yields the intent the schedule fires, which must target the live page.
        Intent i = TrainDetailTest.click(a, (ListView) Views.fragment(a, ScheduleTabFragment.class).getView().findViewById(R.id.list), "销售技能直播课");
        assertEquals(LiveDetailActivity.class.getName(), i.getComponent().getClassName());
        c = Robolectric.buildActivity(LiveDetailActivity.class, i).setup();
        final LiveDetailActivity live = c.get();
        Stub.waitFor("teachers", () -> Views.texts(live).contains("赵老师"));
        // rb4 selects the chat tab before the message is typed.
        live.findViewById(R.id.rb4).performClick();
        final EditText input = live.findViewById(R.id.comments_input_editView);
        input.setText("老师好");
        live.findViewById(R.id.send_comments).performClick();
        // The input is emptied and the message listed only after the send has been handled, so
        // both are required.
        Stub.waitFor("chat", () -> input.length() == 0 && Views.texts(live).contains("老师好"));
    }
}
