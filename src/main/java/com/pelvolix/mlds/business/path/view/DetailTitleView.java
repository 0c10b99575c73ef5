/*
 * Title bar of the path detail screen. It inflates its layout and wires the back and share
 * buttons, but only when hosted by a PathDetailActivity. Share builds a ShareBean of type "2" from
 * the activity's detail bean. Back leaves full screen first, then handles a playing video, then a
 * visit that came from a share link.
 */
package com.pelvolix.mlds.business.path.view;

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
 *  学习路径详情头部View
 *
 */
public class    DetailTitleView extends RelativeLayout {
    /**
     * Stays null, and no layout is inflated, when the context is not a PathDetailActivity.
     */
    private PathDetailActivity activity;

    public DetailTitleView(Context context, AttributeSet attrs) {
        super(context,attrs);
        if(!(context instanceof PathDetailActivity)){
            return;
        }
        activity = (PathDetailActivity)context;
        LayoutInflater.from(context).inflate(R.layout.course_view_detail_title, this, true);
        //返回
        this.findViewById(R.id.common_activity_backImage).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				pressBack();
			}
		});
        // Only the visibility changes. The share listener below is still attached.
        if(ZXYApplication.isHideShare){
 		   findViewById(R.id.common_activity_share).setVisibility(View.GONE);
 	   }
        //分享
        findViewById(R.id.common_activity_share).setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                ShareBean shareBean = new ShareBean();
                shareBean.setTitle(activity.getDetailBean().getPath_name());
                shareBean.setResource(R.drawable.default_route);
                shareBean.setUrl(ThirdContants.getUrl("2",activity.getDetailBean().getPath_id()));
                shareBean.setShareType("2");
                shareBean.setBd_pic(activity.getDetailBean().getCover_url());
                shareBean.setId(activity.getDetailBean().getPath_id());
                shareBean.setTypeName(ResourceUtils.getString(R.string.main_menu_path));
                // A new dialog is created on every tap, showing the path's name, link and cover.
                final ShareDialog shareDialog = new ShareDialog(activity,shareBean);
                if (!shareDialog.isShowing()){
                    shareDialog.show();
                }
            }
        });

    }
    public void showView(){
        if(null == activity){
            return;
        }
       

    }
    
    /**
     * In full screen, back only forces portrait and stays on the page. For an mp4 with status 0 or
     * 2 the activity finishes at once; any other playing video saves its progress through the
     * study controller instead.
     */
    public void pressBack(){
    	 if (DetailVedioView.fullScreen) {
    		 activity.setRequestedOrientation(
    				 ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    		 return;
		} else if(VitamioPlayerLayout.isPlayVedioNow){
			if (VitamioPlayerLayout.mVedioType.equals("mp4")&&(VitamioPlayerLayout.CURRENT_VIDEO_STATUS == 0 || VitamioPlayerLayout.CURRENT_VIDEO_STATUS == 2)) {
				ActivityUtils.finishActivity(activity);
			}else{
				activity.getPathDetailController().getTabPagerController().getStudyController().saveCurrentToNextScorm(true, false,
						activity.getVedioView().getMediaPlayBean(),activity.getVedioView().getVideoViewCurrentPosition(),
						activity.getVedioView().getInTime());
			}
            return;
        }else if (activity.isShare){//从分享进入时先回到主页
            ActivityUtils.startActivity(activity, MainActivity.class);
            activity.isShare = false;
        }
		ActivityUtils.finishActivity(activity);
    }
}
