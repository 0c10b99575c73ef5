package com.pelvolix.mlds.business.survey.view;

import com.pelvolix.mlds.business.survey.controller.SurveyDetailController;
import com.pelvolix.mlds.common.base.activity.SimpleActivity;
import com.pelvolix.mlds.common.myview.view.MyWebView;
import com.sfy.mlds.business.main.R;

/**
 * 答卷（投票）页：网页打开调查地址（extra "url"）。返回时问 survey/isFinished，已完成（result 为 1）则以 RESULT_OK 关闭
 */
public class SurveyDetailActivity extends SimpleActivity {
	private SurveyDetailController controller;
	private MyWebView webView;
	private String surveyId;

	@Override
	public SimpleControllerImpl getController() {
		return controller;
	}

	@Override
	protected int getContentLayout() {
		return R.layout.survey_activity_detail;
	}

	@Override
	protected void initEvent() {
		controller = new SurveyDetailController(this);
		createDialog();
		surveyId = getIntent().getStringExtra("survey_id");
		setTitle(getIntent().getStringExtra("titleName"));
		webView = (MyWebView) findViewById(R.id.survey_webview);
		webView.hideWebTitle();
		webView.loadUrl(getIntent().getStringExtra("url"));
	}

	@Override
	public void onBackPressed() {
		controller.requestSurveyIsFinish(surveyId);
	}

	public void finishSurveySuccess(String result) {
		if ("1".equals(result) || "true".equals(result)) setResult(RESULT_OK);
		finish();
	}

	public void finishSurveyFail() {
		finish();
	}

	@Override
	protected void onDestroy() {
		webView.destroy();
		super.onDestroy();
	}
}
