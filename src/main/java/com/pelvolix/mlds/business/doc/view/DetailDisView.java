/*
 * Discussion list for the document detail screen. List scrolling is tied to the activity's bottom
 * tab bar. Only a user whose detail bean has has_permission equal to 1 can add or open
 * discussions.
 */
package com.pelvolix.mlds.business.doc.view;

import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.pelvolix.mlds.common.base.model.dislayout.DisView;
import com.pelvolix.mlds.common.utils.ToastUtils;
import com.sfy.mlds.business.main.R;

public class DetailDisView extends DisView {

	private DocDetailActivity activity;

	@Override
	public void initEvent() {
		// The activity is looked up once, before the base setup. If the context is not a
		// DocDetailActivity, it stays null.
		if(activity == null){
			if(mContext instanceof DocDetailActivity){
				activity = (DocDetailActivity) mContext;
			}
		}
		super.initEvent();
	}

	@Override
	protected void downScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Scrolling down shows the bottom bar and scrolling up hides it.
		activity.getTabBottomView().setVisibility(View.VISIBLE);
	}

	@Override
	protected void upScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		activity.getTabBottomView().setVisibility(View.GONE);
	}

	@Override
	protected void addDiscuss() {
		// Any value other than 1, including 0, shows the no-permission toast instead of the input
		// panel.
		if (activity.getDetailBean().getHas_permission() != 1) {
			ToastUtils.show(activity, activity.preStr(R.string.doc_detail_head_dis_cannot));
		} else {
			activity.getInputContentView().showView(DetailInputContentView.COMMOND_CONTENT);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (activity.getDetailBean().getHas_permission()  == 1) {
			super.onItemClick(parent, view, position, id);
		} else {
			ToastUtils.show(activity, activity.preStr(R.string.doc_detail_discuss_nopermisson_hint));
		}
	}
}
