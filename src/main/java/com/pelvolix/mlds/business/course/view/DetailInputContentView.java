/*
 * Input bar on the course detail page for posting a discussion, a note or an error report
 * (contentType 1, 2 and 3). showView swaps it in for the bottom tab bar and the exam button,
 * restores any unsent draft for that type and opens the keyboard. closeView swaps back and keeps
 * the trimmed text as that type's draft. Sending goes to mDisInputInterface when one is set,
 * otherwise to the activity's TabBottomController with the course id. requestSuccess clears the
 * input and either hands the reply to the interface, or shows a toast, drops the draft and
 * refreshes the matching tab.
 */
package com.pelvolix.mlds.business.course.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.pelvolix.mlds.business.common.PublicConfig;
import com.pelvolix.mlds.business.course.controller.TabBottomController;
import com.pelvolix.mlds.common.base.model.dislayout.DisInputContentView;
import com.pelvolix.mlds.common.base.view.layout.InputContentView;
import com.pelvolix.mlds.common.utils.InputMethodManagerUtils;
import com.pelvolix.mlds.common.utils.JsonUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;
import com.sfy.mlds.business.main.R;

/**
 * Description:课程详情界面输入框最小部分
 */
public class DetailInputContentView extends InputContentView {

	private CourseDetailActivity activity;
	
	private TabBottomController tabBottomController;
	
	/**
	 * Per-type drafts, kept from closeView until the next showView of the same type and cleared
	 * after a successful send without an interface.
	 */
	private String commonContent;
	
	private String noteContent;

	private String errContent;
	
	/**
	 * When set, this interface takes over both sending and success handling, and the per-type
	 * drafts are then not cleared.
	 */
	DisInputContentView.DisInputInterface mDisInputInterface;
	
	public void setDisInputInterface(DisInputContentView.DisInputInterface mDisInputInterface) {
		this.mDisInputInterface = mDisInputInterface;
	}

    public DetailInputContentView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Any other context returns early, leaving activity and tabBottomController null.
        // sendContent and closeView check for this.
        if (!(context instanceof CourseDetailActivity)) {
            return;
        }
        
        this.activity = (CourseDetailActivity)context;
        tabBottomController = activity.getController().getTabBottomController();
        
		this.setVisibility(View.GONE);
    }

	
	/**
	 * 显示control
	 */
	public void showView(int contentType) {
		// The null checks let the bar still show when activity is absent.
		if(activity!=null&&activity.getTabBottomView()!=null){
			activity.getTabBottomView().setVisibility(View.GONE);
		}
		if(activity!=null&&activity.getExamView()!=null){
			activity.getExamView().setVisibility(View.GONE);
		}
		this.setVisibility(View.VISIBLE);
		this.contentType = contentType;
		changeInputViews();
		// 1 讨论  2 笔记  3 纠错
		if(contentType == 1) {
			if(!StringUtils.isEmpty(commonContent)) {
				inputContent.setText(commonContent);
				inputContent.setSelection(commonContent.length());
			} else {
				inputContent.setHint(ResourceUtils.getString(R.string.course_detail_bottom_dis_hint));
			}
			sendContent.setText(ResourceUtils.getString(R.string.course_detail_tab_senddis_btn));
		} else if(contentType == 2) {
			if(!StringUtils.isEmpty(noteContent)) {
				inputContent.setText(noteContent);
				inputContent.setSelection(noteContent.length());
			} else {
				inputContent.setHint(ResourceUtils.getString(R.string.course_detail_bottom_note_hint));
			}
			sendContent.setText(ResourceUtils.getString(R.string.course_detail_tab_senddis_btn));
		} else if(contentType == 3) {
			if(!StringUtils.isEmpty(errContent)) {
				inputContent.setText(errContent);
				inputContent.setSelection(errContent.length());
			} else {
				inputContent.setHint("请输入纠错内容");
			}
			sendContent.setText("发送");
		}
		inputContent.setFocusable(true);
		inputContent.requestFocus();
		InputMethodManagerUtils.toggleSoftInput(getContext());
	}
	
	/**
	 * 关闭control
	 */
	public void closeView() {
		this.setVisibility(View.GONE);
		if(activity!=null&&activity.getTabBottomView()!=null){
			activity.getTabBottomView().setVisibility(View.VISIBLE);
		}
		if(activity!=null&&activity.getExamView()!=null){
			activity.getExamView().setVisibility(View.VISIBLE);
		}
		// The draft is saved before the text is cleared below, so reopening the same type restores
		// it.
		if(contentType == 1) {
			commonContent = inputContent.getText().toString().trim();
		} else if(contentType == 2) {
			noteContent = inputContent.getText().toString().trim();
		} else if(contentType == 3) {
			errContent = inputContent.getText().toString().trim();
		}
		inputContent.setText("");
	}
	
	/**
	 * 发送按钮事件, 发送讨论、笔记或纠错内容
	 */
	@Override
	public void sendContent(String content) {
		// Without an interface, a missing activity means nothing is sent. contentType picks the
		// discussion, note or error request, and all of them report to sendContentHandler.
		if(mDisInputInterface == null){
			if(activity==null) return;
			if(contentType == 1) {
				tabBottomController.requestSendDis(activity.getDetailBean().getCourse_id(), content, sendContentHandler);
			} else if(contentType == 2) {
				tabBottomController.requestSendNote(activity.getDetailBean().getCourse_id(), content, sendContentHandler);
			} else if(contentType == 3) {
				tabBottomController.requestSendErr(activity.getDetailBean().getCourse_id(), content, PublicConfig.ERR_SEND_COURSE, sendContentHandler);
			}
			return;
		}
		mDisInputInterface.sendContent(content, sendContentHandler);
	}
	
	/**
	 * 请求成功
	 */
	@Override
	protected void requestSuccess(String json){
		
			inputContent.setText("");
			if(mDisInputInterface != null) {
				mDisInputInterface.sendSucc(json);
			} else {
				//提示框
				try {
					// A "result" of "2" means the post is held for checking, so only a hint is
					// shown; any other value shows a success toast and refreshes the discussion
					// tab. A failure reading the JSON is printed, and the draft clearing below
					// still runs.
					if(JsonUtils.getKeyResult(json, "result").equals("2")){
						ToastUtils.show(activity, getContext().getString(R.string.question_success_send_check_hint));
					}else {
						ToastUtils.show(activity, getContext().getString(R.string.course_detail_tab_dis_success));
						if(activity instanceof CourseDetailActivity) {
						    activity.getTabViewPager().updateTabView("com.pelvolix.mlds.business.course.view.DetailDisView");
                        }
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				//刷新对应界面 & 清除已发送的内容
				if(contentType == 1) {
					commonContent = null;
					if(activity!=null&&activity.getTabViewPager()!=null) activity.getTabViewPager().updateTabView("com.pelvolix.mlds.business.course.view.DetailDisView");
				} else if(contentType == 2) {
					noteContent = null;
					activity.getTabViewPager().updateTabView("com.pelvolix.mlds.business.course.view.DetailNoteView");
				} else if(contentType == 3) {
					errContent = null;
					activity.getTabViewPager().updateTabView("com.pelvolix.mlds.business.course.view.ErrDisView");
				}
			}
	}

	@Override
	protected void otherJudge(String content) {
		/** 字数判断 */
		if(StringUtils.superLongString(activity, content.length(), 200)) {
			return;
		}
	}
}
