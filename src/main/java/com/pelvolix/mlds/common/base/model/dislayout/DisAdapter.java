/*
 * Binds discussion posts (DisBean rows) to list item views and handles the actions on each row.
 * getView reuses views through ViewHolder and shows content either as an image taken from an <img>
 * tag or as emoji-processed text. It wires three clicks: a praise toggle posted to sys/praise, an
 * avatar tap that calls requestUserInfo, and a more button that opens SysCommentOpretaPopup.
 * Praise replies pass through a Handler made for each click, which records that row's bean, label
 * and request type in shared fields before handing the message to zanHandler. Results passed to
 * adapteData become toasts and a refresh of the host detail activity's discussion tab.
 */
package com.pelvolix.mlds.common.base.model.dislayout;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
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
import com.pelvolix.mlds.common.base.bean.BaseJson;
import com.pelvolix.mlds.common.utils.ImageLoaderHelper;
import com.pelvolix.mlds.common.utils.ImageUtil;
import com.pelvolix.mlds.common.utils.JsonUtils;
import com.pelvolix.mlds.common.utils.PhoneUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.pelvolix.mlds.common.utils.TimeUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;
import com.pelvolix.mlds.component.http.RequestParams;
import com.pelvolix.mlds.component.http.RequestTask;
import com.sfy.mlds.business.main.R;
import com.tb.emoji.EmojiUtil;

import java.util.List;

/**
 * Implements IadapteData, and the instance is handed to its own SysDisController; adapteData turns
 * result codes into toasts and tab refreshes.
 */
public class DisAdapter extends DisBaseAdapter implements IadapteData {
    /**
     * zanTextView, zanType and currentBean are set from the tapped row when its reply arrives, so
     * each reply updates the row that sent the request.
     */
    private TextView zanTextView;
    /**
     * Holds "N" when the click was a like (status was not "1") and "Y" when it was an unlike;
     * zanHandler uses it to choose between increment and decrement.
     */
    private String zanType;
    private DisBean currentBean;
    /**
     * Created in the constructor with this adapter as its callback, and shared by every popup
     * opened from moreImg.
     */
    private SysDisController sysDisController;
    //权限
    boolean topPermission = false;

	public DisAdapter(Context context, List<Object> list) {
		super(context, list);
		sysDisController = new SysDisController(context, this);
	}

    public boolean isTopPermission() {
        return topPermission;
    }

    /**
     * Read only when a moreImg popup is built, so it must be set before the user taps more; only
     * course and path pages pass it to the popup.
     */
    public void setTopPermission(boolean topPermission) {
        this.topPermission = topPermission;
    }

