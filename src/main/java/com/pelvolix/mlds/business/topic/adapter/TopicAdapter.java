/*
 * Binds a list of topic beans to reusable list rows that show a title, a description, course,
 * knowledge and browse counts, and a cover image. getView creates or reuses a row, keeps its child
 * views in a ViewHolder stored as the row's tag, then fills them from the bean at that position.
 * The beans are read from the base class's list field, which holds the list passed to the
 * constructor.
 */
package com.pelvolix.mlds.business.topic.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvolix.mlds.business.topic.bean.TopicBean;
import com.pelvolix.mlds.common.base.adapter.ListAdapter;
import com.pelvolix.mlds.common.base.controller.ImageController;
import com.pelvolix.mlds.common.utils.InflaterUtils;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.sfy.mlds.business.main.R;

import java.util.List;

public class TopicAdapter extends ListAdapter{
	
	public TopicAdapter(Context context, List list) {
		super(context, list);
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {
		
		ViewHolder holder;
		// A new row comes from the base class's getView, and its child views are looked up once
		// and kept in the tag, so recycled rows skip findViewById.
		if(convertView == null){
			holder = new ViewHolder();
			convertView = super.getView(pos, convertView, 	parent);
			initView(convertView, holder);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		// Runs for new and recycled rows alike, so every field of a reused row is overwritten. A
		// null title or description shows as the text "null" because of the "" + concatenation.
		displayData(pos, holder);
		return convertView;
	}
	
	/**
	 * 填充数据
	 * @param pos
	 * @param holder
	 */
	private void displayData(int pos, ViewHolder holder) {
		//专题名称
		holder.name.setText(""+getBean(pos).getTitle());
		//描述
		holder.description.setText(""+getBean(pos).getDescription());
		//课程数
		holder.courseNum.setText(StringUtils.displayNum(""+getBean(pos).getCourse_count()));
		//知识数
		holder.docNum.setText(StringUtils.displayNum(""+getBean(pos).getDoc_count()));
		//浏览次数
		holder.browseNum.setText(StringUtils.displayNum(""+getBean(pos).getBrowse_count()));
		
		//专题默认图
		ImageController.loadingCoverUrl(holder.cover,getBean(pos).getCover(), R.drawable.default_spceial);
		
	}
	
	/**
	 * 初始化控件
	 * @param convertView
	 * @param holder
	 */
	private void initView(View convertView, ViewHolder holder) {
		holder.name = (TextView) convertView
				.findViewById(R.id.more_live_tv_name);
		holder.description = (TextView) convertView
				.findViewById(R.id.tv_description);
		holder.courseNum = (TextView) convertView
				.findViewById(R.id.tv_course_num);
		holder.docNum = (TextView) convertView
				.findViewById(R.id.tv_doc_num);
		holder.browseNum = (TextView) convertView
				.findViewById(R.id.tv_browse_num);
		holder.cover = (ImageView) convertView
				.findViewById(R.id.iv_cover);

	}

	
	/**
	 * The cast is unchecked, so every element of the list must be a TopicBean.
	 */
	private TopicBean getBean(int pos) {
		return (TopicBean) list.get(pos);
	}

	@Override
	public View inflate() {
		return InflaterUtils
				.inflater(context, R.layout.topic_list_item);
	}
	
	/**
	 * Holds the child views of one row so displayData can reach them without a lookup.
	 */
	static class ViewHolder {
		public TextView name;
		public TextView description;
		public TextView courseNum;
		public TextView docNum;
		public TextView browseNum;
		public ImageView cover;
	}

}
