/*
 * Renders search result rows whose layout depends on a type code set through setSearchType. Type
 * "4" hides the cover and shows only the name and the description with its HTML tags stripped.
 * Types "1", "2" and "8" swap the description for a price view built from the item. Other types
 * show the description without a price. Every row of a type other than "4" also loads a cover
 * image. The first row drawn inside a BaseMoreActivity also triggers that activity's keyword save,
 * once per adapter.
 */
package com.pelvolix.mlds.business.search.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvolix.mlds.business.main.ZXYApplication;
import com.pelvolix.mlds.business.search.base.BaseMoreActivity;
import com.pelvolix.mlds.business.search.bean.SearchTypeBean;
import com.pelvolix.mlds.business.sfy.view.CoursePriceLinearlLayout;
import com.pelvolix.mlds.common.base.adapter.ListAdapter;
import com.pelvolix.mlds.common.emoji.EmojiTextView;
import com.pelvolix.mlds.common.utils.ImageLoaderHelper;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.sfy.mlds.business.main.R;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("InflateParams")
public class SearchResultAdapter extends ListAdapter {
	/**
	 * The constructor argument is cast here, so callers must pass an ArrayList, otherwise
	 * construction fails with a ClassCastException.
	 */
	private ArrayList<SearchTypeBean> list;
	private String searchType;// 搜索类型，决定列表项的显示方式
	/**
	 * This drawable resource id is passed for all three image-loader display options of every
	 * cover.
	 */
	private int drawable;
	/**
	 * Only ever set to true, so each adapter instance requests the keyword save at most once.
	 */
	private boolean issaveKey=false;

	public SearchResultAdapter(Context context, List<?> list, int drawable) {
		super(context, list);
		this.list = (ArrayList<SearchTypeBean>) list;
		this.drawable = drawable;
	}

	// 设置搜索类型
	public void setSearchType(String searchType) {
		// Call this before rows are drawn. While the type is null, no code matches and rows take
		// the default branch, with no price and a visible description.
		this.searchType = searchType;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SearchResultAdapter.ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new SearchResultAdapter.ViewHolder();
			convertView = super.getView(position, null, parent);
			// 初始化控件
			viewHolder.search_result_id = (TextView) convertView.findViewById(R.id.search_result_id);
			viewHolder.search_title = (EmojiTextView) convertView.findViewById(R.id.search_title);
			viewHolder.search_brife = (EmojiTextView) convertView.findViewById(R.id.search_brife);
			viewHolder.search_iamge = (ImageView) convertView.findViewById(R.id.iv_cover);
			viewHolder.layout_cover=(LinearLayout) convertView.findViewById(R.id.layout_cover);
			viewHolder.mVPrice=(CoursePriceLinearlLayout) convertView.findViewById(R.id.v_price);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (SearchResultAdapter.ViewHolder) convertView.getTag();
		}
		// 设置内容
		viewHolder.search_result_id.setText(list.get(position).getMy_id());
		
		// Runs once per adapter instance, on the first row drawn, on a BaseMoreActivity (SearchActivity saves its
		// own keyword). That call saves only when its list is non-empty.
		if(!issaveKey && context instanceof BaseMoreActivity){
			issaveKey=true;
			//保存关键词搜索
			((BaseMoreActivity) context).savaKeyWork();
		}
		// Type "4" is text only: the cover layout is gone and no image load is started.
		if ("4".equals(searchType)) {
			viewHolder.layout_cover.setVisibility(View.GONE);
			viewHolder.search_title.setText(list.get(position).getName());
			viewHolder.search_brife.setText(StringUtils.delHtmlTag(list.get(position).getDescription()));
		} else {
			// 判断数据类型
			if ("1".equals(searchType) || "8".equals(searchType) || "2".equals(searchType)) {
				// INVISIBLE rather than GONE keeps the description's space in the row while the
				// price view is shown.
				viewHolder.search_brife.setVisibility(View.INVISIBLE);
				//显示价格
				viewHolder.mVPrice.setVisibility(View.VISIBLE);
				// The price view gets the whole item serialized by fastjson into one JSON string,
				// not single fields.
				viewHolder.mVPrice.showPrice(com.alibaba.fastjson.JSONObject.toJSONString(list.get(position)));
			} else {
				viewHolder.search_brife.setVisibility(View.VISIBLE);
				//其他类型不显示价格
				viewHolder.mVPrice.setVisibility(View.GONE);
			}
			
			// This is reset on every bind because the holder may come from a row bound while the
			// type was "4", which left the cover hidden.
			viewHolder.layout_cover.setVisibility(View.VISIBLE);
			
			viewHolder.search_title.setText(list.get(position).getName());
			viewHolder.search_brife.setText(StringUtils.delHtmlTag(list.get(position).getDescription()));
			// Uses the application-wide image loader, with the same drawable for every display
			// option.
			ZXYApplication.imageLoader.displayImage(list.get(position).getCover(), viewHolder.search_iamge,
					ImageLoaderHelper.configDisplay(drawable, drawable, drawable));
		}
		return convertView;
	}
	@Override
	public View inflate() {
		return LayoutInflater.from(context).inflate(R.layout.search_result_list_item,null);
	}
	private final class ViewHolder {
		public TextView search_result_id;// 搜索结果ID
		public EmojiTextView search_title;// 搜索结果标题
		public EmojiTextView search_brife;// 搜索结果简介
		ImageView search_iamge;
		LinearLayout layout_cover;
		public CoursePriceLinearlLayout mVPrice;
	}
}
