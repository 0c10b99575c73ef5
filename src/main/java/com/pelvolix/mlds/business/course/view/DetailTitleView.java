/*
 * Builds the course detail title bar. The back button runs pressBack, and the share button builds
 * a ShareBean from the activity's detail bean and shows a ShareDialog. Nothing is inflated or
 * wired unless the context is a CourseDetailActivity.
 */
package com.pelvolix.mlds.business.course.view;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.pelvolix.mlds.business.main.ZXYApplication;
import com.pelvolix.mlds.business.main.view.MainActivity;
import com.pelvolix.mlds.common.base.bean.ShareBean;
import com.pelvolix.mlds.common.base.model.media.vitamio.VitamioPlayerLayout;
import com.pelvolix.mlds.common.base.view.dialog.ShareDialog;
import com.pelvolix.mlds.common.constant.ThirdContants;
import com.pelvolix.mlds.common.utils.ActivityUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.sfy.mlds.business.main.R;

/**
 * 课程标头 布局
 */
public class DetailTitleView extends RelativeLayout {
	
	private CourseDetailActivity activity;

	public DetailTitleView(final Context context, AttributeSet attrs) {
		super(context, attrs);
		if (!(context instanceof CourseDetailActivity)) return;
		activity = (CourseDetailActivity) context;
		
		LayoutInflater.from(context).inflate(R.layout.course_view_detail_title, this, true);
		
		findViewById(R.id.common_activity_backImage).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				pressBack();
			}
		});
		if (ZXYApplication.isHideShare) {
			// Only the visibility changes; the click listener below is still attached.
			findViewById(R.id.common_activity_share).setVisibility(View.GONE);
		}
		findViewById(R.id.common_activity_share).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ShareBean bean = new ShareBean();
				bean.setTitle(activity.getDetailBean().getName());
				bean.setBd_text(activity.getDetailBean().getDescription());
				bean.setId(activity.getDetailBean().getCourse_id());
				bean.setBd_pic(activity.getDetailBean().getCover_url());
				bean.setResource(R.drawable.default_course);
				bean.setShareType("1");
				bean.setTypeName(ResourceUtils.getString(R.string.main_tab_course));
				// Share type "1" is used both for the bean and for building the share URL.
				bean.setUrl(ThirdContants.getUrl("1",activity.getDetailBean().getCourse_id()));
				ShareDialog shareDialog = new ShareDialog(activity, bean);
				if(!shareDialog.isShowing()){
					shareDialog.show();
				}
			}
		});
	}

	/**
	 * 页面显示时 判断是否结束 其他逻辑
	 */
	public void showView() {
		// Returns early without a host activity; otherwise it currently does nothing further.
		if (activity == null)
			return;
	}

	/**
	 * 返回键事件
	 */
	public void pressBack() {

		// In fullscreen, back only forces portrait and the screen stays open.
		if (DetailVedioView.fullScreen) {
			// 全屏
			activity
					.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		} else {

			// While an mp4 plays with status 0 or 2, the screen closes at once. In any other
			// playing case, progress is saved through saveCurrentToNextScorm instead, and this
			// method does not finish the activity.
			if (VitamioPlayerLayout.isPlayVedioNow) {
				// 播放视频时 点击返回 终止本次视频
				if (VitamioPlayerLayout.mVedioType.equals("mp4") && 
						(VitamioPlayerLayout.CURRENT_VIDEO_STATUS == 0
						|| VitamioPlayerLayout.CURRENT_VIDEO_STATUS == 2)) {
					ActivityUtils.finishActivity(activity);
				} else {
					activity.getController().getTabPagerController()
							.getStudyController()
							.saveCurrentToNextScorm(true, false,
									activity.getVedioView().getMediaPlayBean(),
									activity.getVedioView().getVideoViewCurrentPosition(),
									activity.getVedioView().getInTime());
				}
			} else {

				// When the detail screen came from a share, MainActivity is started and the static
				// flag cleared before finishing, so a later back press does not relaunch it.
				if (CourseDetailActivity.isShare) {
					// -----分享--------------
					ActivityUtils.startActivity(activity, MainActivity.class);
					// ----------------------
					CourseDetailActivity.isShare = false;
				}
				ActivityUtils.finishActivity(activity);
			}
		}
	}
}
