/*
 * Robolectric tests that open screens from the home navigation grid and check what their tabs list
 * once the stub server answers. Most tests start through openFromGrid, which checks the intent's
 * target class and title extra before starting the screen. They then poll with Stub.waitFor until
 * a tab shows the expected text. A tab is found by flattening every fragment, nested child
 * fragments included, and matching a SimpleFragment by its fragment tag. tab then collects the
 * texts of that page's view. The stub server is started once for the whole class before any test
 * runs.
 */
package com.pelvolix.mlds.business.sfy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;

import com.pelvolix.mlds.Stub;
import com.pelvolix.mlds.business.home.view.HomeCourseOnlineLayout;
import com.pelvolix.mlds.business.main.view.MainActivity;
import com.pelvolix.mlds.business.sfy.hotspot.HotSpotActivity;
import com.pelvolix.mlds.common.base.fragment.SimpleFragment;
import com.sfy.mlds.business.main.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** 首页导航格子打开的界面（工作 19–25）：从服务器数据显示的列表、页签与标签筛选。 */
@RunWith(RobolectricTestRunner.class)
public class NavJobsTest {

    /**
     * Runs once before all tests, so every screen opened below has the same stub server to load
     * its lists from.
     */
    @BeforeClass
    public static void server() throws Exception {
        Stub.start();
    }

    /**
     * Looks up the grid cell by its label, checks that the click's intent targets the expected
     * activity and carries the label as titleShowName, then starts that activity and returns it.
     */
    static Activity openFromGrid(String name, Class<?> expected) throws Exception {
        Intent i = NavGrid.click(NavGrid.main(), name);
        assertEquals(expected.getName(), i.getComponent().getClassName());
        assertEquals(name, i.getStringExtra("titleShowName"));
        return NavGrid.open(i);
    }

    /** 宿主里 tag 为 tag 的页（SimpleFragment）显示的文字 */
    public static List<String> tab(Activity a, String tag) throws Exception {
        // Reads the page again on every call, so a waitFor lambda sees the list as it is after a
        // click has reloaded it.
        return NavGrid.texts(page(a, tag).getView());
    }

    /** 宿主里 tag 为 tag 的页 */
    public static Fragment page(Activity a, String tag) {
        // Searches the flattened tree, so a tab held in another fragment's child manager is found
        // as well as a top-level one; the first SimpleFragment whose getFragTag equals tag wins.
        for (Fragment f : all(((FragmentActivity) a).getSupportFragmentManager().getFragments())) {
            if (f instanceof SimpleFragment && tag.equals(((SimpleFragment) f).getFragTag())) return f;
        }
        // A missing tab fails as an assertion that names the tag, rather than returning null.
        throw new AssertionError("no tab " + tag);
    }

    /**
     * Depth-first flattening where each fragment comes before its children; children are read only
     * from added fragments, so a fragment not attached contributes only itself.
     */
    static List<Fragment> all(List<Fragment> fs) {
        List<Fragment> out = new java.util.ArrayList<>();
        for (Fragment f : fs) {
            out.add(f);
            if (f.isAdded()) out.addAll(all(f.getChildFragmentManager().getFragments()));
        }
        return out;
    }

    @Test
    public void myCoursesShowsMyRequiredLevelUpAndFavourites() throws Exception {
        Activity a = openFromGrid("我的课程", com.pelvolix.mlds.business.sfy.myclass.MyClassActivity.class);
        // 必修页签开在“学习中”：只列学了一半的必修课
        Stub.waitFor("required in progress", () -> tab(a, "my_class_bixiu").contains("产品知识入门"));
        // Absence is asserted only after a present title has appeared, so an empty list that has
        // not loaded yet cannot make the check pass.
        assertFalse("not started", tab(a, "my_class_bixiu").contains("新员工入职必修"));
        // “全部”：我的必修课，不列我报了名的选修课，也不列我没报名的
        page(a, "my_class_bixiu").getView().findViewById(R.id.rb1).performClick();
        Stub.waitFor("all required", () -> tab(a, "my_class_bixiu").contains("新员工入职必修"));
        List<String> required = tab(a, "my_class_bixiu");
        assertTrue(required.contains("产品知识入门"));
        assertFalse("not required", required.contains("销售沟通技巧"));
        assertFalse("a course the user has not taken", required.contains("团队管理基础"));
        // Waits until the path tab has content before clicking its rb2 filter.
        NavGrid.waitText(a, "新员工成长路径");
        // 晋级路径的“学习中”：不列我已学完的路径
        page(a, "my_class_up_level").getView().findViewById(R.id.rb2).performClick();
        // Both conditions sit in one poll, so the wait ends only once the list holds the
        // in-progress path and has lost the finished one, not while it is still empty.
        Stub.waitFor("paths in progress", () -> tab(a, "my_class_up_level").contains("新员工成长路径")
                && !tab(a, "my_class_up_level").contains("销售精英路径"));
        assertTrue("the path's description", tab(a, "my_class_up_level").contains("新员工成长路径：路径简介"));
        // Index 2 is the pager's third page, the favourites tab.
        NavGrid.find(a.getWindow().getDecorView(), ViewPager.class).setCurrentItem(2);
        Stub.waitFor("favourites", () -> tab(a, "my_class_collect").contains("产品知识入门"));
        assertFalse(tab(a, "my_class_collect").contains("新员工入职必修"));
        // 收藏的“学习中”不列学完的，“已完成”只列学完的
        assertFalse(tab(a, "my_class_collect").contains("销售沟通技巧"));
        page(a, "my_class_collect").getView().findViewById(R.id.rb3).performClick();
        Stub.waitFor("favourites finished", () -> tab(a, "my_class_collect").contains("销售沟通技巧"));
        // The in-progress course must have dropped out, so the rb3 list replaced the earlier rows
        // rather than adding to them.
        assertFalse(tab(a, "my_class_collect").contains("产品知识入门"));
    }

