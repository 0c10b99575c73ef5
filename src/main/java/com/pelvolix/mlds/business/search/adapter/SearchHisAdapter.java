/*
 * Binds a list of saved search keywords to list rows, showing each entry's ids, type and keyword
 * in three text views. Rows come from the base ListAdapter's getView. A holder kept in the row's
 * tag lets a recycled row skip the view lookups.
 */
package com.pelvolix.mlds.business.search.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelvolix.mlds.business.search.bean.SearchKeyWord;
import com.pelvolix.mlds.common.base.adapter.ListAdapter;
import com.sfy.mlds.business.main.R;

import java.util.List;

@SuppressLint("InflateParams")
public class SearchHisAdapter extends ListAdapter {

	/**
	 * This is the same list object given to the base class, cast to SearchKeyWord, and getView
	 * indexes it by position, so the list and the rows must stay in step.
	 */
	private List<SearchKeyWord> list;

	public SearchHisAdapter( Context context, List<?> list) {
		super(context, list);
		this.list = (List<SearchKeyWord>) list;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		super.getView(position, convertView, parent);
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = super.getView(position, convertView, parent);
			// 初始化控件
			viewHolder.id = (TextView) convertView.findViewById(R.id.search_item_id);
			viewHolder.type = (TextView) convertView.findViewById(R.id.search_item_type);
			viewHolder.keyword = (TextView) convertView.findViewById(R.id.search_item_keyword);
			// Because the holder sits in the tag, a recycled convertView takes the else branch and
			// skips the three findViewById lookups.
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		// 设置内容
		viewHolder.id.setText(list.get(position).getIds());
		viewHolder.type.setText(list.get(position).getType());
		viewHolder.keyword.setText(list.get(position).getKeyword());
		return convertView;
	}

	@Override
	public View inflate() {
		// The row is inflated with no parent, so the layout parameters on the item's root are
		// ignored, which is the warning the class suppresses.
		return LayoutInflater.from(context).inflate(R.layout.search_his_list_item,null);
	}

	private final class ViewHolder {
		public TextView type;
		public TextView id;
		public TextView keyword;
	}
}
