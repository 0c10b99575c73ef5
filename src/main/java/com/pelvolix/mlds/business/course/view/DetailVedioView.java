/*
 * Wraps a VitamioPlayerLayout inside the course detail screen. It starts course videos with the
 * item id and cover image, and it forwards lifecycle, orientation and playback queries to that
 * player. The player calls back into this view through ClickPlayViewImpl. Each callback reaches
 * into CourseDetailActivity's directory tab and study controller to start a section, to save
 * progress and move on, or to show the score dialog. Pause, resume and clickability follow the
 * player's static isPlayVedioNow flag.
 */
package com.pelvolix.mlds.business.course.view;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.pelvolix.mlds.business.course.bean.DetailChapterBean;
import com.pelvolix.mlds.business.course.bean.DetailSectionBean;
import com.pelvolix.mlds.common.base.model.media.MediaPlayBean;
import com.pelvolix.mlds.common.base.model.media.VedioDatasBean;
import com.pelvolix.mlds.common.base.model.media.vitamio.VideoInfoInterfaceImp;
import com.pelvolix.mlds.common.base.model.media.vitamio.VitamioPlayerLayout;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;
import com.sfy.mlds.business.main.R;

/**
 * 课程播放界面
 */
public class DetailVedioView extends RelativeLayout implements VitamioPlayerLayout.ClickPlayViewImpl{

	private CourseDetailActivity activity;
	private VitamioPlayerLayout mp4PlayView;
	/**
	 * Static, so every instance shares it; the constructor clears it, and onConfigurationChanged
	 * sets it true only for landscape.
	 */
	public static boolean fullScreen=false;

	
	
	public void resetPageToPortrait(){
		mp4PlayView.resetPageToPortrait();
	}

	

	public DetailVedioView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Any other host context returns before inflation, leaving activity and mp4PlayView unset.
		if (!(context instanceof CourseDetailActivity)) {
			return;
		}
		fullScreen=false;
		activity = (CourseDetailActivity) context;
		LayoutInflater.from(context).inflate(R.layout.course_view_detail_vedio, this, true);

