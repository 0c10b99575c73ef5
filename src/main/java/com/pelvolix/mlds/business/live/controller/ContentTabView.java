/*
 * Drives the public chat list for a live session. initUI backs a ChatAdapter with an empty ChatMsg
 * list, seeded with the player's own user info, so the activity's player must exist when this
 * object is built. getChatWithPublic appends each incoming message, refreshes the adapter's user
 * info, redraws the list and scrolls to the newest row.
 */
package com.pelvolix.mlds.business.live.controller;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.ListView;

import com.gensee.entity.ChatMsg;
import com.pelvolix.mlds.business.live.adapter.ChatAdapter;
import com.pelvolix.mlds.business.live.view.LiveDetailActivity;
import com.pelvolix.mlds.common.utils.DateUtils;
import com.sfy.mlds.business.main.R;

import java.util.ArrayList;
import java.util.List;

@SuppressLint({ "InflateParams", "NewApi" })
public class ContentTabView {

	private LiveDetailActivity context;

	View baseView;
	public List list;
	public ListView lv;
	private ChatAdapter adapter;
	

	public ContentTabView(LiveDetailActivity context, View baseView) {
		this.context = context;
		this.baseView = baseView;
		initUI();
	}



	private void initUI() {
		list = new ArrayList<ChatMsg>();
		lv = (ListView) baseView.findViewById(R.id.list);   // 列表
		adapter = new ChatAdapter(context, list, context.getmPlayer().getSelfInfo());
		lv.setAdapter(adapter);
	}

	
	
	

	public void getChatWithPublic(ChatMsg msg) {
		list.add(msg);
		// Self info is read again here, so that left/right placement stays correct if it was
		// unavailable or has changed since construction.
		adapter.setmUserInfo(context.getmPlayer().getSelfInfo());
		adapter.notifyDataSetChanged();
		lv.smoothScrollToPosition(lv.getCount() - 1);
		
	}
	
	private String format() {
		return DateUtils.dateStrToStr(DateUtils.getCurrentDate(), "hh:mm:ss");
	}

}
