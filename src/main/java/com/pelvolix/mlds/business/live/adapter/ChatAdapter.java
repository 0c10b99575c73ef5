/*
 * Reuses SubmitSurveyAdapter's row building and only stores the given user info through
 * setmUserInfo when constructed.
 */
package com.pelvolix.mlds.business.live.adapter;

import android.content.Context;

import com.gensee.routine.UserInfo;

import java.util.List;

/**
 * 直播公聊列表：自己发的消息在右边，别人的在左边（行的显示同 SubmitSurveyAdapter）
 */
public class ChatAdapter extends SubmitSurveyAdapter {

	public ChatAdapter(Context context, List list, UserInfo userInfo) {
		super(context, list);
		setmUserInfo(userInfo);
	}
}
