/*
 * List adapter that renders each CommunityBean as a row with cover image, name, description,
 * member count and trends-talk count. getView follows the view-holder pattern. A new row is
 * inflated through the base class and its child views are cached in a ViewHolder stored as the
 * view's tag. Recycled rows reuse that holder, and displayData then rebinds every field, so no
 * value from a previous row survives.
 */
package com.pelvolix.mlds.business.community.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvolix.mlds.business.community.bean.CommunityBean;
import com.pelvolix.mlds.common.base.adapter.ListAdapter;
import com.pelvolix.mlds.common.base.controller.ImageController;
import com.pelvolix.mlds.common.utils.InflaterUtils;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.sfy.mlds.business.main.R;

import java.util.List;

public class CommunityAdapter extends ListAdapter {

	public CommunityAdapter(Context context, List<?> list) {
		super(context, list);
	}

	@Override
	public View inflate() {
		return InflaterUtils.inflater(context, R.layout.community_list_item);
	}

	class ViewHolder {
		public ImageView cover;

		public TextView name;

		public TextView description;

		public TextView memberNum;

		public TextView trendsNum;

	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder holder;
		if (view == null) {
			holder = new ViewHolder();
			view = super.getView(position, view, parent);
			initView(view, holder);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		displayData(position, holder);
		return view;
	}

	private void displayData(int position, ViewHolder holder) {
	    holder.name.setText(getBean(position).getName());
		holder.description.setText(getBean(position).getDescription());
		// Concatenating with an empty string turns each numeric count into the String that
		// StringUtils.displayNum takes.
		holder.memberNum.setText(StringUtils.displayNum(getBean(position).getMember_num()+""));
		holder.trendsNum.setText(StringUtils.displayNum(getBean(position).getTrends_talk_num()+""));
		ImageController.loadingCoverUrl(holder.cover, getBean(position)
				.getCover(), R.drawable.default_community);
		
	}

	private void initView(View view, ViewHolder holder) {
		holder.name = (TextView) view.findViewById(R.id.more_live_tv_name);
		holder.description = (TextView) view.findViewById(R.id.tv_description);
		holder.memberNum = (TextView) view.findViewById(R.id.more_class_tv_member_num);
		holder.trendsNum = (TextView) view.findViewById(R.id.tv_trends_num);
		holder.cover = (ImageView) view.findViewById(R.id.iv_cover);

	}

	/**
	 * Public, unlike getBean in the sibling adapters. The cast is unchecked, so an element that is
	 * not a CommunityBean throws ClassCastException.
	 */
	public CommunityBean getBean(int position) {
		return (CommunityBean) list.get(position);
	}
}
