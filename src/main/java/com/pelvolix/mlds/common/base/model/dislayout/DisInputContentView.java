/*
 * Reply input box for discussions: sending hides the soft keyboard, then either posts the reply
 * through DisDetailActivity's controller for the current discussion or hands the content and
 * handler to a DisInputInterface when one is set. Both requestSuccess overloads clear the input,
 * then likewise either refresh and toast or forward to the interface.
 */
package com.pelvolix.mlds.common.base.model.dislayout;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.Toast;

import com.pelvolix.mlds.common.base.view.layout.InputContentView;
import com.pelvolix.mlds.common.utils.InputMethodManagerUtils;
import com.pelvolix.mlds.common.utils.JsonUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;
import com.sfy.mlds.business.main.R;

/**
 * @Description:讨论回复的InputContentView
 */
public class DisInputContentView extends InputContentView {

	public interface DisInputInterface {
		public void sendSucc(String txt);

		public void sendContent(String content, Handler sendContentHandler);
	}
	
	/**
	 * When this is null, every path casts activity to DisDetailActivity, so the box must then sit
	 * inside that activity.
	 */
	DisInputInterface mDisInputInterface = null;
	
	public void setDisInputInterface(DisInputInterface dI){
		mDisInputInterface = dI;
	}

	public DisInputContentView(Context context, AttributeSet attrs) {
		super(context, attrs);
		inputContent.setHint(activity.preStr(R.string.please_input_conntet));
		sendContent.setText(ResourceUtils
				.getString(R.string.course_detail_tab_dis_item_replay));
	}

	@Override
	protected void sendContent(final String content) {
		InputMethodManagerUtils.toggleSoftInput(activity);
		if(mDisInputInterface == null){//没有实现方法的话 执行以前的操作
			((DisDetailActivity) activity).getController()
					.requestSendDisReplay(
							((DisDetailActivity) activity).getTabDisBean()
									.getMy_id(), content, sendContentHandler);
		}else{
			mDisInputInterface.sendContent(content, sendContentHandler);
		}
	}

	@Override
	protected void requestSuccess() {
		inputContent.setText("");
		if(mDisInputInterface == null){
			((DisDetailActivity) activity).getController().refreshDis();
			ToastUtils.show(
					activity,
					ResourceUtils
							.getString(R.string.course_detail_tab_dis_success));
		}else{
			// The interface gets an empty string here, unlike the overload below, which forwards
			// the server message.
			mDisInputInterface.sendSucc("");
		}
		
	}

	@Override
	protected void requestSuccess(String msg) {
		//解析出数据
		inputContent.setText("");
		if(mDisInputInterface == null){//没有实现方法的话 执行以前的操作
		
			// The "result" key picks the toast: "0" failed, "1" published with a refresh, "2"
			// under review; an empty or any other value shows nothing.
			String result = JsonUtils.getKeyResult(msg, "result");
			if (!TextUtils.isEmpty(result)) {
				if ("0".equals(result)) {// 请求失败
					Toast.makeText(
							getContext(),
							ResourceUtils
									.getString(R.string.publish_fail),
							Toast.LENGTH_SHORT).show();
				} else if ("1".equals(result)) {// 请求成功
					((DisDetailActivity) activity).getController().refreshDis();
					Toast.makeText(
							getContext(),
							ResourceUtils
									.getString(R.string.publish_suc),
							Toast.LENGTH_SHORT).show();
				} else if ("2".equals(result)) {// 需要审批
					Toast.makeText(
							getContext(),
							ResourceUtils
									.getString(R.string.publish_status_review),
							Toast.LENGTH_SHORT).show();
				}
			}
		}else{
			mDisInputInterface.sendSucc(msg);
		}
	}

}
