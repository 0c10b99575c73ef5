/*
 * Shows the microlecture competition banners as an auto-scrolling, looping pager. Construction
 * inflates the layout, finds the views and sends the banner-list request at once. The parsed
 * response goes to initData, which either shows the empty image or builds the page views and
 * starts the pager. With more than one banner, the page list gets a copy of the last banner in
 * front and a copy of the first at the end, and the page listener jumps back onto the real pages
 * so the loop seems endless. Tapping a page fetches that competition and opens the sign-up or the
 * competition screen.
 */
package com.pelvolix.mlds.business.microlecture.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvolix.mlds.business.active.view.ScaleInTransformer;
import com.pelvolix.mlds.business.main.ZXYApplication;
import com.pelvolix.mlds.business.microlecture.adapter.MicrolectureBannerAdapter;
import com.pelvolix.mlds.business.microlecture.bean.CompetitionInfoBean;
import com.pelvolix.mlds.business.microlecture.bean.MicrolectureBannerBean;
import com.pelvolix.mlds.common.base.request.BaseLoadRequestHandler;
import com.pelvolix.mlds.common.base.request.LoadRequesHandlerCallBack;
import com.pelvolix.mlds.common.myview.imageview.RoundAngleImageView;
import com.pelvolix.mlds.common.myview.viewpager.AutoScrollViewPager;
import com.pelvolix.mlds.common.myview.viewpager.CirclePageIndicator;
import com.pelvolix.mlds.common.utils.ActivityUtils;
import com.pelvolix.mlds.common.utils.ImageLoaderHelper;
import com.pelvolix.mlds.common.utils.JsonUtils;
import com.pelvolix.mlds.common.utils.ListUtils;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.pelvolix.mlds.common.utils.TimeUtil;
import com.pelvolix.mlds.component.http.MicrolectureRequestParams;
import com.sfy.mlds.business.main.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 微课比赛的顶部banner图
 * */
public class MicrolectureBannerView extends RelativeLayout {
    private AutoScrollViewPager viewPager;
    private CirclePageIndicator mIndicator;
    /**
     * Page the pager settles on once scrolling is idle. It is reset to 0 on each rebuild, and
     * onPageSelected then sets it to a real page in 1..n.
     */
    private int currentPosition;
    private MicrolectureBannerAdapter pagerAdapter;
    private Context mContext;
    /**
     * Page views given to the adapter. On each initData the list is cleared and refilled in place
     * rather than replaced.
     */
    private List<View> bannerViews;
    private List<MicrolectureBannerBean> banners ;
    private ImageView ivEmpty;
    /**
     * Kept so that a later showBanner can remove the previous listener before it adds a new one.
     */
    private ViewPager.OnPageChangeListener pageChangeListener;

    /**
     * Both constructors do the same work, so the banner request is sent as soon as the view is
     * created. initEvent casts mContext to Activity, so the context must be an Activity.
     */
    public MicrolectureBannerView(Context context) {
        super(context);
        this.mContext = context;
        LayoutInflater.from(mContext).inflate(R.layout.active_banner_view, this, true);
        initView();
        initEvent();
    }

    public MicrolectureBannerView(Context context, AttributeSet attrs){
        super(context, attrs);
        this.mContext = context;
        LayoutInflater.from(mContext).inflate(R.layout.active_banner_view, this, true);
        initView();
        initEvent();
    }

    /**
     * An empty list shows ivEmpty and tells the indicator to draw no circles. The listener does
     * nothing, so taps on the empty image have no effect.
     */
    public void initData(List<MicrolectureBannerBean> banners){
        if(ListUtils.isEmpty(banners)){
            mIndicator.setCircleStatus(false, 0);
            ivEmpty.setVisibility(View.VISIBLE);
            ivEmpty.setOnClickListener(new OnClickListener() {

                public void onClick(View v) {
                }
            });
        }else{
            ivEmpty.setVisibility(View.GONE);
            this.banners = banners;
            initPagerView(banners);
            showBanner(banners);

        }
    }

