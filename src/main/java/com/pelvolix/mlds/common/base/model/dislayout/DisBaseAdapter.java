/*
 * Base adapter for comment rows. Every new row is inflated from one fixed item layout, getBean
 * casts items to DisBean, and requestUserInfo hands a user id to a new DisController built on the
 * adapter's context.
 */
package com.pelvolix.mlds.common.base.model.dislayout;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.pelvolix.mlds.common.base.adapter.ListAdapter;
import com.sfy.mlds.business.main.R;

import java.util.List;

/**
 * 评论列表适配器的基类：每行为一条评论（DisBean）
 */
public abstract class DisBaseAdapter extends ListAdapter {

	public DisBaseAdapter(Context context, List<?> list) {
		super(context, list);
	}

	@Override
	public View inflate() {
		// With a null parent, the root layout params from the item layout are not applied.
		return LayoutInflater.from(context).inflate(R.layout.common_view_detail_dis_item, null);
	}

	/** 查看评论人的个人信息 */
	public void requestUserInfo(String userId) {
		new DisController(context).requestUserInfo(userId);
	}

	public DisBean getBean(int position) {
		// This throws ClassCastException if the list holds anything other than DisBean.
		return (DisBean) list.get(position);
	}
}
