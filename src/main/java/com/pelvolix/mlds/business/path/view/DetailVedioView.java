/*
 * Wraps a video player layout for the path detail screen, adding a slide-in course list panel and
 * routing the player's callbacks back to the hosting PathDetailActivity. The constructor inflates
 * the layout, finds the player, builds the hidden panel and its hidden open button, then registers
 * itself as the player's click callback. startCoursePlay fills one reused VedioDatasBean and
 * starts playback with the activity's cover image. The static fullScreen flag is set on
 * orientation change and decides how the panel width is measured when the panel opens.
 */
package com.pelvolix.mlds.business.path.view;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.pelvolix.mlds.common.base.model.media.MediaPlayBean;
import com.pelvolix.mlds.common.base.model.media.VedioDatasBean;
import com.pelvolix.mlds.common.base.model.media.vitamio.VideoInfoInterfaceImp;
import com.pelvolix.mlds.common.base.model.media.vitamio.VitamioPlayerLayout;
import com.pelvolix.mlds.common.utils.PhoneUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;
import com.sfy.mlds.business.main.R;

public class DetailVedioView extends RelativeLayout implements VitamioPlayerLayout.ClickPlayViewImpl {

    private PathDetailActivity activity;
    private VedioDatasBean datasBean;
    private CoursePlayItemView coursePlayItemView;
    private VitamioPlayerLayout mp4PlayView;

    /**
     * Shared by every instance: cleared in the constructor, set to true only when
     * onConfigurationChanged receives landscape, and read by the panel-open click.
     */
    public static boolean fullScreen;

    public void resetPageToPortrait() {
        mp4PlayView.resetPageToPortrait();
    }

