/*
 * Builds the bottom action bar of the course detail screen and handles its download, score,
 * favourite and abandon actions. Everything is wired only when the hosting context is a
 * CourseDetailActivity. The inner adapter sends each request through the cached
 * TabBottomController with a Handler. In those handlers code 1 shows the loading dialog, 3 carries
 * the server response, 4 shows a failure toast and 7 shows the BaseJson message. Results are
 * written both to the activity's detail bean and to the static CourseDetailActivity.categoryBean,
 * so both stay in step. Visibility changes are dropped until showView has run.
 */
package com.pelvolix.mlds.business.course.view;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.pelvolix.mlds.business.course.controller.TabBottomController;
import com.pelvolix.mlds.business.person.view.PersonCollectActivity;
import com.pelvolix.mlds.business.sfy.allclass.ScorePopupCourseAndPath;
import com.pelvolix.mlds.common.base.activity.SimpleActivity;
import com.pelvolix.mlds.common.base.bean.BaseJson;
import com.pelvolix.mlds.common.base.model.tabbottom.TabBottomView;
import com.pelvolix.mlds.common.myview.popupwindow.CenterPopupWindow;
import com.pelvolix.mlds.common.myview.popupwindow.ScorePopupWindow;
import com.pelvolix.mlds.common.utils.PhoneUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;
import com.sfy.mlds.business.main.R;

/**
 * 课程底部 布局
 */
public class DetailTabBottomView extends TabBottomView {
	
	/**
	 *	dialog 结果返回id
	 */
	public final static int DIS_TAG = 60001;
	public final static int NOTE_TAG = 60002;
	/**
	 * Same value as the literal request code used when starting DetailDloadActivity for the
	 * download action.
	 */
	public final static int DOWN_TAG = 60003;
	
	/**
	 * Stays false until showView finishes; while false, every setVisibility call on this view is
	 * ignored.
	 */
	private boolean viewStatus;
	private CourseDetailActivity activity;
	private TabBottomController tabBottomController;
	private ScorePopupWindow scorePopup;
	// 新评分组价
	private ScorePopupCourseAndPath newScorePopupWindow;

