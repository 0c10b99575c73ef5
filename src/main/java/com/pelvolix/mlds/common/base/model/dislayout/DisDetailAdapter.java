/*
 * Binds discussion replies to list rows and handles the like and more-options buttons on each row.
 * getView fills a cached ViewHolder from each DisBean. The click listeners record the tapped row
 * in currentPos, currentBean and currentTv, then send a request through sysDisController, which
 * was built with this adapter as its IadapteData. adapteData reads those same fields to update the
 * bean and the label, so it always acts on the most recently tapped row. Delete results show a
 * toast and, on success, ask the DisDetailActivity controller to reload the discussion.
 */
package com.pelvolix.mlds.common.base.model.dislayout;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvolix.mlds.business.main.ZXYApplication;
import com.pelvolix.mlds.business.maket.bean.CommentOprateBean;
import com.pelvolix.mlds.common.utils.ImageLoaderHelper;
import com.pelvolix.mlds.common.utils.ImageUtil;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.pelvolix.mlds.common.utils.TimeUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;
import com.tb.emoji.EmojiUtil;
import com.tb.emoji.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *
 * @Description:全局讨论，回复adapter
 *
 */
public class DisDetailAdapter extends DisBaseAdapter implements IadapteData {

	/**
	 * These fields hold row state captured at click time, which adapteData reads back when a
	 * response arrives; each later click overwrites them.
	 */
	private ImageView currentImg;
	private TextView currentTv;
	private int currentPos;
	/**
	 * This is the object type sent with delete requests from the options popup: "5" by default,
	 * switched to "7" by setDelErrReplay.
	 */
	private String mDelType = "5";
	
	private DisBean currentBean;
	boolean isShowZan = true;

	private SysDisController sysDisController;
	/**
	 * The caller supplies this operation bean, and it is shared by all rows; each more-button
	 * click overwrites its check flag, object type and object id before opening the popup.
	 */
	private CommentOprateBean commentOprateBean;

	public DisDetailAdapter(Context context, List<?> list,CommentOprateBean commentOprateBean) {
		super(context, list);
		sysDisController = new SysDisController(context, DisDetailAdapter.this);
		this.commentOprateBean = commentOprateBean;
	}

	/**
	 * Makes later delete requests use object type "7", which adapteData handles in the same branch
	 * as code 4.
	 */
	public void setDelErrReplay(){
		mDelType = "7";
	}
	
