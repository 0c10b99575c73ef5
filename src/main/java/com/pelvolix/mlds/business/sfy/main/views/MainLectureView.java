/*
 * Shows a home-page section of ranked lecturer cards loaded from a server list, and opens detail
 * or list pages when the user taps them. init inflates the layout and builds the request handler,
 * onFinishInflate wires the title view and the tab group, and requestUrl sends the request.
 * onSuccess copies the parsed list into mLecturerBeansNoAuthe and selects tab rb2. That selection
 * draws the cards through onCheckedChanged and initLectureData. Card taps and the title's "more"
 * action both read whichever list belongs to the checked tab: rb2 maps to mLecturerBeansNoAuthe,
 * any other id to mLecturerBeansAuthed.
 */
package com.pelvolix.mlds.business.sfy.main.views;

import android.app.Activity;
import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.pelvolix.mlds.business.home.view.BannerDetailActivity;
import com.pelvolix.mlds.business.home.view.ModelTitleView;
import com.pelvolix.mlds.business.main.ZXYApplication;
import com.pelvolix.mlds.business.main.view.MainActivity;
import com.pelvolix.mlds.business.sfy.lecture.AllLectureActivity;
import com.pelvolix.mlds.business.sfy.lecture.LectureTopActivity;
import com.pelvolix.mlds.business.sfy.lecture.LectureTopFragment;
import com.pelvolix.mlds.business.sfy.lecture.bean.LectureTopBean;
import com.pelvolix.mlds.common.base.request.BaseLoadRequestHandler;
import com.pelvolix.mlds.common.base.request.LoadRequesHandlerCallBack;
import com.pelvolix.mlds.common.utils.ImageLoaderHelper;
import com.pelvolix.mlds.common.utils.JsonUtils;
import com.pelvolix.mlds.common.utils.ListUtils;
import com.pelvolix.mlds.common.utils.PhoneUtils;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.pelvolix.mlds.common.utils.UAppUtil;
import com.pelvolix.mlds.component.http.RequestParams;
import com.sfy.mlds.business.main.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MainLectureView extends ConstraintLayout implements ModelTitleView.RecommendMoreImpl, View.OnClickListener, LoadRequesHandlerCallBack, RadioGroup.OnCheckedChangeListener {

    private Context mContext;

    private List<LectureTopBean> mLecturerBeansAuthed;

    private ModelTitleView mModelTitleView;

    private List<LectureTopBean> mLecturerBeansNoAuthe;

    private RadioGroup mRg;

    public MainLectureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public MainLectureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MainLectureView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        this.mContext = context;
        inflate(context, R.layout.page_main_lecture, this);
        // The context is cast to Activity, so this view must be built with an Activity context or
        // construction throws ClassCastException.
        requestHandle = new BaseLoadRequestHandler((Activity) mContext, this);
        requestHandle.setNoNeedLoading(true);
    }


    /**
     * 设置标题
     */
    public void setTitle(String title) {
        mModelTitleView.setText(title);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mModelTitleView = (ModelTitleView) findViewById(R.id.courseTitleView);
        mModelTitleView.setRecommendMoreImpl(this);
        mRg = (RadioGroup) findViewById(R.id.root_tabs);
        mRg.setOnCheckedChangeListener(this);
        // The authed list is created here after inflation; the no-auth list stays null until the
        // first successful response.
        mLecturerBeansAuthed = new ArrayList<>();

    }


    protected BaseLoadRequestHandler requestHandle;

    //请求讲师数据
    public void requestUrl(String url) {
        // The endpoint comes from the caller, but the parameters are always the same fixed set
        // from RequestParams.
        Map<String, Object> params = RequestParams.get_USER_TOTALROWINFO();
        requestHandle.sendRequest(url, params);
    }


    /**
     * 初始化讲师的头像和名称
     */
    private void initLectureData(List<LectureTopBean> data) {
        // Hides the whole card row when there is no data; otherwise it fills the row's existing
        // child views rather than creating new ones.
        LinearLayout ll_lectures = (LinearLayout) findViewById(R.id.ll_lectures);
        if (ListUtils.isEmpty(data)) {
            ll_lectures.setVisibility(View.GONE);
        } else {
            ll_lectures.setVisibility(View.VISIBLE);
            int viewCounter = ll_lectures.getChildCount();
            int screenWidth = PhoneUtils.getScreenWidth(mContext);
            // One params object sizes every photo from the screen width, for example 1080 px gives
            // (int)(1080/3.020)=357 wide and (int)(1080/2.140)=504 high.
            ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams((int) (screenWidth / 3.020f), (int) (screenWidth / 2.140f));

            // Loops over the card views, not the data, so extra entries are ignored. A card with
            // no matching entry is set INVISIBLE and keeps its space.
            for (int position = 0; position < viewCounter; position++) {
                View view = ll_lectures.getChildAt(position);
                if (data.size() > position) {
                    view.setVisibility(VISIBLE);
                    ImageView imageView = (ImageView) view.findViewById(R.id.more_survey_logo_Img);
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    imageView.setLayoutParams(params);
                    LectureTopBean surveyBean = data.get(position);
                    //显示讲师的头像
                    ZXYApplication.imageLoader.displayImage(surveyBean.getHead_photo(), imageView, ImageLoaderHelper.configDisplay(R.drawable.default_teacher, R.drawable.default_teacher, R.drawable.default_teacher));

                    // The tag stores the card index, which onClick unboxes to pick the entry from
                    // the current list.
                    view.setTag(position);
                    view.setOnClickListener(this);
                    //显示title和Name
                    TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
                    TextView nameTxt = (TextView) view.findViewById(R.id.nameTxt);
                    tv_title.setGravity(Gravity.LEFT);
                    nameTxt.setGravity(Gravity.LEFT);
                    //显示传进来的数据里面是否有type字段
                    int titlePosition = 0;
                    if (!StringUtils.isBlank(surveyBean.getType())) {
                        try {
                            // Type is 1-based: type "2" gives titlePosition 1. A blank or
                            // non-numeric type leaves 0 and prints the stack trace.
                            titlePosition = Integer.parseInt(surveyBean.getType()) - 1;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    //显示view里面的背景资源，资源按位置依次排列
                    View bg_txt = view.findViewById(R.id.bg_txt);
                    ImageView iv_top2 = (ImageView) view.findViewById(R.id.iv_top2);
                    // Picks the badge and background by adding the card index to a base resource
                    // id, so card 2 uses the id two steps past ic_top1.
                    iv_top2.setImageResource(R.drawable.ic_top1 + position);
                    bg_txt.setBackgroundResource(R.drawable.bg_lecture_top + position);

                    // The title string is chosen the same way, offset from ce_shi_text1 by the
                    // parsed type.
                    tv_title.setText(R.string.ce_shi_text1 + titlePosition);
                    nameTxt.setText(surveyBean.getName());

                } else {
                    view.setVisibility(INVISIBLE);
                }
            }
        }
    }


    @Override
    public void recommendClick() {
        String listUrl;
        // Uses the first entry's listurl from the list for the checked tab, preferring the no-auth
        // list when rb2 is checked and non-empty.
        if(mRg.getCheckedRadioButtonId() == R.id.rb2 && !ListUtils.isEmpty(mLecturerBeansNoAuthe)){
            listUrl = mLecturerBeansNoAuthe.get(0).getListurl();
        }else{
            listUrl = ListUtils.isEmpty(mLecturerBeansAuthed) ? "" : mLecturerBeansAuthed.get(0).getListurl();
        }

        if (!StringUtils.isBlank(listUrl)) {
            // A non-blank list URL opens the web detail page; otherwise the app's own
            // all-lecturers screen opens with "lecture_free".
            BannerDetailActivity.BannerDetailActivityStart(MainActivity.mContext, BannerDetailActivity.initStaffTopUserParams(listUrl), "", "paramtype_lecture");
        } else {
            AllLectureActivity.AllLectureActivityStart(MainActivity.mContext, "lecture_free");
        }
    }


    @Override
    public void onClick(View v) {
        int position = (int) v.getTag();

        // The list is chosen by the checked tab, matching the list that initLectureData last drew
        // for that tab.
        List<LectureTopBean> mLectureBean = mRg.getCheckedRadioButtonId() == R.id.rb2 ? mLecturerBeansNoAuthe : mLecturerBeansAuthed;
        LectureTopBean lectureTopBean = mLectureBean.get(position);
        // Because && binds tighter than ||, this falls back to the native ranking screen when the
        // list is empty or when both detailurl and rankurl are blank.
        if (ListUtils.isEmpty(mLectureBean) || StringUtils.isBlank(lectureTopBean.getDetailurl()) && StringUtils.isBlank(lectureTopBean.getRankurl())) {
            try {
                // The static SHOW_POSITION is set before the activity starts so the ranking screen
                // can open at the tapped card's index.
                LectureTopFragment.SHOW_POSITION = position;
                String topName = null;
                // Only indexes 0 to 2 have a name; any higher index sends a null top_name in the
                // analytics event.
                switch (position) {
                    case 0:
                        topName = "演绎之星";
                        break;
                    case 1:
                        topName = "给力之星";
                        break;
                    case 2:
                        topName = "服务之星";
                        break;
                }
                UAppUtil.uappEvent("lecture_top", new String[]{"top_name"}, new String[]{topName});
            } catch (Exception e) {
                e.printStackTrace();
            }

            LectureTopActivity.LectureTopActivityStart(MainActivity.mContext, "lecture_free");
        } else {
            // Prefers rankurl and falls back to detailurl, then puts the entry's my_id in place of
            // the #personId# placeholder.
            String rankUrl = StringUtils.isBlank(lectureTopBean.getRankurl()) ? lectureTopBean.getDetailurl() : lectureTopBean.getRankurl();
            BannerDetailActivity.BannerDetailActivityStart(MainActivity.mContext, BannerDetailActivity.initStaffTopUserParams(rankUrl).replace("#personId#", lectureTopBean.getMy_id()), "", "paramtype_lecture");
        }
    }

    /**
     * 加载数据成功
     */
    @Override
    public void onSuccess(Map<String, Object> requestParameters, String resultObject) {
        List<LectureTopBean> mDatas = JsonUtils.parseToObjectList(resultObject, LectureTopBean.class);
        if (ListUtils.isEmpty(mDatas)) {
            // An empty or unparsable response hides the whole section.
            setVisibility(View.GONE);
        } else {
            setVisibility(VISIBLE);
            mRg.setVisibility(VISIBLE);
            // A fresh list is built on every response, so a repeated request replaces the previous
            // entries instead of adding to them.
            mLecturerBeansNoAuthe = new ArrayList<>();
            for (LectureTopBean lectureTopBean : mDatas) {
                mLecturerBeansNoAuthe.add(lectureTopBean);
            }
            if (ListUtils.isEmpty(mLecturerBeansNoAuthe)) {
                setVisibility(View.GONE);
            } else {
                // Checking rb2 fires onCheckedChanged, which draws the cards; the tabs are then
                // hidden so only this list shows. RadioGroup.check does not notify again if rb2 is
                // already checked, so the cards are drawn directly in that case.
                if (mRg.getCheckedRadioButtonId() == R.id.rb2) {
                    initLectureData(mLecturerBeansNoAuthe);
                } else {
                    mRg.check(R.id.rb2);
                }
                mRg.setVisibility(GONE);
            }
        }

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Redraws the cards from the list that matches the newly checked tab: rb1 takes the authed
        // list, any other id the no-auth list.
        initLectureData(checkedId == R.id.rb1 ? mLecturerBeansAuthed : mLecturerBeansNoAuthe);
    }

}
