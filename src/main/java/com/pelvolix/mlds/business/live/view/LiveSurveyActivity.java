package com.pelvolix.mlds.business.live.view;

import android.view.View;
import android.widget.TextView;

import com.gensee.player.Player;
import com.gensee.vote.VotePlayerGroup;
import com.pelvolix.mlds.common.base.activity.SimpleActivity;
import com.sfy.mlds.business.main.R;

/**
 * 填写直播中发布的问卷。问卷和播放器由 DiscussTabView 放在静态字段里；提交后以 RESULT_OK 返回（请求码 99）
 */
public class LiveSurveyActivity extends SimpleActivity {
	public static VotePlayerGroup bean;
	public static Player mPlayer;

	@Override
	protected int getContentLayout() {
		return R.layout.live_activity_survey;
	}

	@Override
	protected void initEvent() {
		setTitle(R.string.live_survey_title);
		((TextView) findViewById(R.id.survey_title)).setText(bean == null ? "" : bean.getM_strText());
		findViewById(R.id.survey_submit).setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.survey_submit) {
			setResult(RESULT_OK);
			finish();
		}
	}
}
