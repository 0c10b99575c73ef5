/*
 * Shows a training class's surveys, assessments and exams as three ListViews inside a sticky
 * scroll view, and lets a student open each item. onResume, and onHiddenChanged when the tab
 * becomes visible, call startRequest, which fetches the paper list; the handler passes the JSON to
 * praseJson, which refills the three lists the adapters share and shows or hides each section. A
 * tapped item passes the role check and lookDetails, then a permission request goes out through
 * requestHandler carrying a number (1 survey, 2 assessment, 3 exam, 4 exam result), and onSuccess
 * reads that number back to open an HTML page, the exam pager or a prompt. The host activity must
 * be TrainDetailTabActivity, because several methods cast getActivity() to it.
 */
package com.pelvolix.mlds.business.train.view;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelvolix.mlds.business.train.adapter.AssessAdapter;
import com.pelvolix.mlds.business.train.adapter.ExamAdapter;
import com.pelvolix.mlds.business.train.adapter.SurveyAdapter;
import com.pelvolix.mlds.business.train.bean.QuestionnaireBean;
import com.pelvolix.mlds.business.train.bean.TrainClassDetail;
import com.pelvolix.mlds.business.train.controller.CurrentUserRoleManage;
import com.pelvolix.mlds.business.train.controller.IsCanQuestionnaire;
import com.pelvolix.mlds.business.train.controller.TrainClassRoleManage;
import com.pelvolix.mlds.business.train.controller.TrianClassStatesManage;
import com.pelvolix.mlds.common.base.activity.BaseActivity;
import com.pelvolix.mlds.common.base.activity.BaseFragment;
import com.pelvolix.mlds.common.base.activity.BaseHTMLActivity;
import com.pelvolix.mlds.common.base.bean.HTMLParamsBean;
import com.pelvolix.mlds.common.base.model.exam.ExamPagerController;
import com.pelvolix.mlds.common.base.request.BaseLoadRequestHandler;
import com.pelvolix.mlds.common.base.request.LoadRequesHandlerCallBack;
import com.pelvolix.mlds.common.base.view.prompt.BasePromptView;
import com.pelvolix.mlds.common.base.view.prompt.PromptOnclickCallBack;
import com.pelvolix.mlds.common.myview.scrollview.ScrollNestingListUtils;
import com.pelvolix.mlds.common.myview.scrollview.StickyScrollView;
import com.pelvolix.mlds.common.utils.ActivityUtils;
import com.pelvolix.mlds.common.utils.DialogUtil;
import com.pelvolix.mlds.common.utils.InflaterUtils;
import com.pelvolix.mlds.common.utils.JsonUtils;
import com.pelvolix.mlds.common.utils.ListUtils;
import com.pelvolix.mlds.common.utils.MapParamsUtils;
import com.pelvolix.mlds.common.utils.MapUtils;
import com.pelvolix.mlds.common.utils.PhoneUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;
import com.pelvolix.mlds.component.http.RequestTask;
import com.pelvolix.mlds.component.http.TrianRequestParams;
import com.sfy.mlds.business.main.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class QuestionnaireTabFragment extends BaseFragment implements PromptOnclickCallBack, LoadRequesHandlerCallBack,View.OnClickListener {

    private View baseView;

    private ListView assessLv;

    /**
     * The adapters are built on these same list instances in initAdapter, so praseJson clears and
     * refills them in place instead of reassigning them, then calls notifyDataSetChanged.
     */
    private List surveyList, assessList, examList;
    private SurveyAdapter surveyAdapter;
    private ListView surveyLv;
    private AssessAdapter assessAdapter;
    private ExamAdapter examAdapter;
    private ListView examLv;
    /**
     * Set from the tapped item just before lookDetails runs, because lookDetails reads it when the
     * class has ended.
     */
    private String is_done;
    private TextView titleSurvey, titleAssess;
    private StickyScrollView stickyScrollView;
    private BasePromptView promptView;
    private ExamPagerController pagerController;
    private BaseLoadRequestHandler requestHandler;
    /**
     * Batch-assessment controls: multiple switches the assessment adapter into selection mode, and
     * cancel or sure switch it back.
     */
    private TextView mAssessCancel,mAssessSure,mAssessMultiple;
    private View llAssess;
    private TextView titleExam;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        baseView = InflaterUtils.inflater(inflater, R.layout.train_fragment_questionnaire);
        // Order matters: initAdapter needs the lists created in initProperty, and setOnItemClick
        // needs the ListViews found in initWidget.
        initWidget();
        initProperty();
        initAdapter();
        setOnItemClick();
        return baseView;
    }

    /**
     * 初始化一些id标记或者全局变量
     */
    private void initProperty() {
        surveyList = new ArrayList<>();
        assessList = new ArrayList<>();
        examList=new ArrayList<>();
        // The prompt view draws its loading, empty and error states over baseView and calls
        // refresh on this fragment when the user retries.
        promptView = new BasePromptView(getActivity(), this, baseView);
        requestHandler = new BaseLoadRequestHandler(getActivity(), this);
        hideActionBarMune();
    }

    private void initWidget() {
        assessLv = (ListView) baseView.findViewById(R.id.lv_assess);
        surveyLv = (ListView) baseView.findViewById(R.id.lv_research);
        examLv = (ListView) baseView.findViewById(R.id.lv_exam);
        stickyScrollView = (StickyScrollView) baseView.findViewById(R.id.sticky_scroll_view);
        titleSurvey = (TextView) baseView.findViewById(R.id.tv_research_title);
        titleAssess = (TextView) baseView.findViewById(R.id.tv_assess_title);
        mAssessCancel = (TextView) baseView.findViewById(R.id.tv_cancel);
        mAssessCancel.setOnClickListener(this);
        mAssessSure = (TextView) baseView.findViewById(R.id.tv_sure);
        mAssessSure.setOnClickListener(this);
        mAssessMultiple = (TextView) baseView.findViewById(R.id.tv_multiple);
        mAssessMultiple.setOnClickListener(this);
        // The batch button starts hidden and only becomes visible again through the cancel or sure
        // paths in onClick.
        mAssessMultiple.setVisibility(View.GONE);
        llAssess = baseView.findViewById(R.id.ll_assess);
        titleExam = (TextView)baseView.findViewById(R.id.tv_exam_title);
        ((TrainDetailTabActivity) getActivity()).getSpaceView().setVisibility(View.GONE);
    }

    /**
     * 初始化 适配器
     */
    private void initAdapter() {
        surveyAdapter = new SurveyAdapter(getActivity(), surveyList);
        surveyLv.setAdapter(surveyAdapter);
        assessAdapter = new AssessAdapter(getActivity(), assessList);
        assessLv.setAdapter(assessAdapter);
        examAdapter = new ExamAdapter(getActivity(),examList);
        examLv.setAdapter(examAdapter);
        // One controller is shared by every exam tap and by the exam callbacks in onSuccess, so
        // setExamType in examOnClick carries over to the later requesExamInfo call.
        pagerController = new ExamPagerController((BaseActivity) getActivity(), "train_answer_exam");
    }
    /**
     * Runs at creation and on each reveal of the tab, so the host's edit and friend controls stay
     * hidden while this tab is shown.
     */
    private void hideActionBarMune(){
        ((TrainDetailTabActivity) getActivity()).getSendBtn();
        ((TrainDetailTabActivity) getActivity()).getEdit().setVisibility(View.GONE);
        ((TrainDetailTabActivity) getActivity()).getFriend().setVisibility(View.GONE);
    }
    @Override
    public void onHiddenChanged(boolean hidden) {
        // Data is re-fetched only when the tab becomes visible, while the host's space view is
        // hidden in both cases.
        if (!hidden){
            hideActionBarMune();
            startRequest();
        }
        ((TrainDetailTabActivity) getActivity()).getSpaceView().setVisibility(View.GONE);
    }

    @Override
    public String setMobclickAgentName() {
        return "MainScreen";
    }

    /**
     * Reads the detail from the host activity on every call, so the role and status checks always
     * use the activity's current bean.
     */
    protected TrainClassDetail getTrainClassDetailBean() {
        return ((TrainDetailTabActivity) getActivity()).getClassDetailBean();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-fetching on every resume means that after returning from a questionnaire page or an
        // exam, the lists show the server's updated done states.
        startRequest();
    }


    /**
     * 列表点击事件
     */
    private void setOnItemClick() {
        surveyLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Non-students only get a toast; students still have to pass lookDetails before
                // any request is sent.
                is_done = ((QuestionnaireBean) surveyList.get(position)).getIs_done();
                if (CurrentUserRoleManage.isStudent(getTrainClassDetailBean().getIdentity())) {
                    if (lookDetails()) {
                        surveyOnClick(position);
                    }
                } else {
                    ToastUtils.show(R.string.manager_role);
                }
            }
        });
        assessLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                is_done = ((QuestionnaireBean) assessList.get(position)).getIs_done();
                if (CurrentUserRoleManage.isStudent(getTrainClassDetailBean().getIdentity())) {
                    if (lookDetails()) {
                        assessOnClick(position);
                    }
                } else {
                    ToastUtils.show(R.string.manager_role);
                }
            }
        });
        examLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                is_done = ((QuestionnaireBean) examList.get(position)).getIs_done();
                if (CurrentUserRoleManage.isStudent(getTrainClassDetailBean().getIdentity())) {
                    if (lookDetails()) {
                        examOnClick(position);
                    }
                } else {
                    ToastUtils.show(R.string.manager_role);
                }
            }
        });

    }

    private void surveyOnClick(int i) {
        // Passes the item's my_id, the number 1 and the bean itself; onSuccess later reads the
        // bean back from the map under "obj".
        IsCanQuestionnaire.requestCanSurvey(requestHandler,
                ((QuestionnaireBean) surveyList.get(i)).getMy_id(), 1, surveyList.get(i));
    }

    private void assessOnClick(int i) {
        // An assessment already done (is_done "1") is stopped locally with a toast, before any
        // request is sent.
        if ("1".equals(((QuestionnaireBean) assessList.get(i)).getIs_done())) {
            ToastUtils.showLong("您已评估");
            return;
        }
        IsCanQuestionnaire.requestCanAssessment(requestHandler,
                ((QuestionnaireBean) assessList.get(i)).getBusiness_id(),
                ((QuestionnaireBean) assessList.get(i)).getMy_id(),
                ((QuestionnaireBean) assessList.get(i)).getType(), 2, assessList.get(i));
    }
    private void examOnClick(int i) {
        // Only exams whose client_type is "1" can be opened here; any other value shows the
        // exam_participate toast.
        if (StringUtils.isEquals(((QuestionnaireBean)examList.get(i)).getClient_type(),"1")){
            pagerController.setExamType(((QuestionnaireBean)examList.get(i)).getExam_type());
            if (CurrentUserRoleManage.isStudent(getTrainClassDetailBean().getIdentity())){
                // Example: examstatus "1" asks viewExamStatus with number 4, so onSuccess may show
                // results; "2" means grading and stops with a toast; any other value asks
                // permission to sit the exam with number 3.
                if (StringUtils.isEquals(((QuestionnaireBean)examList.get(i)).getExamstatus(),"1")){//验证是否可以查看考试结果
                    requestHandler.sendRequest(RequestTask.getUrl("train/paper/viewExamStatus"), TrianRequestParams.canViewExamStatus(((QuestionnaireBean)examList.get(i)).getMy_id()), MapParamsUtils.callbackTag(4,examList.get(i)));
                }else{
                    if ("2".equals(((QuestionnaireBean)examList.get(i)).getExamstatus())){//正在评卷中的状态不能参加考试
                        ToastUtils.show("考试正在评卷中！");
                        return;
                    }
                    IsCanQuestionnaire.requestCanExam(requestHandler, ((QuestionnaireBean) examList.get(i)).getMy_id(), ((QuestionnaireBean) examList.get(i)).getExam_type(), ((QuestionnaireBean) examList.get(i)).getBusiness_id(),3, examList.get(i));
                }
            }else{
                // Non-students skip the permission check and load the exam info directly, using
                // their own identity.
                pagerController.requesExamInfo(((QuestionnaireBean)examList.get(i)).getMy_id(),getTrainClassDetailBean().getIdentity());
            }
        }else{
            ToastUtils.show(getActivity(), ResourceUtils.getString(R.string.exam_participate));
        }
    }

    /**
     * 查看详情判断
     *
     * @return
     */
    private boolean lookDetails() {
        // Rules in order: a class still in sign-up blocks everyone. A student whose user_status
        // passes may open an item only once the class has started. A student who has not passed
        // may open anything before the class ends; after it ends, is_signed "2" with a non-blank
        // attendance blocks, otherwise only items already done (is_done "1") open. Non-students
        // always get false.
        if (TrianClassStatesManage.isSignUp(getTrainClassDetailBean().getClass_status())) {
            ToastUtils.show(getActivity(), ResourceUtils.getString(R.string.trian_not_can_activity));
            return false;
        }
        if (CurrentUserRoleManage.isStudent(getTrainClassDetailBean().getIdentity())) {
            if (TrainClassRoleManage.isPass(getTrainClassDetailBean().getUser_status())) {
                return TrianClassStatesManage.isStart(getTrainClassDetailBean().getClass_status());
            } else {
                if (TrianClassStatesManage.isEnd(getTrainClassDetailBean().getClass_status())) {
                    if (StringUtils.isEquals(getTrainClassDetailBean().getIs_signed(), "2") && !StringUtils.isBlank(getTrainClassDetailBean().getAttendance())) {
                        ToastUtils.show(getActivity(), ResourceUtils.getString(R.string.trian_end_not_can_activity));
                        return false;
                    } else if ("1".equals(is_done)) {
                        return true;
                    } else {
                        ToastUtils.show(getActivity(), ResourceUtils.getString(R.string.trian_end_not_can_activity));
                        return false;
                    }
                } else {
                    return true;
                }
            }
        } else {
            return false;
        }
    }

    /**
     * 判断是否签到
     * true 已签到
     * false 未签到
     *
     * @return
     */
    private boolean isClassSgin() {
        // Only is_signed "1" counts as signed in; otherwise the toast differs depending on whether
        // the class is still in sign-up.
        if (StringUtils.isEquals(getTrainClassDetailBean().getIs_signed(), "1")) {
            return true;
        } else {
            if (TrianClassStatesManage.isSignUp(getTrainClassDetailBean().getClass_status())) {
                ToastUtils.show(getActivity(), ResourceUtils.getString(R.string.trian_not_can_activity));
            } else {
                ToastUtils.show(getActivity(), ResourceUtils.getString(R.string.no_sgin));
            }
            return false;
        }
    }

    private void startRequest() {
        // With no network the request is not sent; the prompt's retry calls refresh, which comes
        // back here.
        if ((!PhoneUtils.isNetworkOk(getActivity()))) {
            promptView.displayNetworkError();
            return;
        }
        // Results come back on handler as message codes rather than through requestHandler, so
        // they do not reach onSuccess.
        RequestTask.task(RequestTask.getUrl("train/paper/paperList"), TrianRequestParams.questionnaireList(getTrainClassDetailBean().getMy_id()), handler);
    }

    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // 1 marks the start of loading, 3 carries the response body as a String, and 4 or 7
            // are failures; any other code is ignored.
            switch (msg.what) {
                case 1:
                    promptView.displayLoad();
                    setStickyScrollViewVisibility(View.GONE);
                    break;
                case 3:
                    praseJson((String) msg.obj);
                    break;
                case 4:
                case 7:
                    promptView.displayServiceError();
                    setStickyScrollViewVisibility(View.GONE);
                    break;
            }
            return true;
        }
    });

    private void praseJson(String result) {
        try {
            // Clearing first means a parse failure leaves all three lists empty, and the catch
            // block then notifies the adapters so the lists match that empty data.
            surveyList.clear();
            assessList.clear();
            examList.clear();
            List surveyTemp = JsonUtils.parseToObjectList(JsonUtils.getKeyResult(
                    result, "surveyList"), QuestionnaireBean.class);
            surveyList.addAll(surveyTemp);

            List assessTemp = JsonUtils.parseToObjectList(JsonUtils.getKeyResult(
                    result, "assessList"), QuestionnaireBean.class);
            assessList.addAll(assessTemp);

            List examTemp = JsonUtils.parseToObjectList(JsonUtils.getKeyResult(
                    result, "examList"), QuestionnaireBean.class);
            examList.addAll(examTemp);
            // Each section's title and list are shown or hidden from its own emptiness before the
            // all-empty check, so sections left visible by an earlier response are hidden.
            isEmptySurvey(ListUtils.isEmpty(surveyList));
            isEmptyAssess(ListUtils.isEmpty(assessList));
            isEmptyExam(ListUtils.isEmpty(examList));
            // Only when all three lists are empty does the whole scroll view give way to the empty
            // prompt.
            if (ListUtils.isEmpty(surveyList)&&ListUtils.isEmpty(assessList)&&ListUtils.isEmpty(examList)){
                setStickyScrollViewVisibility(View.GONE);
                promptView.displayEmpty();
                return;
            }
            surveyAdapter.notifyDataSetChanged();
            assessAdapter.notifyDataSetChanged();
            examAdapter.notifyDataSetChanged();
            setStickyScrollViewVisibility(View.VISIBLE);
            promptView.displayLayout(View.GONE);
            // Heights are recomputed after notifyDataSetChanged and only for lists that have rows,
            // because an empty list stays hidden anyway.
            if (!ListUtils.isEmpty(surveyList)) {
                ScrollNestingListUtils.displayListViewHeight(surveyLv);
            }
            if (!ListUtils.isEmpty(assessList)) {
                ScrollNestingListUtils.displayListViewHeight(assessLv);
            }
            if (!ListUtils.isEmpty(examList)){
                ScrollNestingListUtils.displayListViewHeight(examLv);
            }

        } catch (Exception e) {
            e.printStackTrace();
            surveyAdapter.notifyDataSetChanged();
            assessAdapter.notifyDataSetChanged();
            examAdapter.notifyDataSetChanged();
            setStickyScrollViewVisibility(View.GONE);
            promptView.displayServiceError();
        }
    }

    private void isEmptySurvey(boolean isEmpty) {
        titleSurvey.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        surveyLv.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
    }

    private void isEmptyAssess(boolean isEmpty) {
        // The assessment section toggles the llAssess container rather than titleAssess.
        llAssess.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        assessLv.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
    }
    private void isEmptyExam(boolean isEmpty){
        titleExam.setVisibility(isEmpty?View.GONE:View.VISIBLE);
        examLv.setVisibility(isEmpty?View.GONE:View.VISIBLE);
    }

    private void setStickyScrollViewVisibility(int visibility) {
        stickyScrollView.setVisibility(visibility);
    }

    @Override
    public void refresh(int requestCode) {
        startRequest();
    }

    @Override
    public void onSuccess(Map<String, Object> objectMap, String result) {
        // A response without its tag map cannot be routed, so it is dropped.
        if (MapUtils.isEmpty(objectMap)) {
            return;
        }
        switch (MapParamsUtils.getTag(objectMap)) {
            case 1:
                callBack(objectMap, result, 1);
                break;
            case 2:
                callBack(objectMap, result, 2);
                break;
            case 3:
                // Tag 3: if the server allows the exam, the pager loads it for the item stored
                // under "obj"; otherwise a prompt explains the refusal.
                if (IsCanQuestionnaire.isCanQuestionnaire(IsCanQuestionnaire.parseResultJson(result))) {
                    pagerController.requesExamInfo(((QuestionnaireBean)objectMap.get("obj")).getMy_id(),getTrainClassDetailBean().getIdentity());
                } else {
                    IsCanQuestionnaire.requestPrompt(getActivity(), IsCanQuestionnaire.parseResultJson(result), 3);
                }
                break;
            case 4:
                // Tag 4: exam_status "2" means results are not yet viewable; otherwise the pager
                // opens the result view for the item with arguments 3 and false.
                if (JsonUtils.getKeyResult(result,"exam_status").equals("2")){
                    ToastUtils.show(getActivity(), ResourceUtils.getString(R.string.train_wait_cannot_look));
                    return;
                }
                pagerController.requestViewExamResult(((QuestionnaireBean)objectMap.get("obj")).getMy_id(),3,false);
                break;
        }

    }

    private void callBack(Map<String, Object> objectMap, String result, int i) {
        // Handles tags 1 and 2: if allowed, the item's url and name open in BaseHTMLActivity;
        // otherwise the prompt is shown with the same tag.
        if (IsCanQuestionnaire.isCanQuestionnaire(IsCanQuestionnaire.parseResultJson(result))) {
            ActivityUtils.startActivity(getActivity(), BaseHTMLActivity.class, setHTMLParams(objectMap));
        } else {
            IsCanQuestionnaire.requestPrompt(getActivity(), IsCanQuestionnaire.parseResultJson(result), i);
        }
    }

    private HTMLParamsBean setHTMLParams(Map<String, Object> objectMap) {
        return new HTMLParamsBean(getQuestionnaireBean(objectMap).getUrl(), getQuestionnaireBean(objectMap).getName());
    }


    private QuestionnaireBean getQuestionnaireBean(Map<String, Object> objectMap) {
        return (QuestionnaireBean) objectMap.get("obj");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_cancel:
                mAssessCancel.setVisibility(View.GONE);
                mAssessSure.setVisibility(View.GONE);
                mAssessMultiple.setVisibility(View.VISIBLE);
                assessAdapter.setMultiple(false);
                // Setting the adapter again rebuilds every row so the new selection mode appears
                // at once; tv_multiple does the same.
                assessLv.setAdapter(assessAdapter);
                break;
            case R.id.tv_multiple:
                v.setVisibility(View.GONE);
                mAssessCancel.setVisibility(View.VISIBLE);
                mAssessSure.setVisibility(View.VISIBLE);
                assessAdapter.setMultiple(true);
                assessLv.setAdapter(assessAdapter);
                break;
            case R.id.tv_sure:
                // On confirm, the selected beans are logged by name and counted in a toast, then
                // batch mode is left and the adapter's selection is reset.
                DialogUtil.showTipDia(getActivity(), "是否确定批量评估", "选择后所有评估结果将一样哦!", new DialogUtil.DiaOper() {
                    @Override
                    public void positive(String content) {
                        List<QuestionnaireBean> beans = assessAdapter.getSelected();
                        for (QuestionnaireBean bean : beans) {
                            ToastUtils.log(bean.getName());
                        }
                        ToastUtils.show("提交数量量：" + beans.size());
                        mAssessCancel.setVisibility(View.GONE);
                        mAssessSure.setVisibility(View.GONE);
                        mAssessMultiple.setVisibility(View.VISIBLE);
                        assessAdapter.setMultiple(false);
                        assessLv.setAdapter(assessAdapter);
                        assessAdapter.reflashSelected();
                    }

                    @Override
                    public void negative(String content) {

                    }
                });
                break;
        }
    }
}
