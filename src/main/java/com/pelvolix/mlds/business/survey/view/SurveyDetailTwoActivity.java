/*
 * Shows a survey's brief from a SurveyDetailBean and handles joining it. The join button asks the
 * shared SurveyDetailTwoController whether the user may take part, and the reply arrives in
 * onSuccess. On "1", the answer page opens for a result under request code 50010. When that page
 * returns RESULT_OK, this activity registers itself with the controller and requests the brief
 * again, so the fields are redrawn through adapteData.
 */
package com.pelvolix.mlds.business.survey.view;

import android.content.Intent;
import android.view.View;

import com.pelvolix.mlds.business.survey.bean.SurveyDetailBean;
import com.pelvolix.mlds.business.survey.controller.SurveyDetailTwoController;
import com.pelvolix.mlds.common.base.activity.SimpleActivity;
import com.pelvolix.mlds.common.base.controller.ImageController;
import com.pelvolix.mlds.common.base.model.dislayout.IadapteData;
import com.pelvolix.mlds.common.base.request.BaseLoadRequestHandler;
import com.pelvolix.mlds.common.base.request.LoadRequesHandlerCallBack;
import com.pelvolix.mlds.common.utils.ActivityUtils;
import com.pelvolix.mlds.common.utils.JsonUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.pelvolix.mlds.common.utils.TimeUtil;
import com.pelvolix.mlds.common.utils.ToastUtils;
import com.sfy.mlds.business.main.R;

import java.util.Map;

/**
 * 调查（投票）简介：封面、名称、时间、发起人、目的。“参与调查”先问 survey/canSurvey，可以参与（result 为 1）时打开答卷页
 * SurveyDetailActivity（请求码 50010），答完返回后重新请求简介。extra "serializeEntity" 是 SurveyDetailBean
 */
public class SurveyDetailTwoActivity extends SimpleActivity implements IadapteData, LoadRequesHandlerCallBack {
	private SurveyDetailBean bean;
	/**
	 * This is the same singleton that SurveyBFragment uses to start the brief request, so any
	 * state it holds is shared between the two screens.
	 */
	private SurveyDetailTwoController controller = SurveyDetailTwoController.singleInstance();

	@Override
	protected int getContentLayout() {
		return R.layout.survey_activity_detail_two;
	}

	@Override
	protected void initEvent() {
		setTitle(R.string.survey_detail_title);
		findViewById(R.id.survey_join).setOnClickListener(this);
		// If the extra is missing, adapteData receives null and returns early. bean then stays
		// null, and onClick ignores the join button.
		adapteData(getIntent().getSerializableExtra("serializeEntity"));
	}

	@Override
	public void adapteData(Object... object) {
		// object[0] must be a SurveyDetailBean or null; any other type makes this cast throw.
		bean = (SurveyDetailBean) object[0];
		if (bean == null) return;
		ImageController.loadingCoverUrl(getImageView(), bean.getImage_path(), R.drawable.default_survey);
		setText(R.id.survey_name, bean.getName());
		// The label comes from preStr and the raw time string goes through TimeUtil.strToDate
		// before display.
		setText(R.id.survey_begin_time, preStr(R.string.trian_questionnaire_start_time) + TimeUtil.strToDate(bean.getBegin_time()));
		setText(R.id.survey_end_time, preStr(R.string.trian_questionnaire_end_time) + TimeUtil.strToDate(bean.getEnd_time()));
		setText(R.id.survey_show_name, StringUtils.getDefaultShowStr(bean.getCreate_user_name()));
		setText(R.id.survey_goal, StringUtils.getDefaultShowStr(bean.getPaper_goal()));
	}

	private android.widget.ImageView getImageView() {
		return (android.widget.ImageView) findViewById(R.id.more_survey_logo_Img);
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.survey_join && bean != null) {
			// The handler is given this activity both as context and as callback, which routes the
			// reply to onSuccess.
			controller.requestIsCanSurvey(new BaseLoadRequestHandler(this, this), bean.getMy_id());
		}
	}

	@Override
	public void onSuccess(Map<String, Object> params, String json) {
		// Any result other than the string "1", null included, shows the cannot-join toast and
		// opens nothing.
		if (!"1".equals(controller.parseIsCanSurvey(json))) {
			ToastUtils.show(this, ResourceUtils.getString(R.string.survey_cannot_join));
			return;
		}
		String url = JsonUtils.getKeyResult(json, "url");
		Intent intent = new Intent(this, SurveyDetailActivity.class);
		intent.putExtra("surveyType", ResourceUtils.getString(R.string.survey_fragment_tag_wait));
		// The url from the response wins; the bean's url is used only when the response's url is
		// empty.
		intent.putExtra("url", StringUtils.isEmpty(url) ? bean.getUrl() : url);
		intent.putExtra("survey_id", bean.getMy_id());
		intent.putExtra("titleName", bean.getName());
		intent.putExtra("juanShouStr", bean.getName());
		// This code must match the check in onActivityResult, or the brief will not reload after
		// answering.
		ActivityUtils.startActivityForResult(this, intent, 50010);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 50010 && resultCode == RESULT_OK && bean != null) {
			// The activity registers itself as the data target before the request, so the fresh
			// brief comes back through adapteData.
			controller.setAdapter(this);
			controller.startRequest(this, bean.getMy_id());
		}
	}
}
