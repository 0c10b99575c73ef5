/*
 * Turns the class-detail JSON into a TrainClassDetail.
 */
package com.pelvolix.mlds.business.train.controller;

import com.pelvolix.mlds.business.train.bean.TrainClassDetail;
import com.pelvolix.mlds.common.utils.JsonUtils;

/**
 * 解析面授详情（train/class/classDetail）的返回；解析失败返回 null
 */
public class TrainParseJsonHandler {
	public static TrainClassDetail parseJson(String json) {
		try {
			// Every "id": key in the text is renamed to "my_id": before parsing, nested objects
			// included. Keys such as "class_id" are left alone because the match needs a quote
			// right before id. A null json throws inside the try, so it also yields null.
			return JsonUtils.parseToObjectBean(json.replace("\"id\":", "\"my_id\":"), TrainClassDetail.class);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
