/*
 * Binds QaBean rows to the live_discuss_list_item layout. It compares each asker with mUserInfo to
 * decide the name shown, and it shows or hides the answer line for each row.
 */
package com.pelvolix.mlds.business.live.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gensee.routine.UserInfo;
import com.pelvolix.mlds.business.live.bean.QaBean;
import com.pelvolix.mlds.common.base.adapter.ListAdapter;
import com.pelvolix.mlds.common.utils.InflaterUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.sfy.mlds.business.main.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 直播问答列表：提问人、时间、问题，有回答时显示回答。自己的提问署名为“我”
 */
public class DiscussAdapter extends ListAdapter {
	/**
	 * Can be replaced later through setmUserInfo; while null, no row is treated as the user's own.
	 */
	private UserInfo mUserInfo;

	public DiscussAdapter(Context context, List<QaBean> list, UserInfo userInfo) {
		super(context, list);
		this.mUserInfo = userInfo;
	}

	public void setmUserInfo(UserInfo mUserInfo) {
		this.mUserInfo = mUserInfo;
	}

	/**
	 * The seconds value is multiplied by 1000L so the product is computed as a long; an int
	 * product would overflow past about 2,147,483 seconds. The time is formatted in the device's
	 * default time zone.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView == null ? inflate() : convertView;
		QaBean bean = (QaBean) list.get(position);
		// Ids are compared numerically, so a matching id makes the row "mine" whatever name the
		// question carries.
		boolean mine = mUserInfo != null && bean.getQaOwnerId() == mUserInfo.getUserId();
		((TextView) view.findViewById(R.id.name)).setText(mine ? ResourceUtils.getString(R.string.live_qa_me) : "" + bean.getQuestionOwner());
		// questionTime 是秒
		((TextView) view.findViewById(R.id.time)).setText(new SimpleDateFormat("HH:mm:ss").format(new Date(bean.getQuestionTime() * 1000L)));
		((TextView) view.findViewById(R.id.content)).setText("" + bean.getQuestion());
		TextView answer = (TextView) view.findViewById(R.id.answer);
		// Both branches set visibility because a recycled row may still have the other state from
		// its previous item.
		if (StringUtils.isEmpty(bean.getAnswer())) {
			answer.setVisibility(View.GONE);
		} else {
			answer.setVisibility(View.VISIBLE);
			// The first "%s" in the template is replaced with the answerer and the answer is
			// appended; for example, template "%s: ", answerer "T" and answer "Yes" give "T: Yes".
			answer.setText(ResourceUtils.getString(R.string.live_qa_answer).replace("%s", "" + bean.getAnswerOwner()) + bean.getAnswer());
		}
		return view;
	}

	@Override
	public View inflate() {
		return InflaterUtils.inflater(context, R.layout.live_discuss_list_item);
	}
}