	/**
	 * The flag is only read when a row view is first created, so a change affects only rows built
	 * after the call.
	 */
	public void setShowZan(boolean isShowZan){
		this.isShowZan = isShowZan;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// 实例化自带条目
		final DisBean bean = (DisBean) list.get(position);
		ViewHolder holder = null;
		// A new row has its views looked up once and stored as the view tag, so recycled rows skip
		// the lookups.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = super.getView(position, convertView, parent);

			// 初始化控件
			holder.contentImageview = (ImageView) convertView.findViewById(R.id.image);

			holder.comments_head = (ImageView) convertView
					.findViewById(com.sfy.mlds.business.main.R.id.course_comment_details_head);
			holder.comment_auother = (TextView) convertView
					.findViewById(com.sfy.mlds.business.main.R.id.course_comment_details_name);

			holder.comment_time = (TextView) convertView
					.findViewById(com.sfy.mlds.business.main.R.id.course_comment_details_time);
			holder.comment_content = (TextView) convertView
					.findViewById(com.sfy.mlds.business.main.R.id.course_comment_details_count);

			holder.course_comment_details_ding_img = (ImageView) convertView
					.findViewById(com.sfy.mlds.business.main.R.id.course_comment_ding_img);
			holder.course_comment_details_jing_img = (ImageView) convertView
					.findViewById(com.sfy.mlds.business.main.R.id.course_comment_jing_img);

			holder.course_comment_details_heart_tv = (TextView) convertView
					.findViewById(com.sfy.mlds.business.main.R.id.course_comment_details_heart_tv);
			
			if(!isShowZan){
				holder.course_comment_details_heart_tv.setVisibility(View.GONE);
			}

			holder.course_comment_details_more_img = (ImageView) convertView
					.findViewById(com.sfy.mlds.business.main.R.id.course_comment_details_more_img);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// 设置赞
		if("1".equals(bean.getPraise_status())){ // 1 点过了 已赞
			// The label comes from replacing "%s" in the string resource with the raw count; for
			// example, count "3" gives the cancel text with 3 in it.
			holder.course_comment_details_heart_tv.setText(ResourceUtils.getString(com.sfy.mlds.business.main.R.string.question_tab_home_zan_cancle).replace("%s", bean.getPraise_count()));
		}else{// 未点赞
			holder.course_comment_details_heart_tv.setText(ResourceUtils.getString(com.sfy.mlds.business.main.R.string.question_tab_home_zan_add).replace("%s", bean.getPraise_count()));
		}

		// The position goes on the view because the listener reads it back from the tag when
		// tapped, not from the captured parameter.
		holder.course_comment_details_heart_tv.setTag(position);
		holder.course_comment_details_heart_tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				currentTv = (TextView) v;
				currentPos = (int) currentTv.getTag();
				currentBean = (DisBean) list.get(currentPos);
				String praise_status = currentBean.getPraise_status();
				// Maps the stored status to the request type: "1" becomes "Y", "0" becomes "N",
				// and any other value is sent unchanged.
				if("1".equals(praise_status)){// 1 点过了
					praise_status = "Y" ;
				}else if("0".equals(praise_status)){//未点赞
					praise_status = "N" ;
				}
				Map<String,Object> map = new HashMap<String,Object>();
				map.put("requestType", 1);
				map.put("type", praise_status);
				map.put("objectId", currentBean.getMy_id());
				map.put("objectType", "2");
				sysDisController.startRequest(map);

			}
		});

		// more opration
		holder.course_comment_details_more_img.setTag(position);
		holder.course_comment_details_more_img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				currentImg = (ImageView) v;
				currentPos = (int) currentImg.getTag();
				currentBean = (DisBean) list.get(currentPos);
				// The popup gets the bean with this row's check flag, mDelType and id, together
				// with the same controller used for likes.
				commentOprateBean.setDeleteCheckCreate(currentBean.getCheck_create());
				commentOprateBean.setObjectType(mDelType);
				commentOprateBean.setObjectId(currentBean.getMy_id());
				SysCommentOpretaPopup sysCommentPopup = new SysCommentOpretaPopup(context,commentOprateBean,sysDisController);
				sysCommentPopup.showPopup(sysCommentPopup.getContentView());
			}
		});

		// 精华和置顶显示逻辑
		String stickie = bean.getStickie();
		// An empty value or "0" hides the pin icon and "1" shows it; any other value leaves
		// whatever visibility the recycled row already had. The essence icon below follows the
		// same rule.
		if(TextUtils.isEmpty(stickie)){
			holder.course_comment_details_ding_img.setVisibility(View.GONE);
		}else{
			if("0".equals(stickie)){
				holder.course_comment_details_ding_img.setVisibility(View.GONE);
			}
			if("1".equals(stickie)){
				holder.course_comment_details_ding_img.setVisibility(View.VISIBLE);
			}
		}
		String essence = bean.getEssence();
		if(TextUtils.isEmpty(essence)){
			holder.course_comment_details_jing_img.setVisibility(View.GONE);
		}else{
			if("0".equals(essence)){
				holder.course_comment_details_jing_img.setVisibility(View.GONE);
			}
			if("1".equals(essence)){
				holder.course_comment_details_jing_img.setVisibility(View.VISIBLE);
			}
		}

		// 评论信息
		holder.comment_auother.setText(bean.getUser_name());
		holder.comment_time.setText(TimeUtils.getSystemTimeFormatForQuestion(bean.getCreate_time()
				,"yyyy-MM-dd HH:mm"));

		// Any exception here, such as a bad substring range, resets the row to an empty text box.
		try {
			if(StringUtils.isEmpty(bean.getContent())){
				holder.contentImageview.setVisibility(View.GONE);
				holder.comment_content.setVisibility(View.VISIBLE);
				holder.comment_content.setText("");
			}else if(bean.getContent().startsWith("<img")){//图片处理
				// The image address is the text between the first src=" and the last quote; for
				// <img src="a.png"> that yields a.png.
				String imgUrl = bean.getContent().
						substring(bean.getContent().indexOf("src=\"") + 5, bean.getContent().lastIndexOf("\""));
				holder.contentImageview.setVisibility(View.VISIBLE);
				holder.comment_content.setVisibility(View.GONE);
				ImageUtil.loadImage(holder.contentImageview, imgUrl, com.sfy.mlds.business.main.R.drawable.new_loading_jpg);
				// Clearing the hidden text keeps a recycled row from carrying over an earlier
				// reply.
				holder.comment_content.setText("");
			}else{//非图片处理
				holder.comment_content.setVisibility(View.VISIBLE);
				holder.contentImageview.setVisibility(View.GONE);
				// Plain text is passed to EmojiUtil along with the TextView to be filled.
				EmojiUtil.handlerEmojiText(holder.comment_content ,bean.getContent(),context);
			}
		} catch (Exception e1) {
			e1.printStackTrace();
			holder.contentImageview.setVisibility(View.GONE);
			holder.comment_content.setVisibility(View.VISIBLE);
			holder.comment_content.setText("");
		}

		// 设置头像
		String head_photo = bean.getHead_photo();
		ZXYApplication.imageLoader.displayImage(head_photo, holder.comments_head,
				ImageLoaderHelper.configDisplay(com.sfy.mlds.business.main.R.drawable.default_user,
						com.sfy.mlds.business.main.R.drawable.default_user, com.sfy.mlds.business.main.R.drawable.default_user, (int)ResourceUtils.getDimens(com.sfy.mlds.business.main.R.dimen.space_size_20)));
		return convertView;
	}

	/**
	 * Holds the per-row view references that getView caches in each row's tag.
	 */
	private class ViewHolder {
		public ImageView course_comment_details_ding_img;
		public ImageView course_comment_details_jing_img;
		public TextView course_comment_details_heart_tv;
		public ImageView course_comment_details_more_img;

		public ImageView comments_head;
		public TextView comment_auother;
		public TextView comment_time;
		public TextView comment_content;
		public ImageView contentImageview;
	}

	@Override
	public void adapteData(Object... obj) {
		// Arguments arrive as request code, result string and message, in that order.
		int reqCode = (int)obj[0];
		String result = (String)obj[1];
		String msg = (String)obj[2];
		switch (reqCode) {
			case 1://赞
			 // Case 1 toggles from the bean's current status. "0" becomes "1" and the count rises
			 // by one; "1" becomes "0" and the count falls by one, floored at 0. For example,
			 // status "1" with count "3" becomes "0" with "2", and the label switches to the add
			 // text.
			 if("success".equals(result)){//请求成功
					String praise_status = currentBean.getPraise_status();
					if("0".equals(praise_status)){//未赞的情况
						//更新数量
						currentBean.setPraise_status("1");
						currentBean.setPraise_count((Integer.parseInt(currentBean.getPraise_count()) + 1) + "");
						currentTv.setText(ResourceUtils.getString(com.sfy.mlds.business.main.R.string.question_tab_home_zan_cancle).replace("%s", currentBean.getPraise_count()));
					}else if("1".equals(praise_status)){// 已赞
						currentBean.setPraise_status("0");
						int count = Integer.parseInt(currentBean.getPraise_count()) - 1;
						if(count<=0){
							count = 0 ;
						}
						currentBean.setPraise_count((count) + "");
						currentTv.setText(ResourceUtils.getString(com.sfy.mlds.business.main.R.string.question_tab_home_zan_add).replace("%s", currentBean.getPraise_count()));
					}
				}else if("error".equals(result)){//请求失败
					ToastUtils.show(context, msg);
				}

				break;
			case 2://取消赞
			// On success the bean is always marked not liked and the count drops by one, floored
			// at zero, so "0" stays "0".
			if("success".equals(result)){//请求成功
					currentBean.setPraise_status("0");
					int count = Integer.parseInt(currentBean.getPraise_count()) - 1;
					if(count<=0){
						count = 0 ;
					}
					currentBean.setPraise_count((count) + "");
					currentTv.setText(ResourceUtils.getString(com.sfy.mlds.business.main.R.string.question_tab_home_zan_add).replace("%s", currentBean.getPraise_count()));
				}else if("error".equals(result)){//请求失败
					ToastUtils.show(context, msg);
				}
				break;
				
			case 3://整条删除
			case 6:
			 // Either "success" or "0000" counts as success. The refresh casts context to
			 // DisDetailActivity, so this adapter must live in that activity. "already" shows an
			 // already-deleted toast instead.
			 if("success".equals(result) || "0000".equals(result)){//请求成功
					ToastUtils.show(context, ResourceUtils.getString(com.sfy.mlds.business.main.R.string.delete_suc));
					((DisDetailActivity) context).getController().refreshDis();
				}else if("error".equals(result)){//请求失败
					ToastUtils.show(context, msg);
				}else if("already".equals(result)){
					//已经执行删除
					ToastUtils.show(context, ResourceUtils.getString(com.sfy.mlds.business.main.R.string.already_delete));
				}
				break;
			case 4:
			case 7:// 整条回复删除
			// These codes get the same handling as 3 and 6, here for reply deletion, which
			// includes object type "7" from setDelErrReplay.
			if("success".equals(result) || "0000".equals(result)){//请求成功
					ToastUtils.show(context, ResourceUtils.getString(com.sfy.mlds.business.main.R.string.delete_suc));
					((DisDetailActivity) context).getController().refreshDis();
				}else if("error".equals(result)){//请求失败
					ToastUtils.show(context, msg);
				}else if("already".equals(result)){
					//已经执行删除
					ToastUtils.show(context, ResourceUtils.getString(com.sfy.mlds.business.main.R.string.already_delete));
				}
			break;
		}
	}

	/**
	 * The row layout is inflated with a null parent, which is what the InflateParams suppression
	 * covers.
	 */
	@SuppressLint("InflateParams")
	@Override
	public View inflate() {
		return LayoutInflater.from(context).inflate(
				com.sfy.mlds.business.main.R.layout.course_comment_details_item, null);
	}
}