    /**
     * Interprets sys/praise replies for the row recorded in the shared fields. what 3 carries the
     * raw JSON string: on code success it flips praise_status and adjusts praise_count, otherwise
     * it toasts the server msg or a generic error. 4 and 8 show the generic error, 7 shows the
     * BaseJson msg, and any other what is consumed silently.
     */
    private Handler zanHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 3:
				try {
					if ("success".equals(JsonUtils.getKeyResult((String) msg.obj, "code"))) {
						if (zanType.equals("N")) {
							currentBean.setPraise_status("1");
							// Example: a count of "4" becomes "5", and the label switches to the
							// cancel text with 5 in place of %s; a non-numeric count throws and
							// lands in the catch below.
							currentBean.setPraise_count("" + (Integer.parseInt(currentBean.getPraise_count()) + 1));
							zanTextView.setText(ResourceUtils.getString(R.string.question_tab_home_zan_cancle).replace("%s", currentBean.getPraise_count()));
						} else {
							currentBean.setPraise_status("0");
							int zanInt = Integer.parseInt(currentBean.getPraise_count()) - 1;
							// Clamps at zero, so unliking a post whose count is "0" leaves "0"
							// instead of showing -1.
							if (zanInt <= 0) {
								zanInt = 0;
							}
							currentBean.setPraise_count("" + zanInt);
							zanTextView.setText(ResourceUtils.getString(R.string.question_tab_home_zan_add).replace("%s", currentBean.getPraise_count()));
						}
					} else {
						String errorMsg = JsonUtils.getKeyResult((String) msg.obj, "msg");
						if (StringUtils.isEmpty(errorMsg)) {
							ToastUtils.show(context, ResourceUtils.getString(R.string.request_unknown_error));
						} else {
							ToastUtils.show(context, errorMsg);
						}
					}
				} catch (Exception e) {
					// Reached by a non-numeric praise_count or any other exception thrown above,
					// and reported as the generic error.
					ToastUtils.show(context, ResourceUtils.getString(R.string.request_unknown_error));
				}
				break;
			case 4:
				ToastUtils.show(context, ResourceUtils.getString(R.string.request_unknown_error));
                break;
            case 7:
                ToastUtils.show(context,((BaseJson)msg.obj).getMsg());
                break;
            case 8:
                ToastUtils.show(context, ResourceUtils.getString(R.string.request_unknown_error));
                break;
			}
			return true;
		}
	});

	@Override
	@SuppressLint("InflateParams")
	public View inflate() {
		// Passing a null parent means the root's layout params are not applied; the lint warning
		// for that is suppressed.
		return LayoutInflater.from(context).inflate(R.layout.common_view_detail_dis_item, null);
	}

    @Override
	public View getView(final int position, View view, final ViewGroup parent) {
		ViewHolder holdler;
		final DisBean bean = (DisBean) list.get(position);
		// A null view is a new row, so its children are looked up once and cached in the tag;
		// recycled views reuse that holder, which is why every field below is reset on each bind.
		if (view == null) {
			holdler = new ViewHolder();
			view = super.getView(position, view, parent);
			// This id comes from the emoji library's R class, not the app's.
			holdler.image = view.findViewById(com.tb.emoji.R.id.image);
			holdler.contentBox = view.findViewById(R.id.content_box);
			holdler.creatorImg = view.findViewById(R.id.creatorImg);
			holdler.creatorTxt = view.findViewById(R.id.creatorTxt);
			holdler.timeTxt = view.findViewById(R.id.timeTxt);
			holdler.zanTxt = view.findViewById(R.id.zanTxt);
			holdler.contentTxt = view.findViewById(R.id.contentTxt);
			holdler.replayTxt = view.findViewById(R.id.replayTxt);
			holdler.creatorIDTxt1 = view.findViewById(R.id.creatorIDTxt1);
			holdler.creatorIDTxt = view.findViewById(R.id.creatorIDTxt);
			holdler.moreImg = view.findViewById(R.id.moreImg);
			view.setTag(holdler);
		} else {
			holdler = (ViewHolder) view.getTag();
		}
		holdler.creatorTxt.setText(bean.getUser_name());
		holdler.timeTxt.setText(TimeUtils.getSystemTimeFormatForQuestion(bean.getCreate_time(), "yyyy-MM-dd HH:mm"));
		// Each branch sets both visibilities and the text, so a recycled row never keeps the
		// previous post's image or text.
		try {
			if (StringUtils.isEmpty(bean.getContent())) {// 内容为空
				holdler.image.setVisibility(View.GONE);
				holdler.contentBox.setVisibility(View.VISIBLE);
				holdler.contentTxt.setText("");
			} else if (bean.getContent().startsWith("<img")) {// 截取的是Html形式就是图片，若不是就作为文字展示
				// Takes the text between the first src=" and the last quote. Example: <img
				// src="a.png"/> gives start 5+5=10 and end 15, so str is a.png. If the indexes
				// make the slice invalid, substring throws and the catch below shows an empty text
				// box.
				String str = bean.getContent().substring(bean.getContent().indexOf("src=\"") + "src=\"".length(), bean.getContent().lastIndexOf("\""));
				holdler.image.setVisibility(View.VISIBLE);
				holdler.contentBox.setVisibility(View.GONE);
				ImageUtil.loadImageScaleView(context, holdler.image, str);
				holdler.contentTxt.setText("");
			} else {
				holdler.contentBox.setVisibility(View.VISIBLE);
				holdler.image.setVisibility(View.GONE);
				EmojiUtil.handlerEmojiText(holdler.contentTxt, bean.getContent(), context);
			}
		} catch (Exception e) {
			e.printStackTrace();
			holdler.image.setVisibility(View.GONE);
			holdler.contentBox.setVisibility(View.VISIBLE);
			holdler.contentTxt.setText("");
		}

		// Status "1" means the current user has already praised, so the label offers the cancel
		// text; in both strings %s is replaced by the count.
		if (bean.getPraise_status().equals("1")) {
			holdler.zanTxt.setText(ResourceUtils.getString(R.string.question_tab_home_zan_cancle)
					.replace("%s", bean.getPraise_count()));
		} else {
			holdler.zanTxt.setText(ResourceUtils.getString(R.string.question_tab_home_zan_add)
					.replace("%s", bean.getPraise_count()));
		}
		// Copied into a final local so the click callback can hand this row's label to zanHandler.
		final TextView zanTxt = holdler.zanTxt;
		holdler.zanTxt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!PhoneUtils.isNetworkOk(context)) {
					ToastUtils.show(context, ResourceUtils.getString(R.string.common_network_wrong));
					return;
				}

				// Read on each click, so after a successful like the next tap sends "Y" to undo
				// it.
				final String type = bean.getPraise_status().equals("1") ? "Y" : "N";
				RequestTask.task(RequestTask.getUrl("sys/praise"), RequestParams.getSysPraise(type, "1", bean.getMy_id()),
						new Handler(new Handler.Callback() {
							@Override
							public boolean handleMessage(Message msg) {
								// These assignments must come before dispatchMessage, which runs
								// zanHandler synchronously on the same thread, so the reply
								// updates this row; every message is forwarded, whatever its what
								// value.
								zanType = type;
								zanTextView = zanTxt;
								currentBean = bean;
								zanHandler.dispatchMessage(msg);
								return true;
							}
						}));
			}
		});

		holdler.replayTxt.setText(ResourceUtils.getString(R.string.question_tab_home_replay_num).replace("%s", "" + bean.getReply_count()));
		String face_image = bean.getHead_photo();
		ZXYApplication.imageLoader.displayImage(face_image, holdler.creatorImg, ImageLoaderHelper.configDisplay(
				R.drawable.default_user, R.drawable.default_user, R.drawable.default_user,
				(int) ResourceUtils.getDimens(R.dimen.space_size_20)));
		holdler.creatorImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Looks the poster up by user_id, not by the post id my_id.
				requestUserInfo(bean.getUser_id());
			}
		});

		// Only the string "1" shows the flag; any other value hides it, so recycled rows clear it.
		if (bean.getStickie().equals("1")) {// 置顶
			holdler.creatorIDTxt1.setVisibility(View.VISIBLE);
		} else {
			holdler.creatorIDTxt1.setVisibility(View.GONE);
		}

		if (bean.getEssence().equals("1")) {// 精华
			holdler.creatorIDTxt.setVisibility(View.VISIBLE);
		} else {
			holdler.creatorIDTxt.setVisibility(View.GONE);
		}

		holdler.moreImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Object type "4" and the post's my_id identify the comment, and check_create is
				// passed as the delete check value.
				CommentOprateBean commentOprateBean = new CommentOprateBean();
				commentOprateBean.setDeleteCheckCreate(bean.getCheck_create());
				commentOprateBean.setObjectType("4");
				commentOprateBean.setObjectId(bean.getMy_id());
				// The host activity decides the business type and id. Course and path pages also
				// pass topPermission and the current stickie value, document pages leave those two
				// unset, and any other context leaves every business field unset.
				if(context instanceof CourseDetailActivity) {
					commentOprateBean.setBusinessType("course_info");
					commentOprateBean.setBussionId(((CourseDetailActivity) context).getCourseId());
					commentOprateBean.setCanSetTop(topPermission);
					commentOprateBean.setTopStatus(bean.getStickie());
				} else if (context instanceof DocDetailActivity) {
					commentOprateBean.setBusinessType("library_doc");
					commentOprateBean.setBussionId(((DocDetailActivity) context).getDocId());
				} else if (context instanceof PathDetailActivity) {
					commentOprateBean.setBusinessType("study_path");
					commentOprateBean.setCanSetTop(topPermission);
					commentOprateBean.setTopStatus(bean.getStickie());
					commentOprateBean.setBussionId(((PathDetailActivity) context).getPathId());
				}

                SysCommentOpretaPopup sysCommentOpretaPopup = new SysCommentOpretaPopup(context, commentOprateBean, sysDisController);
                sysCommentOpretaPopup.showPopup(sysCommentOpretaPopup.getContentView());
			}
		});
		return view;
	}

    @Override
    public void adapteData(Object... params) {
        // Expects params as (Integer what, String code, String msg); other types throw
        // ClassCastException, and fewer than three entries throw ArrayIndexOutOfBoundsException.
        int what = (int)params[0];
        String code = (String) params[1];
        String msg = (String) params[2];
        switch (what) {
            // 删除结果
            case 3:
                if ("success".equals(code)) {
                    ToastUtils.show(context,ResourceUtils.getString(R.string.delete_suc));
                    // The list is refreshed through the host's tab pager, keyed by the fully
                    // qualified name of that page's DetailDisView, rather than by removing the
                    // item from this adapter's list.
                    if(context instanceof CourseDetailActivity) {
                        ((CourseDetailActivity) context).getTabViewPager().updateTabView("com.pelvolix.mlds.business.course.view.DetailDisView");
                    } else if(context instanceof DocDetailActivity) {
                        ((DocDetailActivity) context).getTabViewPager().updateTabView("com.pelvolix.mlds.business.doc.view.DetailDisView");
                    } else if(context instanceof PathDetailActivity) {
                        ((PathDetailActivity) context).getTabViewPager().updateTabView("com.pelvolix.mlds.business.path.view.DetailDisView");
                    }
                } else if ("error".equals(code)) {
                    ToastUtils.show(context,msg);
                } else if ("already".equals(code)) {
                    // Any code other than success, error and already is ignored.
                    ToastUtils.show(context,ResourceUtils.getString(R.string.already_delete));
                }
                break;

            case 17:
                // Case 17 shows the server msg whenever there is one, success or not, and
                // refreshes only course and path pages, the two contexts whose popups receive
                // topPermission.
                if(!StringUtils.isEmpty(msg)) {
                    ToastUtils.show(msg);
                }
                if ("success".equals(code)) {
                    if(context instanceof CourseDetailActivity) {
                        ((CourseDetailActivity) context).getTabViewPager().updateTabView("com.pelvolix.mlds.business.course.view.DetailDisView");
                    } else if(context instanceof PathDetailActivity) {
                        ((PathDetailActivity) context).getTabViewPager().updateTabView("com.pelvolix.mlds.business.path.view.DetailDisView");
                    }
                }
        }
    }

	/**
	 * Caches the row's child views in the view tag, so findViewById runs only when a row is first
	 * created.
	 */
	private class ViewHolder {
		ImageView image;
		public View contentBox;
		public ImageView creatorImg;// 用户头像
		public TextView creatorTxt;// 用户名字
		public TextView timeTxt;// 评论时间
		public TextView zanTxt;// 被赞
		public TextView contentTxt;
		public TextView replayTxt;// 被回复
		public ImageView creatorIDTxt;// 精华帖
		public ImageView creatorIDTxt1;// 置顶帖
		public ImageView moreImg;
	}
}
