/*
 * Fills one row of the all-course list from a CourseBean: getLayout names the row layout and
 * initEvent binds the cover image, title, price view, star rating, learner count and a status
 * label. It uses helpers inherited from SimpleListAdapter to find and bind the row's views.
 */
package com.pelvolix.mlds.business.course.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.pelvolix.mlds.business.course.bean.CourseBean;
import com.pelvolix.mlds.business.sfy.view.CoursePriceLinearlLayout;
import com.pelvolix.mlds.common.base.adapter.SimpleListAdapter;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.sfy.mlds.business.main.R;

import java.util.List;

public class AllCourseAdapter extends SimpleListAdapter {

	public AllCourseAdapter(Context context, List<?> lstDatas) {
		super(context, lstDatas);
	}

	@Override
	public int getLayout() {
		return R.layout.course_item_all_course;
	}

	@Override
	public void initEvent(Object obj) {
		// Every list item must be a CourseBean; any other type throws ClassCastException here.
		CourseBean bean = (CourseBean) obj;
		ImageLoadDefault(R.id.more_survey_logo_Img, R.drawable.default_course,
				bean.getCover());
		TitleTest(bean.getName());

		((CoursePriceLinearlLayout) View(R.id.v_price)).showPrice(bean);
		// The description area of this layout stays hidden, so only title, price, rating and
		// learner count show.
		View(R.id.contentTxt).setVisibility(View.GONE);

		// Float.parseFloat throws if the score is null or not numeric, so the bean must carry a
		// numeric string such as "4.5".
		RatingBar(R.id.course_star).setRating(
				Float.parseFloat(bean.getComposite_avg_score()));
		String numStr = ResourceUtils
				.getString(R.string.more_detatis_course_stu_num);
		StringUtils.recommenMoreSetText(numStr,
				bean.getStudy_person_num() + "",
				TextView(R.id.course_person), 0, 1, R.color.skin_orige_color);

		TextView labelTxt = TextView(R.id.more_survey_status_mark_tv);
		labelTxt.setVisibility(View.VISIBLE);
		// Status "1" shows the learning text on the doing background, "2" shows the finished text
		// on the done background, and an empty or any other status hides the label.
		if (!StringUtils.isEmpty(bean.getStatus())) {
			labelTxt.setVisibility(View.VISIBLE);
			if (StringUtils.isEquals("1", bean.getStatus())) {// 学习中
				labelTxt.setText(ResourceUtils
						.getString(R.string.course_tab_my_class_learning));
				labelTxt.setBackgroundResource(R.drawable.course_status_doing);
			} else if (StringUtils.isEquals("2", bean.getStatus())) {// 已完成
				labelTxt.setText(ResourceUtils
						.getString(R.string.course_tab_my_class_finish));
				labelTxt.setBackgroundResource(R.drawable.course_status_done);
			} else {
				labelTxt.setVisibility(View.GONE);
			}
		} else {
			labelTxt.setVisibility(View.GONE);
		}
	}
}
