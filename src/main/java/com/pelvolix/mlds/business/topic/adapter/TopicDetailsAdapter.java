/*
 * Renders the items of a topic in reusable list rows: courses, knowledge items, promotion courses,
 * exams and surveys. getView reuses rows through a ViewHolder tag. displayData then picks the
 * texts and the fallback cover from the item's reference type, and displayTag sets which icons and
 * score text are visible and how they are coloured. Both steps key on the reference-type codes "0"
 * to "3", and any other value is handled as a survey. Bean values are read again through getBean
 * each time they are needed rather than held in locals.
 */
package com.pelvolix.mlds.business.topic.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvolix.mlds.business.topic.bean.TopicDetailsBean;
import com.pelvolix.mlds.common.base.adapter.ListAdapter;
import com.pelvolix.mlds.common.base.controller.ImageController;
import com.pelvolix.mlds.common.utils.InflaterUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.sfy.mlds.business.main.R;

import java.util.List;

public class TopicDetailsAdapter extends ListAdapter {

	public TopicDetailsAdapter(Context context, List list) {
		super(context, list);
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Only a fresh row has its child views looked up. A recycled row gets its holder back from
		// the tag, and both fill steps then overwrite everything shown.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = super.getView(pos, convertView, parent);
			initView(convertView, holder);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// 填充数据
		displayData(pos, holder);
		// 填充是否显示标签
		displayTag(pos, holder);
		return convertView;
	}

	/**
	 * 填充数据
	 * 
	 * @param pos
	 * @param holder
	 */
	private void displayData(int pos, ViewHolder holder) {
		// 名称
		holder.name.setText("" + getBean(pos).getName());
		// 描述:考试和调研显示起止时间，其余显示描述
		String description = "" + getBean(pos).getDescription();
		// 标签名字
		String tag = "";
		// 课程学时
		String courseHour = "";
		// 课程学分
		String courseScore = "";
		// 封面图
		int cover;
		// The reference type must be non-null, because switching on a null String throws
		// NullPointerException. "0" means course, "1" knowledge, "2" promotion course and "3"
		// exam; anything else is a survey. For "2", "3" and surveys, courseScore stays the empty
		// string, and displayTag hides it for those types.
		switch (getBean(pos).getReference_type()) {
		case "0":
			tag = "课程";
			// course_hour must be numeric text. Float.parseFloat throws NumberFormatException on
			// other text and NullPointerException on null, and the parsed value is formatted by
			// digitformat with 1 as its second argument.
			courseHour = ResourceUtils.getString(R.string.topic_course_hour)
					+ StringUtils.digitformat(
							Float.parseFloat(getBean(pos).getCourse_hour()), 1);
			courseScore = ResourceUtils.getString(R.string.topic_course_score)
					+ getBean(pos).getScore();
			cover = R.drawable.default_course;
			break;
		case "1":
			tag = "知识";
			courseHour = ResourceUtils.getString(R.string.topic_doc_time)
					+ getTtime(pos);
			courseScore = ResourceUtils.getString(R.string.topic_doc_time)
					+ getTtime(pos);
			// The fallback cover depends on the knowledge item's file type, which isType maps to
			// an icon.
			cover = isType(getBean(pos).getType());
			break;
		case "2":
			tag = "晋级课程";
			// A blank target day shows "无" after the label instead of an empty value.
			courseHour = ResourceUtils.getString(R.string.html_target_day)
					+ (StringUtils.isBlank(getBean(pos).getTarget_day()) ? "无"
							: getBean(pos).getTarget_day());
			cover = R.drawable.default_spceial;
			break;
		case "3":
			tag = "考试";
			// Exams and surveys show their start and end times on two lines in place of the
			// description, and each time goes through getDefaultShowStr.
			description = "开始时间："
					+ StringUtils.getDefaultShowStr(getBean(pos)
							.getBegin_time())
					+ "\n结束时间："
					+ StringUtils.getDefaultShowStr(getBean(pos).getEnd_time());
			// The minutes suffix is appended only when a test time is present; a blank one shows
			// "无".
			courseHour = ResourceUtils.getString(R.string.html_test_time)
					+ (StringUtils.isBlank(getBean(pos).getTest_time()) ? "无"
							: getBean(pos).getTest_time()
									+ ResourceUtils.getString(R.string.html_min));
			cover = R.drawable.default_exam;
			break;
		default:
			tag = "调研";
			description = "开始时间："
					+ StringUtils.getDefaultShowStr(getBean(pos)
							.getBegin_time())
					+ "\n结束时间："
					+ StringUtils.getDefaultShowStr(getBean(pos).getEnd_time());
			// Surveys show the publisher's name, or "无" when it is blank.
			courseHour = ResourceUtils.getString(R.string.html_publicer)
					+ (StringUtils.isBlank(getBean(pos).getRelease_user_name()) ? "无"
							: getBean(pos).getRelease_user_name());
			cover = R.drawable.default_survey;
			break;
		}
		holder.description.setText(description);
		// The two texts below go through Html.fromHtml, so any markup in the label resources is
		// rendered rather than shown literally.
		holder.tag.setText(tag);
		// 课程学时 ，知识上传时间
		holder.courseHour.setText(Html.fromHtml(courseHour));
		// 课程学分，知识上传时间
		holder.courseScore.setText(Html.fromHtml(courseScore));
		// 默认图
		ImageController.loadingCoverUrl(holder.cover, getBean(pos).getCover(),
				cover);
	}

