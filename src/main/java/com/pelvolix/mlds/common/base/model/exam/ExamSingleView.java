/*
 * Renders one single-choice exam question inside an ExamPagerActivity in one of two modes, chosen
 * by the static ExamPagerActivity.isShowRightAnswer flag. In "show_exam" (answering) mode,
 * showView builds one row per option, restores a cached answer through setMyAnswer, and lets
 * OnItemClick mark the tapped option as the question's selection. In any other (review) mode, it
 * shows the correct-answer letter, a right/wrong/abandoned hint and an optional analysis box, and
 * styles each row through setRightAnswer. Both modes read the activity's answer data keyed by the
 * question's my_id and compare it with option my_ids.
 */
package com.pelvolix.mlds.common.base.model.exam;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvolix.mlds.business.main.ZXYApplication;
import com.pelvolix.mlds.common.base.model.exam.bean.ExamOptionBean;
import com.pelvolix.mlds.common.base.model.exam.bean.ExamQuestionBean;
import com.pelvolix.mlds.common.utils.ListUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.sfy.mlds.business.main.R;

import java.util.List;

import org.json.JSONObject;

public class ExamSingleView extends ExamShowItem {

    private TextView titleView;
    private TextView titleLabel;
    private TextView answerItemTxt,answerhintTxt;

    private LinearLayout chooseView;
    private LinearLayout answerHintLayout;

    private ExamPagerActivity activity;

    private ExamQuestionBean examQuestionBean;
    private List<ExamOptionBean> options;

    public ExamSingleView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // When the host is not an ExamPagerActivity, nothing is inflated and every view field
        // stays null, so showView can only be used on views hosted by that activity.
        if (!(context instanceof ExamPagerActivity)) {
            return;
        }

        activity = (ExamPagerActivity) context;

        inflater.inflate(R.layout.common_exam_choose_view, this, true);

        titleView = (TextView) findViewById(R.id.titleView);
        titleLabel = (TextView) findViewById(R.id.titleLabel);

        answerItemTxt = (TextView) findViewById(R.id.answerItemTxt);
        answerhintTxt = (TextView) findViewById(R.id.answerhintTxt);

