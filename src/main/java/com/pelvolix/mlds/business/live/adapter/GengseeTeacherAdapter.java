/*
 * Fills the live_teacher_list_item layout with each teacher's photo, name and description through
 * SimpleListAdapter's helpers.
 */
package com.pelvolix.mlds.business.live.adapter;

import android.content.Context;

import com.pelvolix.mlds.business.live.bean.GenseeTeacherBean;
import com.pelvolix.mlds.common.base.adapter.SimpleListAdapter;
import com.sfy.mlds.business.main.R;

import java.util.List;

/**
 * 直播讲师列表：头像、姓名、简介
 */
public class GengseeTeacherAdapter extends SimpleListAdapter {

	public GengseeTeacherAdapter(Context context, List<?> list) {
		super(context, list);
	}

	@Override
	public void initEvent(Object item) {
		// Every item is cast to GenseeTeacherBean, so the list must hold only that type.
		GenseeTeacherBean bean = (GenseeTeacherBean) item;
		// default_user is passed as the default image alongside the photo address.
		ImageLoadDefault(R.id.more_survey_logo_Img, R.drawable.default_user, bean.getHead_photo());
		TitleTest(bean.getName());
		ContentTest(bean.getDescription());
	}

	@Override
	public int getLayout() {
		return R.layout.live_teacher_list_item;
	}
}
