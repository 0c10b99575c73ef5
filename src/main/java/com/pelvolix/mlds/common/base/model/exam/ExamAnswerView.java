/*
 * Answer-card panel for an exam: for each group of questions it adds a titled grid of question
 * numbers, colors the answered ones, and on a tap moves the exam pager to that question and slides
 * the panel away. showView must run before showExamAnswerView or hideExamAnswerView, because both
 * use the ExamView it stores. Showing and hiding slide the panel vertically by its own height and
 * keep the ExamView's open flag and the top answer button's selected state in step.
 */
package com.pelvolix.mlds.common.base.model.exam;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvolix.mlds.common.base.adapter.SimpleBaseAdapter;
import com.pelvolix.mlds.common.base.model.exam.bean.ExamQuestionBean;
import com.pelvolix.mlds.common.utils.InputMethodManagerUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.sfy.mlds.business.main.R;

import java.util.ArrayList;
import java.util.List;

/**
 *说明 答题详情
 */
public class ExamAnswerView extends RelativeLayout implements View.OnClickListener{

    private Context mContext;
    protected LayoutInflater inflater ;

    private ExamView examView;
    private LinearLayout addCarView;
    private View answerCloseBtn;

    /**
     * Kept so each showExamAnswerView can refresh the answered marks in every grid.
     */
    private List<ExamItemGridAdapter> adapters;

    public ExamAnswerView(Context context) {
        this(context, null);
    }
    public ExamAnswerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    /**
     * Inflates the panel layout into this view, then wires the close button.
     */
    public ExamAnswerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        inflater = LayoutInflater.from(mContext);
        inflater.inflate(R.layout.common_exam_pager_answer_view, this, true);
        addCarView = (LinearLayout) findViewById(R.id.addCarView);
        answerCloseBtn = findViewById(R.id.answerCloseBtn);
        answerCloseBtn.setOnClickListener(this);
        adapters = new ArrayList<ExamItemGridAdapter>();
    }


    /**
     * Each call appends one card per group to addCarView and one adapter to adapters, without
     * clearing earlier cards.
     */
    public void showView(ExamView examView,List<ExamCarBean> examCarBeans){

        this.examView = examView;
        for(final ExamCarBean examCarBean : examCarBeans){
            View carView =  inflater.inflate(R.layout.common_exam_pager_answer_car_item, this, false);
            TextView txtIndex = (TextView) carView.findViewById(R.id.txtIndex);
            GridView itemGridview = (GridView) carView.findViewById(R.id.itemGridview);
            txtIndex.setText(examCarBean.getTypeName());
            final List<ExamQuestionBean> examPagerBeans = examCarBean.getExamBeans();
            ExamItemGridAdapter adapterPagerAdapter = new ExamItemGridAdapter(mContext, examPagerBeans);
            itemGridview.setAdapter(adapterPagerAdapter);

            adapters.add(adapterPagerAdapter);
            itemGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The grid position indexes this group's list, and the question's my_id
                    // selects the pager page; examView is read at tap time, so the latest showView
                    // call wins.
                    ExamAnswerView.this.examView.getExamViewPager().setCurrentExamPager(examPagerBeans.get(position).getMy_id());
                    hideExamAnswerView();
                }
            });

            addCarView.addView(carView,LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
        }

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == R.id.answerCloseBtn) {
            hideExamAnswerView();
        }
    }

    /**
     * Applies the visibility to every direct child before this view, so children follow the panel
     * whether it is shown or hidden.
     */
    @Override
    public void setVisibility(int visibility) {
        for (int index = 0; index < getChildCount(); index++) {
            View childrenView = getChildAt(index);
            if(childrenView != null) {
                childrenView.setVisibility(visibility);
            }
        }
        super.setVisibility(visibility);
    }


    /**
     * Hides the soft keyboard and refreshes the grids before sliding in, so answers given since
     * the last opening show up.
     */
    public void showExamAnswerView(){
        examView.setOpenExamAnswerView(true);
        examView.getExamTopView().getAnswerBtn().setSelected(true);
        InputMethodManagerUtils.hideSoftInput(mContext, this);
        for(ExamItemGridAdapter adapter : adapters){
            adapter.notifyDataSetChanged();
        }
        // Starts a full height below and ends in place; with a height of 800 px, the panel moves
        // from 800 to 0 in 300 ms, and visibility is set first so the slide is drawn.
        TranslateAnimation anim = new TranslateAnimation(0, 0, getHeight(), 0);
        anim.setInterpolator(new AccelerateInterpolator());
        anim.setDuration(300);
        anim.setFillAfter(false);
        setVisibility(VISIBLE);
        startAnimation(anim);
    }

    /**
     * Clears the open flag and the button selection at once, though the panel keeps sliding for
     * 300 ms.
     */
    public void hideExamAnswerView(){
        examView.setOpenExamAnswerView(false);
        examView.getExamTopView().getAnswerBtn().setSelected(false);

        // Slides from its position down by its own height; fillAfter is false, so the view returns
        // to place once the animation ends.
        TranslateAnimation anim = new TranslateAnimation(0, 0, 0, getHeight());
        anim.setInterpolator(new AccelerateInterpolator());
        anim.setDuration(300);
        anim.setFillAfter(false);

        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animAnswerCarInListener) {}
            @Override
            public void onAnimationRepeat(Animation animAnswerCarInListener) {}
            @Override
            public void onAnimationEnd(Animation animAnswerCarInListener) {
                // GONE is set only when the slide ends, so the panel stays drawn while it moves
                // out.
                setVisibility(GONE);
            }
        });
        startAnimation(anim);
    }


    /**
     * 答题卡中试题序号的适配器
     *
     */
    class ExamItemGridAdapter extends SimpleBaseAdapter{

        /**
         * Each grid cell is one ExamQuestionBean from one group's list.
         */
        public ExamItemGridAdapter(Context con,List<ExamQuestionBean> datas) {
            super(con, datas);
        }

        @Override
        public int getLayout() {
            return R.layout.common_exam_pager_answer_car_choose_item;
        }

        @Override
        public void initEvent(Object obj) {
            // Shows the question's index as text. Answered questions get the orange outline and
            // orange text, the others the default cell background and text color, and both are
            // reset on every bind.
            ExamQuestionBean examPagerBean = (ExamQuestionBean) obj;
            TextView txtItem = TextView(R.id.txtItem);
            txtItem.setText(examPagerBean.getIndex()+"");
            if(examPagerBean.isAnswered()){
                txtItem.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.exam_btn_orang_line_pre));
                txtItem.setTextColor(ResourceUtils.getColor(R.color.exam_pager_orang));
            }else{
                txtItem.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.common_exam_pager_answer_car_item));
                txtItem.setTextColor(ResourceUtils.getColor(R.color.brief_color));
            }

        }
    }

}
