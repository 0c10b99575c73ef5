/*
 * Shows the brief tab of a path detail page: target days, learner count, release time, a name and
 * a description. initEvent builds the view once, lays a prompt view over it, and asks the
 * activity's TabViewPagerController for the brief by path id, passing briefHandler. The handler
 * turns message codes into loading, empty, error or filled states. Filled text comes from string
 * templates whose %s is replaced, after which setTextView or setTextViewNull colours the inserted
 * value. Scrolling the content shows or hides the activity's exam entry.
 */
package com.pelvolix.mlds.business.path.view;

import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvolix.mlds.business.path.bean.PathDetailBriefBean;
import com.pelvolix.mlds.business.path.controller.TabViewPagerController;
import com.pelvolix.mlds.common.base.view.layout.BaseTabView;
import com.pelvolix.mlds.common.base.view.prompt.BasePromptView;
import com.pelvolix.mlds.common.myview.scrollview.UpAndDownScrollView;
import com.pelvolix.mlds.common.utils.PhoneUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.pelvolix.mlds.common.utils.TimeUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;
import com.sfy.mlds.business.main.R;

/**
 * 详情页的简介页面
 */
public class DetailBriefView extends BaseTabView {
    private TextView mDesc;// 描述信息
    private View mDescTopSpace;

    private PathDetailBriefBean briefBean;

    @Override
    public int getLayout() {
        return R.layout.path_view_detail_brief;
    }

    // 以下为初始化时需要使用的变量
    private TabViewPagerController tabPagerController;//工具类
    private PathDetailActivity activity;
    private BasePromptView promptView;//提示界面

    @Override
    public void updateView() {

    }

    private UpAndDownScrollView scrollView;
    private TextView txtStudyNum;

    public void showDesc(String desc) {
        mDesc.setVisibility(View.VISIBLE);
        mDescTopSpace.setVisibility(View.VISIBLE);
        mDesc.setText(desc);

    }

