/*
 * Shows a course's brief tab. On the first initEvent it adds a prompt overlay, lets scrolling show
 * or hide the activity's bottom bars, and asks the tab pager controller for the brief, with
 * briefHandler as the callback target. The handler either switches the prompt between its loading,
 * error and empty states, or parses the response string into briefBean and calls showView.
 * showView hides the prompt and fills the text views with the formatted hours, credit, learner
 * count, category, finish rule, author and description.
 */
package com.pelvolix.mlds.business.course.view;

import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvolix.mlds.business.course.bean.DetailBriefBean;
import com.pelvolix.mlds.business.course.controller.TabViewPagerController;
import com.pelvolix.mlds.common.base.view.layout.BaseTabView;
import com.pelvolix.mlds.common.base.view.prompt.BasePromptView;
import com.pelvolix.mlds.common.myview.scrollview.UpAndDownScrollView;
import com.pelvolix.mlds.common.utils.PhoneUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;
import com.sfy.mlds.business.main.R;

import java.text.DecimalFormat;

/**
 * 课程简介
 */
public class DetailBriefView extends BaseTabView {

    /**
     * Cast from mContext partway through initEvent, so it is null before that call.
     */
    private CourseDetailActivity activity;

    /**
     * Taken from the activity's controller; it both sends the brief request and parses the reply.
     */
    private TabViewPagerController tabPagerController;

    private BasePromptView promptView;

    private TextView txtStudyNum;

    /**
     * Set on each non-empty reply and never left null there, so showView can read it without a
     * check.
     */
    private DetailBriefBean briefBean;

    private UpAndDownScrollView scrollView;

    /**
     * 课程信息
     */
    private Handler briefHandler = new Handler(new Handler.Callback() {
        public boolean handleMessage(Message msg) {
            // Codes 7 and 4 both show the service error, and 1 shows loading on a white
            // background. Code 3 carries the response string in msg.obj, and any other code is
            // ignored. Returning true marks every message as handled.
            switch (msg.what) {
                case 7:
                    promptView.displayServiceError();
                    break;
                case 1:
                    promptView.getLayoutPrompt().setBackgroundColor(ResourceUtils.getColor(R.color.white));
                    promptView.displayLoad();
                    break;
                case 4:
                    promptView.displayServiceError();
                    break;
                case 3:
                    // An empty reply shows the empty state. A parse that yields null falls back to
                    // a default bean, so showView still runs and shows its default values.
                    if (StringUtils.isEmpty((String) msg.obj)) {
                        promptView.displayEmpty();
                    } else {
                        briefBean = tabPagerController.parseBriefBean((String) msg.obj);
                        if (briefBean == null) briefBean = new DetailBriefBean();
                        showView();
                    }
                    break;
            }

            return true;
        }
    });

    @Override
    public void initEvent() {
        // isLoadData makes the overlay, listeners and first request happen once; later calls do
        // nothing.
        if (!isLoadData) {
            isLoadData = true;
            promptView = new BasePromptView(mContext, this);
            ((RelativeLayout) baseView).addView(promptView.getPromptView(), LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
            scrollView = (UpAndDownScrollView) baseView.findViewById(com.tb.emoji.R.id.scrollView);
            txtStudyNum = getTextView(R.id.txtStudyNum);
            scrollView.setHorizontalFadingEdgeEnabled(false);// 取消遮罩
            // The callback reads activity, which is assigned further down, so it depends on no
            // scroll event arriving before initEvent finishes.
            scrollView.setScrollListener(new UpAndDownScrollView.ScrollListener() {
                public void scrollOritention(int orientation) {

                }

                // 1 shows the bottom bars, 16 hides them
                @Override public void scrollOnceOritention(int orientation) {
                    if (orientation == 1) {
                        activity.getTabBottomView().setVisibility(View.VISIBLE);
                        activity.getExamView().setVisibility(View.VISIBLE);
                    } else if (orientation == 16) {
                        activity.getTabBottomView().setVisibility(View.GONE);
                        activity.getExamView().setVisibility(View.GONE);
                    }
                }
            });

            // Has to come before the retry listener and the request below, because both read
            // activity and tabPagerController.
            activity = ((CourseDetailActivity) mContext);
            tabPagerController = activity.getController().getTabPagerController();

            // Tapping the prompt retries the request. With no network it only shows a toast and
            // leaves the prompt as it is.
            promptView.getLayoutPrompt().setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (!PhoneUtils.isNetworkOk(mContext)) {
                        ToastUtils.show(mContext, ResourceUtils.getString(R.string.common_network_wrong));
                        return;
                    }
                    tabPagerController.requestCourseBrief(activity.getDetailBean().getCourse_id(), briefHandler);
                }
            });

