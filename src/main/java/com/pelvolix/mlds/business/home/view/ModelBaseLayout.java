/*
 * Base for the home page's content sections; each instance owns a ModelViewPager and a ModelBean
 * describing what to show. setView stores the list and switches between the pager and its empty
 * view. For non-empty data it fills the bean with page size, layout and column count by display
 * mode, then calls the subclass hook setModelOther, which sets the adapter and may swap the
 * layout. Only after that is the bean handed to the pager. OtherModelItemType maps a server
 * display code onto one of the mode constants.
 */
package com.pelvolix.mlds.business.home.view;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.pelvolix.mlds.business.home.bean.HomeRegionBean;
import com.pelvolix.mlds.business.home.bean.ModelBean;
import com.pelvolix.mlds.common.utils.DisplayUtils;
import com.pelvolix.mlds.common.utils.ListUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.sfy.mlds.business.main.R;

import java.util.List;

/**
 * Registers itself as the bean's ModelListener in setView.
 */
public abstract class ModelBaseLayout extends RelativeLayout implements
		ModelListener {
    protected Context mContext;
    /**
     * Display modes; their values do not line up with the server codes mapped in
     * OtherModelItemType.
     */
    protected static final int MODEL_TYPE_DEFAULT = 0; // 默认

    protected static final int MODEL_TYPE_HORI = 1; // 横向列表

    protected static final int MODEL_TYPE_LIST = 2; // 纵向列表

    protected static final int MODEL_TYPE_TWO = 3; // 2列表

    protected static final int MODEL_TYPE_FOUR = 4; // 4列表

    /**
     * The last list passed to setView; subclasses cast it to their item type and index it by row
     * position.
     */
    protected List<?> dataLists;

    protected ModelViewPager viewPager;

    protected ModelBean modelBean;

    public ModelBaseLayout(Context context) {
        super(context);
        mContext = context;
        setBackgroundColor(ResourceUtils.getColor(R.color.new_my_bgroud));
        // A 10 dp bottom padding separates stacked sections.
        setPadding(0, 0, 0, DisplayUtils.dip2px(context, 10));
        modelBean = new ModelBean();
        // The pager is added full width, with a height that wraps its content.
        viewPager = new ModelViewPager(context);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        viewPager.setLayoutParams(lp);
        this.addView(viewPager);
    }

    /**
     * 刷新title
     */
    public void updateTitleName(String titleName) {
        if (modelBean != null) {
            modelBean.setTitleName(titleName);
            // Pushes the new title to the pager's title view right away, rather than waiting for
            // the next setView.
            viewPager.updateTitleView(modelBean);
        }
    }

    /**
     * 设置更多状态值
     */
    public void setMoreClassName(String className, String title, String url_type) {
        // Only stored on the bean; nothing is pushed to the pager here.
        modelBean.setClassName(className);
        modelBean.setTitle(title);
        modelBean.setUrlType(url_type);
    }

    /**
     * 是否显示 更多
     */
    public void hideMoreView(int Visibility) {
        viewPager.hideMoreView(Visibility);
    }

    /**
     * 设置布局值
     */
    @SuppressWarnings("unchecked")
    public void setView(List<?> objs, int modelType) {

        dataLists = objs;

        // An empty list shows the empty view and leaves the bean's earlier data and mode
        // untouched.
        if (ListUtils.isEmpty(dataLists)) {// 数据为空 设置开成GONE 显示EmptyView
            viewPager.getModelPagerLayout().setVisibility(View.GONE);
            viewPager.getModelEmptyView().setVisibility(View.VISIBLE);
        } else {
            viewPager.getModelPagerLayout().setVisibility(View.VISIBLE);
            viewPager.getModelEmptyView().setVisibility(View.GONE);
            modelBean.setDataLists(dataLists);
            // showLayout runs before setItemView, so the pager receives the final layout and
            // adapter, including any subclass override.
            modelBean.setModelListener(this);
            showLayout(modelType);
            viewPager.setItemView(modelBean);
        }
    }

    /**
     * Page size is how many items one pager page holds. Horizontal and unknown modes put every
     * item on a single page. List mode holds 3 per page, the two-column grid holds 2, and the four
     * mode holds 4 arranged in 2 columns.
     */
    private void showLayout(int modelType) {
        switch (modelType) {
            case MODEL_TYPE_HORI:
                modelBean.setPageItemSize(dataLists.size());
                modelBean
                        .setLayout(R.layout.home_model_horizontal_listview_course_layout);
                setModelOther(modelType);
                break;
            case MODEL_TYPE_LIST:// 一页展示3条数据
                modelBean.setPageItemSize(3);
                modelBean
                        .setLayout(R.layout.home_model_viewpager_listview_layout);
                setModelOther(modelType);
                break;
            case MODEL_TYPE_TWO:
                modelBean.setPageItemSize(2);// 一页展示2条数据
                modelBean
                        .setLayout(R.layout.home_model_viewpager_gridview_layout);
                modelBean.setColumnsNumber(2);
                setModelOther(modelType);
                break;
            case MODEL_TYPE_FOUR:
                modelBean.setPageItemSize(4);// 一页展示4条数据
                modelBean
                        .setLayout(R.layout.home_model_viewpager_gridview_layout);
                modelBean.setColumnsNumber(2);
                setModelOther(modelType);
                break;
            default:// 一页展示所有数据
                modelBean.setPageItemSize(dataLists.size());
                modelBean
                        .setLayout(R.layout.home_model_horizontal_listview_course_layout);
                setModelOther(modelType);
                break;
        }
    }

    /**
     * Codes "1" and "4" match their constants, but "2" maps to the two-column grid and "3" to the
     * vertical list, the reverse of the constant values. Any other code falls back to horizontal.
     */
    protected int OtherModelItemType(HomeRegionBean homeRegionBean) {
        if (homeRegionBean
                .getDisplay_mode_code()
                .equals("1")) {
            return MODEL_TYPE_HORI;
        } else if (homeRegionBean
                .getDisplay_mode_code()
                .equals("2")) {
            return MODEL_TYPE_TWO;
        } else if (homeRegionBean
                .getDisplay_mode_code()
                .equals("3")) {
            return MODEL_TYPE_LIST;
        } else if (homeRegionBean
                .getDisplay_mode_code()
                .equals("4")) {
            return MODEL_TYPE_FOUR;
        } else {
            return MODEL_TYPE_HORI;
        }

    }

    /**
     * Called from showLayout after the base fields are set; implementations choose the adapter
     * class and may replace the layout.
     */
    protected abstract void setModelOther(int modelType);
}
