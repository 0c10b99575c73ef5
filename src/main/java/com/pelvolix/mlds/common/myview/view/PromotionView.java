/*
 * A full-screen promotion overlay with a looping image pager, a page counter and a skip button
 * with a countdown. loadImg fills the pager, and onFinishInflate starts a one-second countdown
 * through initSkip. The overlay closes when the countdown runs out, when skip is tapped, or when
 * there is no data: onSkip hides the view and calls dismissCallBack, and refreshSkip makes this
 * happen once. Tapping an image reads the current item's type, reports the click to the server and
 * an analytics event, then opens the matching screen, often after a detail request.
 * setPromotionCallBack must run before the first skip, because setVisibilityGone calls the
 * callback directly.
 */
package com.pelvolix.mlds.common.myview.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.pelvolix.mlds.business.common.PublicConfig;
import com.pelvolix.mlds.business.course.bean.ScormCategoryBean;
import com.pelvolix.mlds.business.doc.bean.DocDetailBean;
import com.pelvolix.mlds.business.exam.bean.ExamDetailBean;
import com.pelvolix.mlds.business.exam.bean.SimuExamDetailBean;
import com.pelvolix.mlds.business.exam.view.ExamDetailActivity;
import com.pelvolix.mlds.business.exam.view.SimuExamDetailActivity;
import com.pelvolix.mlds.business.path.bean.PathDetailBean;
import com.pelvolix.mlds.business.promotion.PromotionBean;
import com.pelvolix.mlds.business.sfy.common.BaseConstract;
import com.pelvolix.mlds.business.sfy.studymap.StudyMapActivity;
import com.pelvolix.mlds.business.sfy.web.MyWebActivity;
import com.pelvolix.mlds.business.sfy.weike.WeikeDefaultViewImp;
import com.pelvolix.mlds.business.sfy.weike.WeikePresenterImp;
import com.pelvolix.mlds.business.survey.bean.SurveyDetailBean;
import com.pelvolix.mlds.business.survey.view.SurveyDetailTwoActivity;
import com.pelvolix.mlds.business.topic.bean.TopicBean;
import com.pelvolix.mlds.business.topic.view.TopicDetailsActivity;
import com.pelvolix.mlds.business.train.controller.CurrentUserRoleManage;
import com.pelvolix.mlds.business.train.controller.TrainParseJsonHandler;
import com.pelvolix.mlds.common.base.activity.BaseActivity;
import com.pelvolix.mlds.common.base.activity.BaseHTMLActivity;
import com.pelvolix.mlds.common.base.bean.HTMLParamsBean;
import com.pelvolix.mlds.common.base.bean.UserBean;
import com.pelvolix.mlds.common.base.model.exam.ExamView;
import com.pelvolix.mlds.common.base.request.BaseLoadRequestHandler;
import com.pelvolix.mlds.common.base.request.LoadRequesHandlerCallBack;
import com.pelvolix.mlds.common.constant.UrlConstants;
import com.pelvolix.mlds.common.http.BaseHttpResponse;
import com.pelvolix.mlds.common.myview.promotionview.PromotionViewAdapter;
import com.pelvolix.mlds.common.myview.viewpager.AutoScrollViewPager;
import com.pelvolix.mlds.common.utils.ActivityUtils;
import com.pelvolix.mlds.common.utils.HttpUtils;
import com.pelvolix.mlds.common.utils.JsonUtils;
import com.pelvolix.mlds.common.utils.ListUtils;
import com.pelvolix.mlds.common.utils.MapParamsUtils;
import com.pelvolix.mlds.common.utils.PreferencesUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;
import com.pelvolix.mlds.common.utils.UAppUtil;
import com.pelvolix.mlds.component.http.RequestParams;
import com.pelvolix.mlds.component.http.RequestTask;
import com.sfy.mlds.business.main.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.litepal.crud.DataSupport;

public class PromotionView extends ConstraintLayout implements View.OnClickListener, ViewPager.OnPageChangeListener {
    /* 调试模式开关,默认为false；
     * 为true时倒计时结束或点击图片后不会自动跳过
    */
    boolean isDebug = false;