    public void initEvent(){

        // The page list must exist before the response arrives, because initPagerView clears it.
        bannerViews = new ArrayList<>();
        new BaseLoadRequestHandler((Activity) mContext, new LoadRequesHandlerCallBack() {
            @Override
            public void onSuccess(Map<String, Object> map, String json) {
                try {
                    // If parsing throws, banners keeps its previous value, and that value is what
                    // initData receives.
                    banners = JsonUtils.parseToObjectList(json, MicrolectureBannerBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                initData(banners);
            }
        }).sendRequest("competition/bannerList", MicrolectureRequestParams.getBannerData());
    }
    private void initView() {

        viewPager = (AutoScrollViewPager) findViewById(R.id.activePager);
        mIndicator = (CirclePageIndicator) findViewById(R.id.indicator);
        ivEmpty = (ImageView) findViewById(R.id.ivEmpty);
    }

    //初始化view
    private void initPagerView(List<MicrolectureBannerBean> list) {
        //清理banner集合,重复使用该view
        bannerViews.clear();
        // Reset for the new list; onPageSelected sets it again to a real page.
        currentPosition = 0;
        // A single banner gets one page and no copies, so it neither loops nor needs index
        // mapping.
        if(list.size() == 1){//为1时 列表不添加多余的banner
            bannerViews.add(getBannerView(list.get(0)));
        }else{
            // For three banners A, B and C this adds five pages: C, A, B, C, A. Page 0 copies the
            // last banner and page 4 copies the first, so the real banners sit at pages 1..3.
            for (int i = 0; i < list.size()+2; i++) {
                if (i == 0){
                    bannerViews.add(getBannerView(list.get(list.size()-1)));
                }else if (i == list.size()+1){
                    bannerViews.add(getBannerView(list.get(0)));
                }else{
                    bannerViews.add(getBannerView(list.get(i - 1)));
                }
            }
        }

    }


    @SuppressLint("ClickableViewAccessibility")
    private void showBanner(final List<MicrolectureBannerBean> banners){
        // Circles are drawn only when there is more than one banner, with one circle per banner
        // rather than per padded page.
        mIndicator.setCircleStatus(banners.size() != 1, banners.size());
        // The adapter is created once. Later calls only notify it and the indicator of the rebuilt
        // list, and both branches start on page 1, the first real banner.
        if (pagerAdapter == null) {
            pagerAdapter = new MicrolectureBannerAdapter(bannerViews, mContext);
            viewPager.setAdapter(pagerAdapter);
            mIndicator.setViewPager(viewPager);
            // Keeps up to 11 pages on each side of the current one alive, so a short list keeps
            // all its pages created.
            viewPager.setOffscreenPageLimit(11);
            viewPager.setCurrentItem(1, false);
        } else {
            pagerAdapter.notifyDataSetChanged();
            mIndicator.notifyDataSetChanged();
            viewPager.setCurrentItem(1, false);

        }

        // The first automatic move comes after 1000 ms; later moves follow the 5000 ms interval
        // set in startViewPagerScroll.
        startViewPagerScroll(1000);

        viewPager.setScrollDurationFactor(10);
        viewPager.setPageMargin( 10);
        //viewpager  渐放渐缩
        viewPager.setPageTransformer(true, new ScaleInTransformer());
        // showBanner runs again on each non-empty initData. Without this removal, several
        // listeners would each track the list they were created with.
        if (pageChangeListener != null) {
            viewPager.removeOnPageChangeListener(pageChangeListener);
        }
        viewPager.addOnPageChangeListener(pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(final int arg0) {
                // Example with three banners: selecting page 0 (the copy of C) stores 3 and lights
                // indicator 2. Selecting page 4 (the copy of A) stores 1 and lights indicator 0.
                // Pages 1..3 map to indicators 0..2. With one banner, nothing is tracked.
                if(banners.size() > 1) {
                    if (arg0 == 0) {
                        currentPosition = banners.size();
                        mIndicator.setCurrentItem(banners.size() - 1);
                    } else if (arg0 == banners.size() + 1) {
                        currentPosition = 1;
                        mIndicator.setCurrentItem(0);
                    } else {
                        currentPosition = arg0;
                        mIndicator.setCurrentItem(arg0 - 1);
                    }
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // The jump happens only once motion stops. It moves without animation from a copy
                // page to the real page showing the same banner, so the swap is not visible.
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    viewPager.setCurrentItem(currentPosition,false);
                }
            }
        });
        viewPager.setOnTouchListener(new OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    // A finger down or moving pauses auto scroll; lifting or a cancel resumes it
                    // after 5 s.
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:
                        stopViewPagerScroll();
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        startViewPagerScroll(5*1000);
                        break;
                    default:
                        break;
                }
                // Returning false leaves the touch to the pager, so swiping still works.
                return false;
            }
        });
    }

    /**
     * Each call restarts auto scroll with the given first delay and a 5000 ms interval, and turns
     * on border animation again.
     */
    public void startViewPagerScroll(int firstDelay) {
        viewPager.startAutoScroll(firstDelay);
        viewPager.setInterval(5000);
        viewPager.setBorderAnimation(true);
    }

    public void stopViewPagerScroll() {
        viewPager.stopAutoScroll();
    }

    private void setImage(String imgUrl, ImageView imageView, int defImg){
        ZXYApplication.imageLoader.displayImage(imgUrl, imageView, ImageLoaderHelper.configDisplay(defImg,defImg,defImg));
    }

    private View getBannerView(final MicrolectureBannerBean bannerBean) {
        //banner 样式
        View view = LayoutInflater.from(mContext).inflate(R.layout.active_banner_pager_item, null);
        RoundAngleImageView active_banner = (RoundAngleImageView) view.findViewById(R.id.active_banner);
        // The title id comes from the com.gensee.fastsdk R class, while the other ids come from
        // the app's own R.
        TextView txtTitle = (TextView) view.findViewById(com.gensee.fastsdk.R.id.txtTitle);
        TextView txtInfo = (TextView) view.findViewById(R.id.txtInfo);
        ImageView  active_banner_type = (ImageView)view.findViewById(R.id.active_banner_type);
        active_banner_type.setVisibility(View.GONE);
        txtTitle.setText(bannerBean.getTitle());
        txtInfo.setText(TimeUtil.strToDate(bannerBean.getStart_time())+" ~ "+TimeUtil.strToDate(bannerBean.getEnd_time()));
        setImage(bannerBean.getCover(), active_banner, R.drawable.default_banner_class);
        // A tap stops auto scroll and fetches the competition by id. A userstatus of "Y" opens the
        // sign-up screen, any other value opens the competition screen, and a null parse result
        // opens nothing.
        view.setOnClickListener(new OnClickListener(){

            public void onClick(View v) {
                stopViewPagerScroll();

                new BaseLoadRequestHandler((Activity) mContext, new LoadRequesHandlerCallBack() {
                    @Override
                    public void onSuccess(Map<String, Object> map, String json) {
                        CompetitionInfoBean competitionInfoBean = JsonUtils.parseToObjectBean(json, CompetitionInfoBean.class);
                        if (competitionInfoBean != null){
                            if (StringUtils.isEquals("Y", competitionInfoBean.getUserstatus())){
                                ActivityUtils.startActivity(mContext, MicrolectureApplyActivity.class, competitionInfoBean);
                            }else{
                                ActivityUtils.startActivity(mContext, MicrolectureCompetitionActivity.class, competitionInfoBean);
                            }
                        }
                    }
                }).sendRequest("competition/findCompetitionInfoById", MicrolectureRequestParams.getCompetitionInfo(bannerBean.getCompetitionid()));

            }
        });
        return view;
    }
}
