/*
 * Checks the signed-in home page against the stub server: that its modules, course blocks and
 * lecturer names appear, and that each entry point starts the expected screen with the expected
 * extras. The banner pager, the navigation grid, the "more" buttons of course and activity
 * sections, the online-course tabs, the hot-spot tiles and the lecturer and staff boards are each
 * clicked, and the intent they start is read back through Screens.next. Some of those intents are
 * built into activities to check what the next screen shows. child locates a board or block by its
 * view class, and before compares the order of course names within a block.
 */
package com.pelvolix.mlds.business.home;

import static com.pelvolix.mlds.business.main.Screens.find;
import static com.pelvolix.mlds.business.main.Screens.next;
import static com.pelvolix.mlds.business.main.Screens.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.pelvolix.mlds.Stub;
import com.pelvolix.mlds.business.course.Screen;
import com.pelvolix.mlds.business.course.view.CourseDetailActivity;
import com.pelvolix.mlds.business.doc.bean.DocDetailBean;
import com.pelvolix.mlds.business.doc.view.DocDetailActivity;
import com.pelvolix.mlds.business.home.view.HomeActLayout;
import com.pelvolix.mlds.business.home.view.HomeCourseOnlineLayout;
import com.pelvolix.mlds.business.home.view.BannerContentActivity;
import com.pelvolix.mlds.business.home.view.BannerDetailActivity;
import com.pelvolix.mlds.business.home.view.BannerView;
import com.pelvolix.mlds.business.main.Screens;
import com.pelvolix.mlds.business.main.view.MainActivity;
import com.pelvolix.mlds.business.main.view.MoreContentActivity;
import com.pelvolix.mlds.business.sfy.NavGrid;
import com.pelvolix.mlds.business.sfy.hotspot.HotSpotActivity;
import com.pelvolix.mlds.business.question.view.topic.QTopicDetailActivity;
import com.pelvolix.mlds.business.sfy.lecture.AllLectureActivity;
import com.pelvolix.mlds.business.sfy.lecture.LectureOrderInfoActivity;
import com.pelvolix.mlds.business.sfy.main.views.MainLectureView;
import com.pelvolix.mlds.business.sfy.main.views.MainStaffTopView;
import com.pelvolix.mlds.business.sfy.openclass.OpenClassActivity;
import com.pelvolix.mlds.business.topic.view.TopicDetailsActivity;
import com.pelvolix.mlds.business.train.bean.TrainClassDetail;
import com.sfy.mlds.business.main.R;

