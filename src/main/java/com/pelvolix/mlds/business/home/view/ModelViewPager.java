/*
 * Builds one home-page section: an optional title bar with a "more" link, a pager that splits the
 * section's data list into fixed-size pages, and a dot indicator that follows the pager.
 * setItemView does the work: it sets indicator and title visibility, builds one ModelViewPagerItem
 * per page, and swaps a new pager into the middle container. The "more" link calls getMoreContent,
 * which logs an event and opens the screen named by the bean's class name.
 */
package com.pelvolix.mlds.business.home.view;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.pelvolix.mlds.business.doc.view.AllDocFragment;
import com.pelvolix.mlds.business.doc.view.DocActivity;
import com.pelvolix.mlds.business.home.bean.ModelBean;
import com.pelvolix.mlds.business.home.bean.ModelPagerBean;
import com.pelvolix.mlds.business.train.view.TrainTabActivity;
import com.pelvolix.mlds.common.base.adapter.SimplePagerAdapter;
import com.pelvolix.mlds.common.base.view.pager.SimplePagerChangelListener;
import com.pelvolix.mlds.common.myview.viewpager.CirclePageIndicator;
import com.pelvolix.mlds.common.myview.viewpager.MesureViewPager;
import com.pelvolix.mlds.common.utils.ActivityUtils;
import com.pelvolix.mlds.common.utils.DisplayUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.UAppUtil;
import com.sfy.mlds.business.main.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 主页栏目加载布局容器
 */

public class ModelViewPager extends RelativeLayout {

    private View indicatorLayout; //分页器容器
    private CirclePageIndicator mIndicator; //分页指示器
    private ViewPager modelPager; //分页
    private List<View> itemViews; //分页
    private SimplePagerAdapter adapter;
    private Context mContext;
    private LinearLayout modelPagerLayout; //中间的容器
    private ModelTitleView titleView; //标题
    private View modelEmptyView;

    public ModelViewPager(Context context) {
        super(context);
        mContext = context;
        setBackgroundColor(ResourceUtils.getColor(R.color.white));
        LayoutInflater.from(context).inflate(R.layout.home_model_viewpager_layout, this, true);
        setPadding(0,0,0,DisplayUtils.dip2px(mContext,0));
        initView();
    }

    private void initView() {
        modelEmptyView = findViewById(R.id.modelEmptyView);
        titleView = findViewById(R.id.courseTitleView);
        modelPagerLayout = findViewById(R.id.modelPagerLayout);
        // setItemView removes this pager and adds a new one, so this instance only fills the
        // container until then.
        modelPager = new MesureViewPager(mContext);
        modelPagerLayout.addView(modelPager); //添加分页
        mIndicator = findViewById(R.id.indicator);
        itemViews = new ArrayList<>();
        indicatorLayout = findViewById(R.id.indicatorLayout);
    }

    /**
     * 填充列表item
     */
    public void setItemView(final ModelBean modelBean) {
        if (modelBean == null) return;

        //显示分页器
        if (modelBean.isNeedIndicator()) {
            //大于一页时，显示分页器
            if (modelBean.getPageItemSize() >= modelBean.getDataLists().size())
                indicatorLayout.setVisibility(GONE);
            else
                indicatorLayout.setVisibility(VISIBLE);
        } else
            indicatorLayout.setVisibility(GONE);

        //设置标题
        updateTitleView(modelBean);

        itemViews.clear();
        int pageItemSize = modelBean.getPageItemSize();
        // Ceiling division: 7 items with page size 3 gives 7 % 3 = 1, so 7 / 3 + 1 = 3 pages,
        // while 6 items gives exactly 2. A page size of zero throws ArithmeticException here, and
        // an empty list gives zero pages.
        int modes = modelBean.getDataLists().size() % pageItemSize;
        int pageNumber = 0;
        if (modes == 0)
            pageNumber = modelBean.getDataLists().size() / pageItemSize;
        else
            pageNumber = modelBean.getDataLists().size() / pageItemSize + 1;

        for (int i = 1; i <= pageNumber; i++) {
            ModelPagerBean typeBean = new ModelPagerBean();
            typeBean.setModelType(modelBean.getPageItemSize());
            typeBean.setPageNumber(pageNumber);
            typeBean.setPageSizes(pageItemSize);
            typeBean.setCurrentPage(i);
            // Every page gets the full list; ModelViewPagerItem cuts out its own range from
            // currentPage and pageSizes.
            typeBean.setDatas(modelBean.getDataLists());
            itemViews.add(new ModelViewPagerItem(mContext, modelBean,typeBean, i));
        }
        // Each call builds a new pager and adapter, so repeated calls replace the previous pages
        // rather than append to them.
        modelPager = new MesureViewPager(mContext);
        adapter = new SimplePagerAdapter(itemViews);
        modelPager.setAdapter(adapter);
        mIndicator.setViewPager(modelPager);
        // Moves the indicator's highlighted dot when the user swipes.
        modelPager.setOnPageChangeListener(new SimplePagerChangelListener(){
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                mIndicator.setCurrentItem(position);
            }
        });
        //添加到容器中
        modelPagerLayout.removeAllViews();
        modelPagerLayout.addView(modelPager);
    }

    /** 更新标题布局，是否显示 */
    public void updateTitleView(final ModelBean modelBean) {
        //标题
        if (modelBean.isNeedTitleView()) {
            titleView.setVisibility(VISIBLE);
            titleView.setText(modelBean.getTitleName());
            // The callback captures this bean, so the "more" link opens content for the bean set
            // most recently.
            titleView.setRecommendMoreImpl(new ModelTitleView.RecommendMoreImpl() {
                @Override
                public void recommendClick() {
                    getMoreContent(modelBean);
                }
            });
        } else {
            titleView.setVisibility(GONE);
        }
    }

    public void hideMoreView(int visibility){
        titleView.hideMoreView(visibility);
    }

    public LinearLayout getModelPagerLayout() {
        return modelPagerLayout;
    }

    public View getModelEmptyView() {
        return modelEmptyView;
    }

    public void getMoreContent(ModelBean modelBean){
        if (modelBean == null) return;
        String className = modelBean.getClassName();
        String urlType = modelBean.getUrlType();
        String title = modelBean.getTitle();

        //更多统计
        UAppUtil.uappEvent(UAppUtil.getEventIdFromTitle(title), null, null);

        if (!TextUtils.isEmpty(className)) {
            Bundle bundle = new Bundle();
            bundle.putString("titleShowName", title);
            // urlType and the HOT flag are added only when the class name equals the
            // main_more_class string resource; otherwise the bundle carries just the title.
            if (ResourceUtils.getString(R.string.main_more_class).equals(className)) {
                bundle.putString("urlType", urlType);
                bundle.putBoolean("HOT", true);
            }
            // These static fields are set on every launch that has a class name, whichever screen
            // is started.
            AllDocFragment.tabPos = 2;
            DocActivity.fragmentPosition = 0;
            TrainTabActivity.fragmentPosition = 0;
            ActivityUtils.startActivityByClassName(mContext,className,bundle);
        }
    }

}
