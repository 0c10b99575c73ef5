/*
 * Renders discussion entries as list rows and wires each row's more button to a
 * SysCommentOpretaPopup. The popup shares this adapter's SysDisController, which was built with
 * the adapter as its data callback. Results reach adapteData, and a successful delete there
 * refreshes the discussion tab of whichever detail activity hosts the list. Rows are created once,
 * cached in a ViewHolder tag and rebound on every getView call.
 */
package com.pelvolix.mlds.common.base.model.dislayout;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvolix.mlds.business.course.view.CourseDetailActivity;
import com.pelvolix.mlds.business.doc.view.DocDetailActivity;
import com.pelvolix.mlds.business.main.ZXYApplication;
import com.pelvolix.mlds.business.maket.bean.CommentOprateBean;
import com.pelvolix.mlds.business.path.view.PathDetailActivity;
import com.pelvolix.mlds.common.utils.ImageLoaderHelper;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.TimeUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;
import com.sfy.mlds.business.main.R;

import java.util.List;

public class ErrDisAdapter extends DisBaseAdapter implements IadapteData {

	/**
	 * One controller serves every row and every popup opened from this adapter. It is constructed
	 * with this adapter as its IadapteData, so request results arrive in adapteData.
	 */
	private SysDisController sysDisController;
	private DisBean currentBean;

