/*
 * Shows the current user's head photo full screen in a draggable image view. The photo comes from
 * the local head cache file if it exists; otherwise a LoadHeadImage thread is started with
 * mHandler, and mHandler sets any bitmap it receives under code 10001. After the first layout, a
 * global layout listener measures the status bar and gives the view the usable screen width and
 * height. The back image finishes the activity.
 */
package com.pelvolix.mlds.business.person.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewTreeObserver;

import com.pelvolix.mlds.business.main.controller.LoadHeadImage;
import com.pelvolix.mlds.common.base.activity.BaseActivity;
import com.pelvolix.mlds.common.base.bean.UserBean;
import com.pelvolix.mlds.common.myview.imageview.DragImageView;
import com.pelvolix.mlds.common.utils.ActivityUtils;
import com.pelvolix.mlds.common.utils.BitmapUtils;
import com.pelvolix.mlds.common.utils.FileCache;
import com.pelvolix.mlds.common.utils.PhoneUtils;
import com.sfy.mlds.business.main.R;

import java.io.File;

import org.litepal.crud.DataSupport;

public class HeadViewActivity extends BaseActivity implements View.OnClickListener{
	
	private Context mContext;
	/** 显示头像的 imageView */
	private DragImageView head_pic;
	/**
	 * Kept so the layout listener registered in initView stays attached to head_pic's tree; the
	 * listener is never removed, so it fires on every layout pass.
	 */
	private ViewTreeObserver viewTreeObserver;
	/** 状态栏高度 */
	private int state_height;
	/** 屏幕 宽度*/
	private int window_width;
	/** 屏幕 高度*/
	private int window_height;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		setContentView(R.layout.person_layout_head_page);
		//获取屏幕宽高
		window_width = PhoneUtils.getScreenWidth(mContext);
		// Both sizes must be read before initView, because the layout listener subtracts the
		// status bar from window_height.
		window_height = PhoneUtils.getScreenHeight(mContext);
		initView();
	}
	
	/** 
	 *@function 控件初始化
	 **/
	private void initView(){
		head_pic = (DragImageView) findViewById(R.id.head_pic);
		findViewById(R.id.common_activity_backImage).setOnClickListener(this);
		head_pic.setmActivity(this);
		// findLast returns the most recently saved UserBean row, so a user record must already
		// exist before this screen opens.
		showHead(DataSupport.findLast(UserBean.class).getHead_photo());
		viewTreeObserver = head_pic.getViewTreeObserver();
		viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				// 首次布局时获取状态栏高度，并设置可用的显示区域
				if (state_height == 0) {
					Rect frame = new Rect();
					getWindow().getDecorView().getWindowVisibleDisplayFrame(
							frame);
					state_height = frame.top;
					// The height is reduced by the status bar. For example, a 1920 pixel screen
					// with a 72 pixel status bar gives 1848.
					head_pic.setScreen_H(window_height - state_height);
					head_pic.setScreen_W(window_width);
				}
			}
		});
		
	}
	
	/** 
	 *@function 显示头像
	 *@param headUrl：头像地址
	 **/
	private void showHead(String headUrl){
		// The cached file is tried first, and the network is used only when it is missing. A file
		// that exists but fails to decode leaves the view empty.
		String headPath = new FileCache(mContext).getHeadPath("head.jpg");
		File head = new File(headPath);
		if(head.exists()){
			Bitmap bitmap = BitmapUtils.getimage(headPath);
			if(bitmap != null){
				head_pic.setImageBitmap(bitmap);
			}
		}else{
			// The handler runs on the main thread because it is created there, so the loader
			// thread never touches head_pic directly.
			new Thread(new LoadHeadImage(headUrl, mHandler, this, "head.jpg")).start();
		}
	}
	
	@Override
	protected void onDestroy() {
		if(headBitmap != null && !headBitmap.isRecycled()){
			headBitmap.recycle();
			System.gc();
		}
		super.onDestroy();
	}
	
	/** 获取到头像后显示 */
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// A message with this code must carry a Bitmap in obj; any other code is ignored.
			case 10001:
				head_pic.setImageBitmap((Bitmap)msg.obj);
				break;

			default:
				break;
			}
		};
	};
	
	private Bitmap headBitmap; 

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.common_activity_backImage:
			ActivityUtils.finishActivity(this);
			break;

		default:
			break;
		}
	}
	
	
}
