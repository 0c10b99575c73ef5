/*
 * Shows the detail screen for a learning path whose PathDetailBean arrives in the launching
 * intent, built from a title view, video view, tab pager, study bar, input box and exam view.
 * initView finds those views and initEvent then fills them from the bean, adding a two-tab
 * study-map strip only when a showType extra is present. Lifecycle and orientation calls are
 * forwarded to the video view, and landscape hides everything except the video. Results from
 * started screens either upload a picked image and post it as an img tag through the input view,
 * or refresh one tab of the tab pager, chosen by class name.
 */
package com.pelvolix.mlds.business.path.view;

import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.pelvolix.mlds.business.common.EmptyFragment;
import com.pelvolix.mlds.business.common.PublicConfig;
import com.pelvolix.mlds.business.main.ZXYApplication;
import com.pelvolix.mlds.business.path.bean.PathDetailBean;
import com.pelvolix.mlds.business.path.controller.PathDetailController;
import com.pelvolix.mlds.business.path.controller.PathStudyController;
import com.pelvolix.mlds.business.sfy.myclass.view.ScoreTagsView;
import com.pelvolix.mlds.business.sfy.view.CommonPriceVisibilityListenerImp;
import com.pelvolix.mlds.business.sfy.view.CoursePriceLinearlLayout;
import com.pelvolix.mlds.common.base.activity.SimpleActivity;
import com.pelvolix.mlds.common.base.adapter.BaseFragmentPagerAdapter;
import com.pelvolix.mlds.common.base.model.tabfragment.SimpleFragmentPagerAdapter;
import com.pelvolix.mlds.common.base.model.tabfragment.SimpleTabBean;
import com.pelvolix.mlds.common.base.view.pager.BaseTabsPager;
import com.pelvolix.mlds.common.base.view.pager.TabsPagerCallBack;
import com.pelvolix.mlds.common.utils.DialogUtil;
import com.pelvolix.mlds.common.utils.FileUtils;
import com.pelvolix.mlds.common.utils.HttpUtils;
import com.pelvolix.mlds.common.utils.PhoneUtils;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;
import com.sfy.mlds.business.main.R;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements ScoreTagsViewInterface, so picking a score tag updates mScoreId and reloads the
 * discussion tab.
 */
public class PathDetailActivity extends SimpleActivity implements ScoreTagsView.ScoreTagsViewInterface {

    public static boolean isShare = false;

    private DetailVedioView vedioView;
    private DetailTabViewPager tabViewPager;
    private DetailInputContentView inputContentView;
    private DetailTitleView detailTitleView;
    private DetailExamView examView;
    private DetailStudyView studyView;
    private PathDetailController controller;
    public PathDetailBean pathDetailBean;

    /**
     * Request codes this activity compares in onActivityResult; DIR_TAG and EXAM_TAG both lead to
     * a refresh of the DetailDirView tab.
     */
    public static final int DIR_TAG = 1000;
    public static final int EXAM_TAG = 1001;

    @Override
    public SimpleControllerImpl getController() {
        return controller;
    }

    @Override
    public int getLayout() {
        return R.layout.path_activity_pathdetail;
    }

    @Override
    protected void initEvent() {
        // Every view used below is assigned in initView, so this method depends on initView having
        // run first, and on the intent carrying a PathDetailBean under the key pathDetailBean,
        // which is read through getApply_status.
        this.controller = new PathDetailController(this);
        this.pathDetailBean = (PathDetailBean) getIntent().getSerializableExtra("pathDetailBean");
        CoursePriceLinearlLayout v_price = (CoursePriceLinearlLayout) findViewById(R.id.v_price);
        v_price.showPrice(pathDetailBean);
        detailTitleView.showView();
        tabViewPager.showView();
        vedioView.setDefaultImg();
        studyView.showView(pathDetailBean.getApply_status());
        // Called last, so the study-map tabs are set up after the tab pager has already run
        // showView.
        initStudyMapViews();
    }


    @Override
    protected void initView() {
        detailTitleView = (DetailTitleView) findViewById(R.id.titleView);
        vedioView = (DetailVedioView) findViewById(R.id.vedioView);
        tabViewPager = (DetailTabViewPager) findViewById(R.id.tabViewPager);
        studyView = (DetailStudyView) findViewById(R.id.studyView);
        studyView.setVisibilityStatusViewListener(new CommonPriceVisibilityListenerImp(getContentView()));
        inputContentView = (DetailInputContentView) findViewById(R.id.inputContentView);
        examView = (DetailExamView) findViewById(R.id.examView);

        if (ZXYApplication.IS_DEBUG) {
            ToastUtils.show("路径详情");
        }

    }