	public ErrDisAdapter(Context context, List<Object> list) {
		super(context, list);
		sysDisController = new SysDisController(context,this);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Every list entry must be a DisBean; any other object makes this cast throw
		// ClassCastException.
		final DisBean bean = (DisBean) list.get(position);
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			// The base class supplies the row view only when no view is being recycled. The child
			// lookups below then run once per row view and are stored in the tag.
			convertView = super.getView(position, convertView, parent);
			viewHolder.creatorImg = (ImageView) convertView.findViewById(R.id.creatorImg);
			viewHolder.creatorTxt = (TextView) convertView.findViewById(R.id.creatorTxt);
			viewHolder.timeTxt = (TextView) convertView.findViewById(R.id.timeTxt);
			viewHolder.zanTxt = (TextView) convertView.findViewById(R.id.zanTxt);
			// This view is hidden once, when the row is built, and never shown again here, so
			// recycled rows keep it hidden.
			viewHolder.zanTxt.setVisibility(View.GONE);
			viewHolder.contentTxt = (TextView) convertView.findViewById(R.id.contentTxt);
			viewHolder.replayTxt = (TextView) convertView.findViewById(R.id.replayTxt);
			viewHolder.creatorIDTxt1 = (ImageView) convertView.findViewById(R.id.creatorIDTxt1);
			viewHolder.creatorIDTxt = (ImageView) convertView.findViewById(R.id.creatorIDTxt);
			viewHolder.moreImg = (ImageView)convertView.findViewById(R.id.moreImg);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// Binding runs for fresh and recycled rows alike, so every bound view must be set on each
		// call. That is why the two badge checks below set both the visible and the gone state.
		viewHolder.creatorTxt.setText(bean.getUser_name());
		viewHolder.timeTxt.setText(TimeUtils.getSystemTimeFormatForQuestion(bean.getCreate_time(),"yyyy-MM-dd HH:mm"));
		viewHolder.contentTxt.setText(bean.getContent());
		// Every "%s" in the resource text is replaced with the reply count. For example, a count
		// of 12 turns "%s replies" into "12 replies".
		viewHolder.replayTxt.setText(ResourceUtils.getString(R.string.question_tab_home_replay_num).replace("%s", bean.getReply_count()+""));
		String headPortrait = bean.getHead_photo();
		ZXYApplication.imageLoader.displayImage(headPortrait,viewHolder.creatorImg,
				ImageLoaderHelper.configDisplay(R.drawable.default_user, R.drawable.default_user,R.drawable.default_user,(int)ResourceUtils.getDimens(R.dimen.space_size_20)));
		// Listeners are recreated on each bind so they capture this position's bean rather than
		// the bean the recycled view first showed.
		viewHolder.creatorImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				requestUserInfo(bean.getUser_id());
			}
		});
		// Stickie and essence must be non-null, because equals is called on them. Only the exact
		// value "1" shows a badge.
		if(bean.getStickie().equals("1")){
			viewHolder.creatorIDTxt1.setVisibility(View.VISIBLE);
		}else{
			viewHolder.creatorIDTxt1.setVisibility(View.GONE);
		}
		if(bean.getEssence().equals("1")){
			viewHolder.creatorIDTxt.setVisibility(View.VISIBLE);
		}else{
			viewHolder.creatorIDTxt.setVisibility(View.GONE);
		}

		viewHolder.moreImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CommentOprateBean commentOprateBean = new CommentOprateBean();
				commentOprateBean.setDeleteCheckCreate(bean.getCheck_create());
				// Type "6" is mapped by the popup's delete branch to request type 6, which is the
				// only request type adapteData handles.
				commentOprateBean.setObjectType("6");
				commentOprateBean.setObjectId(bean.getMy_id());
				// Course and path detail hosts use the entry's own id as the business id, while a
				// document host uses its document id. Any other context leaves the business type
				// and id unset.
				if (context instanceof CourseDetailActivity||context instanceof PathDetailActivity) {
					commentOprateBean.setBusinessType("err");
					commentOprateBean.setBussionId(bean.getMy_id());
				}else if(context instanceof DocDetailActivity){
					commentOprateBean.setBusinessType("library_doc");
					commentOprateBean.setBussionId(((DocDetailActivity) context).getDocId());
				}

				SysCommentOpretaPopup popup = new SysCommentOpretaPopup(context,commentOprateBean,sysDisController);
				popup.showPopup(popup.getContentView());
			}
		});
		return convertView;
	}

	private class ViewHolder {
		public ImageView creatorImg;
		public TextView creatorTxt;
		public TextView timeTxt;
		public TextView zanTxt;
		public TextView contentTxt;
		public TextView replayTxt;
		public ImageView creatorIDTxt1;
		public ImageView creatorIDTxt;
		public ImageView moreImg;
	}


	@Override
	public void adapteData(Object... object) {
		// The expected layout is Integer request type, String code and String message, in that
		// order. Fewer elements or other types throw.
		int requestType = (Integer) object[0];
		String code = (String) object[1];
		String msg = (String) object[2];
		if(requestType == 6){

			// Both "success" and "0000" count as success. Among failures, "error" shows the server
			// message and "already" shows the already-deleted text; any other code shows nothing.
			if (!"success".equals(code) && !"0000".equals(code)) {
				if ("error".equals(code)) {
					ToastUtils.show(context, msg);
				}else if ("already".equals(code)) {
					ToastUtils.show(context, ResourceUtils.getString(R.string.already_delete));
				}
			}else {
				ToastUtils.show(context,ResourceUtils.getString(R.string.delete_suc));

				// The tab to refresh is named by a class-name string. A host that is none of the
				// three activities gets only the toast.
				if (context instanceof CourseDetailActivity) {
					((CourseDetailActivity)context).getTabViewPager().updateTabView("com.pelvolix.mlds.business.course.view.ErrDisView");
				}else if(context instanceof DocDetailActivity){
					((DocDetailActivity)context).getTabViewPager().updateTabView("com.pelvolix.mlds.business.doc.view.DetailDisView");
				}else if(context instanceof PathDetailActivity){
					((PathDetailActivity)context).getTabViewPager().updateTabView("com.pelvolix.mlds.business.path.view.ErrDisView");
				}
			}
		}
	}

	@SuppressLint("InflateParams")
	@Override
	public View inflate() {
		// Inflating with a null parent means the root's layout params from XML are not applied at
		// this point. SuppressLint only silences the lint warning for this.
		return LayoutInflater.from(context).inflate(R.layout.common_view_detail_dis_item, null);
	}
	
}