	/**
	 * 显示标签 课程显示学时和学分 考试显示学时标签
	 * 
	 * @param pos
	 * @param holder
	 */
	private void displayTag(int pos, ViewHolder holder) {
		// A course shows both icons and the score text, an exam shows only the hour icon, and
		// every other type hides all three. The courseHour text itself stays visible for every
		// type.
		if (StringUtils.isEquals(getBean(pos).getReference_type(),
				"0")) {
			holder.courseHourTag.setVisibility(View.VISIBLE);
			holder.courseScoreTag.setVisibility(View.VISIBLE);
			holder.courseScore.setVisibility(View.VISIBLE);
		} else if ("3".equals(getBean(pos)
				.getReference_type())) {
			holder.courseHourTag.setVisibility(View.VISIBLE);
			holder.courseScoreTag.setVisibility(View.GONE);
			holder.courseScore.setVisibility(View.GONE);
		} else {
			holder.courseHourTag.setVisibility(View.GONE);
			holder.courseScoreTag.setVisibility(View.GONE);
			holder.courseScore.setVisibility(View.GONE);
		}
		//课程学时，知识上传时间颜色
		holder.courseHour.setTextColor(ResourceUtils.getColor(R.color.communtiy_number_color));
		//课程学分，知识上传时间颜色
		holder.courseScore.setTextColor(ResourceUtils.getColor(StringUtils.isEquals(getBean(pos).getReference_type(),"0")?R.color.communtiy_number_color:R.color.brief_color));
		holder.tag.setBackgroundDrawable(ResourceUtils.getDrawable(StringUtils.isEquals(getBean(pos).getReference_type(),"0")?R.drawable.common_lab_blue:R.drawable.common_lab_yellow));
		holder.tag.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.common_lab_origr));
		
	}

	/**
	 * 课程学时或知识上传时间
	 * 
	 * @param pos
	 * @return
	 */
	private String isCourserHour(int pos) {
		// For a course, this builds the course-hour label followed by displayNum of the raw
		// course_hour. For anything else, it builds the document-time label followed by the upload
		// time.
		return StringUtils.isEquals(getBean(pos).getReference_type(),
				"0") ? ResourceUtils
				.getString(R.string.topic_course_hour)
				+ StringUtils
						.displayNum(getBean(pos).getCourse_hour())
				: ResourceUtils.getString(R.string.topic_doc_time)
						+ getTtime(pos);
	}

	/**
	 * 课程学分或知识上传时间
	 * 
	 * @param pos
	 * @return
	 */
	private String isCourseScore(int pos) {
		// For a course, this builds the score label followed by the score. For anything else, it
		// builds the document-time label followed by the upload time.
		return StringUtils.isEquals(getBean(pos).getReference_type(),
				"0") ? ResourceUtils
				.getString(R.string.topic_course_score)
				+ getBean(pos).getScore() : ResourceUtils
				.getString(R.string.topic_doc_time) + getTtime(pos);
	}

	/**
	 * 获取知识的上传时间yyyy-MM-dd
	 * 
	 * @param pos
	 * @return
	 */
	private String getTtime(int pos) {
		// An empty time gives "". Otherwise the first 11 characters are kept, so a non-empty value
		// shorter than 11 characters throws StringIndexOutOfBoundsException. For a "yyyy-MM-dd
		// HH:mm:ss" value, the result is the date followed by its separating space.
		return StringUtils.isEmpty(getBean(pos).getTime()) ? "" : getBean(pos)
				.getTime().substring(0, 11);
	}

	/**
	 * 初始化控件
	 * 
	 * @param convertView
	 * @param holder
	 */
	private void initView(View convertView, ViewHolder holder) {
		holder.name = (TextView) convertView.findViewById(R.id.more_live_tv_name);
		holder.description = (TextView) convertView
				.findViewById(R.id.tv_description);
		holder.courseHour = (TextView) convertView
				.findViewById(R.id.tv_course_hour);
		holder.courseScore = (TextView) convertView
				.findViewById(R.id.tv_course_score);
		holder.tag = (TextView) convertView.findViewById(R.id.tv_status);
		holder.cover = (ImageView) convertView.findViewById(R.id.iv_cover);
		holder.courseHourTag = (ImageView) convertView
				.findViewById(R.id.iv_course_hour);
		holder.courseScoreTag = (ImageView) convertView
				.findViewById(R.id.iv_course_score);
	}

	/**
	 * The cast is unchecked, so every element of the list must be a TopicDetailsBean.
	 */
	private TopicDetailsBean getBean(int pos) {
		return (TopicDetailsBean) list.get(pos);
	}

	@Override
	public View inflate() {
		// The row layout must contain every id that initView looks up, or the matching holder
		// field is null and filling the row fails.
		return InflaterUtils.inflater(context,
				R.layout.topic_details_list_item);
	}

	/**
	 * typeName is lowercased, so "PDF" and "pdf" match alike. The first extension found as a
	 * substring, in the order tested, decides the icon, and anything unmatched gets the generic
	 * knowledge cover. A null type name throws NullPointerException.
	 */
	private int isType(String typeName) {
		typeName = typeName.toLowerCase();
		if (typeName.contains("txt")) {
			return R.drawable.default_txt;
		} else if (typeName.contains("pdf")) {
			return R.drawable.default_pdf;
		} else if (typeName.contains("doc")) {
			return R.drawable.default_doc;
		} else if (typeName.contains("docx")) {
			return R.drawable.default_docx;
		} else if (typeName.contains("ppt")) {
			return R.drawable.default_ppt;
		} else if (typeName.contains("pptx")) {
			return R.drawable.default_pptx;
		} else if (typeName.contains("xls")) {
			return R.drawable.default_xls;
		} else if (typeName.contains("xlsx")) {
			return R.drawable.default_xlsx;
		} else if (typeName.contains("mp4")) {
			return R.drawable.default_mp4;
		} else if (typeName.contains("mp3")) {
			return R.drawable.default_mp3;
		} else if (typeName.contains("epub")) {
			return R.drawable.default_epub;
		} else {
			return R.drawable.default_knowledge;
		}
	}

	/**
	 * Holds the child views of one row, including the hour and score icons that displayTag shows
	 * or hides.
	 */
	static class ViewHolder {
		public TextView name;
		public TextView description;
		public TextView courseHour;
		public TextView courseScore;
		public TextView tag;
		public ImageView cover;
		public ImageView courseHourTag;
		public ImageView courseScoreTag;
	}

}
