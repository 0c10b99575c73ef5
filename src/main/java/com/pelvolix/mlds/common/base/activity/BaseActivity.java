/*
 * Common activity base: it forces portrait orientation with no title bar, reads the titleShowName
 * extra, builds a load dialog, and hooks Umeng analytics into resume and pause. It also records
 * the most recently created activity in a static field and the resumed one in
 * RequestTask.currentActivity, so code outside the activity can reach the current screen.
 */
package com.pelvolix.mlds.common.base.activity;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.pelvolix.mlds.common.base.view.dialog.BaseLoadDialog;
import com.pelvolix.mlds.common.utils.DialogUtil;
import com.pelvolix.mlds.common.utils.PhoneUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;
import com.pelvolix.mlds.component.http.RequestTask;
import com.sfy.mlds.business.main.R;
import com.umeng.analytics.MobclickAgent;

public class BaseActivity extends AppCompatActivity {
	/**
	 * Overwritten by every onCreate, so it holds the last activity created, not necessarily the
	 * visible one.
	 */
	public static Activity mActivity;
	public BaseLoadDialog loadDialog;
	public static final String TITLE_NAME="titleShowName";
	
	protected String titleShowName;
	@Override
	protected void onCreate(Bundle savedInstanceState) {		
		// The window feature has to be requested before super.onCreate and before any content is
		// set, which is why this setup comes first.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		super.onCreate(savedInstanceState);
		mActivity=this;
		// Null when the launching intent carries no TITLE_NAME extra; subclasses test it before
		// using it as a title.
		titleShowName=getIntent().getStringExtra(TITLE_NAME);
		createDialog();
		ToastUtils.log("onCreate "+getClass().getName());
	}


	@Override
	protected void onStart()
	{
		super.onStart();
	
		 ToastUtils.log(getWindow().getDecorView().findViewById(android.R.id.content).getClass().getSimpleName());
	}
	
	/**
	 * 修改状态栏
	 */
	protected void setTranslucentStatus(int color) {
        // Below API 21 this method does nothing, since status and navigation bar colours cannot be
        // set there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                    | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            		| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ResourceUtils.getColor(color));
            window.setNavigationBarColor(ResourceUtils.getColor(color));
        }
    }

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// Updated on every resume, so RequestTask always sees whichever activity came to the
		// foreground last.
		RequestTask.currentActivity = this;
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
	public void isNetworkOk(){
		if(!PhoneUtils.isNetworkOk(this)){
			ToastUtils.show(this, ResourceUtils.getString(R.string.common_network_wrong));
			return;
		}
	}

	public void createDialog(){
		loadDialog=new BaseLoadDialog();
		loadDialog.createLoadDialog(this);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismisses whatever dialog DialogUtil is holding, so a tip dialog does not outlive the
		// activity that showed it.
		DialogUtil.dismissDia();
	}
	
}
