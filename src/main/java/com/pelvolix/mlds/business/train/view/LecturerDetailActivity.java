/*
 * Lecturer detail screen. It reads a LecturerBean from the "serializeEntity" intent extra and
 * shows its name, level, phone, email, HTML brief and avatar. The avatar opens in a photo viewer
 * when tapped.
 */
package com.pelvolix.mlds.business.train.view;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvolix.mlds.business.main.ZXYApplication;
import com.pelvolix.mlds.business.train.bean.LecturerBean;
import com.pelvolix.mlds.common.base.activity.BaseActionbarActivity;
import com.pelvolix.mlds.common.utils.ActivityUtils;
import com.pelvolix.mlds.common.utils.ImageLoaderHelper;
import com.pelvolix.mlds.common.utils.InflaterUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.sfy.mlds.business.main.R;

/**
 * @class LecturerDetailActivity 
 * @Description - 讲师详情
 */
public class LecturerDetailActivity extends BaseActionbarActivity  implements View.OnClickListener{

	private View baseView;
	private LecturerBean bean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		//接受数据
		bean = (LecturerBean)getIntent().getSerializableExtra("serializeEntity");
		// A missing extra falls back to an empty bean, so every getter below runs on a non-null
		// object.
		if(bean == null){
			bean = new LecturerBean();
		}
		
		// Inflated before super.onCreate and then set as the content view. getBaseView returns
		// this same view.
		baseView = InflaterUtils.inflater(this, R.layout.train_lecturer_detail_page);
		
		super.onCreate(savedInstanceState);
		
		this.setContentView(baseView);
		
		iniData();
	}

	private void iniData() {
		
		//隐藏分享按钮
		findViewById(R.id.common_activity_share).setVisibility(View.INVISIBLE);
		
		//赋值
		getTextView(R.id.tv_lecturer_name).setText(bean.getName());
		getTextView(R.id.tv_lecturer_grade).setText(bean.getShowLevel());
		getTextView(R.id.tv_lecturer_phone).setText(bean.getPhone());
		
		TextView email = getTextView(R.id.tv_lecturer_email);
		email.setText(bean.getEmail());
		// Focus moves to the email field once the texts are filled.
		email.requestFocus();
		
		// The brief is HTML. Concatenating with "" gives Html.fromHtml a non-null String.
		getTextView(R.id.tv_lecturer_introduction).setText(Html.fromHtml(bean.getBrief() + ""));
		
		//头像
		ZXYApplication.imageLoader.displayImage(bean.getHead_photo(), 
				//显示的target
				(ImageView)baseView.findViewById(R.id.iv_lecturer_logo), ImageLoaderHelper.configDisplay(
				R.drawable.default_user, R.drawable.default_user, R.drawable.default_user,
				(int)ResourceUtils.getDimens(R.dimen.space_size_35)));
		// The avatar is loaded with the default user image for loading, empty and failed cases,
		// sized by space_size_35.
		baseView.findViewById(R.id.iv_lecturer_logo).setOnClickListener(this);
	}

	private TextView getTextView(int resId){
		return (TextView) baseView.findViewById(resId);
	}

	@Override
	public String actionBarTitle() {
		return ResourceUtils.getString(R.string.train_lecturer_detail);
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		//头像查看大图
		case R.id.iv_lecturer_logo:
			// Opens the avatar URL with no placeholder drawable id.
			ActivityUtils.startSimplePhotoViewActivity(this, null, bean.getHead_photo());
			break;
		}
	}

	@Override
	public View getBaseView() {
		return baseView;
	}
}
