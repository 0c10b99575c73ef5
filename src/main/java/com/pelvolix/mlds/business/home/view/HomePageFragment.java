/*
 * Builds the home screen fragment. initView looks up the content layout, the activity strip, and
 * the lucky-draw and study-map entries, then requests the external activity list to fill the
 * strip. initEvent, using the hosting MainActivity, sets the content layout's fading offset to the
 * action bar height and hands it the title bar and its background; it reads actionBarView and
 * contentView, so it relies on initView having run first. The host pushes data and state in
 * through setHomeListBeans, setHitImageGone, initStudyMapView and initDrawState once the views
 * exist.
 */
package com.pelvolix.mlds.business.home.view;

import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pelvolix.mlds.business.common.PublicConfig;
import com.pelvolix.mlds.business.home.bean.HomeLoadLayoutBean;
import com.pelvolix.mlds.business.home.bean.MainActive;
import com.pelvolix.mlds.business.main.ZXYApplication;
import com.pelvolix.mlds.business.main.view.MainActivity;
import com.pelvolix.mlds.business.sfy.studymap.StudyMapActivity;
import com.pelvolix.mlds.common.base.fragment.SimpleFragment;
import com.pelvolix.mlds.common.base.request.BaseLoadRequestCallBack;
import com.pelvolix.mlds.common.base.request.BaseLoadRequestHandler;
import com.pelvolix.mlds.common.utils.CPResourceUtil;
import com.pelvolix.mlds.common.utils.ImageUtil;
import com.pelvolix.mlds.common.utils.PreferencesUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;
import com.pelvolix.mlds.component.receiver.NetWorkReceiverImpl;
import com.sfy.mlds.business.main.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @ClassName: HomePageFragment
 * @Description: 首页布局
 */
