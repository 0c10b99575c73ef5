/*
 * List adapter that shows community members with a selection checkbox and keeps a "check all"
 * button's text and tag in step with the selection. Selection lives on each SchoolmateBean's
 * selected flag rather than in the views, so recycled rows redraw correctly in displayData.
 * Tapping a checkbox flips the bean's flag and then rescans the whole list. The button shows
 * "check all" with tag 1 when any member is unselected, and "cancel check all" with tag 2
 * otherwise. Every list element must be a SchoolmateBean, or the casts throw.
 */
package com.pelvolix.mlds.business.community.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvolix.mlds.business.community.bean.CommunityBean;
import com.pelvolix.mlds.business.community.bean.SchoolmateBean;
import com.pelvolix.mlds.common.base.adapter.ListAdapter;
import com.pelvolix.mlds.common.base.controller.UserInfoController;
import com.pelvolix.mlds.common.base.request.BaseLoadRequestHandler;
import com.pelvolix.mlds.common.utils.InflaterUtils;
import com.pelvolix.mlds.common.utils.ListUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.sfy.mlds.business.main.R;

import java.util.List;

public class CheckMemberAdapter extends ListAdapter {

	private BaseLoadRequestHandler requestHandle;
	private CommunityBean communityBean;
	/**
	 * Belongs to the hosting screen; this adapter rewrites its text and sets its tag to 1 or 2 to
	 * record which mode it currently shows.
	 */
	private Button checkAllBtn;

	public CheckMemberAdapter(Context context, List<?> list,
			BaseLoadRequestHandler requestHandle, Button checkAllBtn,
			CommunityBean communityBean) {
		super(context, list);
		this.checkAllBtn = checkAllBtn;
		this.requestHandle = requestHandle;
		this.communityBean = communityBean;
	}

	@Override
	public View inflate() {
		return InflaterUtils.inflater(context,
				R.layout.community_member_check_list_item);
	}

	static class ViewHolder {

		private ImageView image;

		private TextView name;

		private ImageView image_tag;

		private CheckBox selected;

	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		final ViewHolder holder;
		if (view == null) {
			view = super.getView(position, view, parent);
			holder = new ViewHolder();
			initView(view, holder);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		// Reattached on every bind so that a recycled row's checkbox acts on the current position,
		// not the one the row was first created for.
		setOnCheckedChangeListener(position, view, holder);
		displayData(position, holder);
		return view;
	}

	private void setOnCheckedChangeListener(final int position, View view,
			final ViewHolder holder) {
		// A click listener rather than a checked-change listener, so the setChecked call in
		// displayData never toggles the bean.
		holder.selected.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showCheckBox(position, holder);
				showAllSelectBtnStatus();
			}
		});
	}

	/**
	 * Decides from the bean's flag, not the checkbox. The click has already flipped the checkbox,
	 * so setChecked only keeps the box and the bean in line.
	 */
	private void showCheckBox(final int position, final ViewHolder holder) {
		if (getBean(position).isSelected()) {
			holder.selected.setChecked(false);
			getBean(position).setSelected(false);
		} else {
			holder.selected.setChecked(true);
			getBean(position).setSelected(true);
		}
	}

	/**
	 * 全选按钮是否显示
	 */
	private void showAllSelectBtnStatus() {
		if (isNotSelect()) {
			checkAllBtn.setText(ResourceUtils
					.getString(R.string.check_all_community));
			checkAllBtn.setTag(Integer.valueOf(1));
		} else {
			checkAllBtn.setText(ResourceUtils
					.getString(R.string.cancel_check_all_community));
			checkAllBtn.setTag(Integer.valueOf(2));
		}
	}

	/**
	 * Returns true at the first unselected member. With three members and one unselected, it
	 * returns true and the button gets tag 1. An empty list returns false, so the button shows the
	 * cancel text with tag 2.
	 */
	private boolean isNotSelect() {
		if (!ListUtils.isEmpty(list)) {
			for (int i = 0; i < list.size(); i++) {
				SchoolmateBean bean = (SchoolmateBean) list.get(i);
				if (!bean.isSelected()) {
					return true;
				}
			}
		}
		return false;

	}

	private void displayData(int position, ViewHolder holder) {
		// The tag icon depends on the community type as well as on the member's talent flag and
		// permission.
		UserInfoController.showLogoTagBg(communityBean.getCommunity_type(),
				getBean(position).getIs_talent(),
				getBean(position).getPermission(), holder.image_tag);
		UserInfoController.loadingUserInfoUrl(holder.image, getBean(position)
				.getHead_photo());
		holder.name.setText(getBean(position).getName());
		holder.selected.setChecked(getBean(position).isSelected());
	}

	private void initView(View view, ViewHolder holder) {
		holder.image = (ImageView) view.findViewById(R.id.friends_head);
		holder.name = (TextView) view.findViewById(R.id.friends_name);
		holder.image_tag = (ImageView) view.findViewById(R.id.friends_tag);
		holder.selected = (CheckBox) view.findViewById(R.id.cb_is_selected);

	}

	private SchoolmateBean getBean(int position) {
		return (SchoolmateBean) list.get(position);
	}

}
