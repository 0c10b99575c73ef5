/*
 * Bottom input panel of the path detail page with two modes chosen by showView: 1 posts a
 * discussion comment and 3 sends an error report. It is hidden when constructed. showView sets the
 * hint and button text, focuses the field and toggles the soft keyboard. closeView hides it, shows
 * the exam view again and keeps any unsent discussion text. sendContent posts to the endpoint for
 * the current mode through sendContentHandler, and requestSuccess shows a toast, clears the text
 * and refreshes the matching tab by its class name.
 */
package com.pelvolix.mlds.business.path.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.pelvolix.mlds.business.common.PublicConfig;
import com.pelvolix.mlds.common.base.bean.UserBean;
import com.pelvolix.mlds.common.base.view.layout.InputContentView;
import com.pelvolix.mlds.common.constant.UrlConstants;
import com.pelvolix.mlds.common.utils.InputMethodManagerUtils;
import com.pelvolix.mlds.common.utils.JsonUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;
import com.pelvolix.mlds.component.http.RequestParams;
import com.pelvolix.mlds.component.http.RequestTask;
import com.sfy.mlds.business.main.R;

import java.util.HashMap;
import java.util.Map;

import org.litepal.crud.DataSupport;

public class DetailInputContentView extends InputContentView {
	private PathDetailActivity activity;
	/**
	 * Draft of unsent discussion text; saved on close in mode 1, restored by showView and set to
	 * null after a successful post.
	 */
	private String commonContent;

	public DetailInputContentView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// With any other context, activity stays null and the view stays visible, and sendContent
		// then returns without sending.
		if (!(context instanceof PathDetailActivity))
			return;
		activity = (PathDetailActivity) context;
		setVisibility(View.GONE);
	}

	public void showView(int type) {
		this.setVisibility(View.VISIBLE);
		contentType = type;
		changeInputViews();// 界面改变
		if (contentType == 1) {
			// Restores the draft and puts the cursor at its end; with no draft, a hint is shown
			// instead.
			if (!StringUtils.isEmpty(commonContent)) {
				inputContent.setText(commonContent);
				inputContent.setSelection(commonContent.length());
			} else {
				inputContent.setHint(activity.preStr(R.string.course_detail_bottom_dis_hint));
			}
			sendContent.setText(ResourceUtils.getString(R.string.course_detail_tab_senddis_btn));
		} else if (contentType == 3) {
			inputContent.setHint("请输入纠错内容");
			sendContent.setText("发送");
		}
		// Focus is requested before toggling the keyboard so typing goes to this field.
		inputContent.setFocusable(true);
		inputContent.requestFocus(); // 获取焦点
		InputMethodManagerUtils.toggleSoftInput(activity);
	}

	public void closeView() {
		this.setVisibility(View.GONE);
		//将exam布局显示
		activity.getExamView().setVisibility(View.VISIBLE);
		// Only discussion text is kept; error-report text is lost when the field is cleared below.
		if (contentType == 1) {
			commonContent = inputContent.getText().toString().trim();
		}
		inputContent.setText("");
	}

	@Override
	protected void requestSuccess(String t) { // 回调结果
		try {
			// A "result" of "2" gets the pending-review toast and any other value gets the success
			// toast; a parse failure is only logged, and the clearing below still runs.
			if(JsonUtils.getKeyResult(t, "result").equals("2")){
				ToastUtils.show(activity, getContext().getString(R.string.question_success_send_check_hint));
			}else{
				ToastUtils.show(activity, getContext().getString(R.string.course_detail_tab_dis_success));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		inputContent.setText("");
		if (contentType == 1) {// 讨论
			commonContent = null;
			// Tabs are refreshed by the fully qualified class name of their view, so renaming a
			// tab class means changing these strings too.
			activity.getTabViewPager().updateTabView("com.pelvolix.mlds.business.path.view.DetailDisView");
		} else if (contentType == 3) {// 纠错
			activity.getTabViewPager().updateTabView("com.pelvolix.mlds.business.path.view.ErrDisView");
		}
	}

	@Override
	public void sendContent(String content) {
		if (activity == null)
			return;

		if (contentType == 1) {
			RequestTask.task(RequestTask.getUrl("path/comment/publish"), RequestParams.getPathCommendPublish(
					activity.getDetailBean().getPath_id(), content), sendContentHandler);
		} else if (contentType == 3) {
			Map<String, Object> param = new HashMap<String, Object>();
			// An error report takes the sid from the last UserBean row stored through LitePal,
			// plus the path id and the path business type.
			param.put("sid", DataSupport.findLast(UserBean.class).getSid());
			param.put("businessId", activity.getDetailBean().getPath_id());
			param.put("businessType", PublicConfig.ERR_SEND_PATH);
			param.put("content", content);
			RequestTask.task(RequestTask.getUrl(UrlConstants.ERR_SEND_CONTENT), param, sendContentHandler);
		}
	}
}
