/*
 * Points the shared topic list at the newest list endpoint, with menu type "topic" and pager type
 * "new".
 */
package com.pelvolix.mlds.business.topic.view;

import com.pelvolix.mlds.business.topic.base.BaseTopicFragment;
import com.pelvolix.mlds.component.http.RequestTask;

import java.util.Map;

/**
 * 专题列表：最新（subject/newestList）
 */
public class TopicNewPagerFragment extends BaseTopicFragment {

	@Override
	public String getMenuType() {
		return "topic";
	}

	@Override
	public String getPagerType() {
		return "new";
	}

	@Override
	public String requestTaskUrl() {
		return RequestTask.getUrl("subject/newestList");
	}

	@Override
	public Map<String, Object> requestTaskParams(Map<String, Object> params) {
		// The base parameters pass through unchanged; this list adds no query fields.
		return params;
	}
}