    private SimpleFragmentPagerAdapter mStudyMapTagAdapter;

    /**
     * 学习地图相关的tag
     */
    private void initStudyMapViews() {
        // A blank or missing showType returns early, which leaves root_tabs at its layout
        // visibility and mStudyMapTagAdapter null.
        if (!StringUtils.isBlank(getIntent().getStringExtra("showType"))) {
            tabViewPager.setStudyMap(true, getIntent().getStringExtra(PublicConfig.TITLE), getIntent().getStringExtra(PublicConfig.TITLE2));
        } else {
            return;
        }
        // Both tabs use EmptyFragment, so the pager only tracks the selected index, while the
        // visible content is drawn by tabViewPager through updateTabView.
        SimpleTabBean tabBean = new SimpleTabBean(
                "com.pelvolix.mlds.business.common",
                new String[]{"课程", "简介"},
                new String[]{
                        EmptyFragment.class.getSimpleName(),
                        EmptyFragment.class.getSimpleName()
                },
                new String[]{"课程", "简介",});

        mStudyMapTagAdapter = new SimpleFragmentPagerAdapter(getSupportFragmentManager(), tabBean);

        View root_tabs = findViewById(R.id.root_tabs);
        root_tabs.setVisibility(View.VISIBLE);
        root_tabs.findViewById(R.id.tabs).setVisibility(View.VISIBLE);
        BaseTabsPager tabsPager = new BaseTabsPager(root_tabs, new TabsPagerCallBack() {
            @Override
            public BaseFragmentPagerAdapter setAdapter() {
                return mStudyMapTagAdapter;
            }
        });
        tabsPager.setCurrentItem(0);
        tabsPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                tabViewPager.updateTabView(position);
                // The description is passed on each time tab 1 is selected, not only the first
                // time, taken from the DESC extra.
                if(position == 1){
                    tabViewPager.initTabView2Desc(getIntent().getStringExtra(PublicConfig.DESC));
                }
            }

            @Override
            public void onPageScrolled(int positionOffset, float arg1, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
    }

    public PathDetailController getPathDetailController() {
        return controller;
    }


    public PathDetailBean getDetailBean() {
        return pathDetailBean;
    }

    /**
     * 切换横屏或是竖屏时的显示视图
     */
    private void changeViewVisible(int code) {
        // The title view, tab pager, input and exam views all follow the given visibility code.
        detailTitleView.setVisibility(code);
        // Called only from onConfigurationChanged, with VISIBLE for portrait and GONE for
        // landscape.
        tabViewPager.setVisibility(code);
        inputContentView.setVisibility(code);
        examView.setVisibility(code);

    }

    public DetailExamView getExamView() {
        return examView;
    }


    public DetailVedioView getVedioView() {
        return vedioView;
    }


    public DetailTabViewPager getTabViewPager() {
        return tabViewPager;
    }

    public DetailInputContentView getInputContentView() {
        return inputContentView;
    }

    @Override
    protected void onPause() {
        // The video view is paused before the superclass call and resumed before it in onResume.
        vedioView.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        vedioView.onResume();
        super.onResume();
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Orientations other than portrait and landscape leave the views as they are, but the
        // orientation is still passed to the video view.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {//竖屏
            changeViewVisible(View.VISIBLE);
        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {//横屏
            changeViewVisible(View.GONE);
        }
        vedioView.onConfigurationChanged(newConfig.orientation);
        super.onConfigurationChanged(newConfig);
    }

