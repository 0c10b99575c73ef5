/*
 * Input panel for writing a discussion on the document detail screen. showView swaps it in for the
 * bottom tab bar and restores any unsent draft. closeView swaps back and keeps the trimmed text as
 * the draft. A successful send clears the draft and refreshes the discussion tab, and
 * COMMOND_CONTENT is the only content type handled.
 */
package com.pelvolix.mlds.business.doc.view;

import android.content.Context;
import android.util.AttributeSet;

import com.pelvolix.mlds.business.doc.controller.TabBottomController;
import com.pelvolix.mlds.common.base.view.layout.InputContentView;
import com.pelvolix.mlds.common.utils.InputMethodManagerUtils;
import com.pelvolix.mlds.common.utils.JsonUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;
import com.sfy.mlds.business.main.R;

public class DetailInputContentView extends InputContentView {
	
	/**评论**/
	public static final int COMMOND_CONTENT = 1;
	
	private DocDetailActivity activity;
	private TabBottomController tabBottomController;
	
	private int contentType;
	private String commonContent;

	public DetailInputContentView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Outside a DocDetailActivity the constructor stops here. activity and tabBottomController
		// then stay null, and the view is not hidden.
		if(context instanceof DocDetailActivity){
			activity = (DocDetailActivity) context;
		}else{
			return;
		}
		tabBottomController = activity.getController().getTabBottomController();
		setVisibility(GONE);
	}
	
	public void showView(int contentType){
		activity.getTabBottomView().setVisibility(GONE);
		setVisibility(VISIBLE);
		this.contentType = contentType;
		if(contentType == COMMOND_CONTENT){
			// A saved draft comes back with the cursor at its end. Without a draft, only the hint
			// shows.
			if (!StringUtils.isEmpty(commonContent)) {
				inputContent.setText(commonContent);
				inputContent.setSelection(commonContent.length());
			} else {
				inputContent.setHint(activity.preStr(R.string.course_detail_bottom_dis_hint));
			}
			sendContent.setText(ResourceUtils.getString(R.string.course_detail_tab_senddis_btn));
		}
		// The field takes focus first and then the keyboard is toggled, so typing goes to this
		// field.
		inputContent.setFocusable(true);
		inputContent.requestFocus();
		InputMethodManagerUtils.toggleSoftInput(activity);
	}
	
	public void closeView(){
		setVisibility(GONE);
		activity.getTabBottomView().setVisibility(VISIBLE);
		if(contentType == COMMOND_CONTENT){
			// The draft is kept for the next showView. Text made only of spaces is stored as
			// empty, so the hint shows again next time.
			commonContent = inputContent.getText().toString().trim();
		}
		inputContent.setText("");
	}

	@Override
	protected void sendContent(String content) {
		// Covers the case where the constructor returned early and activity is null.
		if(activity == null){
			return;
		}
		if (contentType == COMMOND_CONTENT) {
			tabBottomController.requestSendDis(activity.getDetailBean().getMy_id(), content, sendContentHandler);
		}
	}

	@Override
	protected void requestSuccess(String responseContent) {
		try {
			// A result of "2" gets its own message, and any other value gets the success one. A
			// parse error is only printed, and the steps below still run.
			if(JsonUtils.getKeyResult(responseContent, "result").equals("2")){
				ToastUtils.show(activity, getContext().getString(R.string.question_success_send_check_hint));
			}else{
				ToastUtils.show(activity, getContext().getString(R.string.course_detail_tab_dis_success));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		inputContent.setText("");
		if (contentType == COMMOND_CONTENT) {
			commonContent = null;
			// The discussion tab is refreshed by its class name.
			activity.getTabViewPager().updateTabView(DetailDisView.class.getName());
		}
	}

	@Override
	protected void otherJudge(String content) {
		// The content length is checked against a limit of 200 through superLongString.
		if(StringUtils.superLongString(activity, content.length(), 200)){
			return;
		}		
	}

}
