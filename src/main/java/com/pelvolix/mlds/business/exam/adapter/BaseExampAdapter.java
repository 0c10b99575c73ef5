/*
 * Binds one ExamBean per row of a list that uses the exam_item_base_exam layout, filling in the
 * cover, title, start and end time, duration and a status badge. The fragmentTag given at
 * construction is compared in initEvent against tag strings from resources. That comparison
 * decides which badge helper runs and whether the duration line shows. setPublicExamStatus and
 * setExamStatus each set the badge's text, background and visibility for one kind of list, and
 * setTxtStyle colours the number inside the duration text.
 */
package com.pelvolix.mlds.business.exam.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.pelvolix.mlds.business.exam.bean.ExamBean;
import com.pelvolix.mlds.common.base.adapter.SimpleListAdapter;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.TimeUtils;
import com.sfy.mlds.business.main.R;

import java.util.List;

/**
 * 
 * ClassName: BaseExampAdapter 
 * @Description: 基础考试列表绑定类
 */
public class BaseExampAdapter extends SimpleListAdapter{
	/**
	 * Tag of the hosting list, fixed at construction. initEvent compares it with exam_fragment_tag
	 * resource strings on every row, so it must equal one of them for the badge and duration rules
	 * to apply.
	 */
	private String fragmentTag;

	public BaseExampAdapter(Context context, List<?> arrayList,String fragmentTag) {
		super(context, arrayList);
		this.fragmentTag=fragmentTag;
	}

	@Override
	public int getLayout() {
		return R.layout.exam_item_base_exam;
	}