	public DetailTabBottomView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// With any other context, activity and tabBottomController stay null, and the click code
		// below would fail on them.
		if (!(context instanceof CourseDetailActivity)) return;
		activity = (CourseDetailActivity) context;
		// The activity's controller must already exist when this view is inflated, because its
		// TabBottomController is read once and cached here.
		tabBottomController = activity.getController().getTabBottomController();
		// viewStatus is still false at this point, so the overridden setVisibility returns at once
		// and this call changes nothing.
		setVisibility(View.INVISIBLE);
	}
	
	protected int getLayout(){
		return R.layout.course_view_detail_tab_bottom;
	}

	protected TabBottomAdapter getBottomAdapter() {
		return new DetailBottomAdapter(this);
	}
	
	/**
	 * 底部标签初始化
	 *
	 */
	public class DetailBottomAdapter extends TabBottomAdapter implements
			ScorePopupCourseAndPath.ScoreClick {

		/**
		 * Star value from the latest clickResult; sendScoreHandler writes it into both beans when
		 * the request succeeds.
		 */
		private int score = 0; // 评分

		/**
		 * 底部View初始化
		 **/
		DetailBottomAdapter(TabBottomView bottomView) {
			super(activity, bottomView);

			// 设置收藏文本
			if (isFavorite) {
				// Field initializers and the instance initializer run right after super returns,
				// so isFavorite and favoriteTxt are already set here. A course that is already
				// favourited shows the un-collect label.
				favoriteTxt.setText(ResourceUtils
						.getString(R.string.course_detail_bottom_uncollect));
			} else {
				favoriteTxt.setText(ResourceUtils
						.getString(R.string.course_detail_bottom_collect_pup));
			}
		}

		@Override
		protected void myClick(int position, View v) {
			switch (v.getId()) {
			// 离线下载
			case R.id.layout_course_detail_download:
				// 判断是否报名及课程是否开始学习
				if (!isAppleStudy(ResourceUtils
						.getString(R.string.course_detail_head_study_nostart_hint4)))
					return;
				// A new screen opens only when the network is up; otherwise the user gets a
				// network-error toast.
				if (PhoneUtils.isNetworkOk(activity)) {
					// Puts the controller into a static field before launching, so it is already
					// set when DetailDloadActivity starts.
					SimpleActivity.controllerImpl = activity.getController()
							.getTabBottomController();
					Intent intent = new Intent(activity,
							DetailDloadActivity.class);
					intent.putExtra("course_id", activity.getDetailBean()
							.getCourse_id());
					intent.putExtra("registerId", activity.getDetailBean()
							.getRegister_id());
					intent.putExtra("cover_url", activity.getDetailBean()
							.getCover_url());
					intent.putExtra("description", activity.getDetailBean()
							.getDescription());
					intent.putExtra("name", activity.getDetailBean().getName());

					activity.startActivityForResult(intent, 60003);
				} else {
					ToastUtils.show(activity,
							activity.preStr(R.string.common_network_wrong));
				}
				break;

			// 评分
			case R.id.layout_course_detail_score:
				// 判断是否开始学习
				if (isAppleStudy(ResourceUtils
						.getString(R.string.course_detail_head_study_nostart_hint2))) {
					String scoreStr = activity.getDetailBean()
							.getIs_scored();
					// "0" means the course is not scored yet, so the popup opens unscored with 1
					// star. Any other value is parsed as a number and truncated, for example "3.5"
					// becomes 3. A non-numeric string throws NumberFormatException.
					if (scoreStr.equals("0")) {
						newScorePopupWindow = new ScorePopupCourseAndPath(
								activity, this, false, 1, 0);
						newScorePopupWindow
								.showPopup(activity.findViewById(R.id.layoutCourse));
					} else {
						// 已经评过分了
						int score = (int) Double.parseDouble(scoreStr);
						newScorePopupWindow = new ScorePopupCourseAndPath(
								activity, this, true, score, 0);
						newScorePopupWindow
								.showPopup(activity.findViewById(R.id.layoutCourse));
					}
				}
				break;

			// 收藏
			case R.id.layout_course_detail_collect:
				if (!PhoneUtils.isNetworkOk(mContext)) {
					ToastUtils.show(mContext,
							ResourceUtils.getString(R.string.common_network_wrong));
					return;
				}

				// Blocks repeat taps while a favourite request is pending; collectHandler clears
				// the flag on codes 3, 4 and 7.
				if (!isClickFavorite) {
					isClickFavorite = true;
					// Sends "0" to remove the course from favourites when it is favourited, and
					// "1" to add it otherwise.
					tabBottomController
							.requestFavourite(activity.getDetailBean().getCourse_id(),
									isFavorite ? "0" : "1", collectHandler);
				}

				break;

			// 退订
			case R.id.layout_course_detail_abandon:

				if (!PhoneUtils.isNetworkOk(mContext)) {
					ToastUtils.show(mContext,
							ResourceUtils.getString(R.string.common_network_wrong));
					return;
				}

				// A course with 100% progress and exam_status "1" can never be abandoned. Both
				// beans are forced to "0" before the check below reads the flag.
				if (activity.getDetailBean().getCompleted_rate() == 100
						&& activity.getDetailBean().getExam_status()
								.equals("1")) {
					// 必修 完成学习进度／考试合格 则 不能退订
					activity.getDetailBean().setCan_abandon("0");
					CourseDetailActivity.categoryBean.setCan_abandon("0");
				}
				isCanAbandon = activity.getDetailBean().getCan_abandon()
						.equals("1");
				if (isCanAbandon) {
					// 弹出提示是否退订
					abandonStudyHintDialog();
				} else {
					ToastUtils.show(mContext,
							ResourceUtils.getString(R.string.course_detail_bottom_unregist_hint));
				}
				break;
			}
		}

		private boolean isFavorite;
		private boolean isClickFavorite;
		private boolean isCanAbandon;

		/**
		 * 课程收藏
		 */
		private TextView favoriteTxt;
		{

			// Runs before the adapter's constructor body. It assumes the first child of the first
			// bottom view is the favourite TextView.
			isFavorite = activity.getDetailBean().getIs_favourited()
					.equals("1");
			favoriteTxt = (TextView) bottomViews.get(0).getChildAt(0);
		}

		private Handler collectHandler = new Handler(new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				switch (msg.what) {
				case 1:
					activity.loadDialog.loadDialogShow();
					break;

				case 3:
					activity.loadDialog.loadDialogDismiss();
					int is_success = tabBottomController.parseResultParams((String) msg.obj);
					if (is_success == 1) {
						// 收藏 或者取消收藏成功
						isFavorite = !isFavorite;
						activity.getDetailBean().setIs_favourited(isFavorite ? "1" : "0");
						CourseDetailActivity.categoryBean.setIs_favourited(isFavorite ? "1" : "0");

						ToastUtils.show(activity,
								isFavorite ? ResourceUtils.getString(R.string.course_detail_bottom_collect_success)
										: ResourceUtils.getString(R.string.course_detail_bottom_uncollect_success));
						favoriteTxt.setText(isFavorite ? ResourceUtils.getString(R.string.course_detail_bottom_uncollect)
								: ResourceUtils.getString(R.string.course_detail_bottom_collect_pup));
						PersonCollectActivity.isRefsh = true;
					} else {
						// isFavorite is still the old state here, so a favourited course reports a
						// failed un-collect.
						ToastUtils.show(activity, isFavorite ? ResourceUtils
								.getString(R.string.course_detail_bottom_uncollect_fail) : ResourceUtils
								.getString(R.string.course_detail_bottom_collect_fail));
					}
					isClickFavorite = false;
					break;
				case 4:
					activity.loadDialog.loadDialogDismiss();
					ToastUtils.show(activity,
							isFavorite ? ResourceUtils.getString(R.string.course_detail_bottom_uncollect_fail)
									: ResourceUtils.getString(R.string.course_detail_bottom_collect_fail));
					isClickFavorite = false;
					break;
				case 7:
					activity.loadDialog.loadDialogDismiss();
					ToastUtils.show(activity,((BaseJson)msg.obj).getMsg());
					isClickFavorite = false;
					break;
				}
				return true;
			}
		});

		// 退订请求
		private Handler abandonHandler = new Handler(new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				switch (msg.what) {
				case 3:
					// Uses parseStatusParams, unlike the favourite handler. No loading dialog is
					// shown or dismissed for abandon requests.
					int is_success = tabBottomController
							.parseStatusParams((String) msg.obj);
					if (is_success == 1) {
						// 退订成功
						ToastUtils.show(
								activity,
								ResourceUtils
										.getString(R.string.course_detail_bottom_abandon_success));
						// 更新课程列表 并且退出本界面
						tabBottomController.abandonSuccess();
					} else {
						ToastUtils.show(activity, ResourceUtils
								.getString(R.string.course_detail_bottom_abandon_fail));
					}
					break;
				case 4:
					ToastUtils.show(activity, ResourceUtils
							.getString(R.string.course_detail_bottom_abandon_fail));
					break;
				case 7:
					ToastUtils.show(activity,((BaseJson)msg.obj).getMsg());
					break;
				}
				return true;
			}
		});

		/**
		 * 退订提示弹出框
		 */
		@SuppressWarnings("deprecation")
		private void abandonStudyHintDialog() {

			final CenterPopupWindow popupWindow = new CenterPopupWindow(activity,
					true);
			// The popup is shown first and then filled in. Cancel only dismisses it, while confirm
			// dismisses it and sends the abandon request.
			popupWindow.showPopup(popupWindow.getContentView());
			popupWindow.getTitle()
					.setText(ResourceUtils.getString(R.string.common_center_popup_title_txt));
			popupWindow.getContent()
					.setText(ResourceUtils.getString(R.string.course_detail_bottom_unregist_content_hint));
			popupWindow.getLeftBtn().setText(ResourceUtils.getString(com.google.zxing.R.string.cancel));
			popupWindow.getRightBtn().setText(ResourceUtils.getString(R.string.confirm));

			popupWindow.getLeftBtn()
					.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							popupWindow.dismiss();
						}
					});

			popupWindow.getRightBtn()
					.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							popupWindow.dismiss();
							tabBottomController.requestAbandonStudy(activity.getDetailBean()
									.getCourse_id(), abandonHandler);
						}
					});
		}

		/**
		 * 只能在当前当前课程中进行下载,笔记,讨论区
		 */
		private boolean isAppleStudy(String hint) {

			// Download and score need apply_status 4. Otherwise the hint replaces "%s" in the
			// not-started template and the action stops.
			if (activity.getDetailBean().getApply_status() != 4) {

				ToastUtils.show(activity, ResourceUtils
						.getString(R.string.course_detail_head_study_nostart).replace("%s", hint));
				return false;
			} else {
				return true;
			}
		}

		/**
		 * 发送分数
		 */
		private Handler sendScoreHandler = new Handler(new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				switch (msg.what) {
				case 3:
					// A star of 4 is stored as "4", so the next score tap opens the popup in
					// scored mode with 4 stars.
					activity.getDetailBean().setIs_scored(String.valueOf(score));
					CourseDetailActivity.categoryBean.setIs_scored(String.valueOf(score));
					ToastUtils.show(
							activity,
							ResourceUtils
									.getString(R.string.course_detail_bottom_score_success));
					break;
				case 4:
					ToastUtils.show(
							activity,
							ResourceUtils
									.getString(R.string.course_detail_bottom_score_fail));
					break;
				case 7:
					ToastUtils.show(activity,((BaseJson)msg.obj).getMsg());
					break;
				}
				return true;
			}
		});

		@Override
		public void clickResult(int star, String reason, String reasonContent) {
			// The star is saved before the request so that sendScoreHandler can read it. A second
			// submission before the reply arrives overwrites it.
			score = star;
			tabBottomController.requestSendCourseScore(activity.getDetailBean()
					.getCourse_id(), star, reason, reasonContent,
					sendScoreHandler);
		}
	}

	public ScorePopupWindow getScorePopup() {
		return scorePopup;
	}

	@Override
	public void showView() {
		super.showView();
		// Set after super.showView, so any setVisibility calls made inside super.showView are
		// still ignored.
		viewStatus = true; //完全显示以后才 可操作 其他逻辑
	}
	
	@Override 
	public void setVisibility(int visibility) {
		if (viewStatus == false) {
			return;
		}
		// Applies the visibility to each non-null child first, then to this view.
		for (int i = 0; i < this.getChildCount(); i++) {
			View child = this.getChildAt(i);
			if (child != null) {
				child.setVisibility(visibility);
			}
		}
		super.setVisibility(visibility);
	}

}
