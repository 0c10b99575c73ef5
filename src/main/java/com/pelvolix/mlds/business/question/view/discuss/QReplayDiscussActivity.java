/*
 * Posts a reply to a discussion. The screen reads the reply target from intent extras, checks that
 * the input is not blank, sends question/operateReply, and on success shows a toast, sets
 * RESULT_OK and finishes. Its caller starts it for result with request code 702.
 */
package com.pelvolix.mlds.business.question.view.discuss;

import android.view.View;
import android.widget.EditText;

import com.pelvolix.mlds.common.base.activity.SimpleActivity;
import com.pelvolix.mlds.common.base.request.BaseLoadRequestHandler;
import com.pelvolix.mlds.common.base.request.LoadRequesHandlerCallBack;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;
import com.pelvolix.mlds.component.http.RequestTask;
import com.sfy.mlds.business.main.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 回复一条讨论（question/operateReply）。extra：questionId、discussId、toUserId、replayName；成功后以 RESULT_OK 返回（请求码 702）
 */
public class QReplayDiscussActivity extends SimpleActivity implements LoadRequesHandlerCallBack {
	private EditText input;

	@Override
	protected int getContentLayout() {
		return R.layout.question_activity_reply;
	}

	@Override
	protected void initEvent() {
		setTitle(R.string.question_tab_home_replay);
		input = (EditText) findViewById(R.id.reply_input);
		// The hint text's "%s" placeholder is replaced by the name of the person being replied to.
		input.setHint(ResourceUtils.getString(R.string.question_reply_hint).replace("%s", "" + getIntent().getStringExtra("replayName")));
		findViewById(R.id.reply_send).setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		if (view.getId() != R.id.reply_send) return;
		String content = input.getText().toString().trim();
		// Input that is empty after trimming gets a toast, and no request is sent.
		if (content.length() == 0) {
			ToastUtils.show(this, ResourceUtils.getString(R.string.question_reply_empty));
			return;
		}
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("questionId", getIntent().getStringExtra("questionId"));
		// The discussion id goes to the server under the key objectId, not discussId.
		params.put("objectId", getIntent().getStringExtra("discussId"));
		params.put("toUserId", getIntent().getStringExtra("toUserId"));
		params.put("content", content);
		// The activity is both the context and the callback, so onSuccess below receives the
		// response.
		new BaseLoadRequestHandler(this, this).sendRequest(RequestTask.getUrl("question/operateReply"), params);
	}

	@Override
	public void onSuccess(Map<String, Object> params, String result) {
		ToastUtils.show(this, ResourceUtils.getString(R.string.question_reply_success));
		// The result has to be set before finish so the caller's onActivityResult sees RESULT_OK.
		setResult(RESULT_OK);
		finish();
	}
}