		mp4PlayView = (VitamioPlayerLayout) findViewById(R.id.mp4PlayView);
		datasBean = new VedioDatasBean();
		// Registers this view so that the player's taps, end of video, errors and back presses
		// come back to the ClickPlayViewImpl methods below.
		mp4PlayView.setClickPlayViewImpl(this);
	}

	private VedioDatasBean datasBean;

	/**
	 * 开始播放视频
	 */
	public void startCoursePlay(MediaPlayBean mediaPlayBean,
			final boolean carchLoad,final String playUrl) {
		if (activity == null) {
			return;
		}
		// The media bean and cache flag go onto the single datasBean made in the constructor, so
		// each call overwrites the previous video's data before the player starts with the course
		// cover URL.
		datasBean.setMediaPlayBean(mediaPlayBean);
		//获取视频播放进度值时，用于当前请求参数使用
		mp4PlayView.setmVideoInfoInterfaceImp(new VideoInfoInterfaceImp(mediaPlayBean.getItem_id()));
		datasBean.setCarchLoad(carchLoad);
		//开始视频的播放
		mp4PlayView.startViewPlay(datasBean, playUrl, activity.getDetailBean()
				.getCover_url());		
	}

	
	public void onPause() {
		// Forwards only while the player's shared flag says a video is playing.
		if(VitamioPlayerLayout.isPlayVedioNow){
			mp4PlayView.onPause();
		}					
	} 

	
	public void onResume() {
		if(VitamioPlayerLayout.isPlayVedioNow){
			mp4PlayView.onResume();
		}			
	}
	
	/**
	 * 设置暂停/播放图片
	 */
	public void setStopOrPlay(){
		mp4PlayView.setStopOrPlay();
	}
		
	public void onDestroy(){
		 mp4PlayView.onDestroy();
	}
	/**
	 * 按当前播放状态设置播放界面是否可点击
	 */
	public void setCanClickable(){
		mp4PlayView.setCanClickable(VitamioPlayerLayout.isPlayVedioNow);
	}

	
	public void onConfigurationChanged(int newConfig) {		
		// For example, ORIENTATION_LANDSCAPE makes fullScreen true, while portrait or undefined
		// makes it false.
		fullScreen=newConfig==Configuration.ORIENTATION_LANDSCAPE;
		mp4PlayView.onConfigurationChanged(newConfig);
	}
	
	public MediaPlayBean getMediaPlayBean(){
		return mp4PlayView.getMediaPlayBean();
	}
	
	public int getVideoViewCurrentPosition(){
		return  mp4PlayView.getVideoViewCurrentPosition();
	}
	
	/**
	 * 开始播放时间
	 * @return
	 */
	public long getInTime(){
		return mp4PlayView.getInTime();
	}

	@Override
	public void clickPlayView() {
		try {
			// Status 0 shows a no-permission hint, and any status other than 4 shows a prompt to
			// start studying; only status 4 goes on to play.
			if(activity.getDetailBean().getApply_status() == 0){
				ToastUtils.show(activity, activity.preStr(R.string.course_detail_study_noauthor_hint));
			}else if(activity.getDetailBean().getApply_status() != 4){
				ToastUtils.show(activity, activity.preStr(R.string.course_detail_tab_dir_click_study));
			}else{
				// Looks up the chapter and section at the directory view's current group and child
				// positions. It records them on that view, starts them through the tab pager
				// controller, then marks the adapter as clicked and redraws it.
				DetailDirView  detailDirView= activity.getTabViewPager().getDetailDirView();
				DetailChapterBean chapterBean = detailDirView.getChapterBeans().get(detailDirView.getCurrent_groupPosition());
			
				DetailSectionBean sectionBean	=	 chapterBean.getItemlist().get(detailDirView.getCurrent_childPosition() );
				activity.getTabViewPager().getDetailDirView().setChapterBean(chapterBean);
				activity.getTabViewPager().getDetailDirView().setSectionBean(sectionBean);
				activity.getController().getTabPagerController().studyCourse(chapterBean, sectionBean);
				activity.getTabViewPager().getDetailDirView().getAdapter().setHasClick(true);
				activity.getTabViewPager().getDetailDirView().getAdapter().notifyDataSetChanged();
			}
		} catch (Exception e) {
			// An out-of-range position or a missing bean ends here and is reported as a chapter
			// load failure.
			e.printStackTrace();
			ToastUtils.show(activity, ResourceUtils.getString(R.string.course_detail_fail_err_chapter));
		}
		
	}


	public float getVideoProgress() {
		return mp4PlayView.getVideoProgress();
	}

	@Override
	public void nextPlayVedio() {
		// Saves the current item's progress and entry time and moves on to the next item, reading
		// these values back through the activity's video view.
		activity.getController().getTabPagerController().getStudyController().saveCurrentToNextScorm(false, true, activity.getVedioView().getMediaPlayBean()
				, activity.getVedioView().getVideoViewCurrentPosition(), activity.getVedioView().getInTime());
	}

	@Override
	public void showSorceDialog() {
		activity.getController().getTabPagerController().getStudyController().finishCourseScore();		
	}



	@Override
	public void onError() {
	
		// A player error takes the same save-and-advance path as nextPlayVedio.
		activity.getController().getTabPagerController().getStudyController().saveCurrentToNextScorm(false, true, activity.getVedioView().getMediaPlayBean()
				, activity.getVedioView().getVideoViewCurrentPosition(), activity.getVedioView().getInTime());		
	}



	@Override
	public void back() {
		// Hands the back action to the activity's onKeyDown as a back key with no KeyEvent.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, null);			
	}

	public void resetVedioView(){
		mp4PlayView.resetVedioView(activity.getDetailBean().getCover_url());
	}

	public void stopPlaybackAndCanCoutinue() {
		mp4PlayView.stopPlaybackAndCanCoutinue();
	}
	
	public void setDefaultImg(){
		mp4PlayView.setDefaultImg(activity.getDetailBean().getCover_url(),"course");
	}
	
}
