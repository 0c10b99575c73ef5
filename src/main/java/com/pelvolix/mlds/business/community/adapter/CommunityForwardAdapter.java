/*
 * Adapter listing classes as ClassInfoBean rows, each with a checkbox. Checked rows are tracked by
 * list position in a map rather than on the beans. getView detaches the old listener, restores the
 * checkbox from the map, and then attaches a listener that adds or removes that position.
 * getChooseItemId walks every position and joins the my_id values of the checked rows into one
 * comma-separated string.
 */
package com.pelvolix.mlds.business.community.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.pelvolix.mlds.business.community.bean.ClassInfoBean;
import com.pelvolix.mlds.common.base.adapter.ListAdapter;
import com.pelvolix.mlds.common.utils.InflaterUtils;
import com.sfy.mlds.business.main.R;

import java.util.HashMap;
import java.util.List;

@SuppressLint("UseSparseArrays")
public class CommunityForwardAdapter extends ListAdapter {

	/**
	 * Contains only checked positions, each mapped to true; an unchecked row is simply absent, so
	 * a non-null get is the checked test. Because keys are positions, the list order must stay
	 * fixed while selections are kept.
	 */
	HashMap<Integer, Boolean> state = new HashMap<Integer, Boolean>();// 保存状态
	
	public CommunityForwardAdapter(Context context, List<?> list) {
		super(context, list);
	}

	@Override
	public View inflate() {
		return InflaterUtils.inflater(context,
				R.layout.community_class_info_listview_item);
	}

	static class ViewHolder {
		TextView class_name;
		CheckBox class_cb;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		final ViewHolder holder;
		if (view == null) {
			holder = new ViewHolder();
			view = super.getView(position, view, parent);
			initView(view, holder);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		// 复用的视图仍带着旧位置的监听，先移除以免改动旧位置的状态
		holder.class_cb.setOnCheckedChangeListener(null);
		// Runs while no listener is attached, so restoring the checkbox here cannot write back
		// into state.
		displayData(position, holder);

		holder.class_cb
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {
							state.put(position, isChecked);
						} else {
							state.remove(position);
						}
					}
				});
		return view;
	}

	private void displayData(int position, ViewHolder holder) {
		holder.class_name.setText(getBean(position).getName());
		holder.class_cb.setChecked(state.get(position) != null);
	}

	private void initView(View view, ViewHolder holder) {
		holder.class_name = (TextView) view.findViewById(R.id.xyq_class_name);
		holder.class_cb = (CheckBox) view.findViewById(R.id.xyq_class_cb);
	}

	private ClassInfoBean getBean(int position) {
		return (ClassInfoBean) list.get(position);
	}

	/**
	 * Example: with positions 0 and 2 checked and my_id values A and C, the loop builds "A,C," and
	 * the trailing comma is removed to give "A,C". When no row is checked it returns null, not an
	 * empty string.
	 */
	public String getChooseItemId() {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < getCount(); i++) {
			if (state.get(i) != null) {
				sb.append(((ClassInfoBean) getItem(i)).getMy_id()+",");
			}
		}
		if (sb == null || sb.length() == 0) {
			return null;
		} else {
			return 
					sb.deleteCharAt(sb.length() - 1).toString();
		}
	}
}
