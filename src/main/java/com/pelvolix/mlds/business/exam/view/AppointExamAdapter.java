/*
 * Binds each ExamBean2 to one list row: it loads the cover image, falling back to default_exam,
 * and sets the name. It hides the state and obligation labels and fills the begin, end and
 * test-time texts from string resources whose "%s" is replaced by the bean's values. The test-time
 * text is set as a SpannableStringBuilder so that only its value part is coloured. Views are
 * fetched from the row through CommonViewHolder.
 */
package com.pelvolix.mlds.business.exam.view;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvolix.mlds.business.exam.bean.ExamBean2;
import com.pelvolix.mlds.business.sfy.main.views.listview.CommonAdapter;
import com.pelvolix.mlds.business.sfy.main.views.listview.CommonViewHolder;
import com.pelvolix.mlds.common.utils.ImageUtil;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.TimeUtils;
import com.sfy.mlds.business.main.R;

import java.util.List;

public class AppointExamAdapter extends CommonAdapter<ExamBean2> {

	public AppointExamAdapter(Context context, List<ExamBean2> mDatas, int layoutId) {
		super(context, mDatas, layoutId);
	}

	@Override
	protected void convertView(View item, ExamBean2 object) {
		ImageUtil.loadImage((ImageView) CommonViewHolder.get(item, R.id.more_survey_logo_Img),object.getCover(),R.drawable.default_exam);
		((TextView) CommonViewHolder.get(item, R.id.more_survey_titleTxt)).setText(object.getName());
		TextView obligView=(TextView) CommonViewHolder.get(item,R.id.obligView);
		TextView stateText=(TextView) CommonViewHolder.get(item,R.id.more_exam_state_View);
			// Both labels are hidden on every bind, so a reused row never shows one left over from
			// another item.
			stateText.setVisibility(View.GONE);
		obligView.setVisibility(View.GONE);
		((TextView) CommonViewHolder.get(item, R.id.more_test_exam_begin_time)).setText(preStr(R.string.exam_detail_head_start_time)
				.replace("%s", TimeUtils.switchExamTime(object.getBeginTime())));
		((TextView) CommonViewHolder.get(item, R.id.more_test_exam_end_time)).setText(preStr(R.string.exam_detail_head_end_time)
				.replace("%s",  TimeUtils.switchExamTime(object.getEndTime())));
		// Forced visible on each bind, whatever state the reused row had before.
		CommonViewHolder.get(item, R.id.more_test_exam_all_time).setVisibility(View.VISIBLE);
		// String.replace swaps every literal "%s" and does no formatting. The span starts just
		// after the last common_maohao string and ends at the last exam_pager_minue2 string, so
		// only the text between them is coloured. For example, with markers at indexes 4 and 7,
		// characters 5 and 6 are coloured.
		String timeStr=preStr(R.string.exam_detail_head_test_time).replace("%s", object.getTestTime());
		((TextView) CommonViewHolder.get(item, R.id.more_test_exam_all_time)).setText(
				setTxtStyle(timeStr, timeStr.lastIndexOf(ResourceUtils.getString(R.string.common_maohao))+1, timeStr.lastIndexOf(ResourceUtils.getString(R.string.exam_pager_minue2)),
						R.color.skin_orige_color));
	}

	/**
	 * Resolves a string resource id through ResourceUtils, so subclasses can override where labels
	 * come from.
	 */
	protected String preStr(int strId) {
		return ResourceUtils.getString(strId);
	}

	/**
	 * 文本样式处理
	 */
	protected SpannableStringBuilder setTxtStyle(String sb, int start, int end,int ka) {
		// The builder copies the whole text, and the colour applies only to the range from start
		// to end.
		SpannableStringBuilder style = new SpannableStringBuilder(sb);
		// ka is a colour resource id, not a colour value. SPAN_EXCLUSIVE_EXCLUSIVE keeps text
		// inserted later at either edge from taking the colour.
		style.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(ka)), start, end,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // 设置指定位置文字的前景颜色
		return style;
	}

}
