/*
 * Fills the description panel from a LiveBean once, at construction. It shows the name, splits the
 * start time into date and time labels, and renders the description as HTML, with a placeholder
 * when the description is missing.
 */
package com.pelvolix.mlds.business.live.controller;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.pelvolix.mlds.business.live.bean.LiveBean;
import com.pelvolix.mlds.common.myview.textview.ExpandableTextView2;
import com.pelvolix.mlds.common.utils.DateUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.sfy.mlds.business.main.R;

public class DescTabView {

	private View baseView;
	LiveBean bean;

	public DescTabView(Context context, View baseView,LiveBean bean) {
		this.baseView = baseView;
		this.bean = bean;
		initUI();
	}

	private void initUI() {
		((TextView) baseView.findViewById(R.id.tv_title)).setText(""+bean.getName());   // 名称
		
		String date = ResourceUtils.getString(R.string.common_pause_no);// 日期
		String time = ResourceUtils.getString(R.string.common_pause_no);// 时间
		// start_time is split at its first space. For example, "X Y" gives date "X" and time "Y".
		// If there is no space, substring(0, -1) throws; if start_time is null, the call throws as
		// well. Either way the exception is caught and both labels keep the placeholder.
		try {
			date = bean.getStart_time().substring(0, bean.getStart_time().indexOf(" "));
			time = bean.getStart_time().substring(bean.getStart_time().indexOf(" ")+1, bean.getStart_time().length());
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		((TextView) baseView.findViewById(R.id.more_live_tv_date)).setText(ResourceUtils.getString(R.string.live_start_date) + date);
		((TextView) baseView.findViewById(R.id.more_live_tv_time)).setText(ResourceUtils.getString(R.string.live_start_time) + time);
		
		// Concatenating with "" turns a null description into the text "null", so the check below
		// treats "null" (after trimming) like an empty string and shows the placeholder.
		String desc_str =""+bean.getDescription();
		((ExpandableTextView2) baseView.findViewById(R.id.expand_text_view)).setText(Html.fromHtml(StringUtils.isEmpty(desc_str) || StringUtils.isEquals(desc_str.trim(), "null") ? ResourceUtils
				.getString(R.string.question_article_null) : desc_str));
	}

	private String format(String time, String format) {
		if (!StringUtils.isEmpty(time)) {
			return DateUtils.dateStrToStr(time, format);
		} else {
			return "";
		}
	}

}
