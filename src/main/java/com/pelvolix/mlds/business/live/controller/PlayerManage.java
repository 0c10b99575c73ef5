/*
 * Builds the connection parameters for the live and on-demand player and manages the player's join
 * and release. It also flips the activity between portrait and landscape and resizes three layouts
 * to match. The constructor measures the screen once and stores the width and height.
 * setOrientationView later sizes every layout from those stored numbers. releasePlayer only acts
 * after a successful join and clears the bean's join flag, so the leave and release sequence runs
 * once per join.
 */
package com.pelvolix.mlds.business.live.controller;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.util.DisplayMetrics;
import android.widget.RelativeLayout;

import com.gensee.entity.InitParam;
import com.gensee.player.OnPlayListener;
import com.gensee.player.Player;
import com.pelvolix.mlds.business.live.bean.LiveBean;
import com.pelvolix.mlds.common.base.bean.UserBean;
import com.pelvolix.mlds.common.utils.LogUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;

import org.litepal.crud.DataSupport;

/**
 * 播放控制器操作
 */
public class PlayerManage {
	
	/**
	 * Shared output buffer: both size getters fill this same object before reading their field
	 * from it.
	 */
	private DisplayMetrics display; // 系统显示数据
	
	
	/**
	 * Kept for releasePlayer and the orientation methods, which use this activity rather than one
	 * passed in.
	 */
	private Activity activity;
	/**
	 * The screen is measured here, once, so later layout sizing does not follow rotation unless a
	 * new instance is built.
	 */
	public PlayerManage(Activity activity){
		this.activity = activity;
		display = new DisplayMetrics();
		screenWidth = getScreenWidth(activity);
		screenHeight  = getScreenHeight(activity);
	}

	/**
	 * These defaults are assigned before the constructor body runs, and they are what the getters
	 * return when the context is null.
	 */
	private int screenWidth = 780; // 屏幕宽度
	private int screenHeight = 1280;// 屏幕高度

	
	public Integer getScreenWidth(Context context) {
		if (context == null) {
			LogUtils.getLogger().e(" Context is null ");
			return screenWidth;
		}
		((Activity) context).getWindowManager().getDefaultDisplay()
				.getMetrics(display);
		return display.widthPixels;
	}
	

	/**
	 * Unlike the constructor's use of it, this method does not update the field; the local
	 * variable shadows it and only the measured value is returned.
	 */
	public Integer getScreenHeight(Context context) {
		if (context == null) {
			LogUtils.getLogger().e(" Context is null ");
			return screenHeight;
		}
		((Activity) context).getWindowManager().getDefaultDisplay()
				.getMetrics(display);
		Integer screenHeight = display.heightPixels;
		LogUtils.getLogger().d(" Integer screenHeight = " + screenHeight);
		return screenHeight;

	}
	
	
	/**
	 * 直播初始化填充
	 * @param bean
	 * @return
	 */
	public InitParam initLiveParam(LiveBean bean) {
		InitParam initParam = new InitParam();
		initParam.setDomain(bean.getGensee_domain());
		initParam.setNumber(bean.getRoom_number());
		initParam.setNickName(UserBean.getLastUser().getName()+"-"+UserBean.getLastUser().getOrg_name());
		initParam.setJoinPwd(bean.getToken());
		initParam.setServiceType(bean.getServiceType());
		ToastUtils.log("域名：" + bean.getGensee_domain() + " 编号：" + bean.getRoom_number()+ " service类型：" + bean.getServiceType());
		return initParam;
	}
	
	
	/**
	 * 点播初始化
	 * @param bean
	 * @return
	 */
	public static InitParam initVodParam(LiveBean bean) {
		InitParam initParam = new InitParam();
		initParam.setDomain(bean.getGensee_domain());
		initParam.setNumber(bean.getRoom_number());
		initParam.setNickName(""+DataSupport.findLast(UserBean.class).getLogin_name() );
		initParam.setLoginAccount(bean.getLogin_account());
		initParam.setLoginPwd(bean.getLogin_pwd());
		initParam.setVodPwd(bean.getVod_pwd());
		initParam.setServiceType(bean.getServiceType());
		return initParam;
	}
	
	
	/**
	 * 初始化播放器
	 * 
	 */
	public void initPlayer(Activity activity,Player mPlayer,InitParam initParam,OnPlayListener onPlayListener) {
		mPlayer.join(activity.getApplicationContext(),initParam, onPlayListener);
	}


	/**
	 * 释放播放器
	 */
	public void releasePlayer(Player mPlayer,LiveBean bean) {
		if (mPlayer != null && bean.isJoinSuccess()) {

			 mPlayer.leave();
		     mPlayer.release(activity );
			bean.setJoinSuccess(false);
		}
	}

	/**
	 * 竖屏和横屏切换
	 */
	public void setRequestedOrientation() {

		int currCfg = activity.getRequestedOrientation();
		int orientation;

		// Either portrait value switches to sensor landscape. Any other value, including landscape
		// or unspecified, falls through to sensor portrait.
		if (currCfg == ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
				|| currCfg == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
			orientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
		} else {
			orientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
		}
		activity.setRequestedOrientation( orientation );
	}
	
	
	/**
	 * 横竖屏转换
	 * @param playerLayout  播放器
	 * @param dataInfoLayout 信息层
	 * @param CommodityLayout 商品层
	 * @param isOriantion
	 */
	public void setOrientationView(RelativeLayout playerLayout,RelativeLayout dataInfoLayout,RelativeLayout CommodityLayout, boolean isOriantion) {

		// In landscape the stored width and height trade places, so the layouts fill the rotated
		// screen when the stored values were measured in portrait. For example, 720x1280 gives a
		// player 1280 wide and 720 high, and a goods panel 320 by 180.
		if( isOriantion ){
			playerLayout.getLayoutParams().height =  screenWidth/1;
			playerLayout.getLayoutParams().width = screenHeight/1;
			
			dataInfoLayout.getLayoutParams().height =  screenWidth/1;
			dataInfoLayout.getLayoutParams().width = screenHeight/1;
			
			CommodityLayout.getLayoutParams().width = screenHeight/4 ;
			CommodityLayout.getLayoutParams().height = screenWidth / 4;
			
			
		}else{	
		     
			// In portrait, with 720x1280 stored, the player and info layers are 720 wide and 426
			// high (1280/3 with integer division), and the goods panel is 180 by 142.
			playerLayout.getLayoutParams().height = screenHeight/3 ;
			playerLayout.getLayoutParams().width = screenWidth/1;
			
			
			dataInfoLayout.getLayoutParams().height = screenHeight/3;
			dataInfoLayout.getLayoutParams().width = screenWidth/1;
			
			CommodityLayout.getLayoutParams().width = screenWidth/4 ;
			CommodityLayout.getLayoutParams().height = screenHeight / 9;
	}
}
}
