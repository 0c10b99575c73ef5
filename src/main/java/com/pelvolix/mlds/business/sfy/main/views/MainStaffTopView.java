/*
 * Shows a home-page section with one radio tab per department, each tab showing the top entries of
 * a staff ranking, with taps opening web pages. Once the layout is inflated it requests the tab
 * list (lecturer/djUserPage). For each tab it then fires a separate sys/staffLevelQuery request
 * whose parameters carry the tab index "p" and code "dept". Each success stores its list in
 * mLecturesMap under the dept code, and each success or failure calls initTabItem. That adds a
 * radio button only for tabs with data and counts responses in requestNum. mSelectLectTab holds
 * the checked tab and drives the "more" button, recommendClick and card taps.
 */
package com.pelvolix.mlds.business.sfy.main.views;

import android.app.Activity;
import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.pelvolix.mlds.business.home.view.BannerDetailActivity;
import com.pelvolix.mlds.business.home.view.ModelTitleView;
import com.pelvolix.mlds.business.main.view.MainActivity;
import com.pelvolix.mlds.business.sfy.lecture.AllLectureActivity;
import com.pelvolix.mlds.business.sfy.lecture.LectureTopFragment;
import com.pelvolix.mlds.business.sfy.lecture.bean.LectureDianJiangNew;
import com.pelvolix.mlds.business.sfy.lecture.bean.LectureTab;
import com.pelvolix.mlds.common.base.bean.UserBean;
import com.pelvolix.mlds.common.base.request.BaseLoadRequestHandler;
import com.pelvolix.mlds.common.base.request.LoadRequesHandlerCallBack;
import com.pelvolix.mlds.common.base.request.LoadRequesHandlerCallBack2;
import com.pelvolix.mlds.common.utils.ImageUtil;
import com.pelvolix.mlds.common.utils.JsonUtils;
import com.pelvolix.mlds.common.utils.ListUtils;
import com.pelvolix.mlds.common.utils.PhoneUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;
import com.sfy.mlds.business.main.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.litepal.crud.DataSupport;

public class MainStaffTopView extends ConstraintLayout implements ModelTitleView.RecommendMoreImpl, View.OnClickListener, LoadRequesHandlerCallBack, LoadRequesHandlerCallBack2, CompoundButton.OnCheckedChangeListener {

    private Context mContext;

    private ModelTitleView mModelTitleView;

    private List<LectureTab> mLectureTabs;
    private RadioGroup mRadioGroup;
    private LayoutInflater mLayoutInflater;

    /**
     * Counts finished tab responses, successes and failures alike, in arrival order; it is not a
     * tab index.
     */
    int requestNum = 0;

    /**
     * Maps a tab's dept code to the entries returned for it; it is filled by responses that can
     * arrive in any order.
     */
    private Map<String, List<LectureDianJiangNew>> mLecturesMap;
    private BaseLoadRequestHandler baseLoadRequestHandler;
    private View mMoreLecture;
    private View mMoreStaff;
    /**
     * Set when a tab button becomes checked and null until the first tab with data arrives.
     */
    private LectureTab mSelectLectTab;

    public MainStaffTopView(Context context) {
        super(context);
        init(context);
    }

