/*
 * Shows a topic's cover, name and description from the static detailBean, which the caller must
 * set before starting it.
 */
package com.pelvolix.mlds.business.question.view.topic;

import android.widget.ImageView;

import com.pelvolix.mlds.business.question.bean.QTopicDetaiBean;
import com.pelvolix.mlds.common.base.activity.SimpleActivity;
import com.pelvolix.mlds.common.base.controller.ImageController;
import com.sfy.mlds.business.main.R;

/**
 * 话题详情：封面、名称、介绍。详情（question/topicDetail）由启动方放在静态字段 detailBean 里
 */
public class QTopicDetailActivity extends SimpleActivity {
	public static QTopicDetaiBean detailBean;

	@Override
	protected int getContentLayout() {
		return R.layout.question_activity_topic_detail;
	}

	@Override
	protected void initEvent() {
		// Without a bean the screen keeps its default title and empty views.
		if (detailBean == null) return;
		setTitle(detailBean.getName());
		// The cover URL is loaded into the image view, with a fallback drawable.
		ImageController.loadingCoverUrl((ImageView) findViewById(R.id.iv_cover), detailBean.getCover(), R.drawable.default_spceial);
		setText(R.id.tv_title, detailBean.getName());
		setText(R.id.tv_description, detailBean.getDescription());
	}
}
