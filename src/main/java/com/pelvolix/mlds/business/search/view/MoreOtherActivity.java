/*
 * Shows the more-results list for the exam ("11") and survey ("10") search types, and opens the
 * detail screen for a tapped row. The type string from the intent sets the title, the default
 * detail URL and the placeholder image. When a row is tapped, setRequetDetailUrl picks the URL and
 * records in isLevelExam whether the row is a level exam, setRequetDetailParam builds the
 * parameters, and onSuccess routes the reply by type. isLevelExam is shared between the URL choice
 * and the reply parsing, so a reply is read with whichever bean the last URL choice implied.
 */
package com.pelvolix.mlds.business.search.view;

import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.pelvolix.mlds.business.exam.bean.ExamDetailBean;
import com.pelvolix.mlds.business.exam.bean.SimuExamDetailBean;
import com.pelvolix.mlds.business.exam.view.ExamDetailActivity;
import com.pelvolix.mlds.business.exam.view.SimuExamDetailActivity;
import com.pelvolix.mlds.business.search.base.BaseMoreActivity;
import com.pelvolix.mlds.business.search.bean.SearchTypeBean;
import com.pelvolix.mlds.business.survey.bean.SurveyDetailBean;
import com.pelvolix.mlds.business.survey.view.SurveyDetailTwoActivity;
import com.pelvolix.mlds.common.utils.ActivityUtils;
import com.pelvolix.mlds.common.utils.JsonUtils;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;
import com.pelvolix.mlds.component.http.RequestParams;
import com.pelvolix.mlds.component.http.SurveyRequestParams;
import com.sfy.mlds.business.main.R;

import java.util.Map;

/**
 * 更多考试/调研查询结果列表界面
 */
public class MoreOtherActivity extends BaseMoreActivity {

    @Override
    public String actionBarTitle() {
        return title;
    }

    /**
     * Type code taken from the intent extra "type"; it drives every switch in this class.
     */
    private String mType;
    /**
     * title and detailUrl stay null for any type other than "11" or "10".
     */
    String title = null;
    String detailUrl = null;
    /**
     * Set on each detail URL choice and read later by examRequestSucc; it is always false for
     * surveys.
     */
    private boolean isLevelExam;

    @Override
    protected void onCreate(Bundle arg0) {
        // Runs before super.onCreate so the type, title and detail URL are already in place for
        // any overridden method the base setup calls, such as actionBarTitle.
        initTypeData(getIntent().getStringExtra("type"));
        super.onCreate(arg0);
    }

    void initTypeData(String type) {
        mType = type;
        switch (type) {
            case "11":
                title = "考试";
                detailUrl = "exam/examDetail";
                break;
            case "10":
                title = "调研";
                detailUrl = "survey/surveyBrief";
                break;

            default:
                break;
        }
    }

    @Override
    public void onSuccess(Map<String, Object> maps, String result) {
        // Dispatches on the type code rather than on the URL, so a reply for any other type is
        // ignored.
        switch (mType) {
            case "11":
                examRequestSucc(result);
                break;
            case "10":
                yanRequestSucc(result);
                break;
            default:
                break;
        }
    }

    private void examRequestSucc(String result) {
        // A level exam reply is parsed as SimuExamDetailBean and opens SimuExamDetailActivity;
        // otherwise it is parsed as ExamDetailBean and opens ExamDetailActivity. A null parse
        // shows the request-exception toast and opens nothing.
        if(isLevelExam){
            SimuExamDetailBean resultbean = JsonUtils.parseToObjectBean(result, SimuExamDetailBean.class);
            if (resultbean == null) {
                ToastUtils.show(R.string.common_request_exception);
                return;
            }
            ActivityUtils.startExamActivity(this, resultbean, SimuExamDetailActivity.class);
        }else {
            ExamDetailBean resultbean = JsonUtils.parseToObjectBean(result, ExamDetailBean.class);
            if (resultbean == null) {
                ToastUtils.show(R.string.common_request_exception);
                return;
            }
            ActivityUtils.startExamActivity(this, resultbean, ExamDetailActivity.class);
        }
    }

    private void yanRequestSucc(String result) {
        // A null survey bean opens nothing and shows no message.
        SurveyDetailBean surBean = JSON.parseObject(result, SurveyDetailBean.class);
        if (surBean != null) {
            ActivityUtils.startActivity(MoreOtherActivity.this, SurveyDetailTwoActivity.class, surBean);
        }
    }

    @Override
    protected int setAdapterDufultDrawable() {
        // Falls back to the community placeholder for a blank or unmatched type.
        int resId = R.drawable.default_community;
        if (!StringUtils.isBlank(mType)) {
            switch (mType) {
                case "1":
                    resId = R.drawable.default_course;
                    break;
                case "2":
                    resId = R.drawable.default_spceial;
                    break;
                case "11":
                    resId = R.drawable.default_exam;
                    break;
                case "10":
                    resId = R.drawable.default_survey;
                    break;
                default:
                    break;
            }
        }
        return resId;
    }

    @Override
    protected String setParseJsonName() {
        // Result rows are read from the "data" key of the reply, whereas the training list reads
        // "list".
        return "data";
    }

    @Override
    protected String setRequetDetailUrl(int position) {
        if (list != null && list.size() > 0) {
            // Positions are offset by one, so position 1 maps to list element 0.
            SearchTypeBean bean = (SearchTypeBean) list.get(position - 1);
            // 等级考试（nature 为 3 或 5）走模拟考试详情接口
            isLevelExam = "11".equals(mType)
                    && ("3".equals(bean.getNature())
                    || "5".equals(bean.getNature()));

            if(isLevelExam){
                return "exam/simulate/examDetail";
            }
        }

        // Reached for surveys, for non-level exams and for an empty list; the value is the default
        // set by initTypeData.
        return detailUrl;
    }

    @Override
    protected Map<String, Object> setRequetDetailParam(int position) {
        // Level and ordinary exams use the same exam-detail parameters, and only the URL differs;
        // any other type gets null.
        String my_id = ((SearchTypeBean) list.get(position - 1)).getMy_id();
        Map<String, Object> params = null;
        switch (mType) {
            case "11":
                params = RequestParams.get_Exam_Detail(my_id);
                break;
            case "10":
                params = SurveyRequestParams.surveyDetail(my_id);
                break;
            default:
                break;
        }
        return params;
    }

}
