/*
 * List adapter for community administrators. Each SchoolmateBean row shows an avatar and a name,
 * with an avatar background chosen from the community's type plus the member's permission and
 * talent flag. The single CommunityBean passed at construction supplies the type for every row.
 * Rows are recycled through a ViewHolder kept in the view's tag.
 */
package com.pelvolix.mlds.business.community.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvolix.mlds.business.community.bean.CommunityBean;
import com.pelvolix.mlds.business.community.bean.SchoolmateBean;
import com.pelvolix.mlds.common.base.adapter.ListAdapter;
import com.pelvolix.mlds.common.base.controller.UserInfoController;
import com.pelvolix.mlds.common.utils.InflaterUtils;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.sfy.mlds.business.main.R;

import java.util.List;

/**
 * 社区管理员显示
 * 
 */
public class CommunityAdminUserAdapter extends ListAdapter {

	private CommunityBean communityBean;

	public CommunityAdminUserAdapter(Context context, List<?> list,
			CommunityBean communityBean) {
		super(context, list);
		this.communityBean = communityBean;

	}

	@Override
	public View inflate() {
		return InflaterUtils.inflater(context,
				R.layout.community_admin_uers_list_item);
	}

	class ViewHolder {

		private ImageView image;

		private TextView name;

		private ImageView image_tag;

	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		final ViewHolder holder;
		if (view == null) {
			view = super.getView(position, view, parent);
			holder = new ViewHolder();
			initView(view, holder);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		displayData(position, holder);
		return view;

	}

	/**
	 * Traced from the branches below: in a type 1 community, permission 0 gets the manager
	 * background, permission 1 gets none, and any other permission gets the master background only
	 * when is_talent is 1. A type 2 community mirrors this, with permission 0 getting teacher,
	 * permission 2 getting none, and talented others getting insructor. Any other community type
	 * leaves the background empty.
	 */
	private void displayData(int position, ViewHolder holder) {
		// 按社区类型、成员权限和是否达人设置头像背景
		holder.image.setBackgroundResource(0);
		if (StringUtils.isEquals(communityBean.getCommunity_type(), "1")) {
			if (StringUtils.isEquals(getBean(position).getPermission(), "0")) {
				holder.image
						.setBackgroundResource(R.drawable.community_user_bg_manager);
			} else if (!StringUtils.isEquals(getBean(position).getPermission(),
					"1")) {
				if (StringUtils.isEquals(getBean(position).getIs_talent(), "1")) {
					holder.image.setBackgroundResource(R.drawable.community_user_bg_master);
				}

			}

		} else if (StringUtils.isEquals(communityBean.getCommunity_type(), "2")) {
			if (StringUtils.isEquals(getBean(position).getPermission(), "0")) {
				holder.image
						.setBackgroundResource(R.drawable.community_user_bg_teacher);
			} else if (!StringUtils.isEquals(getBean(position).getPermission(),
					"2")) {
				if (StringUtils.isEquals(getBean(position).getIs_talent(), "1")) {
					holder.image.setBackgroundResource(R.drawable.community_user_bg_insructor);
				}
			}
		}

		UserInfoController.loadingUserInfoUrl(holder.image, getBean(position)
				.getHead_photo());
		holder.name.setText(getBean(position).getName());

	}

	private void initView(View view, ViewHolder holder) {
		holder.image = (ImageView) view.findViewById(R.id.friends_head);
		holder.image_tag = (ImageView) view.findViewById(R.id.friends_tag);
		holder.name = (TextView) view.findViewById(R.id.friends_name);

	}

	private SchoolmateBean getBean(int position) {
		return (SchoolmateBean) list.get(position);
	}

}
