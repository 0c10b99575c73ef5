/*
 * Lecturer ranking list with a filter popup and a title-bar search box. The "lecture_type" extra
 * picks staff or free mode once, in initView, and that choice drives the title, the tag requests
 * and which popup the filter icon opens. Responses arrive through LoadRequesHandlerCallBack and
 * store tag lists; each response drops the cached popup, so the next filter tap rebuilds it from
 * the new list. The pager holds a single LectureTopListFragment. Both the popups and the search
 * pass their choices straight to that fragment.
 */
package com.pelvolix.mlds.business.sfy.lecture;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pelvolix.mlds.business.common.PublicConfig;
import com.pelvolix.mlds.business.sfy.bean.Tag;
import com.pelvolix.mlds.business.sfy.bean.TagOrderLecture;
import com.pelvolix.mlds.business.sfy.view.SwitcherTwoView;
import com.pelvolix.mlds.common.base.activity.SimpleActivity;
import com.pelvolix.mlds.common.base.adapter.BaseFragmentPagerAdapter;
import com.pelvolix.mlds.common.base.model.tabfragment.SimpleFragmentPagerAdapter;
import com.pelvolix.mlds.common.base.model.tabfragment.SimpleTabBean;
import com.pelvolix.mlds.common.base.request.BaseLoadRequestHandler;
import com.pelvolix.mlds.common.base.request.LoadRequesHandlerCallBack;
import com.pelvolix.mlds.common.base.view.pager.BaseTabsPager;
import com.pelvolix.mlds.common.base.view.pager.TabsPagerCallBack;
import com.pelvolix.mlds.common.constant.UrlConstants;
import com.pelvolix.mlds.common.myview.PopOrderLectureTagsView;
import com.pelvolix.mlds.common.myview.PopTagsView;
import com.pelvolix.mlds.common.utils.InputMethodManagerUtils;
import com.pelvolix.mlds.common.utils.JsonUtils;
import com.pelvolix.mlds.common.utils.ListUtils;
import com.pelvolix.mlds.common.utils.PopWindowUtil;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.pelvolix.mlds.component.http.RequestTask;
import com.sfy.mlds.business.main.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AllLectureActivity extends SimpleActivity implements LoadRequesHandlerCallBack, SwitcherTwoView.Switcher,TabsPagerCallBack {
    /**
     * Icons shown in the title bar; both route their taps to onClick.
     */
    private View mFilter;
    private View mSearch;
    /**
     * Search box shown in place of mVTitle; its trimmed text is handed to the list fragment.
     */
    private EditText mEditText;
    /**
     * True only when the "lecture_type" extra is exactly "lecture_staff"; fixed in initView.
     */
    private boolean mIsStaff;
    private TextView mVTitle;
    private BaseTabsPager mTabPager;
    /**
     * Null until the tag response arrives; the free-mode filter does nothing while it is null.
     */
    private List<Tag> mTags;
    /**
     * Null until the staff-condition response arrives; the staff-mode filter does nothing while it
     * is null.
     */
    private List<TagOrderLecture> mTagOrderLectures;
    /**
     * Built lazily on a filter tap and set back to null by each tag response.
     */
    private PopTagsView popTagsView;
    /**
     * Staff-mode counterpart of popTagsView, set back to null by each staff-condition response.
     */
    private PopOrderLectureTagsView mPopOrderLectureTagsView;
    private SimpleFragmentPagerAdapter tabAdapter;

    /**
     * Only "lecture_staff" selects staff mode; any other value, or none, opens the free list.
     */
    public static void AllLectureActivityStart(Activity context, String lecture_type) {
        Intent intent = new Intent(context, AllLectureActivity.class);
        intent.putExtra("lecture_type", lecture_type);
        context.startActivity(intent);
    }

    @Override
    protected void initEvent() {
        // Staff mode needs the staff-condition list as well as the tags; free mode needs only the
        // tags.
        if (mIsStaff) {
            requestStaffTabs();
        } else {
            requestFreeTabs();
        }
    }

    private void requestStaffTabs() {
        Map<String, Object> pamas = new HashMap<>();
        // Anonymous callback, so the staff-condition response goes to mTagOrderLectures rather
        // than to this activity's onSuccess, which stores tags.
        LoadRequesHandlerCallBack callBack = new LoadRequesHandlerCallBack() {
            @Override
            public void onSuccess(Map<String, Object> param, String obj) {
                mTagOrderLectures = JsonUtils.parseToObjectList(obj, TagOrderLecture.class);
                mPopOrderLectureTagsView = null;
            }
        };
        BaseLoadRequestHandler requesHandler = new BaseLoadRequestHandler(this, callBack);
        requesHandler.sendRequest(
                RequestTask.getUrl(UrlConstants.METHOD_GET_SYS_STAFFLISTCODITION), pamas);

        // The second request, the tag list, sends tagType "3" and pageSize 150, as requestFreeTabs
        // does, and is answered by this activity's onSuccess.
        pamas.put("tagType", "3");
        pamas.put("pageSize", 150);
        requesHandler = new BaseLoadRequestHandler(this, this);
        requesHandler.sendRequest(
                RequestTask.getUrl(UrlConstants.METHOD_GET_TAGS), pamas);
    }


    @Override
    protected void initView() {
        super.initView();
        // Calling equals on the constant makes a missing extra yield false, which means free mode.
        mIsStaff = "lecture_staff".equals(getIntent().getStringExtra("lecture_type"));
        setTitle(mIsStaff ? "全部点将榜讲师" : "全部讲师榜讲师");
        mFilter = findViewById(R.id.iv_filter);
        mSearch = findViewById(R.id.iv_search);
        mFilter.setVisibility(View.VISIBLE);
        mSearch.setVisibility(View.VISIBLE);
        mFilter.setOnClickListener(this);
        mSearch.setOnClickListener(this);
        mEditText = (EditText) findViewById(R.id.et_title_search);
        mVTitle = (TextView) findViewById(R.id.common_activity_title_textview);
        getLayoutInflater()
                .inflate(R.layout.content_all_lecture, (FrameLayout) findViewById(com.arialyy.aria.R.id.content));
        // The total-assignment label is shown only in staff mode.
        findViewById(R.id.tv_zong_assign)
                .setVisibility(mIsStaff ? View.VISIBLE : View.GONE);

        SwitcherTwoView switcherView = ((SwitcherTwoView) findViewById(R.id.view_switch));
        switcherView.setSwitcher(this);
        // A single fragment class is listed, so the pager has one page; its argument differs by
        // mode ("all_lecture_order" for staff, "allLecture" otherwise).
        SimpleTabBean tabBean = new SimpleTabBean("com.pelvolix.mlds.business.sfy.lecture",
                new String[]{""},
                new String[]{"LectureTopListFragment"},
                new String[]{mIsStaff ? "all_lecture_order" : "allLecture"});
        // tabAdapter is assigned before the pager is created, so setAdapter() returns it and not
        // null from the moment the pager exists.
        tabAdapter = new SimpleFragmentPagerAdapter(getSupportFragmentManager(), tabBean);
        mTabPager = new BaseTabsPager(baseView, this);
        // With only one page, the tab strip is hidden.
        mTabPager.getTabStrip().setVisibility(View.GONE);

        switcherView.setCurrItem(getIntent().getIntExtra(PublicConfig.KEY1, 0));
        // The screen starts with the search box showing, so the first search tap runs a search
        // rather than opening the box.
        mVTitle.setVisibility(View.GONE);
        mEditText.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_filter:
                if (mIsStaff) {
                    // Built on the first tap after each response and reused. The tag list and the
                    // listener fragment are fixed at that moment. Before the response nothing opens.
                    if (mTagOrderLectures == null) {
                        break;
                    }
                    if (mPopOrderLectureTagsView == null) {
                        mPopOrderLectureTagsView = new PopOrderLectureTagsView(this, "left");
                        mPopOrderLectureTagsView.initTags(mTagOrderLectures);
                        // The popup's listener is whichever fragment is current at build time; it
                        // stays bound until a new response clears the popup.
                        mPopOrderLectureTagsView.setPopTagsViewInterface((PopTagsView.PopTagsViewInterface) tabAdapter.getFragments()[mTabPager.getCurrentPosition()]);
                    }
                    PopWindowUtil.getInstance().makePop(mContext,
                            mPopOrderLectureTagsView, baseView.getWidth(), baseView.getHeight())
                            .showLocationWithAnimation(mContext, baseView.findViewById(R.id.space_top),
                                    0, 0, R.style.popmenu_animation_right_in_right_out);
                } else {
                    if (mTags == null) {
                        break;
                    }
                    if (popTagsView == null) {
                        popTagsView = new PopTagsView(this, "left");
                        popTagsView.initTags(mTags, UrlConstants.METHOD_GET_TAGS_COUNT_ALL_LECTURE);
                        // Free-mode popup counts tags against the all-lecture count endpoint and
                        // reports to the fragment that is current when it is built.
                        popTagsView.setPopTagsViewInterface((PopTagsView.PopTagsViewInterface) tabAdapter.getFragments()[mTabPager.getCurrentPosition()]);
                    }
                    PopWindowUtil.getInstance().makePop(mContext,
                            popTagsView, baseView.getWidth(), baseView.getHeight())
                            .showLocationWithAnimation(mContext, baseView.findViewById(R.id.space_top),
                                    0, 0, R.style.popmenu_animation_right_in_right_out);
                }
                break;
            case R.id.iv_search:
                // The search icon toggles: with the box showing, it runs the query; otherwise it
                // opens the box and the keyboard.
                if (mEditText.getVisibility() == View.VISIBLE) {
                    InputMethodManagerUtils.hideSoftInput(this, mEditText);
                    String name = mEditText.getText().toString().trim();
                    // A blank query puts back the inherited title; for example, "  Li " sets the
                    // title and the fragment name to "Li".
                    mVTitle.setText(StringUtils.isBlank(name) ? title : name);
                    // Index 0 is the only fragment the tab bean lists.
                    LectureTopListFragment currentFragment = ((LectureTopListFragment) tabAdapter.getFragments()[0]);
                    currentFragment.setName(name);
                } else {
                    mVTitle.setVisibility(View.GONE);
                    mEditText.setVisibility(View.VISIBLE);
                    mEditText.setFocusable(true);
                    mEditText.requestFocus();
                    InputMethodManagerUtils.toggleSoftInput(this);
                }

                break;
        }
    }

    @Override
    public void onSuccess(Map<String, Object> param, String obj) {
        // A new tag list invalidates the cached popup, so the next filter tap builds it again from
        // this list.
        mTags = JsonUtils.parseToObjectList(obj, Tag.class);
        popTagsView = null;
    }


    @Override
    public void switcheLeft() {
        mTabPager.setCurrentItem(0);
    }

    @Override
    public void switcheRight() {
        mTabPager.setCurrentItem(1);
        // Tags are fetched again only when ListUtils reports mTags empty, for instance after a
        // failed first request.
        if (ListUtils.isEmpty(mTags)) {
            requestFreeTabs();
        }
    }

    private void requestFreeTabs() {
        Map<String, Object> pamas = new HashMap<>();
        pamas.put("tagType", "3");
        pamas.put("pageSize", 150);
        BaseLoadRequestHandler requesHandler = new BaseLoadRequestHandler(this, this);
        requesHandler.sendRequest(
                RequestTask.getUrl(UrlConstants.METHOD_GET_TAGS), pamas);
    }

    @Override
    public BaseFragmentPagerAdapter setAdapter() {
        return tabAdapter;
    }
}