	@Override
	public void initEvent(Object item) {
		ExamBean bean=(ExamBean) item;
		// Loads the cover URL into the logo image, with default_exam as the fallback drawable.
		ImageLoadDefault(R.id.more_survey_logo_Img, R.drawable.default_exam,bean.getCover());
		TitleTest(bean.getName());
		TextView obligView=TextView(R.id.obligView);
		//显示考试状态
		TextView simulation_exam_state_View=TextView(R.id.more_exam_state_View);
		// The public_doing list shows exam_status and the my_end list shows the result status with
		// the score; any other tag hides both the badge and obligView.
		if(fragmentTag.equals(ResourceUtils.getString(R.string.exam_fragment_tag_public_doing))){
			setPublicExamStatus(simulation_exam_state_View, bean.getExam_status());
		}else if(fragmentTag.equals(ResourceUtils.getString(R.string.exam_fragment_tag_my_end))){
			setExamStatus(simulation_exam_state_View, bean.getStatus(), bean.getScore());
		}else{
			//其他列表隐藏考试状态
			simulation_exam_state_View.setVisibility(View.GONE);
			obligView.setVisibility(View.GONE);
		}
		// String.replace substitutes every literal "%s" in the resource template with the
		// converted begin time; the end-time line below works the same way.
		TextView(R.id.more_test_exam_begin_time).setText(
				preStr(R.string.exam_detail_head_start_time).replace("%s", TimeUtils.switchExamTime(bean.getBegin_time()))
				);
		TextView(R.id.more_test_exam_end_time).setText(
				preStr(R.string.exam_detail_head_end_time).replace("%s", TimeUtils.switchExamTime(bean.getEnd_time()))
				);
		//模拟考试隐藏考试时长
		if(fragmentTag.equals(ResourceUtils.getString(R.string.exam_fragment_tag_simu_doing))
				||fragmentTag.equals(ResourceUtils.getString(R.string.exam_fragment_tag_simu_end))){
			// The simu_doing and simu_end lists hide the duration line. Both branches set
			// visibility explicitly, so the result does not depend on the state the view held
			// before.
			TextView(R.id.more_test_exam_all_time).setVisibility(View.GONE);
		}else {
			TextView(R.id.more_test_exam_all_time).setVisibility(View.VISIBLE);
		}
		// The colour span starts just after the last common_maohao string and ends where the last
		// exam_pager_minue2 string begins. For example, with the colon at index 4 and that unit
		// text at index 7, indices 5 and 6 (the number itself) are coloured.
		String testTime=preStr(R.string.exam_detail_head_test_time).replace("%s", bean.getTest_time());
		TextView(R.id.more_test_exam_all_time).setText(
				setTxtStyle(testTime, 
						testTime.lastIndexOf(ResourceUtils.getString(R.string.common_maohao))+1, 
						testTime.lastIndexOf(ResourceUtils.getString(R.string.exam_pager_minue2)), R.color.skin_orige_color)
				);

	}
	/**
	 * 设置公开考试的考试状态
	 * @param simulation_exam_state_View
	 * @param status
	 */
	private void setPublicExamStatus(TextView simulation_exam_state_View, String status) {
		// "0" and "1" each get their own text on the common_lab_origr background. Any other value
		// hides the badge and returns before the final VISIBLE call.
		if(status.equals("0")){
			simulation_exam_state_View.setText(
					ResourceUtils.getString(R.string.exam_fragment_apply_status_enjoying));
			simulation_exam_state_View.setBackgroundDrawable(
					ResourceUtils.getDrawable(R.drawable.common_lab_origr));
		}else if(status.equals("1")){
			simulation_exam_state_View.setText(
					ResourceUtils.getString(R.string.exam_fragment_apply_status_examing));
			simulation_exam_state_View.setBackgroundDrawable(
					ResourceUtils.getDrawable(R.drawable.common_lab_origr));
		}else{
			simulation_exam_state_View.setVisibility(View.GONE);
			return;
		}
		// Reached only for the two known values; visibility is set back to VISIBLE because an
		// earlier bind may have hidden this badge.
		simulation_exam_state_View.setVisibility(View.VISIBLE);
	}
	/**
	 * 设置考试报名状态
	 * @param simulation_exam_state_View
	 * @param status
	 */
	@SuppressWarnings("unused")
	private void setExamApplyStatus(TextView simulation_exam_state_View, String status) {
		//0 未报名 1 正在审核 2审核拒绝 3审核通过 
		if(status.equals("0")){
			simulation_exam_state_View.setVisibility(View.GONE);
			return;
		}else if(status.equals("1")){
			simulation_exam_state_View.setText(
					ResourceUtils.getString(R.string.exam_fragment_apply_status_check));
			simulation_exam_state_View.setBackgroundDrawable(
					ResourceUtils.getDrawable(R.drawable.common_lab_orang));
		}else if (status.equals("2")){
			simulation_exam_state_View.setText(
					ResourceUtils.getString(R.string.exam_fragment_apply_status_refurse));
			simulation_exam_state_View.setBackgroundDrawable(
					ResourceUtils.getDrawable(R.drawable.common_lab_red));
		}else if(status.equals("3")){
			simulation_exam_state_View.setText(
					ResourceUtils.getString(R.string.exam_fragment_apply_status_enjoy));
			simulation_exam_state_View.setBackgroundDrawable(
					ResourceUtils.getDrawable(R.drawable.common_lab_green));
		}else{
			simulation_exam_state_View.setVisibility(View.GONE);
			return;
		}
		simulation_exam_state_View.setBackgroundDrawable(
				ResourceUtils.getDrawable(R.drawable.common_lab_origr));
		simulation_exam_state_View.setVisibility(View.VISIBLE);
	}
	/**
	 * 设置考试状态
	 * @param simulation_exam_state_View
	 * @param status
	 */
	private void setExamStatus(TextView simulation_exam_state_View, String status,String score) {
		//0已完成不合格 1已完成合格 2等待批阅
		if(status.equals("0")){
			// Each status template gets the score in place of "%s". "0", "1" and "2" map to the
			// red, green and orange labels; anything else hides the badge.
			simulation_exam_state_View.setText(
					ResourceUtils.getString(R.string.exam_fragment_status_nopass).replace("%s", score));
			simulation_exam_state_View.setBackgroundDrawable(
					ResourceUtils.getDrawable(R.drawable.common_lab_red));
		}else if(status.equals("1")){
			simulation_exam_state_View.setText(
					ResourceUtils.getString(R.string.exam_fragment_status_pass).replace("%s", score));
			simulation_exam_state_View.setBackgroundDrawable(
					ResourceUtils.getDrawable(R.drawable.common_lab_green));
		}else if (status.equals("2")){
			simulation_exam_state_View.setText(
					ResourceUtils.getString(R.string.exam_fragment_status_check).replace("%s", score));
			simulation_exam_state_View.setBackgroundDrawable(
					ResourceUtils.getDrawable(R.drawable.common_lab_orang));
		}else{
			simulation_exam_state_View.setVisibility(View.GONE);
			return;
		}
		simulation_exam_state_View.setVisibility(View.VISIBLE);
	}
	/**
	 * Wraps the text and applies one colour span over [start, end), with colors resolved as a
	 * colour resource id. SPAN_EXCLUSIVE_EXCLUSIVE keeps the colour from spreading to text later
	 * inserted at either edge.
	 */
	protected SpannableStringBuilder setTxtStyle(String testTime,int start,int end,int colors){
		 SpannableStringBuilder builder = new SpannableStringBuilder(testTime);
		 //ForegroundColorSpan 为文字前景色，BackgroundColorSpan为文字背景色
		 ForegroundColorSpan redSpan = new ForegroundColorSpan(ResourceUtils.getColor(colors));
		 builder.setSpan(redSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		 return builder;
	}
}
