/*
 * Shows a list of ChatMsg entries in two row layouts: the right-side layout for messages whose
 * sender id matches the current user's id, and the left-side layout for all others.
 * getItemViewType picks the layout, and getView inflates or reuses a row and caches its three
 * TextViews in a holder stored as the view tag. displayData1 or displayData2 then fills that
 * holder. setmUserInfo must be called before any row is laid out, because getItemViewType reads
 * mUserInfo.
 */
package com.pelvolix.mlds.business.live.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gensee.entity.ChatMsg;
import com.gensee.routine.UserInfo;
import com.pelvolix.mlds.common.base.adapter.ListAdapter;
import com.pelvolix.mlds.common.utils.InflaterUtils;
import com.sfy.mlds.business.main.R;

import java.util.List;

/**
 * 回复列表 
 */
public class SubmitSurveyAdapter extends ListAdapter{


	
	/**
	 * View type codes returned by getItemViewType. They must stay 0 and 1, because
	 * getViewTypeCount reports 2 types.
	 */
	final int TYPE_1 = 0; //right
	final int TYPE_2 = 1; //left
	private UserInfo mUserInfo;

	public SubmitSurveyAdapter(Context context, List list) {
		super(context, list);
	}

	public void setmUserInfo(UserInfo mUserInfo) {
		this.mUserInfo = mUserInfo;
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Only the holder for the current row's type is set; the other stays null and is never
		// read.
		ViewHolder1 holder1 = null;
		ViewHolder2 holder2 = null;
		View view = convertView;
		int itemType=getItemViewType(position);
		switch (itemType) {
			case TYPE_1 :
				if (convertView == null) {
					holder1 = new ViewHolder1();
					view = InflaterUtils.inflater(context, R.layout.live_chat_list_right_item);
					initView1(view, holder1);
					view.setTag(holder1);
				} else {
					// The ListView passes back only a recycled row of the same view type, so the
					// tag holds this holder class.
					holder1 = (ViewHolder1) convertView.getTag();
				}
				break;
			case TYPE_2 :
				if (convertView == null) {
					holder2 = new ViewHolder2();
					view = InflaterUtils.inflater(context, R.layout.live_chat_list_left_item);
					initView2(view, holder2);
					view.setTag(holder2);
				} else {
					holder2 = (ViewHolder2) convertView.getTag();
				}
				break;
		}
		switch (itemType) {
			case TYPE_1 :
				displayData1(position, holder1);
				break;
			case TYPE_2 :
				displayData2(position, holder2);
				break;

		}
		return view;
	}


	private void displayData1(int position, ViewHolder1 holder) {
		// Prefixing "" turns each value into text, so a null field shows as "null".
		holder.name.setText("" + getBean(position).getSender());
		holder.time.setText("" + getBean(position).getTimeStamp());
		holder.content.setText("" + getBean(position).getContent());
	}
	private void displayData2(int position, ViewHolder2 holder) {
		holder.name.setText("" + getBean(position).getSender());
		holder.time.setText("" + getBean(position).getTimeStamp());
		holder.content.setText("" + getBean(position).getContent());
	}

	private void initView1(View view, ViewHolder1 holder) {
		holder.name = (TextView) view.findViewById(R.id.name);
		holder.time = (TextView) view.findViewById(R.id.time);
		holder.content = (TextView) view.findViewById(R.id.content);
	}
	private void initView2(View view, ViewHolder2 holder) {
		holder.name = (TextView) view.findViewById(R.id.name);
		holder.time = (TextView) view.findViewById(R.id.time);
		holder.content = (TextView) view.findViewById(R.id.content);
	}

	static class ViewHolder1 {
		public TextView content;
		public TextView name;
		public TextView time;
	}
	static class ViewHolder2 {
		public TextView content;
		public TextView name;
		public TextView time;
	}


	@Override
	public int getItemViewType(int position) {
		// Example: a sender id of 42 and a current user id of 42 give TYPE_1, the right-side
		// layout.
		if(getBean(position).getSenderId() == mUserInfo.getUserId()){
			return TYPE_1;
		}else{
			return TYPE_2;
		}
	}

	
	private ChatMsg getBean(int position) {
		return (ChatMsg) list.get(position);
	}
    

    
	@Override
	public View inflate() {
		return InflaterUtils.inflater(context, R.layout.live_chat_list_right_item);
	}

	
	@Override
	public int getViewTypeCount() {
		// Must equal the number of distinct values getItemViewType can return.
		return 2;
	}
}