    /**
     * 返回键：视频全屏时恢复竖屏，否则返回
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The full-screen flag is static on DetailVedioView, so it is shared by every instance
            // rather than held by this activity.
            if (DetailVedioView.fullScreen) {//video 横屏处理
                vedioView.resetPageToPortrait();
            } else {
                detailTitleView.pressBack();
            }

        }
        // Returns false for every key, and super.onKeyDown is never called.
        return false;
    }

    @Override
    public void continuRequest() {
        super.continuRequest();
        // After the superclass call, the course study is continued through the tab pager
        // controller.
        controller.getTabPagerController().continuStudyCourse();
    }

    @Override
    protected void onDestroy() {
        vedioView.onDestroy();
        // hasCourseExam is a static flag, so it is reset here and a later detail screen starts
        // with it false.
        DetailExamView.hasCourseExam = false;
        FileUtils.deleteCourseDocDownload();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {


        // Any result other than RESULT_OK is ignored and passed only to the superclass.
        if (resultCode == RESULT_OK) {
            if (requestCode == 111) {
                // Code 111 expects a non-null Intent whose Uri points to the picked file.
                if (data.getData() != null) {
                    String path = null;

                    // A file Uri already holds the path; any other Uri is looked up through the
                    // content resolver's DATA column, and the first row is used.
                    if ("file".equalsIgnoreCase(data.getData().getScheme())) {
                        path = data.getData().getPath();
                    } else {
                        String[] filePathColumn = {MediaStore.Images.Media.DATA};
                        Cursor cursor = this.getContentResolver().query(data.getData(), filePathColumn, null, null, null);
                        // 从数据表中查询指定Uri对应的照片
                        if (cursor != null) {
                            if (cursor.moveToFirst()) {
                                int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                                path = cursor.getString(columnIndex); // 获取照片路径
                            }
                            // The cursor is closed whether or not a row was found; with no row,
                            // path stays null and no upload starts.
                            cursor.close();
                        }
                    }

                    if (path != null) {
                        // The loading dialog is dismissed in both onSuccess and onFailure, so it
                        // closes however the upload ends.
                        DialogUtil.showLoadingDia(this, "正在上传文件……");
                        HttpUtils.uploadFile(path, new AsyncHttpResponseHandler() {
                            @Override
                            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                                DialogUtil.dismissLoadingDia();
                                try {
                                    JSONObject res = new JSONObject(new String(responseBody));
                                    // The reply must be JSON with a boolean "success" and a string
                                    // "data". For example, data "up/a.png" becomes <img
                                    // src="up/a.png" /> and is sent as content. A JSONException is
                                    // printed and a toast is shown.
                                    if (res.getBoolean("success")) {
                                        String url = "<img src=\"%path%\" />";
                                        url = url.replace("%path%", res.getString("data"));
                                        inputContentView.sendContent(url);
                                    } else {
                                        ToastUtils.show("服务器返回错误");
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    ToastUtils.show("服务器返回错误");
                                }
                            }

                            @Override
                            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                                DialogUtil.dismissLoadingDia();
                                ToastUtils.show("服务器返回错误");
                            }
                        });
                    }
                }
            } else if (requestCode == DIR_TAG) {
                this.tabViewPager.updateTabView(DetailDirView.class.getName());
            } else if (requestCode == 2457) {
                // Code 2457 refreshes the discussion tab only when the network is available;
                // otherwise nothing is reloaded.
                if (PhoneUtils.isNetworkOk(mContext)) {
                    this.tabViewPager.updateTabView(DetailDisView.class.getName());
                }
            } else if (requestCode == EXAM_TAG || requestCode == 5) {
                this.tabViewPager.updateTabView(DetailDirView.class.getName());
            } else if (requestCode == 1002) {
                // This tab is named by a literal class-name string, not by a class reference.
                this.tabViewPager.updateTabView("com.pelvolix.mlds.business.path.view.ErrDisView");
            }
        }
        // The superclass is always called last, with every request and result code.
        super.onActivityResult(requestCode, resultCode, data);
    }


    //获取路径id
    public String getPathId() {
        return pathDetailBean.getPath_id();
    }


    //筛选评论的分数
    public String mScoreId = "";

    @Override
    public void scoreTypeChange(String score) {
        mScoreId = score;
        tabViewPager.updateTabView(DetailDisView.class.getName());
    }


    /**
     * 判断当前课程是否学习完整
     */
    public boolean isCurrentCourseComplete() {
        // Logs the current section bean as JSON before the check; only the media play bean's
        // lesson status decides the result.
        ToastUtils.log("path getVedioView().getCouerseDirView().getSectionBean()  " + JSON.toJSONString(getVedioView().getCouerseDirView().getSectionBean()));
        // The comparison ignores case, so a status that differs from PathStudyController.completed
        // only in case still counts as complete.
        return vedioView.getMediaPlayBean().getLesson_status().equalsIgnoreCase(PathStudyController.completed);
    }

}
