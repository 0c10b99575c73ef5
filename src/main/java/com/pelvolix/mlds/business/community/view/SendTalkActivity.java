/*
 * Publishes a text post to a community. The publish button checks the trimmed text, reads the
 * community from the Intent and sends communityId and content. On success the activity shows a
 * toast, sets RESULT_OK and finishes; the post feed's onActivityResult then reloads.
 */
package com.pelvolix.mlds.business.community.view;

import android.view.View;
import android.widget.EditText;

import com.pelvolix.mlds.business.community.bean.CommunityBean;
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
 * 在圈子里发布说说（community/trends/publish）。extra "serializeEntity" 是圈子；成功后以 RESULT_OK 返回（请求码 20）
 */
public class SendTalkActivity extends SimpleActivity implements LoadRequesHandlerCallBack {
	private EditText input;

	@Override
	protected int getContentLayout() {
		return R.layout.community_activity_send_talk;
	}

	@Override
	protected void initEvent() {
		setTitle(R.string.community_send_talk_title);
		input = (EditText) findViewById(R.id.talk_content);
		// This activity is the click listener, and onClick filters the clicks by view id.
		findViewById(R.id.talk_publish).setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		// Clicks from any other view are ignored.
		if (view.getId() != R.id.talk_publish) return;
		String content = input.getText().toString().trim();
		// Blank or whitespace-only text stops here with the shared empty-reply toast, and nothing
		// is sent.
		if (content.length() == 0) {
			ToastUtils.show(this, ResourceUtils.getString(R.string.question_reply_empty));
			return;
		}
		// The community is read at send time. If it is absent, communityId is sent as an empty
		// string.
		CommunityBean community = (CommunityBean) getIntent().getSerializableExtra("serializeEntity");
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("communityId", community == null ? "" : community.getMy_id());
		params.put("content", content);
		new BaseLoadRequestHandler(this, this).sendRequest(RequestTask.getUrl("community/trends/publish"), params);
	}

	@Override
	public void onSuccess(Map<String, Object> params, String result) {
		ToastUtils.show(this, ResourceUtils.getString(R.string.community_send_talk_success));
		// The result is set before finish so that the calling screen receives RESULT_OK.
		setResult(RESULT_OK);
		finish();
	}
}