    @Override
    public void initEvent() {
        // isLoadData makes the setup run only once per instance, and later calls do nothing, so
        // after an initial network failure the only retry is a tap on the prompt.
        if (!isLoadData) {
            isLoadData = true;
            promptView = new BasePromptView(mContext, this);
            ((RelativeLayout) baseView).addView(promptView.getPromptView(), RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

            mDesc = (TextView) baseView.findViewById(R.id.tv_desc);
            mDescTopSpace = baseView.findViewById(R.id.view_space);

            scrollView = (UpAndDownScrollView) baseView.findViewById(com.tb.emoji.R.id.scrollView);
            txtStudyNum = getTextView(R.id.txtStudyNum);
            scrollView.setHorizontalFadingEdgeEnabled(false);
            scrollView.setScrollListener(new UpAndDownScrollView.ScrollListener() {
                @Override
                public void scrollOritention(int orientation) {

                }

                // 根据滚动方向显示或隐藏考试入口
                @Override
                public void scrollOnceOritention(int orientation) {
                    // A value of 1 shows the exam entry and 16 hides it; any other value leaves it
                    // as it is.
                    if (orientation == 1) {
                        activity.getExamView().setVisibility(View.VISIBLE);
                    } else if (orientation == 16) {
                        activity.getExamView().setVisibility(View.GONE);
                    }
                }
            });


            // activity and tabPagerController must be set before either request below, since the
            // request reads the path id from the activity; the scroll listener reads activity only
            // when a scroll arrives.
            activity = (PathDetailActivity) mContext;
            tabPagerController = activity.getPathDetailController().getTabPagerController();

            promptView.getLayoutPrompt().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // While offline a retry is refused with a toast, and the error prompt stays in
                    // place.
                    if (!PhoneUtils.isNetworkOk(mContext)) {
                        ToastUtils.show(mContext, ResourceUtils.getString(R.string.common_network_wrong));
                        return;
                    }
                    tabPagerController.requestPathBrief(activity.getDetailBean().getPath_id(), briefHandler);
                }
            });
            if (!PhoneUtils.isNetworkOk(mContext)) {
                promptView.displayNetworkError();
                return;
            }
            tabPagerController.requestPathBrief(activity.getDetailBean().getPath_id(), briefHandler);
        }
    }

    /**
     * 显示视图
     */
    private void showView() {
        promptView.getPromptView().setVisibility(View.GONE);
        scrollView.setVisibility(View.VISIBLE);
        //时间替换
        if (StringUtils.isEmpty(briefBean.getTarget_day())) {
            String preTimeNull = activity.preStr(R.string.path_detail_head_time2);
            preTimeNull = preTimeNull.replace("%s", ResourceUtils.getString(R.string.path_list_target_days_null));
            // Each offset is the template length minus 2, the width of %s, so the colour starts
            // where the inserted value begins when %s ends the template. For example, the
            // 9-character template "Label: %s" gives offset 7, and after "30" is inserted the span
            // covers characters 7 to 9.
            setTextViewNull(getTextView(R.id.txtStudyTime), preTimeNull, activity.preStr(R.string.path_detail_head_time2).length() - 2);
        } else {
            String preTime = activity.preStr(R.string.path_detail_head_time);
            preTime = preTime.replace("%s", briefBean.getTarget_day());
            setTextView(getTextView(R.id.txtStudyTime), preTime, activity.preStr(R.string.path_detail_head_time2).length() - 2);
        }
        //学习人数
        String preNum = activity.preStr(R.string.path_detail_study_num);
        preNum = preNum.replace("%s", briefBean.getStudy_person_num());
        setTextView(getTextView(R.id.txtStudyNum), preNum, activity.preStr(R.string.path_detail_study_num).length() - 2);
        //发布时间
        String preDispalyDate = activity.preStr(R.string.path_detail_dispaly_date);
        preDispalyDate = preDispalyDate.replace("%s", TimeUtils.getSystemTimeFormatForQuestion(briefBean.getRelease_time(), "yyyy-MM-dd HH:mm"));
        setTextView(getTextView(R.id.txtDispalyDate), preDispalyDate, activity.preStr(R.string.path_detail_dispaly_date).length() - 2);

        String preDispalyMan = activity.preStr(R.string.path_detail_display_man);
        preDispalyMan = preDispalyMan.replace("%s", briefBean.getName());
        setTextView(getTextView(R.id.txtDisplayMan), preDispalyMan, activity.preStr(R.string.path_detail_display_man).length() - 2);
        getTextView(R.id.txtBrief).setText(briefBean.getDescription());
    }

    /**
     * Maps status "1" and "2" to their finish-rule strings and returns any other value unchanged;
     * a null status throws NullPointerException at equals.
     */
    private String finishRule(String status) {
        if (status.equals("1")) {
            return activity.preStr(R.string.course_detail_tab_brief_finishRule_auto);
        } else if (status.equals("2")) {
            return activity.preStr(R.string.course_detail_tab_brief_finishRule_exam);
        } else {
            return status;
        }
    }

    /**
     * 将标题之后的内容着色
     */
    protected void setTextView(TextView textView, String item, int length) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(item);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(ResourceUtils.getColor(R.color.course_info_color));
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text added later at either edge out of the colour, and an
        // offset below zero or past item.length() makes setSpan throw.
        spannableStringBuilder.setSpan(colorSpan, length, item.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableStringBuilder);
    }

    /**
     * 将空值赋为灰色
     */
    protected void setTextViewNull(TextView textView, String item, int length) {
        // Uses the same span logic as setTextView, with explanation_color as the colour.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(item);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(ResourceUtils.getColor(R.color.explanation_color));
        spannableStringBuilder.setSpan(colorSpan, length, item.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableStringBuilder);
    }


    /**
     * Built with a Callback on the constructing thread's looper, so messages are handled on that
     * thread. Code 1 shows loading, 3 carries the result, 4 and 7 both show a server error, and
     * other codes are ignored.
     */
    private Handler briefHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:      //开始加载
                    promptView.getLayoutPrompt().setBackgroundColor(ResourceUtils.getColor(R.color.white));
                    promptView.displayLoad();
                    break;
                case 3:      //成功返回数据
                    String result = (String) msg.obj;
                    // An empty result shows the empty state and returns early, so neither the
                    // parse nor showView runs.
                    if (StringUtils.isEmpty(result)) {
                        promptView.displayEmpty();
                        return true;
                    }
                    briefBean = tabPagerController.parseBriefBean(result);
                    // A null parse result is replaced by a blank bean, so showView still runs and
                    // swaps the prompt for the content.
                    if (briefBean == null) {
                        briefBean = new PathDetailBriefBean();
                    }
                    showView();
                    break;
                case 4:
                    promptView.displayServiceError();
                    break;
                case 7:
                    promptView.displayServiceError();
                    break;
            }
            return true;
        }
    });
}