    @Test
    public void openClassesListOngoingAndPastAndFilterByTag() throws Exception {
        Activity a = openFromGrid("开放课程", com.pelvolix.mlds.business.sfy.openclass.OpenClassActivity.class);
        // Waits on one title from each tab, so both pages have loaded before the cross-tab absence
        // checks.
        Stub.waitFor("both tabs", () -> tab(a, "1").contains("门店服务面授班") && tab(a, "2").contains("2024 服务面授回顾"));
        assertFalse("face-to-face classes only", tab(a, "1").contains("销售技能提升班"));
        // A past class must not show in the ongoing tab.
        assertFalse(tab(a, "1").contains("2024 服务面授回顾"));
        // 筛选：选“服务”标签，确定按钮显示服务器数出的班级数，提交后进行中的列表只剩符合的班级
        a.findViewById(R.id.tv_types).performClick();
        View pop = NavGrid.popup();
        // Tag checkboxes are found by their label.
        CheckBox serve = (CheckBox) NavGrid.find(pop, CheckBox.class, "服务");
        serve.setChecked(true);
        TextView submit = (TextView) pop.findViewById(com.tb.emoji.R.id.submit_area);
        // The submit label ends with the server's count in parentheses; with this tag checked the
        // stub reports zero classes, so the test waits for "(0)" before submitting.
        Stub.waitFor("count", () -> submit.getText().toString().endsWith("(0)"));
        submit.performClick();
        // Zero matches means the class shown before the filter must leave the ongoing tab.
        Stub.waitFor("filtered list", () -> !tab(a, "1").contains("门店服务面授班"));
    }

    @Test
    public void activityZoneListsCompanyActivitiesAndPartnersByType() throws Exception {
        Activity a = openFromGrid("活动专区", com.pelvolix.mlds.business.sfy.active.ActivePartActivity.class);
        Stub.waitFor("company activities", () -> tab(a, "companyActive").contains("团队管理基础"));
        assertFalse(tab(a, "companyActive").contains("新员工入职必修"));
        // Pager index 1 holds the partner tab.
        NavGrid.find(a.getWindow().getDecorView(), ViewPager.class).setCurrentItem(1);
        Stub.waitFor("partners", () -> tab(a, "partExamp").contains("门店陈列实务") && tab(a, "partExamp").contains("营销伙伴"));
        View type = NavGrid.find(a.getWindow().getDecorView(), TextView.class, "营销伙伴");
        type.performClick();
        Stub.waitFor("one type", () -> !tab(a, "partExamp").contains("门店陈列实务"));
        // A course of the chosen type remains, so the list was narrowed rather than emptied.
        assertTrue(tab(a, "partExamp").contains("产品知识入门"));
    }

    @Test
    public void toolApplyAndNewestProductsListTheirModule() throws Exception {
        Activity tools = openFromGrid("工具申办", com.pelvolix.mlds.business.sfy.toolapply.ToolApplyActivity.class);
        NavGrid.waitText(tools, "工具申办指南");
        // Checked after the module's own item appeared, so a course missing from the window shows
        // the list holds only this module.
        assertFalse(NavGrid.texts(tools.getWindow().getDecorView()).contains("新员工入职必修"));
        Activity news = openFromGrid("最新产品", com.pelvolix.mlds.business.sfy.product.MostNewProductActivity.class);
        Stub.waitFor("products", () -> NavGrid.texts(news.getWindow().getDecorView()).contains("客户服务规范"));
        assertFalse(NavGrid.texts(news.getWindow().getDecorView()).contains("工具申办指南"));
    }