import java.net.URL;
import java.util.Scanner;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The home page's modules, banner, navigation grid, "more" lists, course blocks and lecturer board. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {
    @BeforeClass
    public static void server() throws Exception {
        Stub.start();
    }

    /**
     * Depth-first search that includes v itself and ignores visibility; it returns the first view
     * of the type, or null when there is none.
     */
    private static <T extends View> T child(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T t = child(((ViewGroup) v).getChildAt(i), type);
                if (t != null) return t;
            }
        }
        return null;
    }

    @Test
    public void homeShowsModulesCourseBlocksAndLecturersFromServer() throws Exception {
        MainActivity main = Screens.main(Stub.signIn());
        // Each label is awaited in turn, since the blocks are filled from separate server answers.
        for (String s : new String[]{"我的课程", "新员工入职必修", "夏季新品专题", "在线课程", "产品知识入门", "门店服务面授班", "钱老师", "赵老师"}) {
            Stub.waitFor(s, () -> shows(main, s));
        }
        // 讲师榜的一张卡片打开服务器答出的该讲师详情页
        cardOpensItsPage(main, MainLectureView.class);
    }

    /** 榜上第一张卡片打开服务器答出的详情页，页上有卡片上的名字 */
    private static void cardOpensItsPage(MainActivity main, Class<? extends View> board) throws Exception {
        // Takes the first card in the board's ll_lectures container, so the board must have loaded
        // at least one card.
        View card = ((ViewGroup) child(main.getWindow().getDecorView(), board).findViewById(R.id.ll_lectures)).getChildAt(0);
        String name = ((TextView) card.findViewById(R.id.nameTxt)).getText().toString();
        card.performClick();
        Intent page = next(main);
        assertEquals(BannerDetailActivity.class.getName(), page.getComponent().getClassName());
        // The "info" extra is a page address on the stub server; the "\\A" delimiter matches only
        // at the start of input, so next() returns the whole page as one token.
        String html = new Scanner(new URL(page.getStringExtra("info")).openStream(), "UTF-8").useDelimiter("\\A").next();
        assertTrue(html, html.contains(name));
    }

    @Test
    public void bannersOpenSubjectWebPageAndTextPage() throws Exception {
        MainActivity main = Screens.main(Stub.signIn());
        ViewPager pager = child(main.getWindow().getDecorView(), BannerView.class).findViewById(R.id.pager);
        // The stub serves eight banners, and the positions below each exercise a different link
        // kind.
        assertEquals(8, pager.getAdapter().getCount());
        ((View) pager.getAdapter().instantiateItem(pager, 0)).performClick();
        assertEquals(TopicDetailsActivity.class.getName(), next(main).getComponent().getClassName());

        ((View) pager.getAdapter().instantiateItem(pager, 2)).performClick();
        Intent web = next(main);
        assertEquals(BannerDetailActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://portal.example/mstatic/news/brand.html", web.getStringExtra("info"));
        // Building the web page checks only that it sets up with this address without throwing.
        Robolectric.buildActivity(BannerDetailActivity.class, web).setup();

        ((View) pager.getAdapter().instantiateItem(pager, 3)).performClick();
        Intent text = next(main);
        assertEquals(BannerContentActivity.class.getName(), text.getComponent().getClassName());
        BannerContentActivity page = Robolectric.buildActivity(BannerContentActivity.class, text).setup().get();
        assertTrue(shows(page, "门店开业公告"));

        // 培训班与知识库的链接打开各自的详情
        ((View) pager.getAdapter().instantiateItem(pager, 5)).performClick();
        Intent train = next(main);
        // Only the training class's name in the serialized extra is checked, not the target class.
        assertEquals("销售技能提升班", ((TrainClassDetail) train.getSerializableExtra("train_class_detail")).getName());
        ((View) pager.getAdapter().instantiateItem(pager, 6)).performClick();
        Intent doc = next(main);
        assertEquals(DocDetailActivity.class.getName(), doc.getComponent().getClassName());
        assertEquals("产品手册", ((DocDetailBean) doc.getSerializableExtra("serializeEntity")).getName());

        ((View) pager.getAdapter().instantiateItem(pager, 7)).performClick();
        Intent topic = next(main);
        assertEquals(QTopicDetailActivity.class.getName(), topic.getComponent().getClassName());
        QTopicDetailActivity t = Robolectric.buildActivity(QTopicDetailActivity.class, topic).setup().get();
        assertTrue(shows(t, "分享门店服务中的好做法，互相学习。"));
    }

    /** 18 X 计划单位的首页有点将榜；它的“更多”打开点将讲师列表（78），列表行打开点将详情（81） */
    @Test
    public void xplanHomeShowsStaffBoardLeadingToStaffListAndDetail() throws Exception {
        // Signs in with a different account than the other tests, one whose home carries the staff
        // board.
        MainActivity main = Screens.main(Stub.signIn("示例零售门店", "lisi", "abc123"));
        // 先到的一栏（销售之星或服务之星）先显示
        Stub.waitFor("the staff board", () -> shows(main, "点将榜") && (shows(main, "王五") || shows(main, "李四")));
        // 一张卡片打开服务器答出的此人详情页
        cardOpensItsPage(main, MainStaffTopView.class);
        child(main.getWindow().getDecorView(), MainStaffTopView.class).findViewById(R.id.moreBtn).performClick();
        Intent list = next(main);
        // The list screen is told by this extra to show staff rather than lecturers.
        assertEquals("lecture_staff", list.getStringExtra("lecture_type"));
        AllLectureActivity staff = Robolectric.buildActivity(AllLectureActivity.class, list).setup().get();
        Stub.waitFor("the staff", () -> shows(staff, "孙讲师"));
        Screen.clickRow(staff.getWindow().getDecorView(), "孙讲师");
        assertEquals(LectureOrderInfoActivity.class.getName(), next(staff).getComponent().getClassName());
    }

    @Test
    public void navigationGridAndMoreListOpenTheirScreens() throws Exception {
        MainActivity main = Screens.main(Stub.signIn());
        View item = find(main.getWindow().getDecorView(), "开放课程");
        while (!(item.getParent() instanceof AdapterView)) item = (View) item.getParent();
        AdapterView<?> grid = (AdapterView<?>) item.getParent();
        // The id argument is 0; the check covers only which screen is opened.
        grid.performItemClick(item, grid.getPositionForView(item), 0);
        assertEquals(OpenClassActivity.class.getName(), next(main).getComponent().getClassName());

        // Climbs from the section title until the subtree holds a moreBtn, so the button found
        // belongs to the nearest enclosing section.
        View title = (View) find(main.getWindow().getDecorView(), "推荐课程").getParent();
        while (title.findViewById(R.id.moreBtn) == null) title = (View) title.getParent();
        title.findViewById(R.id.moreBtn).performClick();
        Intent more = next(main);
        assertEquals(MoreContentActivity.class.getName(), more.getComponent().getClassName());
        MoreContentActivity list = Robolectric.buildActivity(MoreContentActivity.class, more).setup().get();
        Stub.waitFor("the recommended courses", () -> shows(list, "门店陈列实务"));
        // The recommended list must leave out a course that appears elsewhere on the home page.
        assertTrue(!shows(list, "客户服务规范"));

        // 必修课的“更多”：一行打开它的课程
        title = (View) find(main.getWindow().getDecorView(), "必修课程").getParent();
        while (title.findViewById(R.id.moreBtn) == null) title = (View) title.getParent();
        title.findViewById(R.id.moreBtn).performClick();
        MoreContentActivity required = Robolectric.buildActivity(MoreContentActivity.class, next(main)).setup().get();
        Screen.waitShown(required, "新员工入职必修");
        Screen.clickRow(required.getWindow().getDecorView(), "新员工入职必修");
        assertEquals(CourseDetailActivity.class.getName(), next(required).getComponent().getClassName());

        // 活动的“更多”：一行按其类型（1 培训班）打开该班
        child(main.getWindow().getDecorView(), HomeActLayout.class).findViewById(R.id.moreBtn).performClick();
        MoreContentActivity acts = Robolectric.buildActivity(MoreContentActivity.class, next(main)).setup().get();
        Screen.waitShown(acts, "新员工集中培训");
        Screen.clickRow(acts.getWindow().getDecorView(), "新员工集中培训");
        assertEquals("新员工集中培训", ((TrainClassDetail) next(acts).getSerializableExtra("train_class_detail")).getName());
    }

    /** 17: the online course block's tabs list newest, hottest or best-rated first; the hot-spot tiles name those lists and open them */
    @Test
    public void onlineCourseTabsAndHotSpotTiles() throws Exception {
        MainActivity main = Screens.main(Stub.signIn());
        Stub.waitFor("the course block", () -> NavGrid.find(main.getWindow().getDecorView(), HomeCourseOnlineLayout.class) != null);
        View block = NavGrid.find(main.getWindow().getDecorView(), HomeCourseOnlineLayout.class);
        // Newest first puts 团队管理基础 ahead of 客户服务规范; rb2 and rb3 switch the same block to hottest
        // and best-rated order.
        Stub.waitFor("newest first", () -> before(block, "团队管理基础", "客户服务规范"));
        block.findViewById(R.id.rb2).performClick();
        Stub.waitFor("hottest first", () -> before(block, "新员工入职必修", "客户服务规范"));
        block.findViewById(R.id.rb3).performClick();
        Stub.waitFor("best rated first", () -> before(block, "客户服务规范", "新员工入职必修") && before(block, "客户服务规范", "团队管理基础"));

        Stub.waitFor("the hot-spot tiles", () -> shows(main, "最新课程") && shows(main, "最优课程"));
        View tile = find(main.getWindow().getDecorView(), "最热课程");
        while (!(tile.getParent() instanceof RecyclerView)) tile = (View) tile.getParent();
        tile.performClick();
        Intent hot = next(main);
        assertEquals(HotSpotActivity.class.getName(), hot.getComponent().getClassName());
        // The hot-spot screen receives which list to show through the "type" extra.
        assertEquals("hot", hot.getStringExtra("type"));
    }

    private static boolean before(View v, String first, String then) {
        java.util.List<String> t = NavGrid.texts(v);
        // Both names must be present; indexOf uses the first occurrence, so a name shown twice
        // counts from its earlier place.
        return t.contains(first) && t.contains(then) && t.indexOf(first) < t.indexOf(then);
    }
}
