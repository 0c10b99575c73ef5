/*
 * Runs the answer page in a WebView and sends its result through SurveyDetailController. initEvent
 * reads the survey id, title and url from the Intent, registers the bridge, then loads the page.
 * Submission results come back to commitHandler, which starts the finished check on success or
 * shows a toast. Pressing back also starts the finished check instead of closing the screen
 * directly.
 */
package com.pelvolix.mlds.business.survey.view;

import android.os.Handler;
import android.webkit.JavascriptInterface;

import com.pelvolix.mlds.business.survey.controller.SurveyDetailController;
import com.pelvolix.mlds.common.base.activity.SimpleActivity;
import com.pelvolix.mlds.common.base.bean.BaseJson;
import com.pelvolix.mlds.common.myview.view.MyWebView;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;
import com.sfy.mlds.business.main.R;

/**
 * 答卷（投票）页：网页打开调查地址（extra "url"），网页交卷时调用 JavaScript 接口 survey.commitSurvey(答卷 JSON)，
 * 经 survey/saveSurvey 提交。提交成功或返回时问 survey/isFinished，已完成（result 为 1）则以 RESULT_OK 关闭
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
		// The bridge is added before loadUrl so the page's script can find the "survey" object
		// when it first runs.
		webView.getLoad_html_webview().addJavascriptInterface(new SurveyBridge(), "survey");
		webView.loadUrl(getIntent().getStringExtra("url"));
	}

	/** 问卷网页的交卷接口（在网页的线程上调用，转到主线程提交） */
	class SurveyBridge {
		@JavascriptInterface
		public void commitSurvey(final String answerJson) {
			// The answer JSON is passed on unchanged, with commitHandler as the reply target.
			runOnUiThread(() -> controller.commitSurvey(surveyId, answerJson, commitHandler));
		}
	}

	/**
	 * A Handler built with only a callback binds to the Looper of the thread that constructs the
	 * activity. Returning true marks each message as handled.
	 */
	private Handler commitHandler = new Handler(msg -> {
		if (msg.what == 3) {
			controller.requestSurveyIsFinish(surveyId);
		} else if (msg.what == 4 || msg.what == 7) {
			// Message what 7 carries a BaseJson whose server message is shown; what 4 shows the
			// generic request-error text.
			ToastUtils.show(this, msg.what == 7 ? ((BaseJson) msg.obj).getMsg() : ResourceUtils.getString(R.string.common_request_exception));
		}
		return true;
	});

	@Override
	public void onBackPressed() {
		// super.onBackPressed is not called, so back alone never closes the screen; it only starts
		// the finished check.
		controller.requestSurveyIsFinish(surveyId);
	}

	public void finishSurveySuccess(String result) {
		// Either "1" or "true" counts as finished. Any other value, null included, still closes
		// the screen but without RESULT_OK.
		if ("1".equals(result) || "true".equals(result)) setResult(RESULT_OK);
		finish();
	}

	public void finishSurveyFail() {
		finish();
	}

	@Override
	protected void onDestroy() {
		// The WebView is released before the base class tears down the activity.
		webView.destroy();
		super.onDestroy();
	}
}
