/*
 * Full-screen viewer built in code: one ImageView on a black background fits the picture to the
 * screen. The picture loads from the "url" extra with a fallback drawable, and a tap closes the
 * screen.
 */
package com.pelvolix.mlds.business.community.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.pelvolix.mlds.common.base.controller.ImageController;
import com.sfy.mlds.business.main.R;

/**
 * 查看一张图片（简洁版）：extra "url" 为图片地址，"defaultImg" 为加载不到时的图；点击关闭
 */
public class PhotoViewBySimpleActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ImageView image = new ImageView(this);
		image.setBackgroundColor(0xFF000000);
		image.setScaleType(ImageView.ScaleType.FIT_CENTER);
		setContentView(image);
		ImageController.loadingCoverUrl(image, getIntent().getStringExtra("url"),
				getIntent().getIntExtra("defaultImg", R.drawable.common_list_item_default_logo));
		image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