            // With no network on the first load, no request is sent and the network error prompt
            // stays up until the user taps it.
            if (!PhoneUtils.isNetworkOk(mContext)) {
                promptView.displayNetworkError();
                return;
            }
            tabPagerController.requestCourseBrief(activity.getDetailBean().getCourse_id(), briefHandler);
        }
    }

    private void showView() {
        promptView.getPromptView().setVisibility(View.GONE);
        scrollView.setVisibility(View.VISIBLE);

        getTextView(R.id.txtName).setText(activity.getDetailBean().getName());

        // Formats to two decimals, then drops an exact ".00". For example, 3.0 gives "3.00" and
        // then "3", while 2.5 stays "2.50" because only ".00" is removed.
        DecimalFormat df = new DecimalFormat("######0.00");
        String time = df.format(briefBean.getCourse_hour());
        if (time.endsWith(".00")) {
            time = time.substring(0, time.length() - 3);
        }
        String score = df.format(briefBean.getCredit());
        if (score.endsWith(".00")) {
            score = score.substring(0, score.length() - 3);
        }

        // Each template's "%s" is replaced by the value. The highlight starts at the template
        // length minus 2, which is where "%s" sat if it ends the template. For example, a
        // 6-character template gives start 4, so everything from the inserted value to the end is
        // colored.
        setTextView(getTextView(R.id.txtStudyTime), activity.preStr(R.string.course_detail_head_time).replace("%s", time + ""), activity.preStr(R.string.course_detail_head_time).length() - 2);
        setTextView(getTextView(R.id.txtScore), activity.preStr(R.string.course_detail_head_score).replace("%s", score + ""), activity.preStr(R.string.course_detail_head_score).length() - 2);
        setTextView(txtStudyNum, activity.preStr(R.string.course_detail_head_nums).replace("%s", briefBean.getStudy_person_num() + ""), activity.preStr(R.string.course_detail_head_nums).length() - 2);

        getTextView(R.id.txtDir).setText(activity.preStr(R.string.course_detail_head_dir).replace("%s", briefBean.getCategory_name()));
        getTextView(R.id.txtFinshCourseRule).setText(activity.preStr(R.string.course_detail_head_finish_rules).replace("%s", finishRule(briefBean.getFinish_rule())));
        getTextView(R.id.txtAuthor).setText(activity.preStr(R.string.course_detail_head_author).replace("%s", briefBean.getDevelope_user_name()));
        getTextView(R.id.txtBrief).setText(briefBean.getDecription());
    }

    // 结课方式
    private String finishRule(String rule) {
        // "1" and "2" map to the auto and exam strings, and any other code is shown as it is. rule
        // must be non-null because equals is called on it.
        if (rule.equals("1")) {
            rule = activity.preStr(R.string.course_detail_tab_brief_finishRule_auto);
        } else if (rule.equals("2")) {
            rule = activity.preStr(R.string.course_detail_tab_brief_finishRule_exam);
        }
        return rule;
    }

    /**
     * Colors the text from start to the end of content, so start has to lie between 0 and
     * content.length().
     */
    protected void setTextView(TextView view, String content, int start) {
        SpannableStringBuilder builder = new SpannableStringBuilder(content);
        ForegroundColorSpan redSpan = new ForegroundColorSpan(ResourceUtils.getColor(R.color.course_info_color));
        builder.setSpan(redSpan, start, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.setText(builder);
    }

    @Override
    public int getLayout() {
        return R.layout.course_view_detail_brief;
    }


    @Override
    public void updateView() {

    }

}
