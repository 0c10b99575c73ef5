/*
 * Manages the Q&A list and the survey list of a live session for LiveDetailActivity. Incoming
 * questions arrive through onQa and are appended to a DiscussAdapter. Published surveys arrive
 * through onVotePublish, are de-duplicated by id and feed a survey adapter and a count label.
 * Tapping a survey passes it to LiveSurveyActivity through static fields, and onRemoveVotePublish
 * later removes that same object. Clicks on the count label and on the survey layout show or hide
 * the activity's survey panel.
 */
package com.pelvolix.mlds.business.live.controller;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.gensee.routine.UserInfo;
import com.gensee.vote.VotePlayerGroup;
import com.pelvolix.mlds.business.live.adapter.DiscussAdapter;
import com.pelvolix.mlds.business.live.adapter.LiveSurveyAdapter;
import com.pelvolix.mlds.business.live.bean.QaBean;
import com.pelvolix.mlds.business.live.view.LiveDetailActivity;
import com.pelvolix.mlds.business.live.view.LiveSurveyActivity;
import com.pelvolix.mlds.common.utils.ActivityUtils;
import com.pelvolix.mlds.common.utils.ListUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;
import com.sfy.mlds.business.main.R;

import java.util.ArrayList;
import java.util.List;

public class DiscussTabView implements OnClickListener {

	private LiveDetailActivity context;


	View baseView;
	public List<QaBean> list;
	public ListView lv;
	public ListView survery_list;
	private LiveSurveyAdapter surveyAdapter;
	private TextView surveryTxt;
	private DiscussAdapter adapter;
	
	/**
	 * Holds the surveys shown in the survey list. It is also the list the count label and the
	 * empty checks are based on.
	 */
	private List<VotePlayerGroup> surveyList;
	

	public DiscussTabView(LiveDetailActivity context, View baseView) {
		this.context = context;
		this.baseView = baseView;
		initUI();
	}



	private void initUI() {
		list = new ArrayList<QaBean>();
		surveyList = new ArrayList<VotePlayerGroup>();
		lv = (ListView) baseView.findViewById(R.id.discuss_list); // 列表
		surveryTxt = (TextView) baseView.findViewById(R.id.surveryTxt);
		// The survey ListView and its layout belong to the activity, not to baseView; this class
		// only attaches adapters and listeners to them.
		survery_list = context.getSurvery_list();
		adapter = new DiscussAdapter(context, list, context.getmPlayer().getSelfInfo());
		lv.setAdapter(adapter);
		// 问卷适配器
		surveyAdapter = new LiveSurveyAdapter(context, surveyList);
		survery_list.setAdapter(surveyAdapter);
		surveryTxt.setOnClickListener(this);
		// item点击监听事件
		survery_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The static fields are set before the activity starts, because LiveSurveyActivity
				// reads the survey and player from them, not from the Intent.
				// LiveSurveyActivity.bean keeps the tapped survey for onRemoveVotePublish.
				LiveSurveyActivity.bean = surveyList.get(position);
				LiveSurveyActivity.mPlayer = context.getmPlayer();
				//跳转LiveSurveyActivity,填写问卷
				Intent intent = new Intent(context, LiveSurveyActivity.class);
				ActivityUtils.startActivityForResult(context, intent, 99);
			}
		});
		context.getSurveyLayout().setOnClickListener(this);
		
	}

	
	public void onVoteSubmitRet(int code) {

	}

	public void onVotePostUrl(String url, long voteId) {

	}

	
	public void onQa(QaBean qaBean) {
		list.add(qaBean);
		adapter.setmUserInfo(context.getmPlayer().getSelfInfo());
		adapter.notifyDataSetChanged();
		// The input box is cleared only when a question arrives, not when it is sent.
		context.sendInputView.getSendComments().setText("");
		lv.smoothScrollToPosition(lv.getCount() - 1);
	}

	// 发布问卷
	public void onVotePublish(VotePlayerGroup votePlayerGroup) {
		// A survey whose id is already listed is ignored, so a repeated publish neither adds a
		// duplicate row nor changes the count.
		for (VotePlayerGroup v : this.surveyList) {
			if (v.getM_strId().equals(votePlayerGroup.getM_strId()))
				return;
		}
		this.surveyList.add(votePlayerGroup);
		if(ListUtils.isEmpty(this.surveyList)){
			surveryTxt.setText(ResourceUtils.getString(R.string.live_survey_number_lab_zero).replace("%s", "0"));
		}else{
			// The "%s" in the label text is replaced with the list size, for example "3" after
			// three distinct surveys.
			surveryTxt.setText(ResourceUtils.getString(R.string.live_survey_number_lab_zero).replace("%s", this.surveyList.size()+""));
		}
		surveyAdapter.notifyDataSetChanged();
	}
	
	// 结束问卷
	public void onRemoveVotePublish() {
		// Removes the survey last opened from the list, matched by equals against the static
		// LiveSurveyActivity.bean; if that survey is not in the list, nothing is removed.
		if(this.surveyList.contains(LiveSurveyActivity.bean)){
			this.surveyList.remove(LiveSurveyActivity.bean);
		}

		if(ListUtils.isEmpty(this.surveyList)){
			surveryTxt.setText(ResourceUtils.getString(R.string.live_survey_number).replace("%s", "0"));
			// With no surveys left, the survey panel is also hidden.
			context.getSurveyLayout().setVisibility(View.GONE);
		}else{
			surveryTxt.setText(ResourceUtils.getString(R.string.live_survey_number).replace("%s", this.surveyList.size()+""));
		}
		surveyAdapter.notifyDataSetChanged();
	}


	public void onVotePublishResult(VotePlayerGroup votePlayerGroup) {
		
	}
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.surveryTxt:
				// An empty list shows a toast instead of opening an empty survey panel.
				if(ListUtils.isEmpty(surveyList)){
					ToastUtils.show(context, ResourceUtils.getString(R.string.live_survey_empty));
				}else{
					context.getSurveyLayout().setVisibility(View.VISIBLE);
				}
				break;
			case R.id.surveyLayout:
				context.getSurveyLayout().setVisibility(View.GONE);
				break;
		}
	}

	
	public QaBean toBean(String msg) {
		QaBean qaBean = new QaBean();
		UserInfo userInfo = context.getmPlayer().getSelfInfo();
		qaBean.setQuestion(msg);
		qaBean.setQuestionOwner(userInfo.getName());
		// Time is stored in whole seconds since the epoch, cast to int.
		qaBean.setQuestionTime((int) (System.currentTimeMillis() / 1000));
		qaBean.setQaOwnerId(userInfo.getUserId());
		return qaBean;
	}

	public QaBean toBean(String qaId, String question, String questionOwner, String answerId, String answer, String answerOwner, int questionTime,
			int answerTime, long qaOwnerId, boolean isCancel) {
		QaBean qaBean = new QaBean();
		qaBean.setQuestionId(qaId);
		qaBean.setQuestion(question);
		qaBean.setQuestionOwner(questionOwner);
		qaBean.setAnswerId(answerId);
		qaBean.setAnswer(answer);
		qaBean.setAnswerOwner(answerOwner);
		qaBean.setQuestionTime(questionTime);
		qaBean.setAnswerTime(answerTime);
		qaBean.setQaOwnerId(qaOwnerId);
		qaBean.setCancel(isCancel);
		return qaBean;
	}

}