    /**
     * Number of distinct promotions. refrashPosition uses it to turn a pager index into a 1-based
     * item number.
     */
    int itemCount = 0;
    //设置停留时间
    int skipSeconds = 10;
    /**
     * Type of the last clicked promotion. It stays 0 until promotionClick parses one, and onClick
     * reads it right after the click to decide whether to close.
     */
    private int promotionType = 0;
    private String skipStr;
    //跳过控件
    private TextView mTvSkip;
    /**
     * Promotions repeated to make a long pager. With several items the list holds 100 copies; with
     * one item it holds a single copy.
     */
    List<PromotionBean> mData;
    private TextView mTvPosition;
    private AutoScrollViewPager mViewPager;

    /**
     * Every constructor inflates the layout into this view. The child views are looked up later by
     * initView from onFinishInflate.
     */
    public PromotionView(Context context) {
        super(context);
        mContext = context;
        inflate(context, R.layout.activity_promotion, this);
    }

    public PromotionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        inflate(context, R.layout.activity_promotion, this);
    }

    public PromotionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        inflate(context, R.layout.activity_promotion, this);
    }

    /**
     * Stays true until onSkip runs. Clearing it stops the countdown chain and makes onSkip act
     * only once.
     */
    boolean refreshSkip = true;//界面刷新
    Context mContext;

    public void setPromotionCallBack(PromotionCallBack promotionCallBack) {
        mPromotionCallBack = promotionCallBack;
    }

    PromotionCallBack mPromotionCallBack;

    /**
     * Each page change updates the counter text.
     */
    @Override
    public void onPageSelected(int pos) {
        refrashPosition();
    }

    /**
     * Repeats the list so the pager can be swiped both ways for a long time. With 3 promotions,
     * mData holds 300 items and the pager starts at 3 * 100 / 2 = 150, which is the first
     * promotion because 150 % 3 = 0. A single promotion is shown once, with no counter and no auto
     * scroll. An empty or null list skips at once.
     */
    public void loadImg(List<PromotionBean> promotionData) {
        mData = new ArrayList<>();
        if (!ListUtils.isEmpty(promotionData)) {
            itemCount = promotionData.size();
            int forNum = 100;
            int i = 0;
            if (promotionData.size() == 1) {
                forNum = 1;
                mTvPosition.setVisibility(GONE);
            } else {
                // Auto scroll and its interval are both set to 5000 ms, only when there are
                // several items.
                mViewPager.startAutoScroll(1000 * 5);
                mViewPager.setInterval(1000 * 5);
                // 设置滑动边界效果
                mViewPager.setBorderAnimation(false);
                mViewPager.setSlideBorderMode(1);
            }
            for (int m = 0; m < forNum; m++) {
                mData.addAll(promotionData);
            }
            //设置适配器
            mViewPager.setAdapter(new PromotionViewAdapter(mContext, mData, this));
            mViewPager.addOnPageChangeListener(this);
            mViewPager.setCurrentItem(promotionData.size() * forNum / 2);
            refrashPosition();
        } else {
            onSkip();
        }


    }

    /**
     * Shows position as item/total. Pager index 152 with 3 promotions gives 152 % 3 + 1 = 3 and
     * 300 / 100 = 3, so the text is 3/3. The total divides by 100, so it equals itemCount only for
     * the repeated list; in the single-item case the counter is hidden.
     */
    void refrashPosition() {
        if (!ListUtils.isEmpty(mData))
            mTvPosition.setText((mViewPager.getCurrentItem() % itemCount + 1) + "/" + mData.size() / 100);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();

    }

    /*
     * 跳过按钮直接隐藏当前页面；
     * 点击图片时跳转到对应内容，随后隐藏当前页面。
     */
    @Override
    public void onClick(View v) {
        // The skip button closes the overlay at once. Any other id is handled as an image click.
        switch (v.getId()) {
            case R.id.tv_skip:
                onSkip();
                break;
            // promotionType is set inside promotionClick, so the check after it sees the type just
            // tapped. For type 7, which has no case in the switch, or in debug mode, the overlay
            // stays open. Otherwise it closes 500 ms after the tap.
            default:
                // Failures in the click action are only printed, so the delayed close below still
                // runs.
                try {
                    promotionClick();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                //500毫秒后跳过
                if (!isDebug && promotionType != 7)
                    mTvSkip.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            onSkip();
                        }
                    }, 500);
                break;
        }
    }

    /***
     * 点击事件
     * @throws Exception
     */
    private void promotionClick() throws Exception {
        // With no data there is nothing to open, so the overlay closes.
        if (ListUtils.isEmpty(mData)) {
            onSkip();
            return;
        }
        int viewPos = mViewPager.getCurrentItem();
        // mData is the repeated list, so the pager index selects the item directly, without a
        // modulo.
        PromotionBean promotionBean = mData.get(viewPos);
        // The type string must parse as an integer. A bad value throws here, and onClick catches
        // it.
        promotionType = Integer.parseInt(promotionBean.getType());
        String[] names = new String[]{
                "课程", "晋级课程", "班级", "微课", "新闻", "知识", "试（报名、指定）",
                "纯显示图片", "社区", "外部链接", "调研问卷", "新人攻略", "高手过招",
                "学习地图", "模拟考试", "晋级考试"
        };
        // The type indexes the label array, so a type outside 0 to 15 throws here. Only the
        // analytics event is lost; the switch below still runs.
        try {
            UAppUtil.uappEvent("promotion", new String[]{"to_page"}, new String[]{names[promotionType]});
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The click is reported to the server before any navigation, whatever the type.
        markClick(promotionBean.getId());
        // Types 0, 1, 2, 5, 6, 10, 11, 14 and 15 request detail data and open a screen from the
        // response. Types 4, 9 and 12 open a web page directly, and 8 defers to the callback. Type
        // 7 and unknown types do nothing.
        switch (promotionType) {
            case 0:
                clickCourse(promotionBean.getJumpContent());
                break;
            case 1:
                clickPathDetail(promotionBean.getJumpContent());
                break;
            case 2:
                clickTrainDetail(promotionBean.getJumpContent());
                break;
            case 3:
                // These casts assume the view was created with an Activity context.
                new WeikePresenterImp((Activity) mContext, new WeikeDefaultViewImp((Activity) mContext)).getWeikeInfo(promotionBean.getJumpContent());
                break;
            case 4:
            case 9:
                HTMLParamsBean htmlParamsBean = new HTMLParamsBean(promotionBean.getJumpContent(), promotionBean.getTitle());
                ActivityUtils.startActivity(mContext, BaseHTMLActivity.class, htmlParamsBean);
                break;
            case 5:
                // A knowledge document is fetched by its id, then opened with the parsed detail.
                new BaseLoadRequestHandler((Activity) mContext, new LoadRequesHandlerCallBack() {

                    @Override
                    public void onSuccess(Map<String, Object> map, String resultStr) {
                        DocDetailBean docDetailBean = JsonUtils.parseToObjectBean(resultStr, DocDetailBean.class);
                        ActivityUtils.startDocActivity(mContext, docDetailBean);
                    }
                }).sendRequest(RequestTask.getUrl("doc/docDetail"), RequestParams.get_Doc_Detail(promotionBean.getJumpContent()), MapParamsUtils.callbackObj(promotionBean.getJumpContent()));
                break;
            case 6:
                clickExam("exam/examDetail", promotionBean.getJumpContent());
                break;
            case 8:
                if (null != mPromotionCallBack) {
                    mPromotionCallBack.checkCommunity();
                }
                break;
            case 10:
                // The survey brief is fetched by id, and its parsed detail opens the survey
                // screen.
                new BaseLoadRequestHandler((Activity) mContext, new LoadRequesHandlerCallBack() {
                    @Override
                    public void onSuccess(Map<String, Object> userData, String resultJson) {
                        SurveyDetailBean sdb = JsonUtils.parseToObjectBean(resultJson, SurveyDetailBean.class);
                        ActivityUtils.startActivity(mContext, SurveyDetailTwoActivity.class, sdb);
                    }
                }).sendRequest(RequestTask.getUrl("survey/surveyBrief")
                        , RequestParams.get_IsCan_SURVEY(promotionBean.getJumpContent()));
                break;
            case 11:
                // The topic is fetched by id, and the parsed bean opens the topic details screen.
                new BaseLoadRequestHandler((Activity) mContext, new LoadRequesHandlerCallBack() {
                    @Override
                    public void onSuccess(Map<String, Object> userData, String resultJson) {
                        TopicBean tb = JsonUtils.parseToObjectBean(resultJson, TopicBean.class);
                        ActivityUtils.startActivity(mContext, TopicDetailsActivity.class, tb);
                    }
                }).sendRequest(RequestTask.getUrl("subject/findSubjectInfo"), RequestParams.getTopicDetail(promotionBean.getJumpContent()));
                break;
            case 12:
                // The link opens in the in-app web view, with token parameters added to it.
                MyWebActivity.startWebActivity(mContext, promotionBean.getTitle(), MyWebActivity.addTokenParams(promotionBean.getJumpContent()));
                break;
            case 13:
                // The study map opens only when the stored flag is "Y"; otherwise a toast is
                // shown.
                if ("Y".equals(PreferencesUtils.getString("has_course_map", "")) ) {
                    Intent intent = new Intent(BaseActivity.mActivity, StudyMapActivity.class);
                    BaseActivity.mActivity.startActivity(intent);
                } else {
                    ToastUtils.show(R.string.no_study_map);
                }
                break;
            case 14:
                clickExam("exam/simulate/examDetail", promotionBean.getJumpContent());
                break;
            case 15:
                // The id is passed through the static ExamView.exam_id, which clickLevelExam reads
                // for its request.
                ExamView.exam_id = promotionBean.getJumpContent();
                clickLevelExam();
                break;
            default:
                break;
        }
    }

    /**
     * Reports the click by promotion id, using the sid of the last stored user. The response and
     * any failure are only logged.
     */
    private void markClick(String promotionBeanId) {
        String url = "https://learning.example/" + UrlConstants.METHOD_GET_MARK_PROMOTION + "?sid=" + DataSupport.findLast(UserBean.class).getSid() + "&id=" + promotionBeanId;
        com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
        HttpUtils.get(url, params, new BaseHttpResponse<String>(new BaseConstract.BaseView() {

            @Override
            public void operatedFalse(String msg) {//当服务器操作失败时调用
                ToastUtils.log(msg);
            }
        }) {

            @Override
            protected void onResponse(String json) {//操作成功时调用
                ToastUtils.log(json);
            }
        });

    }

    /**
     * Level exams use the simulate-exam endpoint, but open SimuExamDetailActivity with the level
     * exam type in the bundle. A null parse shows a request error instead.
     */
    private void clickLevelExam() {
        new BaseLoadRequestHandler((Activity) mContext, new LoadRequesHandlerCallBack() {

            @Override
            public void onSuccess(Map<String, Object> map, String resultStr) {
                SimuExamDetailBean examDetail = JsonUtils.parseToObjectBean(resultStr, SimuExamDetailBean.class);
                if (null == examDetail) {
                    ToastUtils.show(R.string.common_request_exception);
                    return;
                }
                Intent intent = new Intent(mContext, SimuExamDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString(PublicConfig.KEY1, PublicConfig.EXAM_TYPE.level.name());
                bundle.putSerializable("serializeEntity", examDetail);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        }).sendRequest(RequestTask.getUrl("exam/simulate/examDetail"), RequestParams.get_Exam_Detail(ExamView.exam_id));
    }

    /**
     * Shared by normal exams (type 6) and simulate exams (type 14), which differ only in endpoint.
     * Both open ExamDetailActivity, or show a request error when the parse gives null.
     */
    private void clickExam(String method, String jumpContent) {
        new BaseLoadRequestHandler((Activity) mContext, new LoadRequesHandlerCallBack() {

            @Override
            public void onSuccess(Map<String, Object> map, String resultStr) {
                ExamDetailBean examDetail = JsonUtils.parseToObjectBean(resultStr, ExamDetailBean.class);
                if (null == examDetail) {
                    ToastUtils.show(R.string.common_request_exception);
                    return;
                }
                ActivityUtils.startExamActivity(mContext, examDetail, ExamDetailActivity.class);
            }
        }).sendRequest(RequestTask.getUrl(method), RequestParams.get_Exam_Detail(jumpContent));
    }

    /**
     * Parse failures are printed rather than thrown, because this runs in a response callback.
     */
    private void clickPathDetail(String jumpContent) {
        new BaseLoadRequestHandler((Activity) mContext, new LoadRequesHandlerCallBack() {

            @Override
            public void onSuccess(Map<String, Object> map, String resultStr) {
                try {
                    PathDetailBean pathDetailBean = JsonUtils.parseToObjectBean(resultStr, PathDetailBean.class);
                    if (pathDetailBean != null) {
                        ActivityUtils.startPathDetailActivity(mContext, pathDetailBean);
                    } else {
                        ToastUtils.show(R.string.common_request_exception);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).sendRequest(RequestTask.getUrl("path/pathDetail"), RequestParams.getPathScormCategory(jumpContent));
    }

    /**
     * The same map of class id and sid is sent as both the request params and the user data.
     * CurrentUserRoleManage picks the screen from the parsed result.
     */
    private void clickTrainDetail(String jumpContent) {
        Map<String, Object> userData = new HashMap<>();
        userData.put("class_id", jumpContent);
        userData.put("sid", DataSupport.findLast(UserBean.class).getSid());
        new BaseLoadRequestHandler(BaseActivity.mActivity, new LoadRequesHandlerCallBack() {
            @Override
            public void onSuccess(Map<String, Object> map, String resultJson) {
                CurrentUserRoleManage.intoDetail(BaseActivity.mActivity, TrainParseJsonHandler.parseJson(resultJson));
            }
        }).sendRequest(RequestTask.getUrl("train/class/classDetail"), userData, userData);
    }

    /**
     * A course opens only when its client_type is "2". Other values show a toast, and a null parse
     * shows a request error.
     */
    private void clickCourse(String jumpContent) {
        new BaseLoadRequestHandler(BaseActivity.mActivity, new LoadRequesHandlerCallBack() {

            @Override
            public void onSuccess(Map<String, Object> map, String resultStr) {
                ScormCategoryBean scormCategoryBean = JsonUtils.parseToObjectBean(resultStr, ScormCategoryBean.class);
                if (scormCategoryBean != null) {
                    if (scormCategoryBean.getClient_type().equals("2")) {
                        ActivityUtils.startCourseActivity(BaseActivity.mActivity, scormCategoryBean, 0);
                    } else {
                        ToastUtils.show(ResourceUtils.getString(R.string.can_view_course_detail));
                    }
                } else {
                    ToastUtils.show(R.string.common_request_exception);
                }
            }
        }).sendRequest(RequestTask.getUrl("course/scorm/scormCategoryList"), RequestParams.getCourseScormCategory(jumpContent));
    }


    /**
     * Hides the overlay and tells the owner. It is reached only through onSkip.
     */
    private void setVisibilityGone() {
        setVisibility(View.GONE);
        mPromotionCallBack.dismissCallBack();
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }


    /**
     * 初始化布局
     */
    protected void initView() {
        skipStr = mContext.getString(R.string.skip);
        if (mContext == null)
            mContext = BaseActivity.mActivity;
        mTvSkip = (TextView) findViewById(R.id.tv_skip);
        // The first label shows 10 seconds, and the counter drops to 9 before the countdown
        // starts.
        mTvSkip.setText(skipStr + "( " + skipSeconds + "s )");
        mTvSkip.setOnClickListener(this);
        skipSeconds--;
        mTvPosition = (TextView) findViewById(R.id.tv_position);
        initBannerView();
        initSkip();
    }

    private void initBannerView() {
        mViewPager = (AutoScrollViewPager) findViewById(R.id.autoscrollviewpager);

    }

    /*
     * 每秒更新跳过按钮上的倒计时，倒计时结束后自动跳过
     */
    void initSkip() {
        // Runs once per second on the skip view's queue. Each tick shows the current count,
        // decrements it and reschedules, so the labels go 10, 9, ..., 0. The tick after 0 sees -1
        // and skips. Once refreshSkip is false, the next initSkip call does nothing, which ends
        // the chain.
        if (refreshSkip) {
            if (skipSeconds < 0) {
                try {
                    if (!isDebug) {
                        onSkip();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                mTvSkip.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mTvSkip.setText(skipStr + "( " + skipSeconds + "s )");
                        skipSeconds--;
                        initSkip();
                    }
                }, 1000);
            }
        }
    }

    /**
     * refreshSkip makes a second close do nothing, for example when the countdown ends after a tap
     * has already skipped. Clearing it also stops the countdown.
     */
    public void onSkip() {
        if (!refreshSkip)
            return;
        refreshSkip = false;
        setVisibilityGone();
    }

    /**
     * Hooks for the owner: checkCommunity handles community promotions, and dismissCallBack runs
     * once the overlay hides.
     */
    public interface PromotionCallBack {
        void checkCommunity();

        void dismissCallBack();

        void luckDraw();
    }

}
