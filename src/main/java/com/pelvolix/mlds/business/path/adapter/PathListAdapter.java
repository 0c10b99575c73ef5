/*
 * Binds each PathBean row to the path list item, filling the cover image, name and description,
 * then one of two footer text views chosen by the tag given to the constructor. When that tag
 * matches the "all" path tag (ignoring case), the target-days view is shown and the source view is
 * hidden. Any other tag shows the source view instead, labelled by mapping the bean's type code
 * through getResource.
 */
package com.pelvolix.mlds.business.path.adapter;

import android.content.Context;
import android.view.View;

import com.pelvolix.mlds.business.path.bean.PathBean;
import com.pelvolix.mlds.common.base.adapter.SimpleListAdapter;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.sfy.mlds.business.main.R;

import java.util.List;

/***
 * 我的学习路径的适配器
 */
public class PathListAdapter extends SimpleListAdapter {

	/**
	 * Compared on every bind, so it must be non-null or initEvent throws.
	 */
	private String mFragmentTag;

	public PathListAdapter(Context context,List<?>list,String mFragmentTag) {
		super(context,list);
		this.mFragmentTag = mFragmentTag;
	}
	@Override
	public void initEvent(Object data) {
		PathBean pb = (PathBean)data;
		ImageLoadDefault(R.id.more_survey_logo_Img,R.drawable.default_route,pb.getCover());
		TitleTest(pb.getName());
		TextView(R.id.contentTxt).setText(pb.getDescription());
		
		if(mFragmentTag.equalsIgnoreCase(ResourceUtils.getString(R.string.path_fragment_tag_all))){
			//学习路径推荐页面
			if(StringUtils.isEmpty(pb.getTarget_day())){
				// An empty target day shows the label followed by the "null days" text resource
				// instead of a number.
				TextView(R.id.tv_studypath_days).setText(ResourceUtils.getString(R.string.path_list_target_days)
						+ResourceUtils.getString(R.string.path_list_target_days_null));
			}else{
				TextView(R.id.tv_studypath_days).setText(ResourceUtils.getString(R.string.path_list_target_days)+pb.getTarget_day()
						+ResourceUtils.getString(R.string.path_list_target_day));
			}
			TextView(R.id.tv_studypath_days).setVisibility(View.VISIBLE);
			TextView(R.id.tv_mypath_from).setVisibility(View.GONE);
		}else{
			//我的学习路径页面
			TextView(R.id.tv_mypath_from).setText(ResourceUtils.getString(R.string.path_list_resource)+getResource(pb.getType()));
			TextView(R.id.tv_studypath_days).setVisibility(View.GONE);
			TextView(R.id.tv_mypath_from).setVisibility(View.VISIBLE);
		}
	}
	//1自主注册  2学习请求  3规则  4职位 5角色
	private String getResource(String resource){
		if("1".equalsIgnoreCase(resource)){
			return "自主注册";
		}else if("2".equalsIgnoreCase(resource)){
			return "学习请求";
		}else if("3".equalsIgnoreCase(resource)){
			return "规则推送";
		}else if("4".equalsIgnoreCase(resource)){
			return "职位推送";
		}else if("5".equalsIgnoreCase(resource)){
			return "工作角色推送";
		}else{
			return "无";
		}
	}
	@Override
	public int getLayout() {
		return R.layout.path_item_study_path;
	}

}
