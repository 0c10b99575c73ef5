/*
 * Shows the fields of one question, read from the AskBean passed in the Intent, in a fixed layout.
 */
package com.pelvolix.mlds.business.ask.view;

import com.pelvolix.mlds.business.ask.bean.AskBean;
import com.pelvolix.mlds.common.base.activity.SimpleActivity;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.sfy.mlds.business.main.R;

/**
 * 问吧问题详情：标题、提问人、时间、内容、回答数。extra "serializeEntity" 是 AskBean（ask/questionDetail）
 */
public class AskQuestionDetailsActivity extends SimpleActivity {

	@Override
	protected int getContentLayout() {
		return R.layout.question_activity_discuss_detail;
	}

	@Override
	protected void initEvent() {
		setTitle(R.string.question_detail_title);
		AskBean bean = (AskBean) getIntent().getSerializableExtra("serializeEntity");
		// With no bean the views stay as inflated; only the title has been set.
		if (bean == null) return;
		setText(R.id.soureTxt, bean.getTitle());
		setText(R.id.creatorTxt, bean.getCreate_name());
		setText(R.id.timeTxt, bean.getCreate_time());
		setText(R.id.contentTxt, bean.getContent());
		// The count replaces the literal "%s" by plain text substitution, not String.format, so a
		// null count shows as the word null.
		setText(R.id.replayTxt, ResourceUtils.getString(R.string.question_tab_home_replay_num).replace("%s", "" + bean.getAnswer_num()));
	}
}
