/*
 * Builds the survey form at run time from the static VotePlayerGroup: a label for each question,
 * then its options in a vertical group. Checking an option writes straight into that answer
 * object, so submitting passes the same edited group back to the player.
 */
package com.pelvolix.mlds.business.live.view;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.gensee.player.Player;
import com.gensee.vote.VotePlayerAnswer;
import com.gensee.vote.VotePlayerGroup;
import com.gensee.vote.VotePlayerQuestion;
import com.pelvolix.mlds.common.base.activity.SimpleActivity;
import com.sfy.mlds.business.main.R;

/**
 * 填写直播中发布的问卷。问卷和播放器由 DiscussTabView 放在静态字段里；列出各题及选项（single 单选，其余多选），
 * 选中的选项记在问卷里，提交时经播放器 voteSubmit 交出，以 RESULT_OK 返回（请求码 99）
 */
public class LiveSurveyActivity extends SimpleActivity {
	/**
	 * Both fields must be set before this activity starts; they are static, so they keep their
	 * values after it finishes.
	 */
	public static VotePlayerGroup bean;
	public static Player mPlayer;

	@Override
	protected int getContentLayout() {
		return R.layout.live_activity_survey;
	}

	@Override
	protected void initEvent() {
		setTitle(R.string.live_survey_title);
		findViewById(R.id.survey_submit).setOnClickListener(this);
		// With no survey, only the title and the submit button are shown.
		if (bean == null) return;
		((TextView) findViewById(R.id.survey_title)).setText(bean.getM_strText());
		LinearLayout questions = (LinearLayout) findViewById(R.id.survey_questions);
		for (VotePlayerQuestion q : bean.getM_questions()) {
			TextView text = new TextView(this);
			text.setText(q.getM_strText());
			questions.addView(text);
			boolean single = "single".equals(q.getM_strType());
			// A RadioGroup is itself a LinearLayout, so both choices take setOrientation. Inside
			// it, checking one RadioButton unchecks the others.
			LinearLayout options = single ? new RadioGroup(this) : new LinearLayout(this);
			options.setOrientation(LinearLayout.VERTICAL);
			for (final VotePlayerAnswer a : q.getM_answers()) {
				CompoundButton option = single ? new RadioButton(this) : new CheckBox(this);
				option.setText(a.getM_strText());
				// Set before the listener is attached, so restoring an earlier choice does not
				// write it back.
				option.setChecked(a.isM_bChoose());
				// Also fires when a RadioGroup unchecks a sibling, so the old answer's flag is
				// cleared too.
				option.setOnCheckedChangeListener((button, checked) -> a.setM_bChoose(checked));
				options.addView(option);
			}
			questions.addView(options);
		}
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.survey_submit) {
			// RESULT_OK is returned even when there was no survey to submit.
			if (bean != null) mPlayer.voteSubmit(bean);
			setResult(RESULT_OK);
			finish();
		}
	}
}
