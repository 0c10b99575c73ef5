/*
 * Grid of home-page navigation icons that opens the screen behind the tapped icon. setModelOther
 * sets up a paged grid with an indicator and no title, using the page size and column count stored
 * earlier. Each tap logs an analytics event and then routes by icon: one image name opens the
 * study map, the market class sends a network request, question and course switch tabs on
 * MainActivity, a web entry is looked up in the local database, and anything else is launched by
 * class name.
 */
package com.pelvolix.mlds.business.home.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.pelvolix.mlds.business.ask.view.AskTabActivity;
import com.pelvolix.mlds.business.common.PublicConfig;
import com.pelvolix.mlds.business.community.view.CommunityTabActivity;
import com.pelvolix.mlds.business.course.view.CourseActivity;
import com.pelvolix.mlds.business.doc.view.DocActivity;
import com.pelvolix.mlds.business.exam.view.ExamActivity;
import com.pelvolix.mlds.business.home.adapter.HomeGridAdapter;
import com.pelvolix.mlds.business.home.bean.HomeNavBean;
import com.pelvolix.mlds.business.home.bean.HomeShowBean;
import com.pelvolix.mlds.business.main.view.MainActivity;
import com.pelvolix.mlds.business.maket.controller.FirstNetRequestController;
import com.pelvolix.mlds.business.path.view.PathActivity;
import com.pelvolix.mlds.business.sfy.studymap.StudyMapActivity;
import com.pelvolix.mlds.business.sfy.web.MyWebActivity;
import com.pelvolix.mlds.business.train.view.TrainTabActivity;
import com.pelvolix.mlds.common.base.bean.UserBean;
import com.pelvolix.mlds.common.utils.ActivityUtils;
import com.pelvolix.mlds.common.utils.ListUtils;
import com.pelvolix.mlds.common.utils.LogUtils;
import com.pelvolix.mlds.common.utils.PhoneUtils;
import com.pelvolix.mlds.common.utils.ResourceUtils;
import com.pelvolix.mlds.common.utils.StringUtils;
import com.pelvolix.mlds.common.utils.ToastUtils;
import com.pelvolix.mlds.common.utils.UAppUtil;
import com.sfy.mlds.business.main.R;

import java.util.List;

import org.litepal.crud.DataSupport;

public class HomeModelLayout extends ModelBaseLayout {

	private int pageItemSize;
	private int columnsNumber;

	public HomeModelLayout(Context context) {
		super(context);
	}

	/**
	 * Both values are read only in setModelOther, so they must be set before that runs; if never
	 * set, each stays 0.
	 */
	public void setPageItemSizeAndColNum(int pageItemSize,int columnsNumber) {
		this.pageItemSize = pageItemSize;
		this.columnsNumber = columnsNumber;
	}

	@Override
	protected void setModelOther(int style) {
		modelBean.setPageItemSize(pageItemSize);
		modelBean.setLayout(R.layout.home_model_gridview_layout);
		modelBean.setAdapterClass(HomeGridAdapter.class);
		modelBean.setNeedTitleView(false);
		modelBean.setColumnsNumber(columnsNumber);
		modelBean.setNeedIndicator(true);
	}

	@Override
	public void setItemClickListener(AdapterView<?> parent, View view, int position,
			long id) {
		goToActivityByPosition(position);
	}

	private void goToActivityByPosition(int position) {
		HomeShowBean showBean = (HomeShowBean) dataLists.get(position);
		String title = showBean.getTitle();
		// The event id comes from the item title and is sent before any routing, so a tap that
		// ends in a network toast is still counted.
		String eventId = UAppUtil.getEventIdFromTitle(title);
		UAppUtil.uappEvent(eventId, null, null);
		LogUtils.getLogger().i(showBean.toString());
		String className = ((HomeShowBean) dataLists.get(position))
				.getModelClassNames();
		// The image-name check runs before the class-name checks, so this icon opens the study map
		// with fixed extras whatever class name it carries.
		if ("icon_jg22".equals(((HomeShowBean)dataLists.get(position)).getImageName())){
			Intent intent = new Intent(mContext, StudyMapActivity.class);
			intent.putExtra(PublicConfig.TITLE, "精工认证");
			intent.putExtra(PublicConfig.KEY1, "CertificationHome");
			mContext.startActivity(intent);
			return;
		}

		// className must not be null, since equals is called on it. The three string resources are
		// compared in order, and the first match wins.
		if (className.equals(ResourceUtils
				.getString(R.string.main_fragment_class_maket))) {
			if (PhoneUtils.isNetworkOk(mContext)) {
				Bundle bundle = new Bundle();
				bundle.putString("titleShowName", title);
				FirstNetRequestController.singleInstance().startRequest(
						mContext, bundle);
			} else {
				ToastUtils.show(mContext, ResourceUtils
						.getString(R.string.common_network_wrong));
			}

		} else if (className.equals(ResourceUtils
				.getString(R.string.main_fragment_class_question))) {
			((MainActivity) mContext).setClickQuestion();
		} else if (className.equals(ResourceUtils
				.getString(R.string.main_fragment_class_course))) {
			((MainActivity) mContext).setClickCourse();
		} else {
			// Before any generic launch, whether web or class name, the static fragmentPosition of
			// seven activities is set to 0, overwriting whatever value an earlier visit left
			// there.
			CourseActivity.fragmentPosition = 0;
			DocActivity.fragmentPosition = 0;
			TrainTabActivity.fragmentPosition = 0;
			ExamActivity.fragmentPosition = 0;
			AskTabActivity.fragmentPosition = 0;
			CommunityTabActivity.fragmentPosition = 0;
			PathActivity.fragmentPosition = 0;
			
			if(showBean.getModelClassNames().equals(MyWebActivity.class.getName())){
				String url = "";
				// Finds stored nav rows whose name equals the title and uses only the first one.
				// If no row matches, url stays empty and the no-data toast is shown.
				List<HomeNavBean> list = DataSupport.where("name = ?", title).find(HomeNavBean.class);
				if(!ListUtils.isEmpty(list)){
					if(list.get(0).getName().contains("高手")){
						url = MyWebActivity.addTokenParams(list.get(0).getUrl());
					}else if(list.get(0).getName().contains("知识")){
						// company_type is 0 when UserBean.isXplan() is true and 1 otherwise, and
						// the account parameters follow it.
						url = list.get(0).getUrl() +"&from=eclassApp&topview=false&company_type="+(UserBean.isXplan() ? "0" : "1")+PublicConfig.getAccountParams();
					    // Removes every whitespace character and every asterisk, so "a b*c"
					    // becomes "abc".
					    url = url.replaceAll("[\\s*\t\n\r]", "");
					}else{
						url = list.get(0).getUrl();
					}
				   
				}
				if(StringUtils.isBlank(url)){
					ToastUtils.show(R.string.no_data);
				}else{
					MyWebActivity.startWebActivity(mContext, title, url);
				}
			}else{
				Bundle bundle = new Bundle();
				bundle.putString("titleShowName", title);
				ActivityUtils.startActivityByClassName(mContext, showBean.getModelClassNames(), bundle);
			}
		}
	}
}
