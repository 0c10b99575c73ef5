/*
 * Shows one discussion from the static detailBean and offers a reply. A reply tap starts
 * QReplayDiscussActivity with the discussion's question id, its own id, the author's id and the
 * author's name as extras.
 */
package com.pelvolix.mlds.business.question.view.discuss;

import android.content.Intent;
import android.view.View;

import com.pelvolix.mlds.business.question.bean.QDiscussDetailBean;
import com.pelvolix.mlds.common.base.activity.SimpleActivity;
import com.pelvolix.mlds.common.utils.ActivityUtils;
import com.pelvolix.mlds.common.utils.TimeUtils;
import com.sfy.mlds.business.main.R;

/**
 * 讨论详情：所属问题、发起人、时间、内容，可回复。详情由启动方放在静态字段 detailBean 里
 */
public class QDiscussDetailActivity extends SimpleActivity {
	/**
	 * The caller sets this before starting the screen; it stays set after the screen closes until
	 * the caller overwrites it.
	 */
	public static QDiscussDetailBean detailBean;

	@Override
	protected int getContentLayout() {
		return R.layout.question_activity_discuss_detail;
	}

	@Override
	protected void initEvent() {
		setTitle(R.string.question_discuss_detail_title);
		// With no bean the screen keeps only its title, and the reply button is never wired up.
		if (detailBean == null) return;
		// A label is prefixed to the question title.
		setText(R.id.soureTxt, preStr(R.string.question_from_question_lab) + detailBean.getTitle());
		setText(R.id.creatorTxt, detailBean.getCreate_name());
		setText(R.id.timeTxt, TimeUtils.getSystemTimeFormatForQuestion(detailBean.getCreate_time(), "yyyy-MM-dd HH:mm"));
		setText(R.id.contentTxt, detailBean.getContent());
		findViewById(R.id.replayTxt).setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		// The null check is repeated here because the field is static and can be cleared while the
		// screen is open.
		if (view.getId() == R.id.replayTxt && detailBean != null) {
			Intent intent = new Intent(this, QReplayDiscussActivity.class);
			intent.putExtra("questionId", detailBean.getQuestion_id());
			intent.putExtra("discussId", detailBean.getMy_id());
			intent.putExtra("toUserId", detailBean.getCreate_id());
			intent.putExtra("replayName", detailBean.getCreate_name());
			// QReplayDiscussActivity answers this with RESULT_OK after a successful reply.
			ActivityUtils.startActivityForResult(this, intent, 702);
		}
	}
}