        chooseView = (LinearLayout) findViewById(R.id.chooseView);
        answerHintLayout = (LinearLayout) findViewById(R.id.answerHintLayout);

    }

    @Override
    public void showView(ExamQuestionBean examQuestionBean) {
        this.examQuestionBean = examQuestionBean;
        this.options = examQuestionBean.getOptions();
        // The value read here is not used in showView; setRightAnswer reads the same setting again
        // for each row.
        String show_result_style = activity.getMainInfoBean().getShowResultStyle();
        String format = ResourceUtils.getString(R.string.exam_pager_single_choose_title);
        titleLabel.setText(format);

        StringBuilder sb = new StringBuilder();
        // In debug builds the correct answer is added to the title as 1-based option numbers, so
        // an answer list of [2] appends "(选 3) ".
        if (ZXYApplication.IS_DEBUG) {
            sb.append("(选 ");
            List<Integer> answer = examQuestionBean.getAnswer();
            if (!ListUtils.isEmpty(answer)) {
                for (Integer anAnswer : answer) {
                    sb.append(anAnswer + 1);
                }
            }
            sb.append(") ");
        }

        // The title is HTML: the label, a line break, the question text, then the score and score
        // unit in full-width brackets. The label's length is passed along with it.
        setTitleView(activity, titleView, format + "<br />" + examQuestionBean.getContent() + "（"
                + examQuestionBean.getScore() + ResourceUtils.getString(R.string.exam_pager_score)
                + "）" + sb.toString(), format.length());

        // Answering mode hides the result hint. Every other value of the flag is treated as review
        // mode.
        if (ExamPagerActivity.isShowRightAnswer.equals("show_exam")) {
            answerHintLayout.setVisibility(View.GONE);
        } else {
            //显示解析
            if ("Y".equals(examQuestionBean.getNeedAnalysis())) {
                (findViewById(R.id.exam_explain_box)).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.tv_exam_explain_txt)).setText(examQuestionBean.getAnalysisHtml());
            } else {
                (findViewById(R.id.exam_explain_box)).setVisibility(View.GONE);
            }
            // Option letters are characterA offset by the zero-based index, so an answer index of
            // 2 gives characterA + 2. Only the first answer entry is used, since this is single
            // choice. setRightAnswer may later replace this text.
            String answerItem = String.valueOf((char) (characterA + examQuestionBean.getAnswer().get(0)));
            answerItemTxt.setText(ResourceUtils.getString(R.string.exam_pager_result_exam_right_answer)
                    .replace("%s", answerItem));

            //显示解析
            if ("Y".equals(examQuestionBean.getNeedAnalysis())) {
                (findViewById(R.id.exam_explain_box)).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.tv_exam_explain_txt)).setText(examQuestionBean.getAnalysisHtml());
            } else {
                (findViewById(R.id.exam_explain_box)).setVisibility(View.GONE);
            }

            try {
                String userAnswerItem = "";

                // If the user's answer cannot be looked up, the exception is swallowed and
                // userAnswerItem stays empty, so the question is reported as abandoned rather than
                // wrong.
                try {
                    userAnswerItem = activity.getAnswerMapJson().get(examQuestionBean.getMy_id());

                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The stored answer is an option my_id. It is checked against the my_id of the
                // option at the correct index, not against the index itself.
                if (!StringUtils.isEmpty(userAnswerItem) && userAnswerItem.equals(options.get(examQuestionBean.getAnswer().get(0)).getMy_id())) {
                    answerhintTxt.setText(ResourceUtils.getString(R.string.exam_pager_result_exam_right_hint));
                    answerhintTxt.setTextColor(ResourceUtils.getColor(R.color.exam_pager_green));

                    answerHintLayout.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.exam_correct_up_line));
                } else {
                    // An empty answer means the user skipped the question. A non-empty answer that
                    // does not match means a wrong choice. Both cases use the orange colour and
                    // the error background.
                    if (StringUtils.isEmpty(userAnswerItem)) {
                        answerhintTxt.setText(ResourceUtils.getString(R.string.exam_pager_result_exam_abandon_hint));
                    } else {
                        answerhintTxt.setText(ResourceUtils.getString(R.string.exam_pager_result_exam_wrong_hint));
                    }
                    answerhintTxt.setTextColor(ResourceUtils.getColor(R.color.exam_pager_orang));
                    answerHintLayout.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.exam_error_up_line));
                }
            } catch (Exception e) {
                // If the correct index is outside the options list, the hint keeps whatever text
                // it had, but the layout is still shown below.
                e.printStackTrace();
            }

            answerHintLayout.setVisibility(View.VISIBLE);
        }

        for (int i = 0; i < options.size(); ++i) {
            // Each row is inflated without being attached and is then added with width -1
            // (MATCH_PARENT) and height -2 (WRAP_CONTENT). Rows are appended in option order, so
            // child i of chooseView is option i as long as chooseView starts empty; getChildAt and
            // OnItemClick both depend on this.
            View itemView = inflater.inflate(R.layout.common_exam_choose_radiobtn, this, false);

            TextView nIndex = (TextView) itemView.findViewById(R.id.txtIndex);
            TextView mItem = (TextView) itemView.findViewById(R.id.txtItem);

            nIndex.setText(String.valueOf((char) (characterA + i)));

            setTitleView(activity, mItem, options.get(i).getOptionContent());
            chooseView.addView(itemView, -1, -2);
            if (ExamPagerActivity.isShowRightAnswer.equals("show_exam")) {

                //答卷
                if (activity.getCarchMyAnswerBean() != null) {
                    //设置我的答案
                    setMyAnswer(itemView, options.get(i), i);
                }
                // Only identity type "0" can tap options. For any other identity the rows are
                // shown but have no click handling.
                if (!activity.getIdentity_type().equals("0")) {
                    chooseView.getChildAt(i).setOnClickListener(null);
                } else {
                    chooseView.getChildAt(i).setOnClickListener(new OnItemClick(options.get(i)));
                }
            } else {
                // In review mode rows are never clickable. They are only coloured to show the
                // user's choice and the correct answer.
                setRightAnswer(itemView, options.get(i), i);
            }
        }
    }

    /**
     * 设置整体正确答案
     *
     * @param itemView
     * @param option
     * @param position
     */
    private void setRightAnswer(View itemView, ExamOptionBean option, int position) {
        TextView nIndex = (TextView) itemView.findViewById(R.id.txtIndex);
        TextView mItem = (TextView) itemView.findViewById(R.id.txtItem);
        // Styling happens in two passes. First the row is marked as the user's choice or not. Then
        // the result style can override it for the correct row.
        int rightAnswer = examQuestionBean.getAnswer().get(0);

        boolean flag = false;
        try {
            // When no answer is stored for this question, the lookup fails, the catch leaves the
            // row with its layout defaults, and flag stays false.
            if (activity.getAnswerMapJson().get(examQuestionBean.getMy_id()).equals(option.getMy_id())) {
                nIndex.setTextColor(ResourceUtils.getColor(R.color.white));
                nIndex.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.exam_single_choose_item_bg));
                mItem.setTextColor(ResourceUtils.getColor(R.color.exam_pager_orang));
                flag = true;
            } else {
                nIndex.setTextColor(ResourceUtils.getColor(R.color.brief_color));
                nIndex.setBackgroundColor(ResourceUtils.getColor(io.vov.vitamio.R.color.transparent));
                mItem.setTextColor(ResourceUtils.getColor(R.color.brief_color));
            }
        } catch (Exception e) {
            e.printStackTrace();
            flag = false;
        }

        String show_result_style = activity.getMainInfoBean().getShowResultStyle();
        // Style "2" greys out the correct row unless the user picked it, so the right answer is
        // not revealed. Style "3" always turns the correct row green, even over the orange
        // "chosen" look. Other styles leave only the user's choice highlighted.
        if (position == rightAnswer) {
            if ("2".equals(show_result_style)) {
                if (!flag) {
                    nIndex.setTextColor(ResourceUtils.getColor(R.color.brief_color));
                    nIndex.setBackgroundColor(ResourceUtils.getColor(io.vov.vitamio.R.color.transparent));
                    mItem.setTextColor(ResourceUtils.getColor(R.color.brief_color));
                }
            } else if ("3".equals(show_result_style)) {
                nIndex.setTextColor(ResourceUtils.getColor(R.color.white));
                nIndex.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.exam_single_right_item_bg));
                mItem.setTextColor(ResourceUtils.getColor(R.color.exam_pager_green));
            }
        }

        // With style "2", the answer text set in showView is replaced by the user's own letter,
        // but only on the row the user chose. If nothing was chosen, the correct-answer text from
        // showView stays. With style "3", the correct letter is written again on every row.
        if ("2".equals(show_result_style)) {
            if (flag) {
                String answerItem = String.valueOf((char) (characterA + position));
                answerItemTxt.setText(ResourceUtils.getString(R.string.exam_pager_result_exam_my_answer)
                        .replace("%s", answerItem));
            }
        } else if ("3".equals(show_result_style)) {
            String answerItem = String.valueOf((char) (characterA + examQuestionBean.getAnswer().get(0)));
            answerItemTxt.setText(ResourceUtils.getString(R.string.exam_pager_result_exam_right_answer)
                    .replace("%s", answerItem));
        }
    }

    /**
     * 设置我的答案
     *
     * @param itemView
     * @param option
     * @param position
     */
    private void setMyAnswer(View itemView, ExamOptionBean option, int position) {
        TextView nIndex = (TextView) itemView.findViewById(R.id.txtIndex);
        TextView mItem = (TextView) itemView.findViewById(R.id.txtItem);

        try {
            // The cached answer JSON is parsed again for each row. It maps question my_id to the
            // chosen option my_id.
            JSONObject answer = new JSONObject(activity
                    .getCarchMyAnswerBean().getAnswerJson());
            // JSONObject.get throws when the question has no saved entry. The catch then leaves
            // the row unstyled and the question unanswered.
            if (answer.get(examQuestionBean.getMy_id()).equals(option.getMy_id())) {
                // Restoring a match mirrors a tap: the option is flagged and stored as the
                // question's selection, and the question counts as answered.
                option.setSelected(true);
                examQuestionBean.setSelectOption(option);

                if (!examQuestionBean.isAnswered()) {
                    examQuestionBean.setAnswered(true);
                }
                nIndex.setTextColor(ResourceUtils.getColor(R.color.white));
                nIndex.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.exam_single_choose_item_bg));
                mItem.setTextColor(ResourceUtils.getColor(R.color.exam_pager_orang));
            } else {
                nIndex.setTextColor(ResourceUtils.getColor(R.color.brief_color));
                nIndex.setBackgroundColor(ResourceUtils.getColor(io.vov.vitamio.R.color.transparent));
                mItem.setTextColor(ResourceUtils.getColor(R.color.brief_color));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 选择一个选项
     */
    class OnItemClick implements View.OnClickListener {

        /**
         * The option this row stands for. Options are matched by my_id, not by row position.
         */
        private ExamOptionBean optionBean;

        public OnItemClick(ExamOptionBean optionBean) {
            this.optionBean = optionBean;
        }

        @Override
        public void onClick(View v) {
            /*选中所点选项，取消其余选项*/
            for (int i = 0; i < chooseView.getChildCount(); ++i) {
                View itemView = chooseView.getChildAt(i);

                TextView nIndex = (TextView) itemView.findViewById(R.id.txtIndex);
                TextView mItem = (TextView) itemView.findViewById(R.id.txtItem);

                if (options.get(i).getMy_id().equals(optionBean.getMy_id())) {
                    options.get(i).setSelected(true);
                    examQuestionBean.setSelectOption(options.get(i));

                    nIndex.setTextColor(ResourceUtils.getColor(R.color.white));
                    nIndex.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.exam_single_choose_item_bg));
                    mItem.setTextColor(ResourceUtils.getColor(R.color.exam_pager_orang));
                } else {
                    options.get(i).setSelected(false);

                    nIndex.setTextColor(ResourceUtils.getColor(R.color.brief_color));
                    nIndex.setBackgroundColor(ResourceUtils.getColor(io.vov.vitamio.R.color.transparent));
                    mItem.setTextColor(ResourceUtils.getColor(R.color.brief_color));
                }
            }

            // 单选题设置已做
            if (!examQuestionBean.isAnswered()) {
                examQuestionBean.setAnswered(true);
            }
        }

    }
}
