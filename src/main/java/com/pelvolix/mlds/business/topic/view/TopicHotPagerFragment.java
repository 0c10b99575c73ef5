/*
 * Points the shared topic list at the hot list endpoint, with menu type "topic" and pager type
 * "hot".
 */
package com.pelvolix.mlds.business.topic.view;

import com.pelvolix.mlds.business.topic.base.BaseTopicFragment;
import com.pelvolix.mlds.component.http.RequestTask;

import java.util.Map;

/**
 * 专题列表：最热（subject/hotestList）
 */
public class TopicHotPagerFragment extends BaseTopicFragment {

	@Override
	public String getMenuType() {
		return "topic";
	}

	@Override
	public String getPagerType() {
		return "hot";
	}

	@Override
	public String requestTaskUrl() {
		return RequestTask.getUrl("subject/hotestList");
	}

	@Override
	public Map<String, Object> requestTaskParams(Map<String, Object> params) {
		// The base parameters pass through unchanged; this list adds no query fields.
		return params;
	}
}