    public DetailVedioView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Outside a PathDetailActivity nothing is inflated and activity, player and data bean stay
        // null; startCoursePlay returns early in that case.
        if (!(context instanceof PathDetailActivity)) return;
        fullScreen = false;
        activity = (PathDetailActivity) context;
        LayoutInflater.from(context).inflate(R.layout.course_view_detail_vedio, this, true);
        mp4PlayView = (VitamioPlayerLayout) findViewById(R.id.mp4PlayView);// 播放视频的类
        datasBean = new VedioDatasBean();
        // Both calls attach views to the player's pop containers, so the player has to be found
        // first.
        addPopView(context);
        addPopViewOpen(context);
        mp4PlayView.setClickPlayViewImpl(this);
    }

    /**
     * 添加弹出课程视图
     *
     * @param context
     */
    private void addPopView(final Context context) {
        // The course list panel sits in the player's pop container and starts hidden until the
        // open button is clicked.
        coursePlayItemView = new CoursePlayItemView(context);
        mp4PlayView.getPopView().addView(coursePlayItemView);
        mp4PlayView.getPopView().setVisibility(View.GONE);
    }

    /**
     * 添加展开课程视图的按钮
     *
     * @param context
     */
    private void addPopViewOpen(final Context context) {
        ImageView view = new ImageView(context);
        view.setImageResource(R.drawable.common_btn_category_arrow_right);
        mp4PlayView.getPopViewOpen().setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (fullScreen) {
                    FrameLayout.LayoutParams param = (FrameLayout.LayoutParams) mp4PlayView.getPopView()
                            .getLayoutParams();
                    // The width is five sevenths of the screen width in integer arithmetic, for
                    // example 1080 * 5 / 7 = 771 pixels. In full screen it is read from the
                    // window's default display, otherwise from PhoneUtils.
                    param.width = activity.getWindowManager().getDefaultDisplay().getWidth()
                            * 5 / 7;
                    mp4PlayView.getPopView().setLayoutParams(
                            param);
                } else {
                    FrameLayout.LayoutParams param = (FrameLayout.LayoutParams) mp4PlayView.getPopView()
                            .getLayoutParams();
                    param.width = PhoneUtils.getScreenWidth(activity) * 5 / 7;
                    mp4PlayView.getPopView().setLayoutParams(
                            param);
                }
                // Opening swaps visibility: the panel slides in while the open button slides out
                // and is hidden.
                mp4PlayView.getPopView().setVisibility(View.VISIBLE);
                mp4PlayView.getPopView().setAnimation(
                        AnimationUtils.makeInAnimation(context, false));
                mp4PlayView.getPopViewOpen().setVisibility(View.GONE);
                mp4PlayView.getPopViewOpen().setAnimation(
                        AnimationUtils.makeOutAnimation(context, true));
            }
        });
        mp4PlayView.getPopViewOpen().addView(view);
        // The open button also starts hidden, so neither it nor the panel shows until other code
        // makes the button visible.
        mp4PlayView.getPopViewOpen().setVisibility(GONE);
    }

    public void startCoursePlay(MediaPlayBean mediaPlayBean, boolean isOffline, String playUrl) {
        ToastUtils.log("mediaPlayBean  " + JSON.toJSONString(mediaPlayBean));
        if (activity == null) return;
        datasBean.setMediaPlayBean(mediaPlayBean);
        // A new video-info object keyed by the item id is attached on every start, while the same
        // datasBean is overwritten each time.
        mp4PlayView.setmVideoInfoInterfaceImp(new VideoInfoInterfaceImp(mediaPlayBean.getItem_id()));
        datasBean.setCarchLoad(isOffline);
        mp4PlayView.startViewPlay(datasBean,
                playUrl, activity.getDetailBean().getCover_url());
    }

    public void onPause() {
        // Pause and resume are forwarded only while the player's static playing flag is set.
        if (VitamioPlayerLayout.isPlayVedioNow) {
            mp4PlayView.onPause();
        }
    }

    public void onResume() {
        if (VitamioPlayerLayout.isPlayVedioNow) {
            mp4PlayView.onResume();
        }
    }

    public void setStopOrPlay() {
        mp4PlayView.setStopOrPlay();
    }

    public void onDestroy() {
        mp4PlayView.onDestroy();
    }

    public void setCanClickable() {
        mp4PlayView.setCanClickable(VitamioPlayerLayout.isPlayVedioNow);
    }

    public void onConfigurationChanged(int reqused) {
        // Any value other than ORIENTATION_LANDSCAPE clears fullScreen before the player handles
        // the change.
        fullScreen = Configuration.ORIENTATION_LANDSCAPE == reqused;
        mp4PlayView.onConfigurationChanged(reqused);
    }

    public MediaPlayBean getMediaPlayBean() {
        return mp4PlayView.getMediaPlayBean();
    }

    public int getVideoViewCurrentPosition() {
        return mp4PlayView.getVideoViewCurrentPosition();
    }

    public long getInTime() {
        return mp4PlayView.getInTime();
    }

    @Override
    public void clickPlayView() {
        // Apply status "0", compared ignoring case, makes a tap on the player show the
        // not-registered toast; any other status does nothing here.
        if ("0".equalsIgnoreCase(activity.getDetailBean().getApply_status()))
            ToastUtils.show(activity, ResourceUtils.getString(R.string.path_detail_head_study_noregister));
    }

    public float getVideoProgress() {
        return mp4PlayView.getVideoProgress();
    }

    @Override
    public void nextPlayVedio() {
        // Saves progress and moves on, passing the media bean, position and in-time read back
        // through the activity's video view; onError makes the same call.
        activity.getPathDetailController().getTabPagerController().getStudyController().saveCurrentToNextScorm(false, true, activity.getVedioView().getMediaPlayBean(), activity.getVedioView().getVideoViewCurrentPosition(), activity.getVedioView().getInTime());
    }

    @Override
    public void showSorceDialog() {
        activity.getPathDetailController().getTabPagerController().getStudyController().finishCourseScore();
    }

    @Override
    public void onError() {
        activity.getPathDetailController().getTabPagerController().getStudyController().saveCurrentToNextScorm(false, true, activity.getVedioView().getMediaPlayBean(), activity.getVedioView().getVideoViewCurrentPosition(), activity.getVedioView().getInTime());
    }

    @Override
    public void back() {
        // A back press is simulated with the back key code and a null event.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, null);
    }

    public void resetVedioView() {
        // Uses the activity's cover URL, so the detail bean must already be set.
        mp4PlayView.resetVedioView(activity.getDetailBean().getCover_url());
    }

    public void stopPlaybackAndCanCoutinue() {
        mp4PlayView.stopPlaybackAndCanCoutinue();
    }

    public void setDefaultImg() {
        mp4PlayView.setDefaultImg(activity.getDetailBean().getCover_url(), "path");
    }

    public CoursePlayItemView getCouerseDirView() {
        return coursePlayItemView;
    }

    public LinearLayout getPopView() {
        return mp4PlayView.getPopView();
    }

    public LinearLayout getPopViewOpen() {
        return mp4PlayView.getPopViewOpen();
    }


}
