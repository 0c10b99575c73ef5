/*
 * Fills a grid with square image cells built in code, one per ExpressionBean, and reuses recycled
 * cells when the grid offers them.
 */
package com.pelvolix.mlds.business.live.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.pelvolix.mlds.business.live.bean.ExpressionBean;
import com.pelvolix.mlds.common.base.adapter.ListAdapter;

import java.util.List;

/**
 * 表情面板的网格：每格一张表情图片
 */
public class ExpressionAdapter extends ListAdapter {

	public ExpressionAdapter(Context context, List<ExpressionBean> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled view is assumed to be the ImageView built by inflate.
		ImageView view = (ImageView) (convertView == null ? inflate() : convertView);
		// imgInt is used directly as a drawable resource id.
		view.setImageResource(((ExpressionBean) list.get(position)).getImgInt());
		return view;
	}

	@Override
	public View inflate() {
		ImageView view = new ImageView(context);
		// Converts 36 dp to pixels; at density 2.0 a cell is 72 by 72 px.
		int size = (int) (36 * context.getResources().getDisplayMetrics().density);
		// AbsListView.LayoutParams is used because a grid or list parent expects that parameter
		// type on its children.
		view.setLayoutParams(new AbsListView.LayoutParams(size, size));
		view.setScaleType(ImageView.ScaleType.FIT_CENTER);
		return view;
	}
}
