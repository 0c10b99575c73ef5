/*
 * Hosts two open-class tabs, "in progress" and "past review" (tags "1" and "2"), each an
 * OpenClassItemFragment, plus a tag-filter popup. Tags are fetched once in initEvent, and until
 * they arrive the filter button only shows a toast. Each tab keeps its own popup and its own
 * selected tags, indexed by the current tab position. Submitting a selection dismisses the popup
 * and refreshes the current tab, whose request pulls getParams() from this fragment. The host
 * context must implement ContentViewInterface.
 */
package com.pelvolix.mlds.business.sfy.openclass;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.pelvolix.mlds.business.sfy.bean.Tag;
import com.pelvolix.mlds.business.sfy.interfaces.TagSelectedInterface;
import com.pelvolix.mlds.common.base.adapter.BaseFragmentPagerAdapter;
import com.pelvolix.mlds.common.base.fragment.SimpleFragment;
import com.pelvolix.mlds.common.base.model.tabfragment.SimpleFragmentPagerAdapter;
import com.pelvolix.mlds.common.base.model.tabfragment.SimpleTabBean;
import com.pelvolix.mlds.common.base.request.BaseLoadRequestHandler;
import com.pelvolix.mlds.common.base.request.LoadRequesHandlerCallBack;
import com.pelvolix.mlds.common.base.view.pager.BaseTabsPager;
import com.pelvolix.mlds.common.base.view.pager.TabsPagerCallBack;
import com.pelvolix.mlds.common.constant.UrlConstants;
import com.pelvolix.mlds.common.myview.PopTagsView;
import com.pelvolix.mlds.common.utils.JsonUtils;
import com.pelvolix.mlds.common.utils.PopWindowUtil;
import com.pelvolix.mlds.common.utils.ToastUtils;
import com.pelvolix.mlds.component.http.RequestTask;
import com.sfy.mlds.business.main.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OpenClassScFragment extends SimpleFragment implements TabsPagerCallBack,
        PopTagsView.PopTagsViewInterface, TagSelectedInterface {

    private SimpleFragmentPagerAdapter tabAdapter;
    private String mSelectTags;//筛选的标签
    private BaseTabsPager mBaseTabsPager;
    /**
     * One popup per tab, created lazily; the index is the tab position, 0 or 1.
     */
    private PopTagsView[] mPopTagsView = new PopTagsView[2];
    private List<Tag> mTags;//标签类
    /**
     * Defaults to "1". initView replaces it with this fragment's tag, and both the popup and
     * mParams use it.
     */
    private String mClassType = "1";
    /**
     * Filter map shared by every request; it is null until initEvent creates it.
     */
    private Map<String, Object> mParams;

    @Override
    protected void initView() {
        super.initView();
        //组装fragment 标题，内容 tag
        SimpleTabBean tabBean = new SimpleTabBean("com.pelvolix.mlds.business.sfy" +
                ".openclass", new String[]{"进行中", "往期回顾"}, new String[]{"OpenClassItemFragment",
                "OpenClassItemFragment"}, new String[]{"1", "2"});

        tabAdapter = new SimpleFragmentPagerAdapter(getChildFragmentManager(), tabBean);
        initPager();
        mClassType = getFragTag();

        baseView.findViewById(R.id.tv_types).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mTags stays null until the tag request succeeds.
                if (mTags != null) {
                    PopTagsView view = mPopTagsView[getArrayPosition()];
                    if (view == null) {
                        view = new PopTagsView(mContext, "right");
                        view.setPopTagsViewInterface(OpenClassScFragment.this);
                        view.setClassType(mClassType);
                        // Status is the tab position + 1, so tab 0 gives "1" and tab 1 gives "2",
                        // matching the item fragments' tags.
                        view.setStatus("" + (mBaseTabsPager.getCurrentPosition() + 1));
                        view.initTags(mTags, "sys/countOpenClassTagsNum");

                    } else {
                        // A reused popup gets the current status and class type again before its
                        // counts refresh, since the user may have switched tabs.
                        view.setStatus("" + (mBaseTabsPager.getCurrentPosition() + 1));
                        view.setClassType(mClassType);
                        view.refreshCount();

                    }
                    mPopTagsView[getArrayPosition()] = view;
                    // Casting the host throws ClassCastException if the context does not implement
                    // ContentViewInterface. The popup takes the host's content size and is
                    // anchored at its space_top view.
                    View basePView = ((ContentViewInterface) mContext).getContentView();
                    PopWindowUtil.getInstance()
                            .makeOpenClassPop(mContext, mPopTagsView[getArrayPosition()],
                                    basePView
                                            .getWidth(),
                                    basePView.getHeight())
                            .showLocationWithAnimation(mContext, basePView
                                            .findViewById(R.id.space_top),
                                    0, 0, R.style.popmenu_animation_left_in_left_out);
                } else {
                    // Shown when the tags have not loaded (the text means "could not load data").
                    ToastUtils.show("加载不到数据……");
                }

            }
        });
    }

    private void initPager() {

        // Rebuilding the pager keeps the previously selected tab; the first build starts at 0.
        int mPositon = 0;
        if (mBaseTabsPager != null) {
            mPositon = mBaseTabsPager.getCurrentPosition();
        }
        mBaseTabsPager = new BaseTabsPager(baseView, this);
        mBaseTabsPager.setCurrentItem(mPositon);
        mBaseTabsPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public int getLayout() {
        return R.layout.content_open_class_sc;
    }

    @Override
    protected void initEvent() {
        mParams = new HashMap<>();
        mParams.put("classType", mClassType);
        mParams.put("tags", "");
        mParams.put("tagTypes", "");
        mParams.put("name", "");
        // The parsed tag list is only stored here and is read when the filter button is pressed.
        getTags(new BaseLoadRequestHandler((Activity) mContext, new LoadRequesHandlerCallBack() {
            @Override
            public void onSuccess(Map<String, Object> params, String responseString) {
                mTags = JsonUtils.parseToObjectList(responseString, Tag.class);
            }
        }));
    }

    private void getTags(BaseLoadRequestHandler handler) {
        // Loads silently, without the loading indicator, up to 150 tags of type "2" in one
        // request.
        handler.setNoNeedLoading(true);
        Map<String, Object> param = new HashMap<>();
        param.put("tagType", "2");
        param.put("pageSize", 150);
        handler.sendRequest(RequestTask.getUrl(UrlConstants.METHOD_GET_TAGS), param);
    }

    @Override
    public BaseFragmentPagerAdapter setAdapter() {
        return tabAdapter;
    }

    public void ActiveonRefreshComplete() {

    }

    @Override
    public void submit(String selectTags) {
        // mSelectTags keeps the last submission from any tab, while tags[] keeps one per tab.
        mSelectTags = selectTags;

        tags[getArrayPosition()] = selectTags;
        PopWindowUtil.getInstance().dismissPop();
        initCurrPager();
    }

    /**
     * Selected tags per tab, both empty at start and sized for the two tabs.
     */
    String[] tags = {"", "",};

    int getArrayPosition() {
        return mBaseTabsPager.getCurrentPosition();
    }

    /**
     * Casts the child fragment at the current tab index. This needs the child fragment order to
     * match the tab order and every child to be an OpenClassItemFragment.
     */
    private void initCurrPager() {
        ((OpenClassItemFragment) getChildFragmentManager().getFragments().get
                (mBaseTabsPager.getCurrentPosition())).refresh();
    }

    @Override
    public String getTags() {
        return mSelectTags;
    }

    @Override
    public Map<String, Object> getParams() {
        // Writes the current tab's selection into the shared map on each call. For example, after
        // submitting "a,b" on tab 1, tags becomes {"", "a,b"}, so tab 1 requests send "a,b" and
        // tab 0 requests send "".
        mParams.put("tags", tags[getArrayPosition()]);
        return mParams;
    }
}
