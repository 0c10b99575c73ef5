/*
 * Opens a community's post feed in the generic single-fragment host. The host receives the
 * community name as its title and the fragment class name to build. It also receives the community
 * and the parsed identity as the extras that BaseCommunityTalkFragment reads in initEvent.
 */
package com.pelvolix.mlds.business.community.controller;

import android.content.Context;
import android.content.Intent;

import com.pelvolix.mlds.business.common.PublicConfig;
import com.pelvolix.mlds.business.community.bean.CommunityBean;
import com.pelvolix.mlds.business.community.bean.JudgeIdentityBean;
import com.pelvolix.mlds.business.community.view.CommunityByDynamicTalkFragment;
import com.pelvolix.mlds.business.sfy.studymap.SingleFragmentActivity;
import com.pelvolix.mlds.common.utils.ActivityUtils;
import com.pelvolix.mlds.common.utils.JsonUtils;

import java.util.Map;

/**
 * 进入圈子：请求参数里的 "obj" 是圈子，json 是 community/judgeIdentity 的身份；打开圈子的动态页
 */
public class CommunityDetails {

	public static void detialsController(Context context, Map<String, Object> params, String json) {
		CommunityBean community = (CommunityBean) params.get("obj");
		Intent intent = new Intent(context, SingleFragmentActivity.class);
		// A missing community gives an empty title, and the null community is still put as the
		// extra.
		intent.putExtra(PublicConfig.TITLE, community == null ? "" : community.getName());
		intent.putExtra(PublicConfig.FRAGMENT_NAME, CommunityByDynamicTalkFragment.class.getName());
		intent.putExtra("serializeEntity", community);
		intent.putExtra("judge_identity", JsonUtils.parseToObjectBean(json, JudgeIdentityBean.class));
		ActivityUtils.startActivity(context, intent);
	}
}