    @Test
    public void hotSpotCoursesFromTheHomeCourseBlock() throws Exception {
        MainActivity main = NavGrid.main();
        // The course block is filled asynchronously, so the test polls until it exists before
        // clicking its more button.
        Stub.waitFor("course block", () -> NavGrid.find(main.getWindow().getDecorView(), HomeCourseOnlineLayout.class) != null);
        // 课程块开在“最新”：“更多”打开的热点列表也是最新的在前
        NavGrid.find(main.getWindow().getDecorView(), HomeCourseOnlineLayout.class).findViewById(R.id.moreBtn).performClick();
        // Robolectric records started intents instead of launching them, so the hot-spot screen is
        // opened by hand from the captured intent.
        Intent i = shadowOf(main).getNextStartedActivity();
        assertEquals(HotSpotActivity.class.getName(), i.getComponent().getClassName());
        Activity a = NavGrid.open(i);
        Stub.waitFor("hot courses", () -> NavGrid.texts(a.getWindow().getDecorView()).contains("新员工入职必修"));
        List<String> t = NavGrid.texts(a.getWindow().getDecorView());
        // Order is checked by position among the collected texts: a newer course has the smaller
        // index.
        assertTrue("newest first", t.indexOf("团队管理基础") < t.indexOf("产品知识入门"));
        assertTrue(t.indexOf("产品知识入门") < t.indexOf("新员工入职必修"));
    }

    @Test
    public void allCoursesShowsCatalogueAndFiltersByTag() throws Exception {
        Activity a = openFromGrid("全部课程", com.pelvolix.mlds.business.sfy.allclass.AllClassActivity.class);
        Stub.waitFor("new and hot tabs", () -> tab(a, "new").contains("团队管理基础") && tab(a, "hot").contains("团队管理基础"));
        // 最新：后发布的在前；最热：热度高的在前
        assertTrue(tab(a, "new").indexOf("团队管理基础") < tab(a, "new").indexOf("新员工入职必修"));
        assertTrue(tab(a, "hot").indexOf("新员工入职必修") < tab(a, "hot").indexOf("团队管理基础"));
        assertTrue(NavGrid.texts(a.getWindow().getDecorView()).contains("最热"));
        // 目录：选分类“产品知识”，列表只剩该分类的课程；再选“全部”复原
        a.findViewById(R.id.tv_dir).performClick();
        View dirs = a.findViewById(R.id.fListView);
        // The catalogue is filled from the server, so the test waits for more than one row before
        // picking a category.
        Stub.waitFor("the catalogue", () -> ((android.widget.ListView) dirs).getCount() > 1);
        // Rows are picked by their full label, which includes the course count in parentheses.
        com.pelvolix.mlds.business.course.Screen.clickRow(dirs, "产品知识 (2)");
        Stub.waitFor("one category", () -> tab(a, "new").contains("销售沟通技巧") && !tab(a, "new").contains("新员工入职必修"));
        a.findViewById(R.id.tv_dir).performClick();
        com.pelvolix.mlds.business.course.Screen.clickRow(dirs, "全部");
        Stub.waitFor("all again", () -> tab(a, "new").contains("新员工入职必修"));
        a.findViewById(R.id.tv_dir).performClick();
        com.pelvolix.mlds.business.course.Screen.clickRow(dirs, "销售技巧 (2)");
        Stub.waitFor("another category", () -> !tab(a, "new").contains("团队管理基础"));
        // 按标签“管理”筛选：目录复原为全部，按钮显示服务器数出的课程数，提交后两个页签都只列带这个标签的课程
        a.findViewById(R.id.tv_types).performClick();
        View pop = NavGrid.popup();
        ((CheckBox) NavGrid.find(pop, CheckBox.class, "管理")).setChecked(true);
        TextView submit = (TextView) pop.findViewById(com.tb.emoji.R.id.submit_area);
        // With this tag checked the stub counts three courses, so the label ends in "(3)".
        Stub.waitFor("count", () -> submit.getText().toString().endsWith("(3)"));
        submit.performClick();
        Stub.waitFor("filtered", () -> tab(a, "new").contains("门店陈列实务") && !tab(a, "new").contains("团队管理基础"));
        // The hot tab is filtered too, not only the visible new tab.
        assertFalse(tab(a, "hot").contains("新员工入职必修"));
        // 标签筛选后再选目录：标签选择一并清空，两个页签都列出该分类的课程
        a.findViewById(R.id.tv_dir).performClick();
        com.pelvolix.mlds.business.course.Screen.clickRow(dirs, "产品知识 (2)");
        Stub.waitFor("category after tags", () -> tab(a, "new").contains("销售沟通技巧") && tab(a, "hot").contains("销售沟通技巧"));
    }
}