public class HomePageFragment extends SimpleFragment implements
        NetWorkReceiverImpl, View.OnClickListener {
    private HomeContentLayout contentView;
    private LinearLayout mActives;
    private HomeTitleView titleView;
    private View actionBarView;
    /**
     * Set in initEvent; the lucky-draw branch of onClick depends on it.
     */
    private MainActivity activity;
    private View mViewDraw,mVStudyMap;

    /**
     * Shows the study-map entry only when the stored has_course_map preference is exactly "Y". Any
     * other value, including the empty default when nothing is stored, hides it. The click
     * listener is attached only on the visible path.
     */
    public void initStudyMapView() {
        ToastUtils.log("initStudyMapView  HAS_STUDY_MAP  "+ PreferencesUtils.getString("has_course_map", ""));
        if ("Y".equals(PreferencesUtils.getString("has_course_map", ""))){
            mVStudyMap.setVisibility(View.VISIBLE);
            mVStudyMap.setOnClickListener(this);
        }else {
            mVStudyMap.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initView() {
        contentView = (HomeContentLayout) baseView
                .findViewById(R.id.contentView);
        mActives = (LinearLayout) baseView.findViewById(R.id.root_actives);
        // The certification entry is looked up inside the activity strip, and its clicks go to
        // onClick.
        mActives.findViewById(R.id.icon_jg).setOnClickListener(this);
        actionBarView = baseView.findViewById(R.id.titleView);
        mViewDraw = baseView.findViewById(R.id.iv_luck_draw);
        mViewDraw.setOnClickListener(this);
        mVStudyMap = baseView.findViewById(R.id.iv_study_map);


        // The callback parses the response into MainActive items. On success, the strip's first
        // child acts as a template: its layout params are kept and the child is removed. One
        // ImageView per item is then built with those params and inserted at index 0. Each insert
        // goes to the front, so items appear in reverse order: for [A, B] the strip becomes B, A,
        // then the remaining children. An empty list still removes the template.
        BaseLoadRequestHandler requestHandler = new BaseLoadRequestHandler(MainActivity.mContext,new BaseLoadRequestCallBack<MainActive>(MainActive.class){
            @Override
            protected void succ(Map<String, Object> params, List<MainActive> objs) {
                super.succ(params, objs);
                ViewGroup.LayoutParams layoutParams = mActives.getChildAt(0).getLayoutParams();
                mActives.removeViewAt(0);
                for (final MainActive active : objs) {
                    ImageView icon = new ImageView(HomePageFragment.this.mContext);
                    icon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Each listener captures its own item, so a tap opens the banner
                            // detail page with that item's URL and name.
                            BannerDetailActivity.BannerDetailActivityStart(MainActivity.mContext, active.getUrl(), active.getName(), "paramtype_active");
                        }
                    });
                    icon.setLayoutParams(layoutParams);
                    ImageUtil.loadImage(icon, active.getButton_img());
                    mActives.addView(icon, 0);
                }
            }
        });
        // Loads without showing the loading indicator.
        requestHandler.setNoNeedLoading(true);
        // Sends no parameters.
        requestHandler.sendRequest("sys/externalActivitys",new HashMap<String, Object>());
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id; clicks from any other id are ignored.
        int id = v.getId();
        if (id == R.id.iv_luck_draw) {
            activity.luckDraw();
        } else if (id == R.id.iv_study_map) {
            // The study map and certification both open StudyMapActivity and are told apart only
            // by the title and the KEY1 extra.
            Intent intent = new Intent(mContext, StudyMapActivity.class);
            intent.putExtra(PublicConfig.TITLE,"学习地图");
            intent.putExtra(PublicConfig.KEY1,"StudyMapIndex");
            startActivity(intent);
        } else if (id == R.id.icon_jg) {
            Intent intent = new Intent(mContext, StudyMapActivity.class);
            intent.putExtra(PublicConfig.TITLE,"精工认证");
            intent.putExtra(PublicConfig.KEY1,"CertificationHome");
            startActivity(intent);
        }
    }

    /**
     * Only shows the draw entry; nothing in this class hides it again.
     */
    public void initDrawState(){
        mViewDraw.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initEvent() {
        // The cast requires the fragment to be hosted by MainActivity.
        activity = (MainActivity) getActivity();
        titleView = (HomeTitleView) actionBarView.findViewById(R.id.titleView);

        // Reads the theme's action bar height, falling back to 0 if the attribute is absent. The
        // TypedArray is recycled right after the read because instances are pooled.
        TypedArray a = activity.obtainStyledAttributes(new int[] { android.R.attr.actionBarSize });
        float mActionBarHeight = a.getDimension(0, 0);
        a.recycle();
        // The pixel height is truncated to an int and used as the content layout's fading offset.
        contentView.setFadingOffset((int) mActionBarHeight);

        Drawable drawable = null;
        // Prefers the skin resources' common_actionbar_bg. If that lookup throws, it falls back to
        // the drawable of the same name looked up in this app's own package.
        try {
            drawable = ZXYApplication.skinResources.getDrawable(CPResourceUtil
                    .getDrawableId("common_actionbar_bg"));
        } catch (Exception e) {
            drawable = this.getResources().getDrawable(
                    this.getResources().getIdentifier("common_actionbar_bg",
                            "drawable", this.getContext().getPackageName()));
        }
        contentView.bindingActionBar(actionBarView);
        // A failure while setting the background is only logged, so setup of the fragment
        // continues.
        try {
            contentView.setActionBarBgDrawable(drawable);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void setHitImageGone(int visibility) {
        // titleView is assigned in initEvent, so calls made before then are dropped.
        if (titleView != null)
            titleView.setHitImageGone(visibility);
    }

    /**
     * Passes the layout data straight to the content layout, which must already exist from
     * initView.
     */
    public void setHomeListBeans(HomeLoadLayoutBean homeListBeans) {
        contentView.setHomeLoadLayoutBean(homeListBeans);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void netWorkConnected() {

    }

    @Override
    public void netWorkDisConnected() {
    }

    @Override
    public int getLayout() {
        return R.layout.main_fragment_home_page;
    }

}