    public MainStaffTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MainStaffTopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.mContext = context;
        mLecturesMap = new HashMap<>();
        inflate(context, R.layout.page_main_lecture, this);
        // The context is cast to Activity, so this view needs an Activity context.
        baseLoadRequestHandler = new BaseLoadRequestHandler((Activity) mContext, this, true);
    }


    /**
     * 设置标题
     */
    public void setTitle(String title) {
        mModelTitleView.setText(title);
        ToastUtils.log("设置title");
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ToastUtils.log("onFinishInflate");
        mModelTitleView = (ModelTitleView) findViewById(R.id.courseTitleView);
        mModelTitleView.setRecommendMoreImpl(this);

        mRadioGroup = (RadioGroup) findViewById(R.id.root_tabs);
        mRadioGroup.setVisibility(VISIBLE);
        // Clears any buttons declared in the layout so the tabs come only from server data.
        mRadioGroup.removeAllViews();

        mLayoutInflater = LayoutInflater.from(mContext);
        mMoreLecture = findViewById(R.id.moreBtn);
        mMoreLecture.setVisibility(GONE);
        mMoreStaff = findViewById(R.id.more_dian_jiang);
        mMoreStaff.setVisibility(VISIBLE);
        mMoreStaff.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before any tab is selected, tapping "more" re-requests the tab list instead of
                // opening a page.
                if (mSelectLectTab != null) {
                    BannerDetailActivity.BannerDetailActivityStart(MainActivity.mContext, BannerDetailActivity.initStaffTopUserParams(mSelectLectTab.getListurl()), "", "paramtype_lecture");
                } else {
                    requestH5Address();
                }
            }
        });
        // The tab request starts right after inflation, so it needs no call from outside.
        requestH5Address();
    }

    /**
     * 初始化讲师的头像和名称
     */
    private void initLectureData(List<LectureDianJiangNew> data, LectureTab lectureTab) {

        LinearLayout ll_lectures = (LinearLayout) findViewById(R.id.ll_lectures);
        int viewCounter = ll_lectures.getChildCount();
        int screenWidth = PhoneUtils.getScreenWidth(mContext);
        // Same sizing as elsewhere: a 1080 px screen gives photos 357 wide and 504 high, and every
        // card gets these params even when hidden.
        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams((int) (screenWidth / 3.020f), (int) (screenWidth / 2.140f));

        for (int position = 0; position < viewCounter; position++) {
            View view = ll_lectures.getChildAt(position);
            ImageView imageView = (ImageView) view.findViewById(R.id.more_survey_logo_Img);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setLayoutParams(params);
            if (data.size() > position) {
                view.setVisibility(VISIBLE);
                LectureDianJiangNew surveyBean = data.get(position);
                //显示讲师的头像
                ImageUtil.loadImageThumb(MainActivity.mContext, imageView, surveyBean.getHeadPictureUrl(), R.drawable.default_dian_jiang);

                view.setTag(position);
                view.setOnClickListener(this);
                //显示title和Name
                TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
                TextView nameTxt = (TextView) view.findViewById(R.id.nameTxt);
                ImageView iv_top = (ImageView) view.findViewById(R.id.iv_top);
                //显示view里面的背景资源，资源按位置依次排列
                View bg_txt = view.findViewById(R.id.bg_txt);

                // Only entries whose type parses as an integer show the title, rank badge, name
                // and background. Other entries show just the photo.
                if (isShowXXzhiXing(surveyBean)) {
                    //显示传进来的数据里面是否有type字段
                    int titlePosition = 0;
                    if (!StringUtils.isBlank(surveyBean.getType())) {
                        try {
                            // Type is 1-based, so type "3" selects the string two steps past
                            // ce_shi_text1.
                            titlePosition = Integer.parseInt(surveyBean.getType()) - 1;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    tv_title.setVisibility(VISIBLE);
                    tv_title.setText(R.string.ce_shi_text1 + titlePosition);
                    bg_txt.setBackgroundResource(R.drawable.bg_lecture_top + position);
                    iv_top.setVisibility(VISIBLE);
                    // The badge is chosen by adding the card index to the icon_first mipmap id.
                    iv_top.setImageResource(R.mipmap.icon_first + position);

                    nameTxt.setVisibility(VISIBLE);
                    nameTxt.setText(surveyBean.getUserName());
                } else {
                    tv_title.setVisibility(GONE);
                    nameTxt.setVisibility(GONE);
                    iv_top.setVisibility(GONE);
                }
            } else {
                view.setVisibility(INVISIBLE);
            }
        }
    }

    /**
     * Returns true only for a non-null entry whose type parses as an int; a null type makes
     * parseInt throw NumberFormatException, which gives false.
     */
    private boolean isShowXXzhiXing(LectureDianJiangNew surveyBean) {
        boolean isTrue = false;
        try {
            if (surveyBean != null) {
                Integer.parseInt(surveyBean.getType());
                isTrue = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isTrue;
    }


    @Override
    public void recommendClick() {
        // Reads listurl from the selected tab; a blank URL opens the native list at index 0 with
        // "lecture_staff" instead of the web page.
        String listUrl = mSelectLectTab.getListurl();
        if (StringUtils.isBlank(listUrl)) {
            LectureTopFragment.SHOW_POSITION = 0;
            AllLectureActivity.AllLectureActivityStart(MainActivity.mContext, "lecture_staff");
        } else {
            BannerDetailActivity.BannerDetailActivityStart(MainActivity.mContext, BannerDetailActivity.initStaffTopUserParams(listUrl), "", "paramtype_lecture");
        }
    }


    @Override
    public void onClick(View v) {
        if (mSelectLectTab != null) {
            int position = (int) v.getTag();
            // Finds the checked button by scanning the group, then takes that tab's entries from
            // mLecturesMap using the code stored in the button's tag.
            for (int index = 0; index < mRadioGroup.getChildCount(); index++) {
                RadioButton radioButton = (RadioButton) mRadioGroup.getChildAt(index);
                if (radioButton.isChecked()) {
                    String dept = ((LectureTab) radioButton.getTag()).getCode();
                    List<LectureDianJiangNew> mLectureBean = mLecturesMap.get(dept);
                    String rankUrl = StringUtils.isBlank(mSelectLectTab.getRankurl()) ? mSelectLectTab.getDetailurl() : mSelectLectTab.getRankurl();
                    // Builds the URL from the selected tab, preferring rankurl over detailurl. It
                    // replaces #personId# and #ranktab# with the tapped entry's my_id and type,
                    // using "" when either is null.
                    BannerDetailActivity.BannerDetailActivityStart(MainActivity.mContext, BannerDetailActivity.initStaffTopUserParams(rankUrl).replace("#personId#", mLectureBean.get(position).getMy_id() == null ? "" : mLectureBean.get(position).getMy_id()).replace("#ranktab#", mLectureBean.get(position).getType() == null ? "" : mLectureBean.get(position).getType()), "", "paramtype_lecture");
                    return;
                }
            }
        } else {
            requestH5Address();
        }
    }

    /**
     * Called from every tab response; synchronized on this view so the count and the button
     * additions happen one response at a time.
     */
    synchronized void initTabItem(int position) {
        LectureTab lectureTab = mLectureTabs.get(position);
        List<LectureDianJiangNew> mLectureBeans = mLecturesMap.get(lectureTab.getCode());
        if (!ListUtils.isEmpty(mLectureBeans)) {
            RadioButton mRadioButton = (RadioButton) mLayoutInflater.inflate(R.layout.view_skinradiobuttom_course_type, null);
            // Button ids are offset by requestNum, so they follow arrival order rather than tab
            // order.
            mRadioButton.setId(R.id.zxy_cccc + requestNum);
            mRadioButton.setText(lectureTab.getName());
            mRadioButton.setTag(lectureTab);
            mRadioButton.setOnCheckedChangeListener(this);
            // The first tab with data to arrive becomes selected and is drawn. setChecked then
            // fires onCheckedChanged, because the listener is already attached, which also sets
            // which "more" button shows.
            if (mRadioGroup.getChildCount() == 0) {
                mSelectLectTab = lectureTab;
                initLectureData(mLectureBeans, lectureTab);
                mRadioButton.setChecked(true);
            }
            mRadioGroup.addView(mRadioButton);
            setVisibility(VISIBLE);
        }

        // True only on the last response: with 3 tabs, the third arrival sees requestNum 2 and
        // 2+1==3. If no tab had data by then, the section is hidden.
        if (requestNum + 1 == mLectureTabs.size()) {
            if (mRadioGroup.getChildCount() == 0) {
                setVisibility(GONE);
            } else {
                setVisibility(View.VISIBLE);

            }
        }
        requestNum++;

    }

    /**
     * 加载数据成功
     */
    @Override
    public void onSuccess(Map<String, Object> requestParameters, String resultObject) {
        String methodName = (String) requestParameters.get("method");
        switch (methodName) {
            case "lecturer/djUserPage":
                // Once tabs are loaded, a repeated tab response does not start a second round of
                // ranking requests.
                if (!ListUtils.isEmpty(mLectureTabs)) {
                    // Tabs are already loaded; a repeated tab response starts no second round.
                    break;
                }
                mLectureTabs = JsonUtils.parseToObjectList(resultObject, LectureTab.class);
                if (!ListUtils.isEmpty(mLectureTabs)) {
                    for (int index = 0; index < mLectureTabs.size(); index++) {
                        requestStaffTop(index);
                    }
                } else {
                    // An empty tab list fires no ranking requests, so initTabItem never runs for
                    // it.
                    ToastUtils.show("没有讲师tab数据");
                }
                break;
            case "sys/staffLevelQuery":
                List<LectureDianJiangNew> data = JsonUtils.parseToObjectList(resultObject, LectureDianJiangNew.class);
                // The response is matched to its tab through the dept and p values it was sent
                // with, not through arrival order.
                mLecturesMap.put((String) requestParameters.get("dept"), data);
                // "p" was stored as an Integer in requestStaffTop and is unboxed here.
                int position = (int) requestParameters.get("p");
                initTabItem(position);
                break;
        }
    }

    private void requestStaffTop(int position) {
        LectureTab lectureTab = mLectureTabs.get(position);
        HashMap<String, Object> params = new HashMap<>();
        params.put("method", "sys/staffLevelQuery");
        params.put("p", position);
        params.put("dept", lectureTab.getCode());
        params.put("pageNumber", 1);
        // Asks for the first page of three entries per tab.
        params.put("pageSize", 3);
        // The sid comes from the last UserBean stored through LitePal, so a user row must already
        // exist.
        params.put("sid", DataSupport.findLast(UserBean.class).getSid());
        // Each tab gets its own handler, so several ranking requests can be in flight at once.
        BaseLoadRequestHandler loadRequest = new BaseLoadRequestHandler((Activity) mContext, this, true);
        loadRequest.sendRequest("sys/staffLevelQuery", params);

    }

    private void requestH5Address() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("method", "lecturer/djUserPage");
        baseLoadRequestHandler.sendRequest("lecturer/djUserPage", params);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            mSelectLectTab = (LectureTab) buttonView.getTag();
            String dept = mSelectLectTab.getCode();
            List<LectureDianJiangNew> mLectureBean = mLecturesMap.get(dept);
            // The type of the first entry decides the "more" button: numeric shows moreBtn and
            // hides more_dian_jiang, while empty or non-numeric does the opposite.
            if (isShowXXzhiXing(ListUtils.isEmpty(mLectureBean) ? null : mLectureBean.get(0))) {
                mMoreLecture.setVisibility(View.VISIBLE);
                mMoreStaff.setVisibility(View.GONE);
            } else {
                mMoreLecture.setVisibility(View.GONE);
                mMoreStaff.setVisibility(View.VISIBLE);
            }
            if (!ListUtils.isEmpty(mLectureBean)) {
                initLectureData(mLectureBean, mSelectLectTab);
            }
        }
    }

    @Override
    public void onTimeOut() {
        ToastUtils.show(ResourceUtils.getString(R.string.request_timeout_error));
    }

    @Override
    public void onFail(Map<String, Object> requestParameters, String resultMessage, String resultCode) {
        String methodName = (String) requestParameters.get("method");
        switch (methodName) {
            case "sys/staffLevelQuery":
                // A failed tab still calls initTabItem so requestNum advances and the final
                // visibility check still runs. With no map entry, that tab gets no button.
                int position = (int) requestParameters.get("p");
                initTabItem(position);
                ToastUtils.log("加载点将失败 位置：" + position);
                break;
            default:
                // Any other failure, including the tab-list request, shows the server message.
                ToastUtils.showLong(resultMessage);
                break;
        }
    }

}
